/*
 * Describes one script-side struct laid out in 112 bytes (a 4x4 matrix, a float, padding, then
 * float2, float3 and float4) and keeps a Java-side copy of each element. Factories or constructors
 * create the backing Allocation, setters cache values in Item objects and can pack them at once
 * into both a shared whole-array buffer and a per-element upload. The lazily created item array
 * and pack buffer are sized from the allocation's X dimension, so resize rebuilds them. copyAll
 * then packs every cached item and uploads the whole array in one call.
 */
package android.renderscript.cts;

import java.lang.ref.WeakReference;

public class ScriptField_ConstExtra extends android.renderscript.Script.FieldBase {
    /**
     * The order of the adds fixes the byte layout: the 4-byte "#rs_padding_1" entry after extra1
     * moves extra2 from offset 68 to 72.
     */
    static public android.renderscript.Element createElement(android.renderscript.RenderScript rs) {
        android.renderscript.Element.Builder eb = new android.renderscript.Element.Builder(rs);
        eb.add(android.renderscript.Element.MATRIX_4X4(rs), "EXTRA");
        eb.add(android.renderscript.Element.F32(rs), "extra1");
        eb.add(android.renderscript.Element.U32(rs), "#rs_padding_1");
        eb.add(android.renderscript.Element.F32_2(rs), "extra2");
        eb.add(android.renderscript.Element.F32_3(rs), "extra3");
        eb.add(android.renderscript.Element.F32_4(rs), "extra4");
        return eb.create();
    }

    /**
     * Java-side mirror of one element; the constructor allocates the vector and matrix objects so
     * that a fresh Item is never packed with null members.
     */
    public static class Item {
        Item() {
            EXTRA = new android.renderscript.Matrix4f();
            extra2 = new android.renderscript.Float2();
            extra3 = new android.renderscript.Float3();
            extra4 = new android.renderscript.Float4();
        }

        /**
         * 64 (matrix) + 4 (extra1) + 4 (padding) + 8 (extra2) + 16 (extra3 slot) + 16 (extra4) =
         * 112 bytes.
         */
        public static final int sizeof = 112;

        android.renderscript.Matrix4f EXTRA;
        float extra1;
        android.renderscript.Float2 extra2;
        android.renderscript.Float3 extra3;
        android.renderscript.Float4 extra4;

    }

    private static WeakReference<android.renderscript.Element> mElementCache = new WeakReference<android.renderscript.Element>(null);
    private Item mItemArray[] = null;
    private android.renderscript.FieldPacker mIOBuffer = null;

    /**
     * init from the base class creates the allocation for count elements of the element built just
     * above.
     */
    public ScriptField_ConstExtra(android.renderscript.RenderScript rs, int count) {
        mElement = createElement(rs);
        init(rs, count);
    }

    public ScriptField_ConstExtra(android.renderscript.RenderScript rs, int count, int usages) {
        mElement = createElement(rs);
        init(rs, count, usages);
    }

    /**
     * Leaves mAllocation unset; only the static factories use it, and each assigns an allocation
     * before returning.
     */
    private ScriptField_ConstExtra(android.renderscript.RenderScript rs) {
        mElement = createElement(rs);
    }

    public static ScriptField_ConstExtra create1D(android.renderscript.RenderScript rs, int dimX, int usages) {
        ScriptField_ConstExtra obj = new ScriptField_ConstExtra(rs);
        obj.mAllocation = android.renderscript.Allocation.createSized(rs, obj.mElement, dimX, usages);
        return obj;
    }
    public static ScriptField_ConstExtra create1D(android.renderscript.RenderScript rs, int dimX) {
        return create1D(rs, dimX, android.renderscript.Allocation.USAGE_SCRIPT);
    }

    public static ScriptField_ConstExtra create2D(android.renderscript.RenderScript rs, int dimX, int dimY) {
        return create2D(rs, dimX, dimY, android.renderscript.Allocation.USAGE_SCRIPT);
    }
    public static ScriptField_ConstExtra create2D(android.renderscript.RenderScript rs, int dimX, int dimY, int usages) {
        ScriptField_ConstExtra obj = new ScriptField_ConstExtra(rs);
        android.renderscript.Type.Builder b = new android.renderscript.Type.Builder(rs, obj.mElement);
        b.setX(dimX);
        b.setY(dimY);
        android.renderscript.Type t = b.create();
        // Element count is dimX * dimY, but the cached item array and pack buffer later use only
        // getType().getX().
        obj.mAllocation = android.renderscript.Allocation.createTyped(rs, t, usages);
        return obj;
    }

    public static android.renderscript.Type.Builder createTypeBuilder(android.renderscript.RenderScript rs) {
        android.renderscript.Element e = createElement(rs);
        return new android.renderscript.Type.Builder(rs, e);
    }

