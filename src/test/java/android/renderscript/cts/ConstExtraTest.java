/*
 * Checks that ScriptField_ConstExtra writes its matrix and float fields at the documented offsets,
 * whole or field by field, with copyNow or after copyAll. It also checks that the getters return
 * what was cached. item(seed) numbers every float from seed + 1, and assertItemAt walks OFFSETS
 * and COUNTS in the same order.
 */
package android.renderscript.cts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.renderscript.Allocation;
import android.renderscript.Float2;
import android.renderscript.Float3;
import android.renderscript.Float4;
import android.renderscript.Matrix4f;
import java.nio.ByteBuffer;
import org.junit.Test;

/**
 * ScriptField_ConstExtra: the struct's byte layout, read back from the allocation, and its
 * Java-side cache.
 */
public class ConstExtraTest extends RenderScriptTestBase {
    /** Byte offset and float count of EXTRA, extra1, extra2, extra3 and extra4, as documented. */
    private static final int[] OFFSETS = {0, 64, 72, 80, 96};
    /**
     * Floats per field: 16 for the matrix, then 1 to 4, 26 in all, matching the highest step s +
     * 26 in item().
     */
    private static final int[] COUNTS = {16, 1, 2, 3, 4};

    /** An item whose floats count up from seed + 1, field after field. */
    private static ScriptField_ConstExtra.Item item(int s) {
        ScriptField_ConstExtra.Item i = new ScriptField_ConstExtra.Item();
        float[] m = new float[16];
        for (int k = 0; k < 16; k++) {
            // The matrix takes s + 1 to s + 16 in array order, which is the order assertItemAt
            // reads bytes 0 to 60.
            m[k] = s + 1 + k;
        }
        i.EXTRA = new Matrix4f(m);
        i.extra1 = s + 17;
        i.extra2 = new Float2(s + 18, s + 19);
        i.extra3 = new Float3(s + 20, s + 21, s + 22);
        i.extra4 = new Float4(s + 23, s + 24, s + 25, s + 26);
        return i;
    }

    private static void assertItemAt(ByteBuffer b, int index, int seed) {
        int base = index * ScriptField_ConstExtra.Item.sizeof;
        int v = seed;
        for (int f = 0; f < OFFSETS.length; f++) {
            for (int c = 0; c < COUNTS[f]; c++) {
                // Every field is made of floats, so each component sits 4 bytes after the last.
                // For index 1 and seed 0, extra3's third float is at sizeof + 88 and must be 22.
                assertEquals("field " + f + " component " + c, ++v,
                        b.getFloat(base + OFFSETS[f] + 4 * c), 0);
            }
        }
    }

    private static void setFields(ScriptField_ConstExtra a, int index,
            ScriptField_ConstExtra.Item i, boolean copyNow) {
        a.set_EXTRA(index, i.EXTRA, copyNow);
        a.set_extra1(index, i.extra1, copyNow);
        a.set_extra2(index, i.extra2, copyNow);
        a.set_extra3(index, i.extra3, copyNow);
        a.set_extra4(index, i.extra4, copyNow);
    }

    @Test
    public void itemsAndFieldsLandAtTheirOffsets() {
        ScriptField_ConstExtra a = new ScriptField_ConstExtra(rs, 3);
        ScriptField_ConstExtra.Item first = item(0);
        a.set(first, 1, true);
        setFields(a, 2, item(50), true);
        ByteBuffer b = bytes(a.getAllocation());
        assertItemAt(b, 1, 0);
        assertItemAt(b, 2, 50);
        // Index 0 is never written, so its first 8 bytes must still be zero.
        assertEquals(0, b.getLong(0));
        assertSame(first, a.get(1));
        // extra1 is a float, so it is compared by value rather than by identity.
        assertEquals(first.extra1, a.get_extra1(1), 0);
        assertSame(first.EXTRA, a.get_EXTRA(1));
    }

    @Test
    public void withoutCopyNowTheAllocationWaitsForCopyAll() {
        ScriptField_ConstExtra a = new ScriptField_ConstExtra(rs, 2);
        ScriptField_ConstExtra.Item second = item(50);
        setFields(a, 0, item(0), false);
        a.set(second, 1, false);
        assertZeroed(a.getAllocation());
        a.copyAll();
        ByteBuffer b = bytes(a.getAllocation());
        assertItemAt(b, 0, 0);
        assertItemAt(b, 1, 50);
        assertSame(second.extra3, a.get_extra3(1));
    }

    @Test
    public void gettersBeforeAnySetAndCreateCustomFromItsTypeBuilder() {
        ScriptField_ConstExtra a = new ScriptField_ConstExtra(rs, 2);
        assertNull(a.get(0));
        // The float field reads 0 before any set, while the object fields read null.
        assertEquals(0, a.get_extra1(0), 0);
        assertNull(a.get_extra4(1));
        ScriptField_ConstExtra own = ScriptField_ConstExtra.createCustom(rs,
                ScriptField_ConstExtra.createTypeBuilder(rs).setX(2), Allocation.USAGE_SCRIPT);
        // A custom allocation of 2 items spans exactly 2 * sizeof bytes.
        assertEquals(2 * ScriptField_ConstExtra.Item.sizeof, own.getAllocation().getBytesSize());
    }
}
