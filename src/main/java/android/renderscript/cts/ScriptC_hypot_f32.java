/*
 * Wraps the script in the raw resource "hypot_f32" and offers four one-input, one-output kernels
 * at export slots 1 to 4. The kernels differ only in the cached elements they accept: a per-kernel
 * input Element and a float output of width 1, 2, 3 or 4. A launch validates the input element,
 * then the output element, then that both allocations share one shape, and only then calls the
 * base-class forEach with the kernel's slot. Kernel IDs built here use the same slots, so the
 * launch path and script-group use stay consistent.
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

public class ScriptC_hypot_f32 extends ScriptC {
    /**
     * Name of the raw resource holding the script, resolved against the application's package at
     * construction.
     */
    private static final String __rs_resource_name = "hypot_f32";
    // Constructor
    public  ScriptC_hypot_f32(RenderScript rs) {
        // Resolves the resource id at runtime from the name, then delegates. A missing resource
        // gives id 0 from getIdentifier.
        this(rs,
             rs.getApplicationContext().getResources(),
             rs.getApplicationContext().getResources().getIdentifier(
                 __rs_resource_name, "raw",
                 rs.getApplicationContext().getPackageName()));
    }

    public  ScriptC_hypot_f32(RenderScript rs, Resources resources, int id) {
        // Loads the script, then creates the eight Elements used by the launch checks; they live
        // as long as this wrapper.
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
     * Cached element pairs, input then output, for kernels 1 to 4 in that order.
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
     * Slot of the scalar kernel in the script's export table. The four kernels here take slots 1
     * through 4.
     */
    private final static int mExportForEachIdx_hypot_f32_1 = 1;
    public Script.KernelID getKernelID_hypot_f32_1() {
        // Signature 3 declares both an input and an output allocation for this kernel.
        return createKernelID(mExportForEachIdx_hypot_f32_1, 3, null, null);
    }

    public void forEach_hypot_f32_1(Allocation ain, Allocation aout) {
        // Launches with null options, covering every cell of the allocations.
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
        // All six shape properties must match. For example, two allocations of count 100 where
        // only one has mipmaps still fail at the hasMipmaps comparison.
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
        // Dispatches to slot 1 with no packed user data.
        forEach(mExportForEachIdx_hypot_f32_1, ain, aout, null, sc);
    }

    /**
     * Slot 2 is the 2-wide variant.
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
        // Count, extents, faces and mipmaps are all compared before an error is raised, because &=
        // evaluates each term.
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
     * Slot 3 is the 3-wide variant.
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
        // An output with a different X extent than the input, such as 10 against 12, stops the
        // launch here.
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
     * Slot 4 is the 4-wide variant.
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
        // The shape must be equal in every dimension and flag, or an RSRuntimeException is thrown
        // instead of launching.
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
