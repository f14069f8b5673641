/*
 * Dialog button handler whose click does nothing, so choosing it leaves the editor's image and
 * layers as they were.
 */
package app.editor.reset;

import android.content.DialogInterface;

import com.renrolix.superleague.photo.frame.pslphotoframes2020.WorkingActivities.ImageSettingActivity;

public class NoOpDialogListener implements DialogInterface.OnClickListener {

    public NoOpDialogListener(final ImageSettingActivity activity) {
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
    }
}
