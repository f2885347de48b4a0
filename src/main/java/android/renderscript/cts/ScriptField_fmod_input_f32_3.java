/*
 * Builds the input struct element for kernel fmod_f32_3 from two float3 fields, which callers use
 * to size its input allocation. y follows x only because it is added second.
 */
package android.renderscript.cts;

/**
 * Input element of kernel fmod_f32_3: the two float3 operands x at offset 0 and y after it,
 * each in a 16-byte slot, 32 in all.
 */
public class ScriptField_fmod_input_f32_3 extends android.renderscript.Script.FieldBase {
    static public android.renderscript.Element createElement(android.renderscript.RenderScript rs) {
        android.renderscript.Element.Builder eb = new android.renderscript.Element.Builder(rs);
        eb.add(android.renderscript.Element.F32_3(rs), "x");
        eb.add(android.renderscript.Element.F32_3(rs), "y");
        return eb.create();
    }
}
