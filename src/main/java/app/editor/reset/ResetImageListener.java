/*
 * Dialog button handler that resets the image editor to its starting picture. It drops every
 * layered bitmap on the shared canvas view, shows the activity's current bitmap on both the canvas
 * and the background view, and starts a fresh index map. All of this acts on static views of
 * ImageSettingActivity, so those views must exist before the dialog is answered.
 */
package app.editor.reset;

import android.content.DialogInterface;

import com.renrolix.superleague.photo.frame.pslphotoframes2020.DragImageView.DraggableImageView;
import com.renrolix.superleague.photo.frame.pslphotoframes2020.WorkingActivities.ImageSettingActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ResetImageListener implements DialogInterface.OnClickListener {

    public final ImageSettingActivity activity;

    public ResetImageListener(final ImageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        // With no current bitmap there is nothing to restore, so the click changes nothing.
        if (activity.currentBitmap != null) {
            final DraggableImageView canvasImage = ImageSettingActivity.canvasImage;
            canvasImage.editableBitmaps.clear();
            // The old list is cleared before a new one is assigned, so any other holder of the old
            // list also sees it empty.
            canvasImage.editableBitmaps = new ArrayList<>();
            canvasImage.invalidate();
            ImageSettingActivity.bgImageView.setImageBitmap(null);
            ImageSettingActivity.bgImageView.destroyDrawingCache();
            // The same bitmap goes to both views, so the canvas and the background show one
            // picture after the reset.
            ImageSettingActivity.canvasImage.setImageBitmap(activity.currentBitmap);
            ImageSettingActivity.bgImageView.setImageBitmap(activity.currentBitmap);
            ImageSettingActivity.indexMap = new HashMap<>();
            activity.imageSet = false;
        }
    }
}
