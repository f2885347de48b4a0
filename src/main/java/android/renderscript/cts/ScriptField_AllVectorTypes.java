/*
 * Mirrors a 128-byte script struct of twelve signed byte, short, int and float vectors, so Java
 * code can build, cache and upload its items. createElement lists the components with padding
 * entries so each vector lands at its aligned offset, and the constructors and the create1D,
 * create2D and createCustom factories pair that Element with an allocation. Setters first store
 * values in a lazily built Item cache. When copyNow is true, they also pack bytes into mIOBuffer,
 * a packer spanning the whole allocation, and push the touched bytes to the allocation. copyAll
 * later repacks every cached item and uploads the buffer in one call, and resize keeps cache,
 * allocation and buffer the same length.
 */
package android.renderscript.cts;

public class ScriptField_AllVectorTypes extends android.renderscript.Script.FieldBase {
    /**
     * Java copy of one struct item. The constructor gives every field a zeroed vector, so a
     * freshly created Item packs without null fields.
     */
    static public class Item {
        Item() {
            b2 = new android.renderscript.Byte2();
            b3 = new android.renderscript.Byte3();
            b4 = new android.renderscript.Byte4();
            s2 = new android.renderscript.Short2();
            s3 = new android.renderscript.Short3();
            s4 = new android.renderscript.Short4();
            i2 = new android.renderscript.Int2();
            i3 = new android.renderscript.Int3();
            i4 = new android.renderscript.Int4();
            f2 = new android.renderscript.Float2();
            f3 = new android.renderscript.Float3();
            f4 = new android.renderscript.Float4();
        }

        android.renderscript.Byte2 b2;
        android.renderscript.Byte3 b3;
        android.renderscript.Byte4 b4;
        android.renderscript.Short2 s2;
        android.renderscript.Short3 s3;
        android.renderscript.Short4 s4;
        android.renderscript.Int2 i2;
        android.renderscript.Int3 i3;
        android.renderscript.Int4 i4;
        android.renderscript.Float2 f2;
        android.renderscript.Float3 f3;
        android.renderscript.Float4 f4;
        /**
         * Bytes per packed item, padding included: f4 starts at 112 and takes 16 bytes, ending at
         * 128. Every buffer offset below is index * sizeof plus a component's byte offset.
         */
        public static final int sizeof = 128;

    }

    /**
     * Cache with one Item per X cell, null until the first set or set_ call; getters return null
     * while it is null.
     */
    private Item mItemArray[];
    /**
     * Packer of getType().getX() * sizeof bytes that copyAll uploads whole; with copyNow, the
     * setters also write their bytes into it.
     */
    private android.renderscript.FieldPacker mIOBuffer;
    static private java.lang.ref.WeakReference<android.renderscript.Element> mElementCache = new java.lang.ref.WeakReference<android.renderscript.Element>(null);
    /**
     * Builds the layout as 17 components, five of them padding, so the offsets add up to sizeof.
     * Component numbers count the padding too, which is why set_i3 uses 10 and set_f4 uses 16.
     */
    static public android.renderscript.Element createElement(android.renderscript.RenderScript rs) {
        android.renderscript.Element.Builder eb = new android.renderscript.Element.Builder(rs);
        eb.add(android.renderscript.Element.createVector(rs, android.renderscript.Element.DataType.SIGNED_8, 2), "b2");
        eb.add(android.renderscript.Element.U16(rs), "#rs_padding_1");
        // A 3-element vector takes the space of 4 elements, so b3 covers bytes 4 to 7 and b4
        // follows at 8.
        eb.add(android.renderscript.Element.createVector(rs, android.renderscript.Element.DataType.SIGNED_8, 3), "b3");
        eb.add(android.renderscript.Element.createVector(rs, android.renderscript.Element.DataType.SIGNED_8, 4), "b4");
        eb.add(android.renderscript.Element.createVector(rs, android.renderscript.Element.DataType.SIGNED_16, 2), "s2");
        // s3 at byte 16 takes 8 bytes, so s4 lands at 24 and i2 at 32 to 39.
        eb.add(android.renderscript.Element.createVector(rs, android.renderscript.Element.DataType.SIGNED_16, 3), "s3");
        eb.add(android.renderscript.Element.createVector(rs, android.renderscript.Element.DataType.SIGNED_16, 4), "s4");
        eb.add(android.renderscript.Element.createVector(rs, android.renderscript.Element.DataType.SIGNED_32, 2), "i2");
        // Two U32 padding entries fill bytes 40 to 47, so i3 starts at 48, a 16-byte boundary.
        eb.add(android.renderscript.Element.U32(rs), "#rs_padding_2");
        eb.add(android.renderscript.Element.U32(rs), "#rs_padding_3");
        eb.add(android.renderscript.Element.createVector(rs, android.renderscript.Element.DataType.SIGNED_32, 3), "i3");
        eb.add(android.renderscript.Element.createVector(rs, android.renderscript.Element.DataType.SIGNED_32, 4), "i4");
        eb.add(android.renderscript.Element.F32_2(rs), "f2");
        // f2 covers bytes 80 to 87; two U32 padding entries move f3 to 96, and f4 at 112 ends the
        // item at 128.
        eb.add(android.renderscript.Element.U32(rs), "#rs_padding_4");
        eb.add(android.renderscript.Element.U32(rs), "#rs_padding_5");
        eb.add(android.renderscript.Element.F32_3(rs), "f3");
        eb.add(android.renderscript.Element.F32_4(rs), "f4");
        return eb.create();
    }

