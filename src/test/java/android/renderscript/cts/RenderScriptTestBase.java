/*
 * Gives each test a fresh RenderScript context and its Robolectric shadow, which records scripts,
 * launches, invokes and globals. Helpers compare those records with allocation ids and read an
 * allocation's bytes back little-endian.
 */
package android.renderscript.cts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.renderscript.Allocation;
import android.renderscript.BaseObj;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptC;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import renderscriptstub.ShadowRenderScriptRuntime;
import renderscriptstub.ShadowRenderScriptRuntime.Invoke;
import renderscriptstub.ShadowRenderScriptRuntime.Launch;

/**
 * A RenderScript context on the stand-in runtime of stubs/, and ways to read back what a binding
 * handed it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RenderScriptTestBase {
    protected RenderScript rs;
    protected ShadowRenderScriptRuntime runtime;

    @Before
    public void createContext() {
        // Created anew before each test, so records from one test never reach the next.
        rs = RenderScript.create(RuntimeEnvironment.getApplication());
        runtime = Shadow.extract(rs);
    }

    protected static long id(BaseObj obj) {
        return ShadowRenderScriptRuntime.id(obj);
    }

    protected Allocation alloc(Element e, int count) {
        return Allocation.createSized(rs, e, count);
    }

    protected ShadowRenderScriptRuntime.Script script(ScriptC s) {
        return runtime.script(s);
    }

    /** Checks the script's last launch: its slot, its input (or none) and its output (or none). */
    protected void assertLaunched(ScriptC s, int slot, Allocation in, Allocation out) {
        List<Launch> launches = script(s).launches;
        // Takes only the last launch. With none recorded, get(-1) throws
        // IndexOutOfBoundsException.
        Launch l = launches.get(launches.size() - 1);
        assertEquals("slot", slot, l.slot);
        // When no input is expected, ins must be null, not an empty array. When no output is
        // expected, the recorded output must be 0.
        assertArrayEquals("inputs", in == null ? null : new long[] {id(in)}, l.ins);
        assertEquals("output", out == null ? 0 : id(out), l.out);
    }

    protected Invoke lastInvoke(ScriptC s) {
        List<Invoke> invokes = script(s).invokes;
        return invokes.get(invokes.size() - 1);
    }

    /** The handles packed in an invoke's arguments, 4 bytes each. */
    protected static void assertHandles(byte[] params, BaseObj... objs) {
        ByteBuffer b = le(params);
        // The length must equal exactly 4 per handle, so three handles need 12 bytes and any extra
        // argument fails.
        assertEquals(4 * objs.length, params.length);
        for (int i = 0; i < objs.length; i++) {
            assertEquals("handle " + i, id(objs[i]), b.getInt(4 * i));
        }
    }

    protected static ByteBuffer le(byte[] bytes) {
        // All byte reads in these tests go through this little-endian order.
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    protected static void assertZeroed(Allocation a) {
        ByteBuffer b = bytes(a);
        // Checked byte by byte, so a failure names the first nonzero offset.
        for (int at = 0; at < b.capacity(); at++) {
            assertEquals("byte " + at, 0, b.get(at));
        }
    }

    /** The allocation's whole content, read back through the framework. */
    protected static ByteBuffer bytes(Allocation a) {
        byte[] b = new byte[a.getBytesSize()];
        // Copying getCount() elements from 0 fills the array sized by getBytesSize, covering the
        // whole allocation.
        a.copy1DRangeToUnchecked(0, a.getType().getCount(), b);
        return le(b);
    }
}
