/*
 * Dialog button handler whose click only cancels the dialog that raised it, leaving the shown
 * image and its activity untouched.
 */
package app.editor.delete;

import android.content.DialogInterface;

import com.renrolix.superleague.photo.frame.pslphotoframes2020.GalleryWork.ShowingImageDetail;

public class CancelDialogListener implements DialogInterface.OnClickListener {

   
    public CancelDialogListener(final ShowingImageDetail activity) {
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.cancel();
    }
}
