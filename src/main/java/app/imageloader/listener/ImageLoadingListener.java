/*
 * Redeclares the image loader library's four loading callbacks: started, failed, complete and
 * cancelled. Each receives the image URI and its target view; the failed and complete callbacks
 * also receive a reason or the loaded bitmap.
 */
package app.imageloader.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

public interface ImageLoadingListener extends com.nostra13.universalimageloader.core.listener.ImageLoadingListener {


    void onLoadingStarted( String imageUri,  View view);


    void onLoadingFailed( String imageUri,  View view,  FailReason failReason);


    void onLoadingComplete( String imageUri,  View view,  Bitmap loadedImage);


    void onLoadingCancelled( String imageUri,  View view);
}
