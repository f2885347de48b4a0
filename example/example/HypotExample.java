/*
 * Example: plays the calling code's part, under Robolectric on the stand-in runtime of stubs/.
 * It launches a hypot kernel, fills and binds a ConstExtra struct array, and prints what the
 * runtime received. Run it with: mvn -B -ntp -q test -Dtest=HypotExample
 */
package example;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.Float2;
import android.renderscript.Float3;
import android.renderscript.Float4;
import android.renderscript.Matrix4f;
import android.renderscript.RenderScript;
import android.renderscript.cts.ScriptC_hypot_f32;
import android.renderscript.cts.ScriptField_ConstExtra;
import android.renderscript.cts.ScriptField_hypot_f32_in;
import android.renderscriptgraphics.cts.ScriptC_graphics_runner;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import renderscriptstub.ShadowRenderScriptRuntime;

@RunWith(RobolectricTestRunner.class)
public class HypotExample {
    @Test
    public void run() {
        RenderScript rs = RenderScript.create(RuntimeEnvironment.getApplication());
        // Shadow.extract returns the Robolectric shadow of this context. It keeps what scripts
        // made through rs receive, and runtime.script(...) below reads those records.
        ShadowRenderScriptRuntime runtime = Shadow.extract(rs);

        ScriptC_hypot_f32 hypot = new ScriptC_hypot_f32(rs);
        // Three elements of the two-float struct. copyFromUnchecked skips the element check, so
        // the six floats fill them in x, y order: (3, 4), (5, 12) and (8, 15).
        Allocation in = Allocation.createSized(rs, ScriptField_hypot_f32_in.createElement(rs), 3);
        in.copyFromUnchecked(new float[] {3, 4, 5, 12, 8, 15});
        // One float per input element. The count must stay 3, because a launch whose output count
        // differs from the input's is refused.
        Allocation out = Allocation.createSized(rs, Element.F32(rs), 3);
        hypot.forEach_hypot_f32_1(in, out);
        // get(0) is the only launch recorded so far for this script.
        ShadowRenderScriptRuntime.Launch launch = runtime.script(hypot).launches.get(0);
        System.out.printf("%s: kernel slot %d launched with inputs %s (allocation %d) and output %d"
                + " (allocation %d)%n", runtime.script(hypot).name, launch.slot,
                Arrays.toString(launch.ins), ShadowRenderScriptRuntime.id(in), launch.out,
                ShadowRenderScriptRuntime.id(out));

        // Two items. Each gets an identity EXTRA and then the values 10 * i + 1 to 10 * i + 10, so
        // item 1 holds extra1 11 and extra4 (17, 18, 19, 20), and EXTRA[0] prints 1.0.
        ScriptField_ConstExtra extra = new ScriptField_ConstExtra(rs, 2);
        for (int i = 0; i < 2; i++) {
            // Passing false only updates the Java-side items. Nothing reaches the allocation until
            // copyAll.
            extra.set_EXTRA(i, new Matrix4f(), false);
            extra.set_extra1(i, 10 * i + 1, false);
            extra.set_extra2(i, new Float2(10 * i + 2, 10 * i + 3), false);
            extra.set_extra3(i, new Float3(10 * i + 4, 10 * i + 5, 10 * i + 6), false);
            extra.set_extra4(i, new Float4(10 * i + 7, 10 * i + 8, 10 * i + 9, 10 * i + 10), false);
        }
        extra.copyAll();
        ScriptC_graphics_runner runner = new ScriptC_graphics_runner(rs);
        // The binding is recorded under slot 2, which the print reads back.
        runner.bind_c3(extra);
        System.out.printf("%s: slot 2 bound to allocation %d%n", runtime.script(runner).name,
                runtime.script(runner).bound.get(2));

        byte[] bytes = new byte[2 * ScriptField_ConstExtra.Item.sizeof];
        // Copies both elements, 2 * sizeof bytes, starting at element 0.
        extra.getAllocation().copy1DRangeToUnchecked(0, 2, bytes);
        ByteBuffer b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 2; i++) {
            // Offsets follow the ConstExtra layout: EXTRA at 0, extra1 at 64, extra2 at 72, extra3
            // at 80 and extra4 at 96. For item 1, extra2 prints 12.0 and 13.0, read from sizeof +
            // 72 and sizeof + 76.
            int at = i * ScriptField_ConstExtra.Item.sizeof;
            System.out.printf("item %d from byte %d: EXTRA[0] %s, extra1 @%d %s, extra2 @%d (%s, %s),"
                    + " extra3 @%d (%s, %s, %s), extra4 @%d (%s, %s, %s, %s)%n", i, at,
                    b.getFloat(at), at + 64, b.getFloat(at + 64), at + 72, b.getFloat(at + 72),
                    b.getFloat(at + 76), at + 80, b.getFloat(at + 80), b.getFloat(at + 84),
                    b.getFloat(at + 88), at + 96, b.getFloat(at + 96), b.getFloat(at + 100),
                    b.getFloat(at + 104), b.getFloat(at + 108));
        }
    }
}
