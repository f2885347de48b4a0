/*
 * Builds the input struct element for kernel hypot_f32_1 from two float fields. Its launch refuses
 * allocations on any other element, so callers size their input with it.
 */
package android.renderscript.cts;

/**
 * Input element of kernel hypot_f32_1: the two float operands x at offset 0 and y after it,
 * 4 bytes each, 8 in all.
 */
public class ScriptField_hypot_f32_in extends android.renderscript.Script.FieldBase {
    static public android.renderscript.Element createElement(android.renderscript.RenderScript rs) {
        android.renderscript.Element.Builder eb = new android.renderscript.Element.Builder(rs);
        eb.add(android.renderscript.Element.F32(rs), "x");
        eb.add(android.renderscript.Element.F32(rs), "y");
        return eb.create();
    }
}
