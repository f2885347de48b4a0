/*
 * Checks that ScriptField_AllVectorTypes writes each of its twelve vector fields at the documented
 * byte offset, whether an item is stored whole or field by field. It also checks that the getters
 * hand back the cached Java objects. item(seed) numbers every component from seed + 1, and
 * assertItemAt walks OFFSETS, WIDTHS and COUNTS in the same field order, b2 to f4, so all four
 * must keep it.
 */
package android.renderscript.cts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.renderscript.Allocation;
import android.renderscript.Byte2;
import android.renderscript.Byte3;
import android.renderscript.Byte4;
import android.renderscript.Element;
import android.renderscript.Float2;
import android.renderscript.Float3;
import android.renderscript.Float4;
import android.renderscript.Int2;
import android.renderscript.Int3;
import android.renderscript.Int4;
import android.renderscript.RSIllegalArgumentException;
import android.renderscript.Short2;
import android.renderscript.Short3;
import android.renderscript.Short4;
import android.renderscript.Type;
import java.nio.ByteBuffer;
import org.junit.Test;

/**
 * ScriptField_AllVectorTypes: the struct's byte layout, read back from the allocation, and its
 * Java-side cache.
 */
public class AllVectorTypesTest extends RenderScriptTestBase {
    /** Byte offset, component width and component count of b2, b3, ... f4, as documented. */
    private static final int[] OFFSETS = {0, 4, 8, 12, 16, 24, 32, 48, 64, 80, 96, 112};
    /**
     * Bytes per component: 1 for the byte vectors, 2 for short, 4 for int and float. With OFFSETS
     * this places f3's third component at base + 96 + 2 * 4 = base + 104.
     */
    private static final int[] WIDTHS = {1, 1, 1, 2, 2, 2, 4, 4, 4, 4, 4, 4};
    /**
     * Components per field. The twelve counts add up to 36, the highest step item() uses.
     */
    private static final int[] COUNTS = {2, 3, 4, 2, 3, 4, 2, 3, 4, 2, 3, 4};

    /** An item whose components count up from seed + 1, field after field. */
    private static ScriptField_AllVectorTypes.Item item(int s) {
        ScriptField_AllVectorTypes.Item i = new ScriptField_AllVectorTypes.Item();
        // Seeds up to 118 keep s + 9 within the signed byte range, so b.get reads back the number
        // assertItemAt expects. The tests use 0 and 50.
        i.b2 = new Byte2((byte) (s + 1), (byte) (s + 2));
        i.b3 = new Byte3((byte) (s + 3), (byte) (s + 4), (byte) (s + 5));
        i.b4 = new Byte4((byte) (s + 6), (byte) (s + 7), (byte) (s + 8), (byte) (s + 9));
        i.s2 = new Short2((short) (s + 10), (short) (s + 11));
        i.s3 = new Short3((short) (s + 12), (short) (s + 13), (short) (s + 14));
        i.s4 = new Short4((short) (s + 15), (short) (s + 16), (short) (s + 17), (short) (s + 18));
        i.i2 = new Int2(s + 19, s + 20);
        i.i3 = new Int3(s + 21, s + 22, s + 23);
        i.i4 = new Int4(s + 24, s + 25, s + 26, s + 27);
        i.f2 = new Float2(s + 28, s + 29);
        i.f3 = new Float3(s + 30, s + 31, s + 32);
        i.f4 = new Float4(s + 33, s + 34, s + 35, s + 36);
        return i;
    }

    private static void assertItemAt(ByteBuffer b, int index, int seed) {
        int base = index * ScriptField_AllVectorTypes.Item.sizeof;
        // v starts at the seed and is pre-incremented, so the n-th component checked must equal
        // seed + n, the value item() gave it.
        int v = seed;
        for (int f = 0; f < OFFSETS.length; f++) {
            for (int c = 0; c < COUNTS[f]; c++) {
                int at = base + OFFSETS[f] + c * WIDTHS[f];
                // The field index picks the reader: 0 to 2 are bytes, 3 to 5 shorts, 6 to 8 ints
                // and the rest floats. For seed 50, s2's second component is read as a short at
                // base + 18 and must be 61.
                double got = f < 3 ? b.get(at) : f < 6 ? b.getShort(at)
                        : f < 9 ? b.getInt(at) : b.getFloat(at);
                assertEquals("field " + f + " component " + c, ++v, got, 0);
            }
        }
    }

