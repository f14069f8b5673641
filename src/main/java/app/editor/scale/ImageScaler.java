/*
 * Holds the frame drawables with their grid thumbnails and scales a bitmap to a target box; the
 * crop screen calls scaleBitmap with CROP and its view's size.
 */
package app.editor.scale;

import android.graphics.Bitmap;

import com.renrolix.superleague.photo.frame.pslphotoframes2020.R;

public final class ImageScaler {

    /**
     * Index i here pairs with index i in imageIds, so both arrays must keep the same length and
     * order.
     */
    public static final int[] frameIds = {
            R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4, R.drawable.frame5,
            R.drawable.frame6, R.drawable.frame7, R.drawable.frame8, R.drawable.frame9, R.drawable.frame10
    };

    /**
     * The grid's thumbnail of each frame, in the order of frameIds.
     */
    public static final int[] imageIds = {
            R.drawable.thumb1, R.drawable.thumb2, R.drawable.thumb3, R.drawable.thumb4, R.drawable.thumb5,
            R.drawable.thumb6, R.drawable.thumb7, R.drawable.thumb8, R.drawable.thumb9, R.drawable.thumb10
    };

    /**
     * FIT keeps the proportions and fits the bitmap inside width x height; CROP fills exactly
     * width x height, keeping the centre and cutting off what sticks out.
     */
    public static Bitmap scaleBitmap(final Bitmap bitmap, final ScaleType scaleType, final int width, final int height) {
        final float widthScale = (float) width / bitmap.getWidth();
        final float heightScale = (float) height / bitmap.getHeight();
        // CROP takes the larger ratio so both sides reach at least the target, and FIT takes the
        // smaller so neither side passes it; for example, 80x60 into 100x100 gives ratios 1.25 and
        // 1.667.
        final float scale = scaleType == ScaleType.CROP ? Math.max(widthScale, heightScale) : Math.min(widthScale, heightScale);
        final Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        if (scaleType == ScaleType.FIT) {
            return scaled;
        }
        // Centres the cut: for 133x100 into 100x100 the left edge is (133-100)/2 = 16 and the top
        // edge is 0.
        return Bitmap.createBitmap(scaled, (scaled.getWidth() - width) / 2, (scaled.getHeight() - height) / 2, width, height);
    }
}
