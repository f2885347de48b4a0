/*
 * Builds the input struct element for kernel fmod_f32_2 from two float2 fields, which callers use
 * to size its input allocation. x sits at 0 only because it is added first.
 */
package android.renderscript.cts;

/**
 * Input element of kernel fmod_f32_2: the two float2 operands x at offset 0 and y after it,
 * 8 bytes each, 16 in all.
 */
public class ScriptField_fmod_input_f32_2 extends android.renderscript.Script.FieldBase {
    static public android.renderscript.Element createElement(android.renderscript.RenderScript rs) {
        android.renderscript.Element.Builder eb = new android.renderscript.Element.Builder(rs);
        eb.add(android.renderscript.Element.F32_2(rs), "x");
        eb.add(android.renderscript.Element.F32_2(rs), "y");
        return eb.create();
    }
}
