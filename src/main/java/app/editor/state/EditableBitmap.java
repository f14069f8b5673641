/*
 * Mutable holder for one layer bitmap together with its matrices, selection and index, read and
 * written directly through public fields by the editing code.
 */
package app.editor.state;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class EditableBitmap {

    public Bitmap bitmap;

    public Matrix initialMatrix;

    public Matrix matrix = null;

    public Matrix savedMatrix;

    public Matrix tempMatrix = null;

    /**
     * -1 is the starting value, before any selection is set.
     */
    public int selection = -1;

    public boolean dirty;

    public int index;

    public EditableBitmap(final Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setMatrix(final Matrix matrix) {
        // A copy is stored, so later changes to the caller's matrix do not move this layer.
        this.matrix = new Matrix(matrix);
    }
}
