/*
 * Edits one picture: a frame bitmap fills both canvasImage and bgImageView, and photos are stacked
 * onto canvasImage as EditableBitmaps. onClick starts the camera (request 200), the gallery (201)
 * or ImageFramesActivity (4). onActivityResult sends 200 and 201 results into
 * CropRotateImageActivity as 202, then loads the path in ImageUtils.croppedImagePath
 * asynchronously and adds the photo. Saving copies canvasLayout's drawing cache into savedBitmap
 * and passes it to ImageUtils.saveBitmap. The views, screen size and indexMap are static, so each
 * onCreate reassigns them and they outlive any one instance.
 */
package com.renrolix.superleague.photo.frame.pslphotoframes2020.WorkingActivities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.common.utils.ImageUtils;
import app.editor.reset.NoOpDialogListener;
import app.editor.reset.ResetImageListener;
import app.editor.scale.ImageScaler;
import app.editor.state.EditAction;
import app.editor.state.EditableBitmap;

import app.imageloader.listener.ImageLoadingListener;
import app.toast.CustomToast;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;

import com.renrolix.superleague.photo.frame.pslphotoframes2020.CropImage.CropRotateImageActivity;
import com.renrolix.superleague.photo.frame.pslphotoframes2020.DragImageView.DraggableImageView;
import com.renrolix.superleague.photo.frame.pslphotoframes2020.R;
import com.startapp.sdk.adsbase.StartAppAd;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

@SuppressWarnings("deprecation")
public class ImageSettingActivity extends Activity implements OnClickListener
{
	public static ImageView bgImageView;
	public static DraggableImageView canvasImage;
	public static RelativeLayout canvasLayout;

	/**
	 * FileProvider URI that the camera writes to; onSaveInstanceState keeps it so it survives
	 * recreation.
	 */
	public Uri photoUri;

	public Bitmap currentBitmap;
	/**
	 * Set only when the drawing-cache copy succeeds; onDestroy resets shared state only when it is
	 * non-null.
	 */
	public Bitmap savedBitmap;

	public ImageView cameraButton;
	public ImageView galleryButton;
	public ImageView categoryButton;
	public ImageView saveButton;
	public ImageView clearButton;

	public static int screenWidth;
	public static int screenHeight;

	/**
	 * Becomes true once a photo has been added, and saving is refused until then.
	 */
	public boolean imageSet = false;
	public int imageCounter = 0;
	public RelativeLayout adLayout;

	/**
	 * Maps imageCounter to the photo's position in canvasImage.editableBitmaps. The first photo on
	 * an empty canvas stores 0 to 0, and the counter then becomes 1.
	 */
	public static HashMap<Integer,Integer> indexMap = new HashMap<Integer,Integer>();

