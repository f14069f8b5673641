/*
 * Static helpers for Robolectric tests that keep no state between calls. idleUntil polls a
 * condition while draining the main looper, writePng saves a two-colour PNG for the editor to
 * load, and latestToastText reads back a toast's text whichever way the toast was built.
 */
package com.renrolix.superleague.photo.frame.pslphotoframes2020;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: waiting for the image loader, pictures to load, and the toast's words.
 */
public final class Screens {

    /**
     * Runs the main looper until the condition holds; the image loader answers from its own threads.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of idling plus a 10 ms sleep, so about five seconds of sleeping
        // before the assert gives up.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Writes a PNG of one colour, with its top-left pixel in another, so a turn can be told.
     */
    public static File writePng(File file, int width, int height, int color, int cornerColor) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        bitmap.setPixel(0, 0, cornerColor);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so both colours read back exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The words of the last toast, made by CustomToast or by Toast.makeText.
     */
    public static String latestToastText() {
        // A toast with its own view keeps its words in R.id.toast_text; otherwise the shadow's
        // recorded text is used.
        if (ShadowToast.getLatestToast().getView() != null) {
            return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
