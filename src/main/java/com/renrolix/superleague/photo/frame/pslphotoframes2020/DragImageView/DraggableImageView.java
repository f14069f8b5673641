/*
 * Touch gestures edit the matrix of one placed photo at a time. ACTION_DOWN picks the topmost
 * photo under the finger and saves its matrix, and each move rebuilds the matrix from that saved
 * copy plus the whole offset or scale since the gesture began. A second finger going down, or any
 * finger going up, saves the matrix again so the gesture continues from the current state without
 * a jump. onDraw paints the photos in list order over the frame, which is why hit tests walk the
 * list backwards, and onLayout keeps imageRect in step with where the frame lands.
 */
package com.renrolix.superleague.photo.frame.pslphotoframes2020.DragImageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import app.editor.state.EditAction;
import app.editor.state.EditableBitmap;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Draws the frame as an ImageView and the placed photos over it, each with its own matrix. One
 * finger drags the selected photo, two fingers scale it.
 */
public class DraggableImageView extends ImageView {

    /**
     * Placed photos in drawing order; later entries are drawn on top of earlier ones.
     */
    public ArrayList<EditableBitmap> editableBitmaps = new ArrayList<EditableBitmap>();

    /**
     * Where the frame is drawn inside this view.
     */
    public RectF imageRect = new RectF();

    public Stack<EditAction> actionHistory = new Stack<EditAction>();

    /**
     * The placed photo that the last touch went down on; null when it hit none.
     */
    public EditableBitmap selectedBitmap;

    /**
     * startPoint is where a one-finger drag began, midPoint is the pivot of a pinch, and
     * startDistance is the gap between the fingers when the pinch began.
     */
    public PointF startPoint = new PointF();
    public PointF midPoint = new PointF();
    public float startDistance;

    public DraggableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateImageRect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (EditableBitmap editableBitmap : editableBitmaps) {
            canvas.drawBitmap(editableBitmap.bitmap, editableBitmap.matrix, null);
        }
    }

    public void updateImageRect() {
        if (getDrawable() != null) {
            // The bounds start in the drawable's own coordinates; the image matrix carries them to
            // where the scale type draws them, and the padding moves them into view coordinates.
            // Without a drawable the last rect is kept.
            imageRect.set(getDrawable().getBounds());
            getImageMatrix().mapRect(imageRect);
            imageRect.offset(getPaddingLeft(), getPaddingTop());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // A touch that hits no photo clears the selection, so the later moves of this gesture
            // change nothing.
            selectedBitmap = findBitmapAt(event.getX(), event.getY());
            if (selectedBitmap != null) {
                // A copy is taken so later moves measure from the state at touch-down.
                selectedBitmap.savedMatrix = new Matrix(selectedBitmap.matrix);
                startPoint.set(event.getX(), event.getY());
            }
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            if (selectedBitmap != null) {
                selectedBitmap.savedMatrix = new Matrix(selectedBitmap.matrix);
                startDistance = distance(event);
                // The pinch scales about the point halfway between the first two fingers, as they
                // were when the second one came down.
                midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (selectedBitmap != null) {
                // Starting from savedMatrix each time makes the offset a total rather than a step:
                // moving from (100,100) to (110,100) and then to (120,100) translates by 10 and
                // then by 20 from the saved state, not by 10 + 20.
                selectedBitmap.tempMatrix = new Matrix(selectedBitmap.savedMatrix);
                if (event.getPointerCount() > 1) {
                    // The ratio of the current gap to the starting gap; for example, 100 px
                    // growing to 150 px scales by 1.5.
                    float scale = distance(event) / startDistance;
                    selectedBitmap.tempMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                } else {
                    selectedBitmap.tempMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                }
                selectedBitmap.setMatrix(selectedBitmap.tempMatrix);
                invalidate();
            }
            break;
        case MotionEvent.ACTION_POINTER_UP:
            // The finger left on the screen drags on from where it is now.
            if (selectedBitmap != null) {
                // getActionIndex is the finger going up; with two fingers, the other one is index
                // 1 if the lifted one was 0, and index 0 otherwise.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                selectedBitmap.savedMatrix = new Matrix(selectedBitmap.matrix);
                startPoint.set(event.getX(remaining), event.getY(remaining));
            }
            break;
        default:
            break;
        }
        // Always consuming the event keeps the rest of the gesture coming to this view, even when
        // no photo is selected.
        return true;
    }

    /**
     * The topmost placed photo under the point, or null.
     */
    public EditableBitmap findBitmapAt(float x, float y) {
        for (int i = editableBitmaps.size() - 1; i >= 0; i--) {
            EditableBitmap editableBitmap = editableBitmaps.get(i);
            // The photo's own rectangle mapped through its matrix; under rotation mapRect gives
            // the enclosing box, so a hit can land just outside the visible edge.
            RectF bounds = new RectF(0, 0, editableBitmap.bitmap.getWidth(), editableBitmap.bitmap.getHeight());
            editableBitmap.matrix.mapRect(bounds);
            if (bounds.contains(x, y)) {
                return editableBitmap;
            }
        }
        return null;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
