/*
 * Single-method contract that takes a bitmap and returns a processed bitmap.
 */
package app.imageloader.processor;

import android.graphics.Bitmap;

public interface BitmapProcessor {

    Bitmap process(Bitmap bitmap);
}
