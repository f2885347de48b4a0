/*
 * Describes a struct element holding one 4x4 float matrix, and backs the FieldBase with an
 * allocation of count such elements.
 */
package android.renderscriptgraphics.cts;

public class ScriptField_ConstMatrix extends android.renderscript.Script.FieldBase {
    /**
     * One element is 64 bytes: the 4x4 float matrix MATRIX at offset 0.
     */
    static public android.renderscript.Element createElement(android.renderscript.RenderScript rs) {
        android.renderscript.Element.Builder eb = new android.renderscript.Element.Builder(rs);
        eb.add(android.renderscript.Element.MATRIX_4X4(rs), "MATRIX");
        return eb.create();
    }

    /**
     * mElement must be set before init, which creates the allocation from it.
     */
    public ScriptField_ConstMatrix(android.renderscript.RenderScript rs, int count) {
        mElement = createElement(rs);
        init(rs, count);
    }
}
