/*
 * Binds the script in the raw resource "hypot_f32_relaxed" and exposes four kernels at export
 * slots 1 to 4. Each kernel takes one input allocation and writes one float output of width 1, 2,
 * 3 or 4. Per-kernel input and output Elements are created once in the constructor and consulted
 * on every launch. A launch passes through the element checks, then a shape comparison between the
 * two allocations, and finally the base-class forEach using that kernel's slot number.
 * Construction with a live RenderScript context must precede every other call.
 */
package android.renderscript.cts;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;
import android.renderscript.Type;

public class ScriptC_hypot_f32_relaxed extends ScriptC {
    /**
     * Raw resource name looked up by the convenience constructor.
     */
    private static final String __rs_resource_name = "hypot_f32_relaxed";
    // Constructor
    public  ScriptC_hypot_f32_relaxed(RenderScript rs) {
        // Finds the resource id by name inside the application's package and passes it on. If the
        // name is unknown, getIdentifier returns 0.
        this(rs,
             rs.getApplicationContext().getResources(),
             rs.getApplicationContext().getResources().getIdentifier(
                 __rs_resource_name, "raw",
                 rs.getApplicationContext().getPackageName()));
    }

    public  ScriptC_hypot_f32_relaxed(RenderScript rs, Resources resources, int id) {
        // The script is loaded by the base class before the Elements are made, so every cached
        // Element belongs to the same context as the script.
        super(rs, resources, id);
        __ScriptField_hypot_f32_in = ScriptField_hypot_f32_in.createElement(rs);
        __F32 = Element.F32(rs);
        __ScriptField_hypot_f32_2_in = ScriptField_hypot_f32_2_in.createElement(rs);
        __F32_2 = Element.F32_2(rs);
        __ScriptField_hypot_f32_3_in = ScriptField_hypot_f32_3_in.createElement(rs);
        __F32_3 = Element.F32_3(rs);
        __ScriptField_hypot_f32_4_in = ScriptField_hypot_f32_4_in.createElement(rs);
        __F32_4 = Element.F32_4(rs);
    }

    /**
     * One input/output element pair per kernel, ordered by output width 1 to 4.
     */
    private Element __ScriptField_hypot_f32_in;
    private Element __F32;
    private Element __ScriptField_hypot_f32_2_in;
    private Element __F32_2;
    private Element __ScriptField_hypot_f32_3_in;
    private Element __F32_3;
    private Element __ScriptField_hypot_f32_4_in;
    private Element __F32_4;
    /**
     * First kernel slot. The slot numbers here must match the kernel order inside the compiled
     * resource.
     */
    private final static int mExportForEachIdx_hypot_f32_1 = 1;
    public Script.KernelID getKernelID_hypot_f32_1() {
        // Signature 3 flags an input-and-output kernel, as required for use inside a script group.
        return createKernelID(mExportForEachIdx_hypot_f32_1, 3, null, null);
    }

    public void forEach_hypot_f32_1(Allocation ain, Allocation aout) {
        // Forwards with null options, so the whole allocation is processed.
        forEach_hypot_f32_1(ain, aout, null);
    }

