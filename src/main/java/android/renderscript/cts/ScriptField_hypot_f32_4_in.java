/*
 * Builds the input struct element for kernel hypot_f32_4 from two float4 fields, which callers use
 * to size its input allocation. Reordering the add calls would swap the two offsets.
 */
package android.renderscript.cts;

/**
 * Input element of kernel hypot_f32_4: the two float4 operands x at offset 0 and y after it,
 * 16 bytes each, 32 in all.
 */
public class ScriptField_hypot_f32_4_in extends android.renderscript.Script.FieldBase {
    static public android.renderscript.Element createElement(android.renderscript.RenderScript rs) {
        android.renderscript.Element.Builder eb = new android.renderscript.Element.Builder(rs);
        eb.add(android.renderscript.Element.F32_4(rs), "x");
        eb.add(android.renderscript.Element.F32_4(rs), "y");
        return eb.create();
    }
}
