/*
 * Builds toasts from a custom layout. Each has a framed background that is optionally tinted, an
 * optional tinted icon, and message text styled by shared static settings. makeErrorToast supplies
 * the error icon and colours and passes everything on to makeToast. The static fields apply to
 * every toast made after they change, and the caller must show the returned toast.
 */
package app.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.renrolix.superleague.photo.frame.pslphotoframes2020.R;

@SuppressLint("InflateParams")
public class CustomToast {

    public static final Typeface condensedTypeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
    public static Typeface typeface = condensedTypeface;

    /**
     * Measured in scaled pixels, so the text follows the user's font scale setting.
     */
    public static int textSizeSp = 16;

    public static boolean useIconTint = true;

    /**
     * Assigned only while allowMultiple is false; it holds the last toast made so the next one can
     * cancel it.
     */
    public static Toast currentToast = null;

    public static boolean allowMultiple = true;

    
    @SuppressLint("ShowToast")
    public static Toast makeToast(final Context context, final CharSequence message, final Drawable icon, final int bgColor, final int textColor, final int duration, final boolean showIcon,
            final boolean colorBackground) {
        Drawable background;
        // The empty text is never seen, because the view is replaced below by the inflated layout.
        final Toast toast = Toast.makeText(context, "", duration);

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because a toast has no parent view to attach to.
        @SuppressLint("InflateParams") final View toastView = inflater.inflate(R.layout.toast_layout, null);

        final ImageView iconImageView = toastView.findViewById(R.id.toast_icon);
        final TextView textView = toastView.findViewById(R.id.toast_text);

        if (colorBackground) {
            background = ContextCompat.getDrawable(context, R.drawable.toast_frame);
            // SRC_IN keeps the frame's shape and paints it entirely in bgColor; without
            // colorBackground the frame keeps its own colours.
            background.setColorFilter(bgColor, PorterDuff.Mode.SRC_IN);
        } else {
            background = ContextCompat.getDrawable(context, R.drawable.toast_frame);
        }

        toastView.setBackground(background);

        if (showIcon) {
            if (icon == null) {
                // An icon is required whenever showIcon is true; a null icon throws before any
                // toast is returned.
                throw new IllegalArgumentException("Avoid passing 'icon' as null if 'withIcon' is set to true");
            }
            if (useIconTint) {
                // With tinting on, the icon takes the text colour, so icon and message read as one
                // colour.
                icon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
            }
            iconImageView.setBackground(icon);
        } else {
            // GONE rather than hidden, so the text takes up the icon's space.
            iconImageView.setVisibility(View.GONE);
        }

        textView.setText(message);
        textView.setTextColor(textColor);
        textView.setTypeface(typeface);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);

        toast.setView(toastView);


        // With allowMultiple false, making toast A and then toast B cancels A and leaves B as
        // currentToast. With it true, nothing is tracked and each toast is left alone.
        if (!allowMultiple) {
            if (currentToast != null) {
                currentToast.cancel();
            }
            currentToast = toast;
        }

        return toast;
    }
    public static Toast makeErrorToast(final Context context, final CharSequence message, final int duration, final boolean withIcon) {
        // The error toast always tints its background with errorColor and uses defaultTextColor
        // for the text and icon tint.
        return makeToast(context, message, ContextCompat.getDrawable(context, R.drawable.ic_clear_white_24dp), ContextCompat.getColor(context, R.color.errorColor), ContextCompat.getColor(context, R.color.defaultTextColor), duration,
                withIcon, true);
    }
}
