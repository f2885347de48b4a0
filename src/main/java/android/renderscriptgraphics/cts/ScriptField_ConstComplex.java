/*
 * Describes one struct element, a 4x4 float matrix followed by a float4, and backs the FieldBase
 * with an allocation of count such elements.
 */
package android.renderscriptgraphics.cts;

public class ScriptField_ConstComplex extends android.renderscript.Script.FieldBase {
    /**
     * One element is 80 bytes: the 4x4 float matrix MATRIX at offset 0 and the float4 extra at 64.
     */
    static public android.renderscript.Element createElement(android.renderscript.RenderScript rs) {
        android.renderscript.Element.Builder eb = new android.renderscript.Element.Builder(rs);
        eb.add(android.renderscript.Element.MATRIX_4X4(rs), "MATRIX");
        eb.add(android.renderscript.Element.F32_4(rs), "extra");
        return eb.create();
    }

    /**
     * mElement is set before init, because init creates the allocation from that element and
     * count.
     */
    public ScriptField_ConstComplex(android.renderscript.RenderScript rs, int count) {
        mElement = createElement(rs);
        init(rs, count);
    }
}
