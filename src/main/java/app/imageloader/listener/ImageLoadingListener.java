package app.imageloader.listener;

import android.graphics.Bitmap;
import android.view.View;

import b.d.a.b.m.b_2;

/**
 * Callbacks for one image load, each given the requested URI and target view.
 */
public interface ImageLoadingListener {


    void onLoadingStarted( String imageUri,  View view);


    void onLoadingFailed( String imageUri,  View view,  b_2 failReason);


    void onLoadingComplete( String imageUri,  View view,  Bitmap loadedImage);


    void onLoadingCancelled( String imageUri,  View view);
}
