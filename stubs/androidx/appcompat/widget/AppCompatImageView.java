// Stand-in for androidx.appcompat's AppCompatImageView (androidx is not served here): a plain ImageView.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Lacks AndroidX's other two constructors.
 */
public class AppCompatImageView extends ImageView {

    public AppCompatImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
