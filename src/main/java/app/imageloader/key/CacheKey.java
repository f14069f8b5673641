/*
 * Pairs a cache key string with a target image size and gives a hash for the pair.
 */
package app.imageloader.key;

import android.text.TextUtils;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;

public class CacheKey {

    public final String key;
    public final ImageSize size;

    public CacheKey(final String key, final ImageSize size, final ViewScaleType scaleType) {
        this.key = key;
        this.size = size;
    }

    public int computeHash() {
        // A non-empty key hashes by its text, so equal strings give equal hashes. A null or empty
        // key falls back to this object's identity hash.
        return TextUtils.isEmpty(key) ? hashCode() : key.hashCode();
    }
}
