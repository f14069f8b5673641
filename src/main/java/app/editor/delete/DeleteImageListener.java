/*
 * Dialog button handler that deletes the image file shown by the given activity. On success the
 * activity returns RESULT_OK and closes; if deletion fails, an error toast appears and the
 * activity stays open.
 */
package app.editor.delete;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Toast;

import com.renrolix.superleague.photo.frame.pslphotoframes2020.GalleryWork.ShowingImageDetail;
import com.renrolix.superleague.photo.frame.pslphotoframes2020.R;

import java.io.File;

public class DeleteImageListener implements DialogInterface.OnClickListener {

    public final ShowingImageDetail activity;

    public DeleteImageListener(final ShowingImageDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.cancel();
        // The path part of imagePath, parsed as a URI, names the file. A file: URI and a bare
        // absolute path both give the same file path.
        final File file = new File(Uri.parse(activity.imagePath).getPath());
        // File.delete returns false rather than throwing when the file is missing or cannot be
        // removed, which leads to the toast branch.
        if (file.delete()) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.errorImg), Toast.LENGTH_SHORT).show();
        }
    }
}
