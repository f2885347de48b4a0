/*
 * Loads the script in the raw resource "intrinsic_colormatrix" and exposes one invokable function
 * at slot 0. It receives a 4x4 float matrix, a four-float vector and two allocations, all packed
 * into a single argument buffer.
 */
package android.renderscript.cts;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.FieldPacker;
import android.renderscript.Float4;
import android.renderscript.Matrix4f;
import android.renderscript.RenderScript;
import android.renderscript.ScriptC;

public class ScriptC_intrinsic_colormatrix extends ScriptC {
    private static final String __rs_resource_name = "intrinsic_colormatrix";
    // Constructor
    public  ScriptC_intrinsic_colormatrix(RenderScript rs) {
        this(rs,
             rs.getApplicationContext().getResources(),
             rs.getApplicationContext().getResources().getIdentifier(
                 __rs_resource_name, "raw",
                 rs.getApplicationContext().getPackageName()));
    }

    public  ScriptC_intrinsic_colormatrix(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
    }

    private final static int mExportFuncIdx_reference = 0;

    public void invoke_reference(Matrix4f m, Float4 add, Allocation in, Allocation out) {
        // The 96-byte buffer takes the arguments in parameter order: 64 bytes of matrix, 16 of
        // vector, then the two allocation handles, and skip(8) leaves 8 bytes after them
        // unwritten. Reordering these calls breaks the layout the script reads.
        FieldPacker reference_fp = new FieldPacker(96);
        reference_fp.addMatrix(m);
        reference_fp.addF32(add);
        reference_fp.addObj(in);
        reference_fp.addObj(out);
        reference_fp.skip(8);
        invoke(mExportFuncIdx_reference, reference_fp);
    }

}