    private static void setFields(ScriptField_AllVectorTypes a, int index,
            ScriptField_AllVectorTypes.Item i, boolean copyNow) {
        // Every field setter gets the same copyNow, so the test can compare field-by-field writes
        // against a whole Item written by set.
        a.set_b2(index, i.b2, copyNow);
        a.set_b3(index, i.b3, copyNow);
        a.set_b4(index, i.b4, copyNow);
        a.set_s2(index, i.s2, copyNow);
        a.set_s3(index, i.s3, copyNow);
        a.set_s4(index, i.s4, copyNow);
        a.set_i2(index, i.i2, copyNow);
        a.set_i3(index, i.i3, copyNow);
        a.set_i4(index, i.i4, copyNow);
        a.set_f2(index, i.f2, copyNow);
        a.set_f3(index, i.f3, copyNow);
        a.set_f4(index, i.f4, copyNow);
    }

    @Test
    public void itemsAndFieldsLandAtTheirOffsets() {
        ScriptField_AllVectorTypes a = new ScriptField_AllVectorTypes(rs, 3);
        ScriptField_AllVectorTypes.Item first = item(0);
        a.set(first, 1, true);
        setFields(a, 2, item(50), true);
        ByteBuffer b = bytes(a.getAllocation());
        assertItemAt(b, 1, 0);
        assertItemAt(b, 2, 50);
        // Index 0 is never set, so its first 8 bytes, holding b2 and b3, must still be zero.
        assertEquals(0, b.getLong(0));
        // get and get_f3 must return the very objects stored, not copies.
        assertSame(first, a.get(1));
        assertSame(first.f3, a.get_f3(1));
    }

    @Test
    public void withoutCopyNowTheAllocationWaitsForCopyAll() {
        ScriptField_AllVectorTypes a = new ScriptField_AllVectorTypes(rs, 2);
        ScriptField_AllVectorTypes.Item second = item(50);
        setFields(a, 0, item(0), false);
        a.set(second, 1, false);
        // With copyNow false the Java-side items change but the allocation stays all zero.
        assertZeroed(a.getAllocation());
        a.copyAll();
        ByteBuffer b = bytes(a.getAllocation());
        assertItemAt(b, 0, 0);
        assertItemAt(b, 1, 50);
        // Field getters read from the cached item that set stored at index 1.
        assertSame(second.b3, a.get_b3(1));
        assertSame(second.i4, a.get_i4(1));
    }

    @Test
    public void gettersBeforeAnySetAndCreateCustom() {
        ScriptField_AllVectorTypes a = new ScriptField_AllVectorTypes(rs, 2);
        // Before any set, get and the field getters return null.
        assertNull(a.get(0));
        assertNull(a.get_f4(1));
        ScriptField_AllVectorTypes own = ScriptField_AllVectorTypes.createCustom(rs,
                ScriptField_AllVectorTypes.createTypeBuilder(rs).setX(3), Allocation.USAGE_SCRIPT);
        assertEquals(3, own.getAllocation().getType().getX());
        Type.Builder other = new Type.Builder(rs, Element.F32_4(rs)).setX(2);
        try {
            // A Type.Builder on F32_4 does not match the struct element, so createCustom throws
            // with this exact message.
            ScriptField_AllVectorTypes.createCustom(rs, other, Allocation.USAGE_SCRIPT);
            fail("a type on another element was accepted");
        } catch (RSIllegalArgumentException e) {
            assertEquals("Type.Builder did not match expected element type.", e.getMessage());
        }
    }
}
