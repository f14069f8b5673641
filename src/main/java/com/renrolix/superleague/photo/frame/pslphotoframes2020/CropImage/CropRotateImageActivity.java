/*
 * The screen gets its picture as the intent's data URI and loads it in the background; the buttons
 * do nothing until onLoadingComplete has stored the bitmap, and a failed load ends in the dialog
 * that closes the app. Each turn replaces the bitmap with a new one and shows it. The crop scales
 * the current bitmap to the view's laid-out size, writes it to the app's private files folder,
 * stores the path, sets RESULT_OK and closes the screen.
 */
package com.renrolix.superleague.photo.frame.pslphotoframes2020.CropImage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import app.common.utils.ImageUtils;
import app.editor.rotate.LeftRotator;
import app.editor.rotate.RightRotator;
import app.editor.scale.ImageScaler;
import app.editor.scale.ScaleType;
import app.imageloader.listener.SimpleImageLoadingListener;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.renrolix.superleague.photo.frame.pslphotoframes2020.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the picked photo, turns it left or right, and crops it to the shape of its view; the
 * cropped file's path goes back through ImageUtils.croppedImagePath.
 */
public class CropRotateImageActivity extends Activity implements OnClickListener
{
	public ImageView cropImageView;
	/**
	 * The picture as it is currently turned; null until the load completes, and replaced by each
	 * rotation.
	 */
	public Bitmap bitmap;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_rotate_activity);

		cropImageView = findViewById(R.id.cropImageView);
		findViewById(R.id.rotateLeftBtn).setOnClickListener(this);
		findViewById(R.id.rotateRightBtn).setOnClickListener(this);
		findViewById(R.id.cropBtn).setOnClickListener(this);

		// The loader is configured here before its first use on this screen, because loadImage
		// needs an initialised ImageLoader.
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(CropRotateImageActivity.this).build());
		// The data URI is passed on in its string form, which is the form the loader takes.
		ImageLoader.getInstance().loadImage(String.valueOf(getIntent().getData()), new SimpleImageLoadingListener()
		{
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
			{
				showBitmap(loadedImage);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason)
			{
				ImageUtils.onImageLoadFailed(CropRotateImageActivity.this);
			}
		});
	}

	public void showBitmap(Bitmap newBitmap)
	{
		// Kept in the field so later turns and the crop start from what is shown.
		bitmap = newBitmap;
		cropImageView.setImageBitmap(bitmap);
	}

	public void onClick(View v)
	{
		// Nothing to turn or crop until the photo has loaded.
		if (bitmap == null)
		{
			return;
		}
		switch (v.getId())
		{
		case R.id.rotateLeftBtn:
			showBitmap(new LeftRotator().rotate(bitmap));
			break;
		case R.id.rotateRightBtn:
			showBitmap(new RightRotator().rotate(bitmap));
			break;
		case R.id.cropBtn:
			// The target is the view's current size, so the saved crop has the size the user saw;
			// for example, an 80x60 photo in a 100x100 view is saved as 100x100.
			Bitmap cropped = ImageScaler.scaleBitmap(bitmap, ScaleType.CROP, cropImageView.getWidth(), cropImageView.getHeight());
			// A millisecond name in the private files folder gives each crop its own file.
			File file = new File(getFilesDir(), "crop_" + System.currentTimeMillis() + ".png");
			try (FileOutputStream out = new FileOutputStream(file))
			{
				cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
				// The path is stored before setResult, so the caller can read it as soon as it
				// sees RESULT_OK.
				ImageUtils.croppedImagePath = file.getAbsolutePath();
				setResult(RESULT_OK);
			}
			catch (IOException e)
			{
				// Without the file the result stays cancelled, and the editor places nothing.
				Log.v("", e.toString());
			}
			// Runs on success and on failure alike, so the screen always closes after a crop.
			finish();
			break;
		default:
			break;
		}
	}
}
