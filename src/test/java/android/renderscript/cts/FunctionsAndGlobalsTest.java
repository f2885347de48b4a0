/*
 * Drives the intrinsic_colormatrix, large_global, verify and yuv bindings. It reads back from the
 * shadow runtime the slot and packed bytes of each invoke, the globals set and the kernels
 * launched. Invoke arguments are decoded little-endian, with each allocation handle taking 4
 * bytes.
 */
package android.renderscript.cts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.Float4;
import android.renderscript.Matrix4f;
import java.nio.ByteBuffer;
import org.junit.Test;
import renderscriptstub.ShadowRenderScriptRuntime.Global;
import renderscriptstub.ShadowRenderScriptRuntime.Invoke;

/**
 * intrinsic_colormatrix, large_global, verify and yuv: globals by slot, cached getters, kernels,
 * and packed function arguments.
 */
public class FunctionsAndGlobalsTest extends RenderScriptTestBase {
    @Test
    public void colormatrixReferencePacksMatrixVectorAndHandles() {
        ScriptC_intrinsic_colormatrix s = new ScriptC_intrinsic_colormatrix(rs);
        float[] m = new float[16];
        for (int i = 0; i < 16; i++) {
            m[i] = i + 1;
        }
        Allocation in = alloc(Element.U8_4(rs), 4);
        Allocation out = alloc(Element.U8_4(rs), 4);
        s.invoke_reference(new Matrix4f(m), new Float4(17, 18, 19, 20), in, out);
        Invoke call = lastInvoke(s);
        assertEquals(0, call.slot);
        assertEquals(96, call.params.length);
        // The 96 bytes hold matrix floats 1 to 16 at bytes 0 to 63 and the float4 17 to 20 at 64
        // to 79. Then come in at 80 and out at 84, with zero in the last 8 bytes from 88.
        ByteBuffer b = le(call.params);
        for (int i = 0; i < 20; i++) {
            assertEquals("float " + i, i + 1, b.getFloat(4 * i), 0);
        }
        assertEquals(id(in), b.getInt(80));
        assertEquals(id(out), b.getInt(84));
        assertEquals(0, b.getLong(88));
    }

    @Test
    public void largeGlobalHandsOverTheBufferAndLaunchesRoot() {
        ScriptC_large_global s = new ScriptC_large_global(rs);
        byte[] buf = new byte[1024 * 1024 * 2];
        for (int i = 0; i < buf.length; i++) {
            // Consecutive bytes differ, so a copy shifted by one fails assertArrayEquals.
            buf[i] = (byte) (i * 7);
        }
        s.set_buf(buf);
        // The global at slot 0 keeps the bytes, the I8 element's id and a single dimension equal
        // to the buffer length.
        Global g = script(s).globals.get(0);
        assertArrayEquals(buf, g.data);
        assertEquals(id(Element.I8(rs)), g.element);
        assertArrayEquals(new int[] {buf.length}, g.dims);
        assertSame(buf, s.get_buf());

        Allocation in = alloc(Element.I8(rs), 8);
        s.forEach_root(in);
        // forEach_root takes no output, so the launch records output 0.
        assertLaunched(s, 0, in, null);
    }

    @Test
    public void largeGlobalShortBufferThrowsButIsKept() {
        ScriptC_large_global s = new ScriptC_large_global(rs);
        assertNull(s.get_buf());
        byte[] shortBuf = new byte[1024];
        try {
            // A 1024-byte buffer makes set_buf throw, yet get_buf returns it and no global is
            // recorded. The field is therefore cached before the copy that fails.
            s.set_buf(shortBuf);
            fail("a short buffer was accepted");
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
        assertSame(shortBuf, s.get_buf());
        assertTrue(script(s).globals.isEmpty());
    }

    @Test
    public void verifySetsItsGlobalAndInvokesBothFunctions() {
        ScriptC_verify s = new ScriptC_verify(rs);
        s.set_gAllowedIntError(3);
        // The int global is recorded at slot 0 as a value.
        assertEquals(3, script(s).globals.get(0).value);
        assertEquals(3, s.get_gAllowedIntError());

        Allocation ref = alloc(Element.I32(rs), 4);
        Allocation tst = alloc(Element.I32(rs), 4);
        Allocation src = alloc(Element.I32(rs), 4);
        s.invoke_verify(ref, tst, src);
        assertEquals(0, lastInvoke(s).slot);
        assertHandles(lastInvoke(s).params, ref, tst, src);
        s.invoke_checkError();
        assertEquals(1, lastInvoke(s).slot);
        // checkError takes no arguments, so its invoke at slot 1 carries null rather than an empty
        // array.
        assertNull(lastInvoke(s).params);
    }

    @Test
    public void yuvSetsItsPlanesConvertsAndMakesTheReference() {
        ScriptC_yuv s = new ScriptC_yuv(rs);
        Allocation input = alloc(Element.U8(rs), 16);
        Allocation y = alloc(Element.U8(rs), 16);
        Allocation u = alloc(Element.U8(rs), 4);
        Allocation v = alloc(Element.U8(rs), 4);
        s.set_mInput(input);
        s.set_mInY(y);
        s.set_mInU(u);
        s.set_mInV(v);
        Allocation[] set = {input, y, u, v};
        // Globals sit at slots 0 to 3 in the order mInput, mInY, mInU, mInV, each holding the
        // allocation's id.
        for (int slot = 0; slot < 4; slot++) {
            assertEquals("slot " + slot, id(set[slot]), script(s).globals.get(slot).value);
        }
        assertSame(input, s.get_mInput());
        assertSame(y, s.get_mInY());
        assertSame(u, s.get_mInU());
        assertSame(v, s.get_mInV());

        Allocation out = alloc(Element.U8_4(rs), 16);
        s.forEach_cvt(out);
        // cvt reads no input allocation and launches at slot 1.
        assertLaunched(s, 1, null, out);
        s.invoke_makeRef(y, u, v, out);
        assertEquals(0, lastInvoke(s).slot);
        assertHandles(lastInvoke(s).params, y, u, v, out);
    }
}
