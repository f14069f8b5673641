package app.imageloader.key;

import android.text.TextUtils;

import b.d.a.b.m.e;
import b.d.a.b.m.h;

public class CacheKey {

    public final String key;
    public final e size;

    public CacheKey(final String key, final e size, final h options) {
        this.key = key;
        this.size = size;
    }

    /**
     * Falls back to the identity hash when key is null or empty.
     */
    public int computeHash() {
        return TextUtils.isEmpty(key) ? hashCode() : key.hashCode();
    }
}
