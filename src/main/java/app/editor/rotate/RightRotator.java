/*
 * Rotator that sets 90 degrees, a quarter turn clockwise on screen, before every rotation.
 */
package app.editor.rotate;

import android.graphics.Bitmap;

public class RightRotator extends BitmapRotator {

    @Override
    public Bitmap rotate( final Bitmap bitmap) {
        degrees = 90;

        return super.rotate(bitmap);
    }
}
