/*
 * Wraps a compiled script loaded from the raw resource named "fmod_f32_relaxed" and exposes four
 * kernels, at export slots 1 through 4. Each kernel maps one input allocation to one output
 * allocation. The constructor builds and caches a pair of Elements per kernel: an input Element
 * and a scalar, 2-, 3- or 4-wide float output Element. Every launch runs the same steps in order:
 * input element check, output element check, shape comparison, then the base-class forEach with
 * the kernel's slot. The object must be built with a live RenderScript context before any launch
 * or kernel-ID call.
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

public class ScriptC_fmod_f32_relaxed extends ScriptC {
    /**
     * Resource name the one-argument constructor uses to find the script bitcode among the
     * application's raw resources.
     */
    private static final String __rs_resource_name = "fmod_f32_relaxed";
    // Constructor
    public  ScriptC_fmod_f32_relaxed(RenderScript rs) {
        // Looks up the raw resource id by name in the application's own package and delegates. If
        // no such resource exists, getIdentifier yields 0 and that id is what the three-argument
        // constructor receives.
        this(rs,
             rs.getApplicationContext().getResources(),
             rs.getApplicationContext().getResources().getIdentifier(
                 __rs_resource_name, "raw",
                 rs.getApplicationContext().getPackageName()));
    }

    public  ScriptC_fmod_f32_relaxed(RenderScript rs, Resources resources, int id) {
        // The base constructor loads the script first. The Elements below are then built once per
        // instance, so each launch compares against cached objects instead of creating new ones on
        // every call.
        super(rs, resources, id);
        __ScriptField_fmod_input_f32 = ScriptField_fmod_input_f32.createElement(rs);
        __F32 = Element.F32(rs);
        __ScriptField_fmod_input_f32_2 = ScriptField_fmod_input_f32_2.createElement(rs);
        __F32_2 = Element.F32_2(rs);
        __ScriptField_fmod_input_f32_3 = ScriptField_fmod_input_f32_3.createElement(rs);
        __F32_3 = Element.F32_3(rs);
        __ScriptField_fmod_input_f32_4 = ScriptField_fmod_input_f32_4.createElement(rs);
        __F32_4 = Element.F32_4(rs);
    }

    /**
     * Expected input/output element pairs, one pair per kernel. Kernel n uses the n-wide F32
     * element for its output.
     */
    private Element __ScriptField_fmod_input_f32;
    private Element __F32;
    private Element __ScriptField_fmod_input_f32_2;
    private Element __F32_2;
    private Element __ScriptField_fmod_input_f32_3;
    private Element __F32_3;
    private Element __ScriptField_fmod_input_f32_4;
    private Element __F32_4;
    /**
     * Export slot of the first kernel. Slots 1 to 4 must line up with the kernel order in the
     * compiled script, or a launch runs the wrong kernel.
     */
    private final static int mExportForEachIdx_fmod_f32_1 = 1;
    public Script.KernelID getKernelID_fmod_f32_1() {
        // Signature 3 marks a kernel that reads an input and writes an output, matching the
        // ain/aout pair. The returned ID lets the kernel be wired into a script group.
        return createKernelID(mExportForEachIdx_fmod_f32_1, 3, null, null);
    }

    public void forEach_fmod_f32_1(Allocation ain, Allocation aout) {
        // Null launch options make the kernel run over the whole allocation.
        forEach_fmod_f32_1(ain, aout, null);
    }

    public void forEach_fmod_f32_1(Allocation ain, Allocation aout, Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(__ScriptField_fmod_input_f32)) {
            throw new RSRuntimeException("Type mismatch with ScriptField_fmod_input_f32!");
        }
        // check aout
        if (!aout.getType().getElement().isCompatible(__F32)) {
            throw new RSRuntimeException("Type mismatch with F32!");
        }
        // Input and output must agree on count, X, Y and Z extents, and the face and mipmap flags.
        // For example, ain of 64x1 against aout of 32x1 turns equal false at the X comparison, and
        // the launch is refused.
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
        // The null argument passes no extra user data to the kernel.
        forEach(mExportForEachIdx_fmod_f32_1, ain, aout, null, sc);
    }

    /**
     * Second kernel: the same checks as slot 1, but with the 2-wide input and output elements.
     */
    private final static int mExportForEachIdx_fmod_f32_2 = 2;
    public Script.KernelID getKernelID_fmod_f32_2() {
        return createKernelID(mExportForEachIdx_fmod_f32_2, 3, null, null);
    }

    public void forEach_fmod_f32_2(Allocation ain, Allocation aout) {
        forEach_fmod_f32_2(ain, aout, null);
    }

    public void forEach_fmod_f32_2(Allocation ain, Allocation aout, Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(__ScriptField_fmod_input_f32_2)) {
            throw new RSRuntimeException("Type mismatch with ScriptField_fmod_input_f32_2!");
        }
        // check aout
        if (!aout.getType().getElement().isCompatible(__F32_2)) {
            throw new RSRuntimeException("Type mismatch with F32_2!");
        }
        // Same six-part shape comparison as the first kernel. Every comparison is evaluated, since
        // &= does not short-circuit.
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
        forEach(mExportForEachIdx_fmod_f32_2, ain, aout, null, sc);
    }

    /**
     * Third kernel, at slot 3, paired with the 3-wide elements.
     */
    private final static int mExportForEachIdx_fmod_f32_3 = 3;
    public Script.KernelID getKernelID_fmod_f32_3() {
        return createKernelID(mExportForEachIdx_fmod_f32_3, 3, null, null);
    }

    public void forEach_fmod_f32_3(Allocation ain, Allocation aout) {
        forEach_fmod_f32_3(ain, aout, null);
    }

    public void forEach_fmod_f32_3(Allocation ain, Allocation aout, Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(__ScriptField_fmod_input_f32_3)) {
            throw new RSRuntimeException("Type mismatch with ScriptField_fmod_input_f32_3!");
        }
        // check aout
        if (!aout.getType().getElement().isCompatible(__F32_3)) {
            throw new RSRuntimeException("Type mismatch with F32_3!");
        }
        // A differing extent or flag, such as Z of 1 against Z of 2, aborts the launch with an
        // exception.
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
        forEach(mExportForEachIdx_fmod_f32_3, ain, aout, null, sc);
    }

    /**
     * Fourth kernel, at slot 4, paired with the 4-wide elements.
     */
    private final static int mExportForEachIdx_fmod_f32_4 = 4;
    public Script.KernelID getKernelID_fmod_f32_4() {
        return createKernelID(mExportForEachIdx_fmod_f32_4, 3, null, null);
    }

    public void forEach_fmod_f32_4(Allocation ain, Allocation aout) {
        forEach_fmod_f32_4(ain, aout, null);
    }

    public void forEach_fmod_f32_4(Allocation ain, Allocation aout, Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(__ScriptField_fmod_input_f32_4)) {
            throw new RSRuntimeException("Type mismatch with ScriptField_fmod_input_f32_4!");
        }
        // check aout
        if (!aout.getType().getElement().isCompatible(__F32_4)) {
            throw new RSRuntimeException("Type mismatch with F32_4!");
        }
        // Both allocations must have identical shape; the kernel is never started on partly
        // matching allocations.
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
        forEach(mExportForEachIdx_fmod_f32_4, ain, aout, null, sc);
    }

}
