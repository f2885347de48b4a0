/*
 * Wraps a compiled script with four allocation globals, one kernel (cvt) that fills a U8_4 output,
 * and one invokable function (makeRef). cvt is launched with no input allocation, so whatever it
 * reads must already be bound through set_mInput, set_mInY, set_mInU or set_mInV. makeRef takes
 * three plane allocations and an output allocation directly as arguments.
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

public class ScriptC_yuv extends ScriptC {
    private static final String __rs_resource_name = "yuv";
    // Constructor
    public  ScriptC_yuv(RenderScript rs) {
        // Finds the raw resource named by __rs_resource_name in the application's package and
        // delegates with its id.
        this(rs,
             rs.getApplicationContext().getResources(),
             rs.getApplicationContext().getResources().getIdentifier(
                 __rs_resource_name, "raw",
                 rs.getApplicationContext().getPackageName()));
    }

    public  ScriptC_yuv(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
        __ALLOCATION = Element.ALLOCATION(rs);
        __U8_4 = Element.U8_4(rs);
    }

    private Element __ALLOCATION;
    private Element __U8_4;
    private FieldPacker __rs_fp_ALLOCATION;
    private final static int mExportVarIdx_mInput = 0;
    private Allocation mExportVar_mInput;
    /**
     * Binds script global slot 0 and caches the value; the cache is what get_mInput returns, null
     * until this setter runs.
     */
    public synchronized void set_mInput(Allocation v) {
        setVar(mExportVarIdx_mInput, v);
        mExportVar_mInput = v;
    }

    public Allocation get_mInput() {
        return mExportVar_mInput;
    }

    public Script.FieldID getFieldID_mInput() {
        return createFieldID(mExportVarIdx_mInput, null);
    }

    private final static int mExportVarIdx_mInY = 1;
    private Allocation mExportVar_mInY;
    /**
     * Slot 1. The setters for mInU and mInV follow the same pattern at slots 2 and 3.
     */
    public synchronized void set_mInY(Allocation v) {
        setVar(mExportVarIdx_mInY, v);
        mExportVar_mInY = v;
    }

    public Allocation get_mInY() {
        return mExportVar_mInY;
    }

    public Script.FieldID getFieldID_mInY() {
        return createFieldID(mExportVarIdx_mInY, null);
    }

    private final static int mExportVarIdx_mInU = 2;
    private Allocation mExportVar_mInU;
    public synchronized void set_mInU(Allocation v) {
        setVar(mExportVarIdx_mInU, v);
        mExportVar_mInU = v;
    }

    public Allocation get_mInU() {
        return mExportVar_mInU;
    }

    public Script.FieldID getFieldID_mInU() {
        return createFieldID(mExportVarIdx_mInU, null);
    }

    private final static int mExportVarIdx_mInV = 3;
    private Allocation mExportVar_mInV;
    public synchronized void set_mInV(Allocation v) {
        setVar(mExportVarIdx_mInV, v);
        mExportVar_mInV = v;
    }

    public Allocation get_mInV() {
        return mExportVar_mInV;
    }

    public Script.FieldID getFieldID_mInV() {
        return createFieldID(mExportVarIdx_mInV, null);
    }

    /**
     * Index 1 in the script's forEach export table; makeRef uses index 0 in the separate function
     * table.
     */
    private final static int mExportForEachIdx_cvt = 1;
    public Script.KernelID getKernelID_cvt() {
        return createKernelID(mExportForEachIdx_cvt, 2, null, null);
    }

    public void forEach_cvt(Allocation aout) {
        forEach_cvt(aout, null);
    }

    /**
     * Throws RSRuntimeException before launch unless aout's element is compatible with U8_4, so
     * the kernel always writes four-byte pixels. Null launch options cover the whole allocation.
     */
    public void forEach_cvt(Allocation aout, Script.LaunchOptions sc) {
        // check aout
        if (!aout.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        forEach(mExportForEachIdx_cvt, (Allocation) null, aout, null, sc);
    }

    private final static int mExportFuncIdx_makeRef = 0;
    public void invoke_makeRef(Allocation ay, Allocation au, Allocation av, Allocation aout) {
        // Packs the four allocations in parameter order, ay, au, av and then aout, because the
        // script function reads them by position.
        FieldPacker makeRef_fp = new FieldPacker(16);
        makeRef_fp.addObj(ay);
        makeRef_fp.addObj(au);
        makeRef_fp.addObj(av);
        makeRef_fp.addObj(aout);
        invoke(mExportFuncIdx_makeRef, makeRef_fp);
    }

}
