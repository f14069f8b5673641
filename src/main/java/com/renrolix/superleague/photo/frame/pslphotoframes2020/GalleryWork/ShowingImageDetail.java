/*
 * The saved image's URI string arrives in the "ImgUrl" extra and is shown through the image loader
 * with caching off. The Delete button only opens a confirmation dialog; the work of each answer is
 * done by DeleteImageListener and CancelDialogListener, which both receive this activity.
 */
package com.renrolix.superleague.photo.frame.pslphotoframes2020.GalleryWork;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.editor.delete.CancelDialogListener;
import app.editor.delete.DeleteImageListener;
import app.image.display.DisplayOptionsProvider;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.renrolix.superleague.photo.frame.pslphotoframes2020.R;

/**
 * Shows one saved image, passed as the file URI string "ImgUrl"; Delete asks before the file goes.
 */
public class ShowingImageDetail extends Activity {
    public String imagePath;
    public ImageView imageView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.showing_image_detail);
        // A URI string, not a plain path, since the loader takes URIs.
        this.imagePath = getIntent().getStringExtra("ImgUrl");
        this.imageView = findViewById(R.id.detailImage);
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(ShowingImageDetail.this).build());
        // With caching off, the image is read from its file each time rather than from an earlier
        // cache entry.
        ImageLoader.getInstance().displayImage(this.imagePath, this.imageView, DisplayOptionsProvider.createDisplayOptions(false));
        findViewById(R.id.deleteBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alertBox = new AlertDialog.Builder(ShowingImageDetail.this);
                alertBox.setTitle("Delete Image!");
                alertBox.setMessage("Are you sure to want to delete this image?");
                alertBox.setPositiveButton("Ok", new DeleteImageListener(ShowingImageDetail.this));
                alertBox.setNegativeButton("Cancel", new CancelDialogListener(ShowingImageDetail.this));
                alertBox.create().show();
            }
        });
    }
}