    public static ScriptField_ConstExtra createCustom(android.renderscript.RenderScript rs, android.renderscript.Type.Builder tb, int usages) {
        ScriptField_ConstExtra obj = new ScriptField_ConstExtra(rs);
        android.renderscript.Type t = tb.create();
        // Elements with the same layout are compatible, so a builder from createTypeBuilder is accepted.
        if (!t.getElement().isCompatible(obj.mElement)) {
            throw new android.renderscript.RSIllegalArgumentException("Type.Builder did not match expected element type.");
        }
        obj.mAllocation = android.renderscript.Allocation.createTyped(rs, t, usages);
        return obj;
    }

    /**
     * Writes one element in layout order: after extra1 (ending at 68) it skips 4 padding bytes,
     * and after the 12-byte extra3 (ending at 92) it skips 4 more so extra4 starts at 96, ending
     * at 112.
     */
    private void copyToArrayLocal(Item i, android.renderscript.FieldPacker fp) {
        fp.addMatrix(i.EXTRA);
        fp.addF32(i.extra1);
        fp.skip(4);
        fp.addF32(i.extra2);
        fp.addF32(i.extra3);
        fp.skip(4);
        fp.addF32(i.extra4);
    }

    /**
     * Positions the shared whole-array buffer at the element's start, e.g. index 3 starts at 3 *
     * 112 = 336, so that copyAll can later upload it as one block.
     */
    private void copyToArray(Item i, int index) {
        if (mIOBuffer == null) {
            mIOBuffer = new android.renderscript.FieldPacker(getType().getX() * Item.sizeof);
        }
        mIOBuffer.reset(index * Item.sizeof);
        copyToArrayLocal(i, mIOBuffer);
    }

    /**
     * Stores the Item reference itself; with copyNow it is packed twice, into the shared buffer
     * and into a fresh 112-byte packer that updates just this element of the allocation.
     */
    public synchronized void set(Item i, int index, boolean copyNow) {
        if (mItemArray == null) {
            mItemArray = new Item[getType().getX()];
        }
        mItemArray[index] = i;
        if (copyNow) {
            copyToArray(i, index);
            android.renderscript.FieldPacker fp = new android.renderscript.FieldPacker(Item.sizeof);
            copyToArrayLocal(i, fp);
            mAllocation.setFromFieldPacker(index, fp);
        }
    }

    /**
     * Returns null until some setter has created the item array, and null for any index never set.
     */
    public synchronized Item get(int index) {
        if (mItemArray == null) {
            return null;
        }
        return mItemArray[index];
    }

    /**
     * Each field setter lazily creates the buffer, the item array and the Item, then updates one
     * field; with copyNow it writes the field at its byte offset in the shared buffer and uploads
     * it alone by component number.
     */
    public synchronized void set_EXTRA(int index, android.renderscript.Matrix4f v, boolean copyNow) {
        if (mIOBuffer == null) {
            mIOBuffer = new android.renderscript.FieldPacker(getType().getX() * Item.sizeof);
        }
        if (mItemArray == null) {
            mItemArray = new Item[getType().getX()];
        }
        if (mItemArray[index] == null) {
            mItemArray[index] = new Item();
        }
        mItemArray[index].EXTRA = v;
        if (copyNow) {
            mIOBuffer.reset(index * Item.sizeof + 0);
            mIOBuffer.addMatrix(v);
            android.renderscript.FieldPacker fp = new android.renderscript.FieldPacker(64);
            fp.addMatrix(v);
            // Component 0 is EXTRA; the 64-byte packer holds the sixteen floats of the matrix.
            mAllocation.setFromFieldPacker(index, 0, fp);
        }
    }

    public synchronized void set_extra1(int index, float v, boolean copyNow) {
        if (mIOBuffer == null) {
            mIOBuffer = new android.renderscript.FieldPacker(getType().getX() * Item.sizeof);
        }
        if (mItemArray == null) {
            mItemArray = new Item[getType().getX()];
        }
        if (mItemArray[index] == null) {
            mItemArray[index] = new Item();
        }
        mItemArray[index].extra1 = v;
        if (copyNow) {
            // extra1 sits right after the 64-byte matrix, e.g. index 2 writes at 2 * 112 + 64 =
            // 288.
            mIOBuffer.reset(index * Item.sizeof + 64);
            mIOBuffer.addF32(v);
            android.renderscript.FieldPacker fp = new android.renderscript.FieldPacker(4);
            fp.addF32(v);
            // Component number 1 is extra1, counted in element-builder order.
            mAllocation.setFromFieldPacker(index, 1, fp);
        }
    }

