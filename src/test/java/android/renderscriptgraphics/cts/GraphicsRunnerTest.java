/*
 * Binds four struct buffers to the graphics_runner script and checks that each allocation lands in
 * its slot. It checks that unbinding one clears only that slot, and that the two program invokes
 * reach slots 0 and 1 with the program in their parameters.
 */
package android.renderscriptgraphics.cts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.renderscript.Allocation;
import android.renderscript.ProgramFragment;
import android.renderscript.ProgramFragmentFixedFunction;
import android.renderscript.ProgramVertex;
import android.renderscript.ProgramVertexFixedFunction;
import android.renderscript.cts.RenderScriptTestBase;
import android.renderscript.cts.ScriptField_AllVectorTypes;
import android.renderscript.cts.ScriptField_ConstExtra;
import java.util.Map;
import org.junit.Test;

/** graphics_runner: the four struct bindings by slot, unbinding, and the two program invokes. */
public class GraphicsRunnerTest extends RenderScriptTestBase {
    @Test
    public void bindsItsStructsAndInvokesWithPrograms() {
        ScriptC_graphics_runner s = new ScriptC_graphics_runner(rs);
        ScriptField_ConstMatrix c1 = new ScriptField_ConstMatrix(rs, 1);
        ScriptField_ConstComplex c2 = new ScriptField_ConstComplex(rs, 1);
        ScriptField_ConstExtra c3 = new ScriptField_ConstExtra(rs, 1);
        ScriptField_AllVectorTypes avt = new ScriptField_AllVectorTypes(rs, 1);
        s.bind_c1(c1);
        s.bind_c2(c2);
        s.bind_c3(c3);
        s.bind_avt(avt);
        // bound is read once here and checked again after the unbinding below, so it must reflect
        // later binds.
        Map<Integer, Long> bound = script(s).bound;
        Allocation[] allocations = {c1.getAllocation(), c2.getAllocation(), c3.getAllocation(),
            avt.getAllocation()};
        // Slots follow bind order: c1 at 0, c2 at 1, c3 at 2, avt at 3.
        for (int slot = 0; slot < 4; slot++) {
            assertEquals("slot " + slot, id(allocations[slot]), (long) bound.get(slot));
        }
        assertSame(c1, s.get_c1());
        assertSame(c2, s.get_c2());
        assertSame(c3, s.get_c3());
        assertSame(avt, s.get_avt());
        // Binding null must remove slot 1 and leave the other three bindings in place.
        s.bind_c2(null);
        assertFalse(bound.containsKey(1));
        assertEquals(3, bound.size());

        ProgramVertex pv = new ProgramVertexFixedFunction.Builder(rs).create();
        ProgramFragment pf = new ProgramFragmentFixedFunction.Builder(rs).create();
        // Each invoke's packed parameters must carry the handle of the program passed in.
        s.invoke_testProgramVertex(pv);
        assertEquals(0, lastInvoke(s).slot);
        assertHandles(lastInvoke(s).params, pv);
        s.invoke_testProgramFragment(pf);
        assertEquals(1, lastInvoke(s).slot);
        assertHandles(lastInvoke(s).params, pf);
    }
}
