/*
 * Builds the image loader's display options; one flag drives both caches and every other option
 * keeps the builder's default.
 */
package app.image.display;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class DisplayOptionsProvider {

    /**
     * Options for the image loader; the flag turns caching in memory and on disk on or off.
     */
    public static DisplayImageOptions createDisplayOptions(final boolean cache) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(cache)
                .cacheOnDisk(cache)
                .build();
    }
}
