/*
 * Wraps a compiled script with two allocation globals, aFailed and aOutput, and seven per-element
 * kernels launched through forEach. Set kernels write into a given output allocation. Check and
 * copy kernels read from a given input allocation. Any state shared between launches lives in the
 * two globals, which the caller binds with the setters before launching. Each kernel has a fixed
 * index into the script's forEach export table, and that index is what reaches the base Script
 * forEach.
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

public class ScriptC_void_ptr extends ScriptC {
    private static final String __rs_resource_name = "void_ptr";
    // Constructor
    public  ScriptC_void_ptr(RenderScript rs) {
        // Finds the raw resource named by __rs_resource_name in the application's package and
        // passes its id on.
        this(rs,
             rs.getApplicationContext().getResources(),
             rs.getApplicationContext().getResources().getIdentifier(
                 __rs_resource_name, "raw",
                 rs.getApplicationContext().getPackageName()));
    }

    public  ScriptC_void_ptr(RenderScript rs, Resources resources, int id) {
        // Builds the Element objects used for the type checks before launches; the int kernels
        // compare against I32 and the char kernels against U8.
        super(rs, resources, id);
        __ALLOCATION = Element.ALLOCATION(rs);
        __I32 = Element.I32(rs);
        __U8 = Element.U8(rs);
    }

    private Element __ALLOCATION;
    private Element __I32;
    private Element __U8;
    private FieldPacker __rs_fp_ALLOCATION;
    private final static int mExportVarIdx_aFailed = 0;
    private Allocation mExportVar_aFailed;
    /**
     * Binds the allocation to script global slot 0 and caches it for get_aFailed, which returns
     * null until this runs.
     */
    public synchronized void set_aFailed(Allocation v) {
        setVar(mExportVarIdx_aFailed, v);
        mExportVar_aFailed = v;
    }

    public Allocation get_aFailed() {
        return mExportVar_aFailed;
    }

    public Script.FieldID getFieldID_aFailed() {
        return createFieldID(mExportVarIdx_aFailed, null);
    }

    private final static int mExportVarIdx_aOutput = 1;
    private Allocation mExportVar_aOutput;
    /**
     * Same pattern as set_aFailed, for global slot 1: the script is updated first, then the
     * Java-side cache.
     */
    public synchronized void set_aOutput(Allocation v) {
        setVar(mExportVarIdx_aOutput, v);
        mExportVar_aOutput = v;
    }

    public Allocation get_aOutput() {
        return mExportVar_aOutput;
    }

    public Script.FieldID getFieldID_aOutput() {
        return createFieldID(mExportVarIdx_aOutput, null);
    }

    /**
     * The forEach indices here start at 1 and must match the order of kernels in the compiled
     * script's export table; a wrong index launches a different kernel.
     */
    private final static int mExportForEachIdx_set_output_void_int = 1;
    /**
     * Returns a handle to this kernel so it can be wired into a ScriptGroup instead of being
     * launched directly.
     */
    public Script.KernelID getKernelID_set_output_void_int() {
        return createKernelID(mExportForEachIdx_set_output_void_int, 0, null, null);
    }

    public void forEach_set_output_void_int(Allocation aout) {
        // Passing null launch options runs the kernel over the whole output allocation.
        forEach_set_output_void_int(aout, null);
    }

    /**
     * Has no element check, so any element type of aout is accepted. Only the typed set_output_int
     * and set_output_char variants reject a mismatched element.
     */
    public void forEach_set_output_void_int(Allocation aout, Script.LaunchOptions sc) {
        forEach(mExportForEachIdx_set_output_void_int, (Allocation) null, aout, null, sc);
    }

    private final static int mExportForEachIdx_check_output_int = 2;
    public Script.KernelID getKernelID_check_output_int() {
        return createKernelID(mExportForEachIdx_check_output_int, 1, null, null);
    }

    public void forEach_check_output_int(Allocation ain) {
        forEach_check_output_int(ain, null);
    }

    /**
     * Rejects ain before launch unless its element is compatible with I32, throwing
     * RSRuntimeException. The kernel gets no output allocation, so any result it records goes
     * through the script's globals, such as aFailed.
     */
    public void forEach_check_output_int(Allocation ain, Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(__I32)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        forEach(mExportForEachIdx_check_output_int, ain, null, null, sc);
    }

    private final static int mExportForEachIdx_set_output_void_char = 3;
    public Script.KernelID getKernelID_set_output_void_char() {
        return createKernelID(mExportForEachIdx_set_output_void_char, 0, null, null);
    }

    public void forEach_set_output_void_char(Allocation aout) {
        forEach_set_output_void_char(aout, null);
    }

    public void forEach_set_output_void_char(Allocation aout, Script.LaunchOptions sc) {
        forEach(mExportForEachIdx_set_output_void_char, (Allocation) null, aout, null, sc);
    }

    private final static int mExportForEachIdx_check_output_char = 4;
    public Script.KernelID getKernelID_check_output_char() {
        return createKernelID(mExportForEachIdx_check_output_char, 1, null, null);
    }

    public void forEach_check_output_char(Allocation ain) {
        forEach_check_output_char(ain, null);
    }

    /**
     * Same check as check_output_int but against U8, so a char kernel never receives 32-bit
     * elements.
     */
    public void forEach_check_output_char(Allocation ain, Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(__U8)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }
        forEach(mExportForEachIdx_check_output_char, ain, null, null, sc);
    }

    private final static int mExportForEachIdx_set_output_int = 5;
    public Script.KernelID getKernelID_set_output_int() {
        return createKernelID(mExportForEachIdx_set_output_int, 2, null, null);
    }

    public void forEach_set_output_int(Allocation aout) {
        forEach_set_output_int(aout, null);
    }

    /**
     * Throws unless aout's element is compatible with I32. It then launches with a null input, so
     * the kernel only writes aout.
     */
    public void forEach_set_output_int(Allocation aout, Script.LaunchOptions sc) {
        // check aout
        if (!aout.getType().getElement().isCompatible(__I32)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        forEach(mExportForEachIdx_set_output_int, (Allocation) null, aout, null, sc);
    }

    private final static int mExportForEachIdx_copy_void_int = 6;
    public Script.KernelID getKernelID_copy_void_int() {
        return createKernelID(mExportForEachIdx_copy_void_int, 0, null, null);
    }

    public void forEach_copy_void_int(Allocation ain) {
        forEach_copy_void_int(ain, null);
    }

    /**
     * Launches with ain as input and no output allocation; no element check is made here. Any copy
     * result therefore has to land in a script global such as aOutput.
     */
    public void forEach_copy_void_int(Allocation ain, Script.LaunchOptions sc) {
        forEach(mExportForEachIdx_copy_void_int, ain, null, null, sc);
    }

    private final static int mExportForEachIdx_set_output_char = 7;
    public Script.KernelID getKernelID_set_output_char() {
        return createKernelID(mExportForEachIdx_set_output_char, 2, null, null);
    }

    public void forEach_set_output_char(Allocation aout) {
        forEach_set_output_char(aout, null);
    }

    /**
     * Throws unless aout's element is compatible with U8, then launches with no input allocation.
     */
    public void forEach_set_output_char(Allocation aout, Script.LaunchOptions sc) {
        // check aout
        if (!aout.getType().getElement().isCompatible(__U8)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }
        forEach(mExportForEachIdx_set_output_char, (Allocation) null, aout, null, sc);
    }

    private final static int mExportForEachIdx_copy_void_char = 8;
    public Script.KernelID getKernelID_copy_void_char() {
        return createKernelID(mExportForEachIdx_copy_void_char, 0, null, null);
    }

    public void forEach_copy_void_char(Allocation ain) {
        forEach_copy_void_char(ain, null);
    }

    /**
     * Like copy_void_int, this passes ain unchecked and no output allocation.
     */
    public void forEach_copy_void_char(Allocation ain, Script.LaunchOptions sc) {
        forEach(mExportForEachIdx_copy_void_char, ain, null, null, sc);
    }

}