    public void forEach_hypot_f32_1(Allocation ain, Allocation aout, Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(__ScriptField_hypot_f32_in)) {
            throw new RSRuntimeException("Type mismatch with ScriptField_hypot_f32_in!");
        }
        // check aout
        if (!aout.getType().getElement().isCompatible(__F32)) {
            throw new RSRuntimeException("Type mismatch with F32!");
        }
        // Input and output shapes must be identical. For example, Y of 4 against Y of 1 clears
        // equal and the launch is refused.
        Type tIn = ain.getType();
        Type tOut = aout.getType();
        boolean equal = true;
        equal &= (tIn.getCount() == tOut.getCount());
        equal &= (tIn.getX() == tOut.getX());
        equal &= (tIn.getY() == tOut.getY());
        equal &= (tIn.getZ() == tOut.getZ());
        equal &= (tIn.hasFaces() == tOut.hasFaces());
        equal &= (tIn.hasMipmaps() == tOut.hasMipmaps());
        if (!equal) {
            throw new RSRuntimeException("Dimension mismatch between input and output parameters!");
        }
        // Slot 1 launch with no extra user data.
        forEach(mExportForEachIdx_hypot_f32_1, ain, aout, null, sc);
    }

    /**
     * Kernel for 2-wide output at slot 2.
     */
    private final static int mExportForEachIdx_hypot_f32_2 = 2;
    public Script.KernelID getKernelID_hypot_f32_2() {
        return createKernelID(mExportForEachIdx_hypot_f32_2, 3, null, null);
    }

    public void forEach_hypot_f32_2(Allocation ain, Allocation aout) {
        forEach_hypot_f32_2(ain, aout, null);
    }

    public void forEach_hypot_f32_2(Allocation ain, Allocation aout, Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(__ScriptField_hypot_f32_2_in)) {
            throw new RSRuntimeException("Type mismatch with ScriptField_hypot_f32_2_in!");
        }
        // check aout
        if (!aout.getType().getElement().isCompatible(__F32_2)) {
            throw new RSRuntimeException("Type mismatch with F32_2!");
        }
        // Compares every extent and both flags, and throws if any differ.
        Type tIn = ain.getType();
        Type tOut = aout.getType();
        boolean equal = true;
        equal &= (tIn.getCount() == tOut.getCount());
        equal &= (tIn.getX() == tOut.getX());
        equal &= (tIn.getY() == tOut.getY());
        equal &= (tIn.getZ() == tOut.getZ());
        equal &= (tIn.hasFaces() == tOut.hasFaces());
        equal &= (tIn.hasMipmaps() == tOut.hasMipmaps());
        if (!equal) {
            throw new RSRuntimeException("Dimension mismatch between input and output parameters!");
        }
        forEach(mExportForEachIdx_hypot_f32_2, ain, aout, null, sc);
    }

    /**
     * Kernel for 3-wide output at slot 3.
     */
    private final static int mExportForEachIdx_hypot_f32_3 = 3;
    public Script.KernelID getKernelID_hypot_f32_3() {
        return createKernelID(mExportForEachIdx_hypot_f32_3, 3, null, null);
    }

    public void forEach_hypot_f32_3(Allocation ain, Allocation aout) {
        forEach_hypot_f32_3(ain, aout, null);
    }

    public void forEach_hypot_f32_3(Allocation ain, Allocation aout, Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(__ScriptField_hypot_f32_3_in)) {
            throw new RSRuntimeException("Type mismatch with ScriptField_hypot_f32_3_in!");
        }
        // check aout
        if (!aout.getType().getElement().isCompatible(__F32_3)) {
            throw new RSRuntimeException("Type mismatch with F32_3!");
        }
        // A face-flag difference alone, with equal extents, still fails this comparison.
        Type tIn = ain.getType();
        Type tOut = aout.getType();
        boolean equal = true;
        equal &= (tIn.getCount() == tOut.getCount());
        equal &= (tIn.getX() == tOut.getX());
        equal &= (tIn.getY() == tOut.getY());
        equal &= (tIn.getZ() == tOut.getZ());
        equal &= (tIn.hasFaces() == tOut.hasFaces());
        equal &= (tIn.hasMipmaps() == tOut.hasMipmaps());
        if (!equal) {
            throw new RSRuntimeException("Dimension mismatch between input and output parameters!");
        }
        forEach(mExportForEachIdx_hypot_f32_3, ain, aout, null, sc);
    }

    /**
     * Kernel for 4-wide output at slot 4.
     */
    private final static int mExportForEachIdx_hypot_f32_4 = 4;
    public Script.KernelID getKernelID_hypot_f32_4() {
        return createKernelID(mExportForEachIdx_hypot_f32_4, 3, null, null);
    }

    public void forEach_hypot_f32_4(Allocation ain, Allocation aout) {
        forEach_hypot_f32_4(ain, aout, null);
    }

    public void forEach_hypot_f32_4(Allocation ain, Allocation aout, Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(__ScriptField_hypot_f32_4_in)) {
            throw new RSRuntimeException("Type mismatch with ScriptField_hypot_f32_4_in!");
        }
        // check aout
        if (!aout.getType().getElement().isCompatible(__F32_4)) {
            throw new RSRuntimeException("Type mismatch with F32_4!");
        }
        // Only allocations of identical shape reach the launch below.
        Type tIn = ain.getType();
        Type tOut = aout.getType();
        boolean equal = true;
        equal &= (tIn.getCount() == tOut.getCount());
        equal &= (tIn.getX() == tOut.getX());
        equal &= (tIn.getY() == tOut.getY());
        equal &= (tIn.getZ() == tOut.getZ());
        equal &= (tIn.hasFaces() == tOut.hasFaces());
        equal &= (tIn.hasMipmaps() == tOut.hasMipmaps());
        if (!equal) {
            throw new RSRuntimeException("Dimension mismatch between input and output parameters!");
        }
        forEach(mExportForEachIdx_hypot_f32_4, ain, aout, null, sc);
    }

}
