// Stand-in for androidx.core's ContextCompat (androidx is not served here): the Context's own look-ups.
package androidx.core.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {

    public static Drawable getDrawable(final Context context, final int id) {
        return context.getDrawable(id);
    }

    /**
     * Needs API 23; AndroidX falls back on older levels.
     */
    public static int getColor(final Context context, final int id) {
        return context.getColor(id);
    }
}