    public synchronized void set_extra2(int index, android.renderscript.Float2 v, boolean copyNow) {
        if (mIOBuffer == null) {
            mIOBuffer = new android.renderscript.FieldPacker(getType().getX() * Item.sizeof);
        }
        if (mItemArray == null) {
            mItemArray = new Item[getType().getX()];
        }
        if (mItemArray[index] == null) {
            mItemArray[index] = new Item();
        }
        mItemArray[index].extra2 = v;
        if (copyNow) {
            mIOBuffer.reset(index * Item.sizeof + 72);
            mIOBuffer.addF32(v);
            android.renderscript.FieldPacker fp = new android.renderscript.FieldPacker(8);
            fp.addF32(v);
            // Component 3 rather than 2, because the padding entry is component 2; the byte offset
            // 72 likewise steps over it.
            mAllocation.setFromFieldPacker(index, 3, fp);
        }
    }

    public synchronized void set_extra3(int index, android.renderscript.Float3 v, boolean copyNow) {
        if (mIOBuffer == null) {
            mIOBuffer = new android.renderscript.FieldPacker(getType().getX() * Item.sizeof);
        }
        if (mItemArray == null) {
            mItemArray = new Item[getType().getX()];
        }
        if (mItemArray[index] == null) {
            mItemArray[index] = new Item();
        }
        mItemArray[index].extra3 = v;
        if (copyNow) {
            // Offset 80: 12 bytes of data, padded to the 16-byte slot that the component takes.
            mIOBuffer.reset(index * Item.sizeof + 80);
            mIOBuffer.addF32(v);
            android.renderscript.FieldPacker fp = new android.renderscript.FieldPacker(16);
            fp.addF32(v);
            // The skip fills the per-component packer to the full 16-byte slot before upload.
            fp.skip(4);
            mAllocation.setFromFieldPacker(index, 4, fp);
        }
    }

    public synchronized void set_extra4(int index, android.renderscript.Float4 v, boolean copyNow) {
        if (mIOBuffer == null) {
            mIOBuffer = new android.renderscript.FieldPacker(getType().getX() * Item.sizeof);
        }
        if (mItemArray == null) {
            mItemArray = new Item[getType().getX()];
        }
        if (mItemArray[index] == null) {
            mItemArray[index] = new Item();
        }
        mItemArray[index].extra4 = v;
        if (copyNow) {
            // 96 = 80 + 16, the end of the padded extra3 slot.
            mIOBuffer.reset(index * Item.sizeof + 96);
            mIOBuffer.addF32(v);
            android.renderscript.FieldPacker fp = new android.renderscript.FieldPacker(16);
            fp.addF32(v);
            // Component 5 is the last one; its 16 bytes end at 112, the element size.
            mAllocation.setFromFieldPacker(index, 5, fp);
        }
    }

    public synchronized android.renderscript.Matrix4f get_EXTRA(int index) {
        if (mItemArray == null) {
            return null;
        }
        return mItemArray[index].EXTRA;
    }

    /**
     * Returns 0 rather than null when nothing is cached, since the result is a primitive float.
     */
    public synchronized float get_extra1(int index) {
        if (mItemArray == null) {
            return 0.f;
        }
        return mItemArray[index].extra1;
    }

    public synchronized android.renderscript.Float2 get_extra2(int index) {
        if (mItemArray == null) {
            return null;
        }
        return mItemArray[index].extra2;
    }

    public synchronized android.renderscript.Float3 get_extra3(int index) {
        if (mItemArray == null) {
            return null;
        }
        return mItemArray[index].extra3;
    }

    public synchronized android.renderscript.Float4 get_extra4(int index) {
        if (mItemArray == null) {
            return null;
        }
        return mItemArray[index].extra4;
    }

    /**
     * Repacks every cached item into the shared buffer at ct * 112, then sends the buffer starting
     * at element 0 in one upload.
     */
    public synchronized void copyAll() {
        for (int ct = 0; ct < mItemArray.length; ct++) {
            copyToArray(mItemArray[ct], ct);
        }
        mAllocation.setFromFieldPacker(0, mIOBuffer);
    }

    /**
     * Keeps the first min(old, new) cached items, e.g. going from 10 to 4 keeps items 0 to 3; when
     * the sizes match it returns before touching the allocation.
     */
    public synchronized void resize(int newSize) {
        if (mItemArray != null) {
            int oldSize = mItemArray.length;
            int copySize = Math.min(oldSize, newSize);
            if (newSize == oldSize) {
                return;
            }
            Item ni[] = new Item[newSize];
            System.arraycopy(mItemArray, 0, ni, 0, copySize);
            mItemArray = ni;
        }
        // Runs even when no items are cached, so the allocation is resized either way.
        mAllocation.resize(newSize);
        if (mIOBuffer != null) {
            // Rebuilt after the allocation resize so its capacity follows the new X count, e.g. 4
            // elements give 448 bytes; earlier packed contents are dropped.
            mIOBuffer = new android.renderscript.FieldPacker(getType().getX() * Item.sizeof);
        }
    }
}