    /**
     * Only builds the Element; mAllocation stays unset until a factory method assigns it.
     */
    private ScriptField_AllVectorTypes(android.renderscript.RenderScript rs) {
        mItemArray = null;
        mIOBuffer = null;
        mElement = createElement(rs);
    }

    /**
     * Hands count to FieldBase.init, which creates an allocation of count items of this Element.
     */
    public ScriptField_AllVectorTypes(android.renderscript.RenderScript rs, int count) {
        mItemArray = null;
        mIOBuffer = null;
        mElement = createElement(rs);
        init(rs, count);
    }

    /**
     * Same as the two-argument form, but passes the usage flags through to init.
     */
    public ScriptField_AllVectorTypes(android.renderscript.RenderScript rs, int count, int usages) {
        mItemArray = null;
        mIOBuffer = null;
        mElement = createElement(rs);
        init(rs, count, usages);
    }
    /**
     * Makes a one-dimensional allocation of dimX items; no cache or buffer exists until a setter
     * runs.
     */
    static public ScriptField_AllVectorTypes create1D(android.renderscript.RenderScript rs, int dimX, int usages) {
        ScriptField_AllVectorTypes obj = new ScriptField_AllVectorTypes(rs);
        obj.mAllocation = android.renderscript.Allocation.createSized(rs, obj.mElement, dimX, usages);
        return obj;
    }
    /**
     * Defaults the usage to USAGE_SCRIPT.
     */
    static public ScriptField_AllVectorTypes create1D(android.renderscript.RenderScript rs, int dimX) {
        return create1D(rs, dimX, android.renderscript.Allocation.USAGE_SCRIPT);
    }
    static public ScriptField_AllVectorTypes create2D(android.renderscript.RenderScript rs, int dimX, int dimY) {
        return create2D(rs, dimX, dimY, android.renderscript.Allocation.USAGE_SCRIPT);
    }
    /**
     * Builds a Type of dimX by dimY over this Element and allocates it with the given usage flags.
     */
    static public ScriptField_AllVectorTypes create2D(android.renderscript.RenderScript rs, int dimX, int dimY, int usages) {
        ScriptField_AllVectorTypes obj = new ScriptField_AllVectorTypes(rs);
        android.renderscript.Type.Builder b = new android.renderscript.Type.Builder(rs, obj.mElement);
        b.setX(dimX);
        b.setY(dimY);
        android.renderscript.Type t = b.create();
        obj.mAllocation = android.renderscript.Allocation.createTyped(rs, t, usages);
        return obj;
    }
    /**
     * Returns a builder that already holds this struct's Element, so callers can set dimensions
     * and pass it to createCustom.
     */
    static public android.renderscript.Type.Builder createTypeBuilder(android.renderscript.RenderScript rs) {
        android.renderscript.Element e = createElement(rs);
        return new android.renderscript.Type.Builder(rs, e);
    }
    /**
     * The builder's type must carry an Element compatible with the one this object created, such as
     * one from createTypeBuilder. Otherwise RSIllegalArgumentException is thrown before any
     * allocation is made.
     */
    static public ScriptField_AllVectorTypes createCustom(android.renderscript.RenderScript rs, android.renderscript.Type.Builder tb, int usages) {
        ScriptField_AllVectorTypes obj = new ScriptField_AllVectorTypes(rs);
        android.renderscript.Type t = tb.create();
        if (!t.getElement().isCompatible(obj.mElement)) {
            throw new android.renderscript.RSIllegalArgumentException("Type.Builder did not match expected element type.");
        }
        obj.mAllocation = android.renderscript.Allocation.createTyped(rs, t, usages);
        return obj;
    }
    /**
     * Writes one item in struct order at the packer's current position, skipping padding instead
     * of writing it, and advances exactly sizeof bytes. Callers must set the position first, and
     * every vector in i must be non-null.
     */
    private void copyToArrayLocal(Item i, android.renderscript.FieldPacker fp) {
        fp.addI8(i.b2);
        // b2 takes 2 bytes, and skipping the 2-byte padding component reaches b3 at offset 4.
        fp.skip(2);
        fp.addI8(i.b3);
        // b3 writes 3 bytes at offset 4; skipping 1 puts b4 at 8.
        fp.skip(1);
        fp.addI8(i.b4);
        fp.addI16(i.s2);
        fp.addI16(i.s3);
        // s3 fills bytes 16 to 21; skipping 2 brings s4 to 24.
        fp.skip(2);
        fp.addI16(i.s4);
        fp.addI32(i.i2);
        // i2 ends at 40; skipping 8 passes both U32 padding entries and reaches i3 at 48.
        fp.skip(8);
        fp.addI32(i.i3);
        // i3 fills bytes 48 to 59; skipping 4 brings i4 to 64.
        fp.skip(4);
        fp.addI32(i.i4);
        fp.addF32(i.f2);
        // f2 ends at 88; skipping 8 passes two padding words to reach f3 at 96.
        fp.skip(8);
        fp.addF32(i.f3);
        // f3 fills 96 to 107; skipping 4 puts f4 at 112, and its 16 bytes end the item at 128.
        fp.skip(4);
        fp.addF32(i.f4);
    }
    /**
     * Creates mIOBuffer on first use, sized for every X cell. It then moves to the item's slot,
     * for example index 3 gives 3 * 128 = 384, and packs the item there.
     */
    private void copyToArray(Item i, int index) {
        if (mIOBuffer == null) {
            mIOBuffer = new android.renderscript.FieldPacker(getType().getX() * Item.sizeof);
        }
        mIOBuffer.reset(index * Item.sizeof);
        copyToArrayLocal(i, mIOBuffer);
    }
    /**
     * Stores the caller's Item object itself in the cache, so later changes to it reach the
     * allocation through copyAll. With copyNow, the item is packed twice: into mIOBuffer at its
     * slot, and into a 128-byte packer that setFromFieldPacker(index, fp) writes to that one
     * allocation cell.
     */
    public synchronized void set(Item i, int index, boolean copyNow) {
        if (mItemArray == null) {
            // Cache length follows the allocation's X dimension; an index at or past it throws
            // ArrayIndexOutOfBoundsException.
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
     * Returns null when nothing has been set yet; otherwise returns the cached Item, which is
     * itself null for slots no setter has touched.
     */
    public synchronized Item get(int index) {
        if (mItemArray == null) return null;
        return mItemArray[index];
    }
    /**
     * Each set_ method follows the same steps. It creates the buffer and cache on demand, adds a
     * default Item for an empty slot, and replaces one field. With copyNow, it writes that field
     * into mIOBuffer at index * sizeof plus the field's byte offset, and into the allocation by
     * component number.
     */
    public synchronized void set_b2(int index, android.renderscript.Byte2 v, boolean copyNow) {
        if (mIOBuffer == null) {
            mIOBuffer = new android.renderscript.FieldPacker(getType().getX() * Item.sizeof);
        }
        if (mItemArray == null) {
            mItemArray = new Item[getType().getX()];
        }
        // A new Item starts with zero vectors, so this slot can later pass through copyAll without
        // null fields.
        if (mItemArray[index] == null) {
            mItemArray[index] = new Item();
        }
        mItemArray[index].b2 = v;
        if (copyNow) {
            // b2 is at byte offset 0, so the slot's base is enough.
            mIOBuffer.reset(index * Item.sizeof);
            mIOBuffer.addI8(v);
            // The small packer holds exactly this component's bytes: 2 for Byte2, 4 for the padded
            // Byte3, and so on.
            android.renderscript.FieldPacker fp = new android.renderscript.FieldPacker(2);
            fp.addI8(v);
            // Component 0 is b2 in createElement's order.
            mAllocation.setFromFieldPacker(index, 0, fp);
        }
    }
    public synchronized void set_b3(int index, android.renderscript.Byte3 v, boolean copyNow) {
        if (mIOBuffer == null) {
            mIOBuffer = new android.renderscript.FieldPacker(getType().getX() * Item.sizeof);
        }
        if (mItemArray == null) {
            mItemArray = new Item[getType().getX()];
        }
        if (mItemArray[index] == null) {
            mItemArray[index] = new Item();
        }
        mItemArray[index].b3 = v;
        if (copyNow) {
            // b3 sits at byte 4, after b2 and the U16 padding. Only its 3 data bytes go into the
            // shared buffer, and byte 7 is left as it was.
            mIOBuffer.reset(index * Item.sizeof + 4);
            mIOBuffer.addI8(v);
            android.renderscript.FieldPacker fp = new android.renderscript.FieldPacker(4);
            fp.addI8(v);
            // Pads the small packer to the 4 bytes a 3-element component occupies.
            fp.skip(1);
            // Component 2, because the padding entry is component 1.
            mAllocation.setFromFieldPacker(index, 2, fp);
        }
    }
    public synchronized void set_b4(int index, android.renderscript.Byte4 v, boolean copyNow) {
        if (mIOBuffer == null) {
            mIOBuffer = new android.renderscript.FieldPacker(getType().getX() * Item.sizeof);
        }
        if (mItemArray == null) {
            mItemArray = new Item[getType().getX()];
        }
        if (mItemArray[index] == null) {
            mItemArray[index] = new Item();
        }
        mItemArray[index].b4 = v;
        if (copyNow) {
            // b4 is at byte 8 and is component 3.
            mIOBuffer.reset(index * Item.sizeof + 8);
            mIOBuffer.addI8(v);
            android.renderscript.FieldPacker fp = new android.renderscript.FieldPacker(4);
            fp.addI8(v);
            mAllocation.setFromFieldPacker(index, 3, fp);
        }
    }
    public synchronized void set_s2(int index, android.renderscript.Short2 v, boolean copyNow) {
        if (mIOBuffer == null) {
            mIOBuffer = new android.renderscript.FieldPacker(getType().getX() * Item.sizeof);
        }
        if (mItemArray == null) {
            mItemArray = new Item[getType().getX()];
        }
        if (mItemArray[index] == null) {
            mItemArray[index] = new Item();
        }
        mItemArray[index].s2 = v;
        if (copyNow) {
            // s2 is at byte 12 and is component 4.
            mIOBuffer.reset(index * Item.sizeof + 12);
            mIOBuffer.addI16(v);
            android.renderscript.FieldPacker fp = new android.renderscript.FieldPacker(4);
            fp.addI16(v);
            mAllocation.setFromFieldPacker(index, 4, fp);
        }
    }
    public synchronized void set_s3(int index, android.renderscript.Short3 v, boolean copyNow) {
        if (mIOBuffer == null) {
            mIOBuffer = new android.renderscript.FieldPacker(getType().getX() * Item.sizeof);
        }
        if (mItemArray == null) {
            mItemArray = new Item[getType().getX()];
        }
        if (mItemArray[index] == null) {
            mItemArray[index] = new Item();
        }
        mItemArray[index].s3 = v;
        if (copyNow) {
            mIOBuffer.reset(index * Item.sizeof + 16);
            mIOBuffer.addI16(v);
            // Three shorts take the space of four, so the packer is 8 bytes, and the skip fills
            // the last 2; s3 is at byte 16, component 5.
            android.renderscript.FieldPacker fp = new android.renderscript.FieldPacker(8);
            fp.addI16(v);
            fp.skip(2);
            mAllocation.setFromFieldPacker(index, 5, fp);
        }
    }
    public synchronized void set_s4(int index, android.renderscript.Short4 v, boolean copyNow) {
        if (mIOBuffer == null) {
            mIOBuffer = new android.renderscript.FieldPacker(getType().getX() * Item.sizeof);
        }
        if (mItemArray == null) {
            mItemArray = new Item[getType().getX()];
        }
        if (mItemArray[index] == null) {
            mItemArray[index] = new Item();
        }
        mItemArray[index].s4 = v;
        if (copyNow) {
            // s4 is at byte 24 and is component 6.
            mIOBuffer.reset(index * Item.sizeof + 24);
            mIOBuffer.addI16(v);
            android.renderscript.FieldPacker fp = new android.renderscript.FieldPacker(8);
            fp.addI16(v);
            mAllocation.setFromFieldPacker(index, 6, fp);
        }
    }
    public synchronized void set_i2(int index, android.renderscript.Int2 v, boolean copyNow) {
        if (mIOBuffer == null) {
            mIOBuffer = new android.renderscript.FieldPacker(getType().getX() * Item.sizeof);
        }
        if (mItemArray == null) {
            mItemArray = new Item[getType().getX()];
        }
        if (mItemArray[index] == null) {
            mItemArray[index] = new Item();
        }
        mItemArray[index].i2 = v;
        if (copyNow) {
            // i2 is at byte 32 and is component 7.
            mIOBuffer.reset(index * Item.sizeof + 32);
            mIOBuffer.addI32(v);
            android.renderscript.FieldPacker fp = new android.renderscript.FieldPacker(8);
            fp.addI32(v);
            mAllocation.setFromFieldPacker(index, 7, fp);
        }
    }
    public synchronized void set_i3(int index, android.renderscript.Int3 v, boolean copyNow) {
        if (mIOBuffer == null) {
            mIOBuffer = new android.renderscript.FieldPacker(getType().getX() * Item.sizeof);
        }
        if (mItemArray == null) {
            mItemArray = new Item[getType().getX()];
        }
        if (mItemArray[index] == null) {
            mItemArray[index] = new Item();
        }
        mItemArray[index].i3 = v;
        if (copyNow) {
            // i3 is at byte 48 but component 10, because the two U32 padding entries are
            // components 8 and 9; its 12 data bytes plus a 4-byte skip fill the 16-byte packer.
            mIOBuffer.reset(index * Item.sizeof + 48);
            mIOBuffer.addI32(v);
            android.renderscript.FieldPacker fp = new android.renderscript.FieldPacker(16);
            fp.addI32(v);
            fp.skip(4);
            mAllocation.setFromFieldPacker(index, 10, fp);
        }
    }
    public synchronized void set_i4(int index, android.renderscript.Int4 v, boolean copyNow) {
        if (mIOBuffer == null) {
            mIOBuffer = new android.renderscript.FieldPacker(getType().getX() * Item.sizeof);
        }
        if (mItemArray == null) {
            mItemArray = new Item[getType().getX()];
        }
        if (mItemArray[index] == null) {
            mItemArray[index] = new Item();
        }
        mItemArray[index].i4 = v;
        if (copyNow) {
            // i4 is at byte 64 and is component 11.
            mIOBuffer.reset(index * Item.sizeof + 64);
            mIOBuffer.addI32(v);
            android.renderscript.FieldPacker fp = new android.renderscript.FieldPacker(16);
            fp.addI32(v);
            mAllocation.setFromFieldPacker(index, 11, fp);
        }
    }
    public synchronized void set_f2(int index, android.renderscript.Float2 v, boolean copyNow) {
        if (mIOBuffer == null) {
            mIOBuffer = new android.renderscript.FieldPacker(getType().getX() * Item.sizeof);
        }
        if (mItemArray == null) {
            mItemArray = new Item[getType().getX()];
        }
        if (mItemArray[index] == null) {
            mItemArray[index] = new Item();
        }
        mItemArray[index].f2 = v;
        if (copyNow) {
            // f2 is at byte 80 and is component 12.
            mIOBuffer.reset(index * Item.sizeof + 80);
            mIOBuffer.addF32(v);
            android.renderscript.FieldPacker fp = new android.renderscript.FieldPacker(8);
            fp.addF32(v);
            mAllocation.setFromFieldPacker(index, 12, fp);
        }
    }
    public synchronized void set_f3(int index, android.renderscript.Float3 v, boolean copyNow) {
        if (mIOBuffer == null) {
            mIOBuffer = new android.renderscript.FieldPacker(getType().getX() * Item.sizeof);
        }
        if (mItemArray == null) {
            mItemArray = new Item[getType().getX()];
        }
        if (mItemArray[index] == null) {
            mItemArray[index] = new Item();
        }
        mItemArray[index].f3 = v;
        if (copyNow) {
            // f3 is at byte 96 and is component 15, after padding components 13 and 14; the
            // 16-byte packer holds 12 data bytes plus a 4-byte skip.
            mIOBuffer.reset(index * Item.sizeof + 96);
            mIOBuffer.addF32(v);
            android.renderscript.FieldPacker fp = new android.renderscript.FieldPacker(16);
            fp.addF32(v);
            fp.skip(4);
            mAllocation.setFromFieldPacker(index, 15, fp);
        }
    }
    public synchronized void set_f4(int index, android.renderscript.Float4 v, boolean copyNow) {
        if (mIOBuffer == null) {
            mIOBuffer = new android.renderscript.FieldPacker(getType().getX() * Item.sizeof);
        }
        if (mItemArray == null) {
            mItemArray = new Item[getType().getX()];
        }
        if (mItemArray[index] == null) {
            mItemArray[index] = new Item();
        }
        mItemArray[index].f4 = v;
        if (copyNow) {
            // f4 is at byte 112, the last 16 bytes of the item, and is component 16.
            mIOBuffer.reset(index * Item.sizeof + 112);
            mIOBuffer.addF32(v);
            android.renderscript.FieldPacker fp = new android.renderscript.FieldPacker(16);
            fp.addF32(v);
            mAllocation.setFromFieldPacker(index, 16, fp);
        }
    }
    /**
     * This and the other get_ methods return null only when no cache exists; the slot at index
     * must already hold an Item, which set or any set_ call creates.
     */
    public synchronized android.renderscript.Byte2 get_b2(int index) {
        if (mItemArray == null) return null;
        return mItemArray[index].b2;
    }
    public synchronized android.renderscript.Byte3 get_b3(int index) {
        if (mItemArray == null) return null;
        return mItemArray[index].b3;
    }
    public synchronized android.renderscript.Byte4 get_b4(int index) {
        if (mItemArray == null) return null;
        return mItemArray[index].b4;
    }
    public synchronized android.renderscript.Short2 get_s2(int index) {
        if (mItemArray == null) return null;
        return mItemArray[index].s2;
    }
    public synchronized android.renderscript.Short3 get_s3(int index) {
        if (mItemArray == null) return null;
        return mItemArray[index].s3;
    }
    public synchronized android.renderscript.Short4 get_s4(int index) {
        if (mItemArray == null) return null;
        return mItemArray[index].s4;
    }
    public synchronized android.renderscript.Int2 get_i2(int index) {
        if (mItemArray == null) return null;
        return mItemArray[index].i2;
    }
    public synchronized android.renderscript.Int3 get_i3(int index) {
        if (mItemArray == null) return null;
        return mItemArray[index].i3;
    }
    public synchronized android.renderscript.Int4 get_i4(int index) {
        if (mItemArray == null) return null;
        return mItemArray[index].i4;
    }
    public synchronized android.renderscript.Float2 get_f2(int index) {
        if (mItemArray == null) return null;
        return mItemArray[index].f2;
    }
    public synchronized android.renderscript.Float3 get_f3(int index) {
        if (mItemArray == null) return null;
        return mItemArray[index].f3;
    }
    public synchronized android.renderscript.Float4 get_f4(int index) {
        if (mItemArray == null) return null;
        return mItemArray[index].f4;
    }
    /**
     * Needs a cache with every slot filled, because each item is packed in full. The whole buffer
     * then replaces the allocation's contents from offset 0 in one call, so items changed without
     * copyNow reach the allocation only here.
     */
    public synchronized void copyAll() {
        for (int ct = 0; ct < mItemArray.length; ct++) copyToArray(mItemArray[ct], ct);
        mAllocation.setFromFieldPacker(0, mIOBuffer);
    }
    /**
     * Keeps the first min(old, new) cached items: going from 10 to 6 keeps items 0 to 5, and going
     * from 6 to 10 leaves slots 6 to 9 null. When a cache exists and the size is unchanged, it
     * returns before touching the allocation.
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
        // Without a cache, the allocation is resized even if the size is the same.
        mAllocation.resize(newSize);
        if (mIOBuffer != null) {
            // Rebuilt only after the allocation resize, so getX() gives the new count; the old
            // packed bytes are not carried over, and copyAll or copyNow setters must refill it.
            mIOBuffer = new android.renderscript.FieldPacker(getType().getX() * Item.sizeof);
        }
    }
}
