/*
 * Drives the ScriptC_void_ptr bindings and checks what the runtime recorded for them. It covers
 * the allocation globals by slot, and each kernel launch by slot with its allocation on the input
 * or output side. It also covers the element check that the char-typed kernels apply and the void
 * ones skip.
 */
package android.renderscript.cts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import org.junit.Test;

/**
 * void_ptr: the two globals and the eight kernels, each with its input or output on its own side.
 */
public class VoidPtrTest extends RenderScriptTestBase {
    @Test
    public void globalsAndKernelsReachTheirSlots() {
        ScriptC_void_ptr s = new ScriptC_void_ptr(rs);
        Allocation failed = alloc(Element.I32(rs), 1);
        Allocation output = alloc(Element.I32(rs), 8);
        s.set_aFailed(failed);
        s.set_aOutput(output);
        // The runtime must see each allocation's id in its own slot, and the getters must hand
        // back the very objects that were set.
        assertEquals(id(failed), script(s).globals.get(0).value);
        assertEquals(id(output), script(s).globals.get(1).value);
        assertSame(failed, s.get_aFailed());
        assertSame(output, s.get_aOutput());

        Allocation ints = alloc(Element.I32(rs), 8);
        Allocation chars = alloc(Element.U8(rs), 8);
        // Kernels named set_output take the allocation as output and the others take it as input;
        // their slots run 1 to 8 in this call order.
        s.forEach_set_output_void_int(ints);
        assertLaunched(s, 1, null, ints);
        s.forEach_check_output_int(ints);
        assertLaunched(s, 2, ints, null);
        s.forEach_set_output_void_char(chars);
        assertLaunched(s, 3, null, chars);
        s.forEach_check_output_char(chars);
        assertLaunched(s, 4, chars, null);
        s.forEach_set_output_int(ints);
        assertLaunched(s, 5, null, ints);
        s.forEach_copy_void_int(ints);
        assertLaunched(s, 6, ints, null);
        s.forEach_set_output_char(chars);
        assertLaunched(s, 7, null, chars);
        s.forEach_copy_void_char(chars);
        assertLaunched(s, 8, chars, null);
    }

    @Test
    public void voidKernelsTakeAnyElementWhereTypedOnesRefuse() {
        ScriptC_void_ptr s = new ScriptC_void_ptr(rs);
        Allocation ints = alloc(Element.I32(rs), 8);
        // Kernels 3 and 8 work over void pointers, so an I32 allocation launches through them even
        // though their names say char.
        s.forEach_set_output_void_char(ints);
        assertLaunched(s, 3, null, ints);
        s.forEach_copy_void_char(ints);
        assertLaunched(s, 8, ints, null);
        // The U8-typed kernels check the element and throw before anything reaches the runtime,
        // which is why only two launches are recorded at the end.
        try {
            s.forEach_set_output_char(ints);
            fail("an I32 output reached set_output_char");
        } catch (RSRuntimeException e) {
            assertEquals("Type mismatch with U8!", e.getMessage());
        }
        try {
            s.forEach_check_output_char(ints);
            fail("an I32 input reached check_output_char");
        } catch (RSRuntimeException e) {
            assertEquals("Type mismatch with U8!", e.getMessage());
        }
        assertEquals(2, script(s).launches.size());
    }
}
