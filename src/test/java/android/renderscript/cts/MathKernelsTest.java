/*
 * Launches every width of the fmod and hypot kernels on 3-element inputs built from the matching
 * ScriptField element. It checks the slot, input and output the shadow runtime recorded. A last
 * test feeds mismatched elements and counts and expects each launch to be refused with a specific
 * message before anything is recorded.
 */
package android.renderscript.cts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import org.junit.Test;

/**
 * fmod and hypot: each kernel width at its slot, and the element and shape checks before a launch.
 */
public class MathKernelsTest extends RenderScriptTestBase {
    /**
     * Index k holds float vectors of width k + 1, each with 3 elements to match the inputs' count.
     */
    private Allocation[] outputs() {
        return new Allocation[] {alloc(Element.F32(rs), 3), alloc(Element.F32_2(rs), 3),
            alloc(Element.F32_3(rs), 3), alloc(Element.F32_4(rs), 3)};
    }

    @Test
    public void fmodKernelsLaunchAtTheirSlots() {
        ScriptC_fmod_f32_relaxed s = new ScriptC_fmod_f32_relaxed(rs);
        Allocation[] in = {alloc(ScriptField_fmod_input_f32.createElement(rs), 3),
            alloc(ScriptField_fmod_input_f32_2.createElement(rs), 3),
            alloc(ScriptField_fmod_input_f32_3.createElement(rs), 3),
            alloc(ScriptField_fmod_input_f32_4.createElement(rs), 3)};
        Allocation[] out = outputs();
        // Kernel widths 1 to 4 map to slots 1 to 4. None of these launches uses slot 0.
        s.forEach_fmod_f32_1(in[0], out[0]);
        assertLaunched(s, 1, in[0], out[0]);
        s.forEach_fmod_f32_2(in[1], out[1]);
        assertLaunched(s, 2, in[1], out[1]);
        s.forEach_fmod_f32_3(in[2], out[2]);
        assertLaunched(s, 3, in[2], out[2]);
        s.forEach_fmod_f32_4(in[3], out[3]);
        assertLaunched(s, 4, in[3], out[3]);
    }

    @Test
    public void hypotKernelsLaunchAtTheirSlots() {
        ScriptC_hypot_f32 s = new ScriptC_hypot_f32(rs);
        ScriptC_hypot_f32_relaxed r = new ScriptC_hypot_f32_relaxed(rs);
        Allocation[] in = {alloc(ScriptField_hypot_f32_in.createElement(rs), 3),
            alloc(ScriptField_hypot_f32_2_in.createElement(rs), 3),
            alloc(ScriptField_hypot_f32_3_in.createElement(rs), 3),
            alloc(ScriptField_hypot_f32_4_in.createElement(rs), 3)};
        Allocation[] out = outputs();
        s.forEach_hypot_f32_1(in[0], out[0]);
        assertLaunched(s, 1, in[0], out[0]);
        s.forEach_hypot_f32_2(in[1], out[1]);
        assertLaunched(s, 2, in[1], out[1]);
        s.forEach_hypot_f32_3(in[2], out[2]);
        assertLaunched(s, 3, in[2], out[2]);
        s.forEach_hypot_f32_4(in[3], out[3]);
        assertLaunched(s, 4, in[3], out[3]);
        // The relaxed script keeps its own launch list, with the same slot for each width.
        r.forEach_hypot_f32_1(in[0], out[0]);
        assertLaunched(r, 1, in[0], out[0]);
        r.forEach_hypot_f32_2(in[1], out[1]);
        assertLaunched(r, 2, in[1], out[1]);
        r.forEach_hypot_f32_3(in[2], out[2]);
        assertLaunched(r, 3, in[2], out[2]);
        r.forEach_hypot_f32_4(in[3], out[3]);
        assertLaunched(r, 4, in[3], out[3]);
    }

    @Test
    public void wrongElementsAndShapesAreRefusedBeforeLaunch() {
        ScriptC_hypot_f32 s = new ScriptC_hypot_f32(rs);
        Allocation in = alloc(ScriptField_hypot_f32_in.createElement(rs), 3);
        try {
            // A one-float struct input to the float2 kernel fails the input element check, whose
            // message names ScriptField_hypot_f32_2_in.
            s.forEach_hypot_f32_2(in, alloc(Element.F32_2(rs), 3));
            fail("struct input of the wrong width launched");
        } catch (RSRuntimeException e) {
            assertEquals("Type mismatch with ScriptField_hypot_f32_2_in!", e.getMessage());
        }
        try {
            // The input matches here, so the F32_2 output alone trips the output element check.
            s.forEach_hypot_f32_1(in, alloc(Element.F32_2(rs), 3));
            fail("output of the wrong element launched");
        } catch (RSRuntimeException e) {
            assertEquals("Type mismatch with F32!", e.getMessage());
        }
        try {
            // The elements match, but 4 output elements against 3 inputs fail the dimension check.
            s.forEach_hypot_f32_1(in, alloc(Element.F32(rs), 4));
            fail("output of another shape launched");
        } catch (RSRuntimeException e) {
            assertEquals("Dimension mismatch between input and output parameters!",
                    e.getMessage());
        }
        // No launch is recorded, so all three checks run before the runtime is called.
        assertTrue(script(s).launches.isEmpty());
    }
}
