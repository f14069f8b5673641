/*
 * Computes once, when the class loads, a maximum bitmap size from the GL texture limit, never
 * below 2048 on either side.
 */
package app.imageloader.config;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ImageSize;

public final class MaxBitmapSize {

    public static ImageSize maxBitmapSize;

    static {
        final int[] maxTextureSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        // Width and height both come from the single texture limit: 4096 gives 4096x4096, while
        // 1024 is raised to 2048x2048.
        final int maxWidth = Math.max(maxTextureSize[0], 2048);
        final int maxHeight = Math.max(maxTextureSize[0], 2048);

        maxBitmapSize = new ImageSize(maxWidth, maxHeight);
    }
}
