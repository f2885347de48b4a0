/*
 * Wraps the script in the raw resource "large_global", which has a 2,097,152-byte global array at
 * variable slot 0 and an input-only kernel at slot 0. set_buf copies a Java byte array into that
 * global. get_buf returns the Java array last passed in rather than reading back from the script.
 * forEach_root launches the kernel over an I8 allocation.
 */
package android.renderscript.cts;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

public class ScriptC_large_global extends ScriptC {
    private static final String __rs_resource_name = "large_global";
    // Constructor
    public  ScriptC_large_global(RenderScript rs) {
        this(rs,
             rs.getApplicationContext().getResources(),
             rs.getApplicationContext().getResources().getIdentifier(
                 __rs_resource_name, "raw",
                 rs.getApplicationContext().getPackageName()));
    }

    public  ScriptC_large_global(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
        __I8 = Element.I8(rs);
    }

    private Element __I8;
    private FieldPacker __rs_fp_I8;
    private final static int mExportVarIdx_buf = 0;
    private byte[] mExportVar_buf;
    /**
     * Packs exactly 1024*1024*2 = 2,097,152 bytes from v. A shorter array throws
     * ArrayIndexOutOfBoundsException while packing, and a longer one has its tail ignored. The
     * one-entry dimension array tells setVar the global is a one-dimensional I8 array of that
     * length.
     */
    public synchronized void set_buf(byte[] v) {
        mExportVar_buf = v;
        FieldPacker buf = new FieldPacker(1024*1024*2);
        for (int ct1 = 0; ct1 < 1024*1024*2; ct1++) {
            buf.addI8(v[ct1]);
        }
        int[] __dimArr = new int[1];
        __dimArr[0] = 1024*1024*2;
        setVar(mExportVarIdx_buf, buf, __I8, __dimArr);
    }

    /**
     * Returns null until set_buf has been called.
     */
    public byte[] get_buf() {
        return mExportVar_buf;
    }

    public Script.FieldID getFieldID_buf() {
        return createFieldID(mExportVarIdx_buf, null);
    }

    private final static int mExportForEachIdx_root = 0;
    public Script.KernelID getKernelID_root() {
        // Signature 1 marks an input-only kernel, so forEach_root checks only the input element
        // and has no shape comparison.
        return createKernelID(mExportForEachIdx_root, 1, null, null);
    }

    public void forEach_root(Allocation ain) {
        forEach_root(ain, null);
    }

    public void forEach_root(Allocation ain, Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(__I8)) {
            throw new RSRuntimeException("Type mismatch with I8!");
        }
        forEach(mExportForEachIdx_root, ain, null, null, sc);
    }

}
