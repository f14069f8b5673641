/*
 * Edit step built from a bitmap, a saved matrix and one of three action types: NEW, ADD or DELETE.
 */
package app.editor.state;

import android.graphics.Matrix;

public class EditAction {

    public EditAction(final EditableBitmap bitmap, final Matrix savedMatrix, final ActionType actionType) {
    }

    public enum ActionType {
        NEW, ADD, DELETE
    }
}
