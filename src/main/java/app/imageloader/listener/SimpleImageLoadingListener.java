/*
 * Implementation of the loading listener whose four callbacks all do nothing. A subclass can
 * therefore override only the events it needs and inherit empty handling for the rest.
 */
package app.imageloader.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class SimpleImageLoadingListener implements ImageLoadingListener {

    @Override
    public void onLoadingStarted(final String imageUri, final View view) {

    }

    @Override
    public void onLoadingFailed(final String imageUri, final View view, final FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {

    }

    @Override
    public void onLoadingCancelled(final String imageUri, final View view) {

    }
}
