/*
 * Image view that wraps any background drawable it receives in a layer that reacts to view state.
 * Pressed while enabled darkens the background with a light-grey lighting filter, disabled fades
 * it, and any other state draws it normally. The wrapper reports itself as stateful, so the view
 * passes every state change to onStateChange.
 */
package com.renrolix.superleague.photo.frame.pslphotoframes2020;

import androidx.appcompat.widget.AppCompatImageView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;

public class HoverClickImage extends AppCompatImageView {
    public HoverClickImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        // setBackground and setBackgroundResource reach this method in the framework, so those
        // calls are wrapped too.
        super.setBackgroundDrawable(new HoverDrawable(drawable));
    }

    public class HoverDrawable extends LayerDrawable {

        /**
         * Multiplies red, green and blue by 0xCC/0xFF, about 0.8, and adds 1 to blue only, so
         * pressed pixels look darker.
         */
        public ColorFilter pressedFilter = new LightingColorFilter(Color.LTGRAY, 1);
        /**
         * Alpha out of 255, so a disabled background draws at about 39 percent opacity.
         */
        public int disabledAlpha = 100;

        public HoverDrawable(Drawable drawable) {
            super(new Drawable[] {drawable} );
        }

        @Override
        public boolean onStateChange(int[] states) {
            boolean enabled = false;
            boolean pressed = false;

            // A state missing from the array stays false, so an array with no enabled entry is
            // treated as disabled.
            for (int state : states) {
                if (state == android.R.attr.state_enabled) {
                    enabled = true;
                } else if (state == android.R.attr.state_pressed) {
                    pressed = true;
                }
            }

                // mutate keeps these filter and alpha changes off other drawables that share this
                // one's constant state.
                mutate();
                // Alpha is reset first, so leaving the disabled state restores full opacity.
                setAlpha(255);
                if (enabled && pressed) {
                    setColorFilter(pressedFilter);
                } else if (!enabled) {
                    setColorFilter(null);
                    setAlpha(disabledAlpha);
                } else {
                    setColorFilter(null);
                }
            
            invalidateSelf();
            return super.onStateChange(states);
        }

        @Override
        public boolean isStateful() {
            // Returning true makes the view deliver state changes here, even if the wrapped
            // drawable is not stateful itself.
            return true;
        }
    }
}
