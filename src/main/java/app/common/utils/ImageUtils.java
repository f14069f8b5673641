/*
 * Static helpers shared by the screens. croppedImagePath carries the result from the crop screen
 * to the screen that started it, so prepareImagePick must run before each new pick, and the crop
 * screen must set the path before it reports RESULT_OK. onImageLoadFailed ends the app through its
 * dialog, and saveBitmap writes finished work to the folder the saved-images grid reads.
 */
package app.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import app.editor.rotate.ClearDataListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUtils {

    /**
     * The file that the crop screen wrote last; null until a crop is done after the last pick.
     */
    public static String croppedImagePath;

    /**
     * Forgets the last crop, so a pick that is cancelled never places an old image.
     */
    public static void prepareImagePick() {
        croppedImagePath = null;
    }

    /**
     * Tells that the image could not be loaded; the dialog's one button empties the loader's
     * caches and ends the app.
     */
    public static void onImageLoadFailed(final Activity activity) {
        // Not cancelable, so back or a tap outside cannot dismiss it and the Ok button is the only
        // way on.
        new AlertDialog.Builder(activity)
                .setTitle("Image Error!")
                .setMessage("The image could not be loaded.")
                .setCancelable(false)
                .setPositiveButton("Ok", new ClearDataListener())
                .show();
    }

    /**
     * Writes the bitmap as a PNG with a new name into the PSLFrame folder, which My Work lists.
     */
    public static void saveBitmap(final Bitmap bitmap, final Context context) throws IOException {
        final File folder = new File(Environment.getExternalStorageDirectory(), "PSLFrame");
        // exists() is checked first so an existing folder skips mkdirs; the only failure reported
        // is mkdirs returning false while the folder is still missing.
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        // The millisecond clock gives each save its own name, so earlier saves are not
        // overwritten.
        final File file = new File(folder, "PSLFrame_" + System.currentTimeMillis() + ".png");
        // try-with-resources closes the stream even when compress throws; PNG is lossless, so the
        // quality of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