	public ImageSettingActivity()
	{
		new StartAppAd(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results are ignored for every request code.
		if(resultCode == RESULT_OK)
		{
			switch(requestCode)
			{
			case 200:
			{
				if (resultCode != RESULT_CANCELED)
				{
					try
					{
						// The full-size photo is read through photoUri, the EXTRA_OUTPUT target,
						// and not through data. A null URI is thrown, caught and logged, and
						// nothing else happens.
						if(photoUri != null)
						{
							Intent intent = new Intent(ImageSettingActivity.this,CropRotateImageActivity.class);
							intent.setData(photoUri);
							startActivityForResult(intent, 202);
						}
						else
						{
							throw new Exception();
						}
					}
					catch (Exception e)
					{
						Log.v("",e.toString());
					}
				}
				break;
			}
			case 201:
			{
				if (data != null)
				{
					if (data.getData() != null)
					{
						// Reuses the gallery's result intent, with its picked URI, and retargets
						// it at the crop screen.
						data.setClass(ImageSettingActivity.this, CropRotateImageActivity.class);
						startActivityForResult(data,202);
					}
				}
				break;
			}	
			case 202:
			{
				// Reads the output path from ImageUtils.croppedImagePath and prefixes it with a
				// file scheme so ImageLoader can load it.
				String imageFilePath = ImageUtils.croppedImagePath;
				if(imageFilePath != null)
				{
					imageFilePath = Uri.parse("file:///"+ImageUtils.croppedImagePath).toString();
				}
				if(imageFilePath != null)
				{				
					// Loading is asynchronous, so the photo is added in onLoadingComplete after
					// this method has returned.
					ImageLoader.getInstance().loadImage(imageFilePath, null, null, new ImageLoadingListener()
					{

						@Override
						public void onLoadingStarted(String imageUri, View view)
						{
							
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason)
						{
							ImageUtils.onImageLoadFailed(ImageSettingActivity.this);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
						{
							EditableBitmap editedBitmap = new EditableBitmap(loadedImage);
							if(!indexMap.containsKey(imageCounter))
							{
								// place the new image at the canvas origin and record it in the edit history
								Matrix matrix = new Matrix();
								RectF imageRect = canvasImage.imageRect;
								// Starts the photo at the top-left of canvasImage.imageRect.
								// initialMatrix and matrix are separate copies, so later moves
								// that change matrix leave initialMatrix untouched.
								matrix.postTranslate(imageRect.left, imageRect.top);
								editedBitmap.initialMatrix = new Matrix(matrix);
								editedBitmap.matrix = new Matrix(matrix);
								// Pushes a NEW action and then an ADD action carrying the current
								// matrix into canvasImage's history.
								canvasImage.actionHistory.push(new EditAction(editedBitmap, null, EditAction.ActionType.NEW));
								canvasImage.actionHistory.push(new EditAction(editedBitmap, editedBitmap.matrix, EditAction.ActionType.ADD));
								// The current list size is the position the photo takes once it is
								// added on the next line.
								editedBitmap.index = canvasImage.editableBitmaps.size();
								canvasImage.editableBitmaps.add(editedBitmap);
								canvasImage.invalidate();
								indexMap.put(imageCounter, editedBitmap.index);
								imageCounter++;
								imageSet = true;
							}
							
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view)
						{
							
						}
					}, null);
				}
				break;
			}
			case 4:
			{
				if (data != null)
				{
					// Index from ImageFramesActivity; a missing extra makes Integer.valueOf throw.
					int index = Integer.valueOf(data.getStringExtra("result"));
					canvasImage.setImageBitmap(null);
					canvasImage.destroyDrawingCache();
					bgImageView.setImageBitmap(null);
					bgImageView.destroyDrawingCache();	
					Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(), ImageScaler.frameIds[index]);
					// Stretched to the full screen size without keeping the aspect ratio, so a
					// 720x1280 frame on a 1080x1920 screen is scaled 1.5 times in each direction.
					frameBitmap = Bitmap.createScaledBitmap(frameBitmap, screenWidth, screenHeight, true);
					canvasImage.setImageBitmap(frameBitmap);
					bgImageView.setImageBitmap(frameBitmap);
					// Both views share the same frame bitmap, and canvasImage is put back above
					// bgImageView.
					canvasImage.bringToFront();
				}
			}
			// Case 4 has no break and falls through to here, which only breaks.
			default:
				break;
			}

		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if(savedInstanceState != null)
		{
			// The camera's target survives a recreation during the capture.
			photoUri = savedInstanceState.getParcelable("photoUri");
		}
		setContentView(R.layout.image_changingactivity);

		adLayout=findViewById(R.id.ADD);


		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

		boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

		if (isConnected)
		{
			// Only the single ADD container is toggled on this screen.
			adLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			adLayout.setVisibility(View.GONE);
		}

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Stored statically; every frame bitmap is scaled to these dimensions.
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		canvasImage = findViewById(R.id.canvasImage);
		bgImageView = findViewById(R.id.bgImageView);
		canvasLayout = findViewById(R.id.canvasLayout);
		// A new canvas has no photos, so indexMap starts empty too, as imageCounter does.
		indexMap = new HashMap<Integer,Integer>();



		// start with one of the first ten frames, chosen at random
		Random rand = new Random();
		 // r is between 0 and 9, so frameIds needs at least ten entries.
		 int r = rand.nextInt(10);
		currentBitmap = BitmapFactory.decodeResource(getResources(), ImageScaler.frameIds[r]);
		// decodeResource returns null when it cannot decode, and the views are then left without a
		// frame.
		if(currentBitmap != null)
		{
			currentBitmap = Bitmap.createScaledBitmap(currentBitmap, screenWidth, screenHeight, true);
			canvasImage.setImageBitmap(currentBitmap);
			bgImageView.setImageBitmap(currentBitmap);
		}
		canvasImage.bringToFront();
		cameraButton = findViewById(R.id.cameraBtn);
		galleryButton = findViewById(R.id.phonegalleryBtn);
		categoryButton = findViewById(R.id.categoryBtn);
		saveButton = findViewById(R.id.saveBtn);
		clearButton = findViewById(R.id.clearBtn);


		cameraButton.setOnClickListener(this);
		galleryButton.setOnClickListener(this);
		categoryButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Shared static state is reset here only after a save: the editable list and indexMap are
		// replaced, and both views show the saved composite.
		if(savedBitmap != null)
		{
			// The list is cleared and then replaced, so any other holder of the old list reference
			// sees it empty.
			canvasImage.editableBitmaps.clear();
			canvasImage.editableBitmaps = new ArrayList<EditableBitmap>();
			canvasImage.invalidate();
			bgImageView.setImageBitmap(null);
			bgImageView.destroyDrawingCache();
			canvasImage.setImageBitmap(savedBitmap);
			bgImageView.setImageBitmap(savedBitmap);
			indexMap = new HashMap<Integer, Integer>();
			System.gc();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Pairs with the restore in onCreate; without it, a recreation during capture would leave
		// the camera result with no URI.
		outState.putParcelable("photoUri", photoUri);
	}

	@Override
	public void onPause()
	{
		super.onPause();

	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	public void onClick(View v)
	{
		Intent pictureActionIntent = null;
		switch(v.getId())
		{
		case R.id.cameraBtn:
			ImageUtils.prepareImagePick();
			pictureActionIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// resolveActivity is null when no app handles capture, and the button then does
			// nothing.
			if (pictureActionIntent.resolveActivity(getPackageManager()) != null)
			{
				File imageFile = null;
				try
				{
					String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
					File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
					// createTempFile adds a unique part to the timestamp prefix and creates the
					// .jpg in the app's external Pictures directory.
					imageFile = File.createTempFile(timeStamp,".jpg",storageDir);
					if(imageFile != null)
					{
						try
						{
							if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
							{
								pictureActionIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
								// The authority has to match the FileProvider declared for the
								// app, or getUriForFile throws; here that is caught and ignored.
								photoUri = FileProvider.getUriForFile(this,"com.renrolix.superleague.photo.frame.pslphotoframes2020.provider", imageFile);
								pictureActionIntent.putExtra(MediaStore.EXTRA_OUTPUT,photoUri);
								startActivityForResult(pictureActionIntent, 200);
							}
							else
							{
								pictureActionIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
								photoUri = FileProvider.getUriForFile(this,"com.renrolix.superleague.photo.frame.pslphotoframes2020.provider", imageFile);
								pictureActionIntent.putExtra(MediaStore.EXTRA_OUTPUT,photoUri);
								startActivityForResult(pictureActionIntent, 200);
							}
						}
						catch (Exception e)
						{
							e.toString();
						}	
					}
				} catch (IOException e1) { }

			}
			break;
		case R.id.phonegalleryBtn:
			ImageUtils.prepareImagePick();
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			// The chooser's result comes back under request code 201.
			startActivityForResult(Intent.createChooser(intent,"Select Picture"), 201);
			break;
		case R.id.categoryBtn:
			Intent framesIntent = new Intent(ImageSettingActivity.this,ImageFramesActivity.class);
			startActivityForResult(framesIntent,4);
			break;


		case R.id.clearBtn :
			int chk =0;
			// Removing a photo needs a selected photo on canvasImage; chk is 0 when there is one
			// and -1 otherwise.
			if (canvasImage.selectedBitmap != null)
			{
				chk=0;
			}
			else
			{
				chk=-1;
			}
			if(chk == 0)
			{
				AlertDialog.Builder alert_box = new AlertDialog.Builder(this);
				alert_box.setTitle("Remove Image!");
				alert_box.setMessage("Are you sure to want to remove selected image?");
				// OK hands the removal to ResetImageListener, and Cancel uses NoOpDialogListener.
				alert_box.setPositiveButton("Ok", new ResetImageListener(ImageSettingActivity.this));
				alert_box.setNegativeButton("Cancel", new NoOpDialogListener(ImageSettingActivity.this));
				alert_box.create().show();
			}
			else
			{
				CustomToast.makeErrorToast(ImageSettingActivity.this,"First Select Image", Toast.LENGTH_SHORT,true).show();
			}
			break;

		case R.id.saveBtn :
			if(imageSet)
			{
				// bgImageView is moved to the top of canvasLayout's children before the layout is
				// captured.
				bgImageView.bringToFront();
				canvasLayout.invalidate();
				try
				{
					canvasLayout.setDrawingCacheEnabled(true);
					// The cache bitmap is copied first, because turning the drawing cache off on
					// the next line discards it.
					savedBitmap = Bitmap.createBitmap(canvasLayout.getDrawingCache());
					canvasLayout.setDrawingCacheEnabled(false);
					ImageUtils.saveBitmap(savedBitmap, ImageSettingActivity.this);
					CustomToast.makeToast(ImageSettingActivity.this,"Image Saved Successfully..!",ContextCompat.getDrawable(this, R.drawable.ic_check_white_24dp),
							ContextCompat.getColor(this,R.color.successColor),ContextCompat.getColor(this,R.color.defaultTextColor),Toast.LENGTH_SHORT,true,true).show();

				}
				catch (Exception e)
				{
					// Any exception leads only to this toast; savedBitmap may already be set if
					// the failure came later.
					CustomToast.makeErrorToast(ImageSettingActivity.this,"Error!", Toast.LENGTH_SHORT,true).show();
				}

				// The ad is shown after every save attempt, whether it succeeded or not.
				StartAppAd.showAd(this);
			}
			else
			{
				CustomToast.makeErrorToast(ImageSettingActivity.this,"First Set Image", Toast.LENGTH_SHORT,true).show();

			}
			break;

		default:
			break;
		}
	}
}
