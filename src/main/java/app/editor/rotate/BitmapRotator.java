/*
 * Base for rotating a bitmap by the degrees a subclass sets before calling rotate. When a new
 * bitmap is made, the source is recycled and the new one is returned; if memory runs out, the
 * source is returned unchanged.
 */
package app.editor.rotate;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public abstract class BitmapRotator {

    public int degrees;

    public Bitmap rotate(final Bitmap bitmap) {

        final Matrix matrix = new Matrix();
        // The rotation pivots at the centre; for example, 400x300 turns about (200, 150), and
        // createBitmap fits the rotated bounds, so 90 degrees gives 300x400.
        matrix.setRotate(degrees, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);

        try {
            final Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            // createBitmap can return the same object when nothing changes, as with 0 degrees;
            // recycling it then would destroy the result.
            if (bitmap != newBitmap) {
                bitmap.recycle();

                return newBitmap;
            }
        } catch (final OutOfMemoryError error) {
            error.printStackTrace();
        }

        return bitmap;
    }
}
