/*
 * Builds each generated script twice, once from the context alone and once from explicit resources
 * and a raw id. It checks that each raw id resolves by name and that both instances report that
 * script name to the shadow runtime.
 */
package android.renderscript.cts;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.renderscript.ScriptC;
import android.renderscriptgraphics.cts.ScriptC_graphics_runner;
import com.android.cts.stub.R;
import org.junit.Test;

public class ScriptLoadingTest extends RenderScriptTestBase {
    @Test
    public void eachScriptLoadsByNameAndByRawId() {
        Resources res = rs.getApplicationContext().getResources();
        String pkg = rs.getApplicationContext().getPackageName();
        // Kept in the same order as names and loaded, since the loop pairs them by index.
        int[] ids = {R.raw.fmod_f32_relaxed, R.raw.graphics_runner, R.raw.hypot_f32,
            R.raw.hypot_f32_relaxed, R.raw.intrinsic_colormatrix, R.raw.large_global,
            R.raw.verify, R.raw.void_ptr, R.raw.yuv};
        ScriptC[][] loaded = {
            {new ScriptC_fmod_f32_relaxed(rs), new ScriptC_fmod_f32_relaxed(rs, res, ids[0])},
            {new ScriptC_graphics_runner(rs), new ScriptC_graphics_runner(rs, res, ids[1])},
            {new ScriptC_hypot_f32(rs), new ScriptC_hypot_f32(rs, res, ids[2])},
            {new ScriptC_hypot_f32_relaxed(rs), new ScriptC_hypot_f32_relaxed(rs, res, ids[3])},
            {new ScriptC_intrinsic_colormatrix(rs),
                new ScriptC_intrinsic_colormatrix(rs, res, ids[4])},
            {new ScriptC_large_global(rs), new ScriptC_large_global(rs, res, ids[5])},
            {new ScriptC_verify(rs), new ScriptC_verify(rs, res, ids[6])},
            {new ScriptC_void_ptr(rs), new ScriptC_void_ptr(rs, res, ids[7])},
            {new ScriptC_yuv(rs), new ScriptC_yuv(rs, res, ids[8])},
        };
        String[] names = {"fmod_f32_relaxed", "graphics_runner", "hypot_f32", "hypot_f32_relaxed",
            "intrinsic_colormatrix", "large_global", "verify", "void_ptr", "yuv"};
        for (int i = 0; i < names.length; i++) {
            // getIdentifier must find the same raw id the R constant holds.
            assertEquals(names[i], ids[i], res.getIdentifier(names[i], "raw", pkg));
            assertEquals(names[i], script(loaded[i][0]).name);
            // Both constructors must register the script under the same name.
            assertEquals(names[i], script(loaded[i][1]).name);
        }
    }
}
