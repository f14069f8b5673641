/*
 * Shows the frames as a grid of thumbnails and returns the tapped one to whichever activity
 * started it. onCreate sizes each cell to a third of the screen's width and height and installs
 * FrameAdapter. FrameAdapter fills each cell through getBitmap, which decodes and scales a
 * thumbnail once and keeps it in the activity's bitmapCache. A tap finishes the activity with
 * RESULT_OK and the cell position as a string extra named "result". The two ad containers are
 * shown only while a network is connected or connecting.
 */
package com.renrolix.superleague.photo.frame.pslphotoframes2020.WorkingActivities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.editor.scale.ImageScaler;
import app.editor.scale.ScaleType;

import com.renrolix.superleague.photo.frame.pslphotoframes2020.R;
import com.startapp.sdk.adsbase.StartAppAd;

import java.util.HashMap;

@SuppressWarnings("deprecation")
public class ImageFramesActivity extends Activity
{
	public GridView frameGrid;
	public FrameAdapter frameAdapter;

	public static final int initialIndex = 0;
	public int cellWidth;
	public int cellHeight;

	/**
	 * Keyed by grid position and filled lazily by getBitmap; an OutOfMemoryError while loading
	 * empties it completely.
	 */
	public HashMap<Integer, Bitmap> bitmapCache = new HashMap<Integer, Bitmap>();

	public RelativeLayout adLayout,secondAdLayout;

	/**
	 * The StartAppAd is built with this activity and not kept in a field.
	 */
	public ImageFramesActivity()
	{
		new StartAppAd(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,LayoutParams.FLAG_FULLSCREEN);
		// The no-title feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_imageframes);

		secondAdLayout= findViewById(R.id.UADD);
		adLayout = findViewById(R.id.ADD);

		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

		// getActiveNetworkInfo returns null when there is no active network, so the null check
		// below must come first.
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

		boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

		if (isConnected)
		{
			adLayout.setVisibility(View.VISIBLE);
			secondAdLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			adLayout.setVisibility(View.GONE);
			secondAdLayout.setVisibility(View.GONE);
		}

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Integer division; a 1080x1920 screen gives cells of 360x640, which getBitmap uses as the
		// scaling bounds.
		cellWidth = dm.widthPixels / 3;
		cellHeight = dm.heightPixels / 3;

		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null)
		{
			bundle.getInt("Index");
		}

		frameGrid = findViewById(R.id.gridView);

		frameGrid.setOnItemClickListener(new OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent,View view, int position, long id)
			{
				Intent returnIntent = new Intent();
				// ImageSettingActivity parses this string back with Integer.valueOf under request
				// code 4.
				returnIntent.putExtra("result",position+"");
				setResult(RESULT_OK,returnIntent);
				finish();
			}
		});

		// The size arguments are not stored; getBitmap reads the activity's cellWidth and
		// cellHeight fields instead.
		frameAdapter = new FrameAdapter(this, cellWidth, cellHeight);

		frameGrid.setAdapter(frameAdapter);

	}
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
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

	public class FrameAdapter extends BaseAdapter
	{

		public LayoutInflater inflater;
		public Context context;

		public FrameAdapter(Context c, int cellWidth, int cellHeight) {
			this.context = c;
		}

		@Override
		public int getCount()
		{
			// The grid has one cell per frameIds entry, and the tapped position indexes that array
			// on return.
			return ImageScaler.frameIds.length;
		}

		@Override
		public Object getItem(int position)
		{
			// Neither getItem nor getItemId is used here, because the click handler only needs the
			// position.
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(final int index, View view, ViewGroup parent)
		{
			// The recycled view is ignored, so every call inflates a fresh cell; repeat visits to
			// a cell get their bitmap from the cache.
			inflater = (LayoutInflater)context.
					getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View cellView = inflater.inflate(R.layout.frame_detail_adapter,null);
			ImageView img = cellView.findViewById(R.id.image);
			
			Bitmap bitmap = getBitmap(index);
			img.setImageBitmap(bitmap);

			return cellView;
		}	
		
		// Scaled thumbnails are cached; the cache is dropped when memory runs out
		private Bitmap getBitmap(Integer position)
		{
			// Stays null if decoding fails, and the cell then shows no image.
			Bitmap resultBitmap = null;
			try
			{
				if(bitmapCache.containsKey(position))
				{
					resultBitmap = bitmapCache.get(position);
				}
				else
				{
					// Decodes from imageIds at the same position, and then fits it into the cell
					// bounds.
					resultBitmap = BitmapFactory.decodeResource(getResources(),ImageScaler.imageIds[position], null);
					resultBitmap = ImageScaler.scaleBitmap(resultBitmap,ScaleType.FIT,cellWidth, cellHeight);
					bitmapCache.put(position, resultBitmap);
				}
			}
			catch(OutOfMemoryError error)
			{
				// After the cache is cleared, the value returned is whatever was assigned before
				// the error: null, or the unscaled decode if scaling ran out of memory.
				bitmapCache.clear();
			}
			return resultBitmap;
		}
	}
}
