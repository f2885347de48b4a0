/*
 * Java side of a script loaded from the raw resource "graphics_runner": four bind methods store a
 * field object and attach its allocation to export slots 0 to 3, and two invoke methods pass one
 * graphics program object to script functions 0 and 1. The get methods return only the cached Java
 * objects, not data read back from the script.
 */
package android.renderscriptgraphics.cts;

import android.renderscript.FieldPacker;
import android.renderscript.ScriptC;
import android.renderscript.cts.ScriptField_AllVectorTypes;
import android.renderscript.cts.ScriptField_ConstExtra;

public class ScriptC_graphics_runner extends ScriptC {
    private static final String __rs_resource_name = "graphics_runner";
    // Constructor
    public  ScriptC_graphics_runner(android.renderscript.RenderScript rs) {
        // Looks up the raw resource by name in the application's own package; if no such resource
        // exists, getIdentifier returns 0.
        this(rs, rs.getApplicationContext().getResources(), rs.getApplicationContext().getResources().getIdentifier(
            __rs_resource_name, "raw",
            rs.getApplicationContext().getPackageName()));
    }

    public  ScriptC_graphics_runner(android.renderscript.RenderScript rs, android.content.res.Resources resources, int id) {
        super(rs, resources, id);
    }

    private ScriptField_ConstMatrix mExportVar_c1;
    private ScriptField_ConstComplex mExportVar_c2;
    private ScriptField_ConstExtra mExportVar_c3;
    private ScriptField_AllVectorTypes mExportVar_avt;
    public void bind_c1(ScriptField_ConstMatrix v) {
        mExportVar_c1 = v;
        // Passing null clears the cached object and detaches whatever allocation was bound to this
        // slot.
        if (v == null) bindAllocation(null, mExportVarIdx_c1);
        else bindAllocation(v.getAllocation(), mExportVarIdx_c1);
    }

    public ScriptField_ConstMatrix get_c1() {
        return mExportVar_c1;
    }

    public void bind_c2(ScriptField_ConstComplex v) {
        mExportVar_c2 = v;
        if (v == null) bindAllocation(null, mExportVarIdx_c2);
        else bindAllocation(v.getAllocation(), mExportVarIdx_c2);
    }

    public ScriptField_ConstComplex get_c2() {
        return mExportVar_c2;
    }

    public void bind_c3(ScriptField_ConstExtra v) {
        mExportVar_c3 = v;
        if (v == null) bindAllocation(null, mExportVarIdx_c3);
        else bindAllocation(v.getAllocation(), mExportVarIdx_c3);
    }

    public ScriptField_ConstExtra get_c3() {
        return mExportVar_c3;
    }

    public void bind_avt(ScriptField_AllVectorTypes v) {
        mExportVar_avt = v;
        if (v == null) bindAllocation(null, mExportVarIdx_avt);
        else bindAllocation(v.getAllocation(), mExportVarIdx_avt);
    }

    public ScriptField_AllVectorTypes get_avt() {
        return mExportVar_avt;
    }

    /**
     * Function and variable indices must match the order of the script's exported functions and
     * globals.
     */
    private static final int mExportFuncIdx_testProgramVertex = 0;
    public void invoke_testProgramVertex(android.renderscript.ProgramVertex pv) {
        // Four bytes are enough for the single object handle the function takes.
        FieldPacker testProgramVertex_fp = new FieldPacker(4);
        testProgramVertex_fp.addObj(pv);
        invoke(mExportFuncIdx_testProgramVertex, testProgramVertex_fp);
    }

    private static final int mExportFuncIdx_testProgramFragment = 1;
    public void invoke_testProgramFragment(android.renderscript.ProgramFragment pf) {
        FieldPacker testProgramFragment_fp = new FieldPacker(4);
        testProgramFragment_fp.addObj(pf);
        invoke(mExportFuncIdx_testProgramFragment, testProgramFragment_fp);
    }

    /**
     * These slot numbers are what the bind methods pass to bindAllocation, so each must match the
     * position of the global in the script.
     */
    private static final int mExportVarIdx_c1 = 0;
    private static final int mExportVarIdx_c2 = 1;
    private static final int mExportVarIdx_c3 = 2;
    private static final int mExportVarIdx_avt = 3;
}
