/*
 * Wraps a compiled script that has one integer global and two invokable functions. A caller sets
 * the allowed integer error and calls invoke_verify with the reference, test and source
 * allocations, then invoke_checkError. Both invokes pass their export index to the base Script
 * invoke.
 */
package android.renderscript.cts;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

public class ScriptC_verify extends ScriptC {
    private static final String __rs_resource_name = "verify";
    // Constructor
    public  ScriptC_verify(RenderScript rs) {
        // Finds the raw resource named by __rs_resource_name in the application's own package and
        // hands its id to the three-argument constructor.
        this(rs,
             rs.getApplicationContext().getResources(),
             rs.getApplicationContext().getResources().getIdentifier(
                 __rs_resource_name, "raw",
                 rs.getApplicationContext().getPackageName()));
    }

    public  ScriptC_verify(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
        __I32 = Element.I32(rs);
    }

    private Element __I32;
    private FieldPacker __rs_fp_I32;
    private final static int mExportVarIdx_gAllowedIntError = 0;
    private int mExportVar_gAllowedIntError;
    /**
     * Pushes the value into the script global, then caches it. The getter returns this cache,
     * never a value read back from the script, so it reads 0 until this setter runs.
     */
    public synchronized void set_gAllowedIntError(int v) {
        setVar(mExportVarIdx_gAllowedIntError, v);
        mExportVar_gAllowedIntError = v;
    }

    public int get_gAllowedIntError() {
        return mExportVar_gAllowedIntError;
    }

    public Script.FieldID getFieldID_gAllowedIntError() {
        return createFieldID(mExportVarIdx_gAllowedIntError, null);
    }

    private final static int mExportFuncIdx_verify = 0;
    public void invoke_verify(Allocation ref_in, Allocation tst_in, Allocation src_in) {
        // Packs the three allocations in parameter order, ref_in first, because the script reads
        // its arguments by position.
        FieldPacker verify_fp = new FieldPacker(12);
        verify_fp.addObj(ref_in);
        verify_fp.addObj(tst_in);
        verify_fp.addObj(src_in);
        invoke(mExportFuncIdx_verify, verify_fp);
    }

    private final static int mExportFuncIdx_checkError = 1;
    public void invoke_checkError() {
        invoke(mExportFuncIdx_checkError);
    }

}
