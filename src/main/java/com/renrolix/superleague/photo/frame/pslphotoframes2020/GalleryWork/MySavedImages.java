/*
 * Shows the files saved in a "PSLFrame" folder on external storage as a grid of thumbnails and
 * opens a detail screen for a tapped one. onCreate sets up the window and ads, sizes the cells and
 * starts LoadImagesTask. That task fills imagePaths on a background thread, then attaches an
 * ImageAdapter that reads the same list by grid position, as does the click listener. The adapter
 * must therefore be attached only after the list is filled. An OK result from the detail screen
 * triggers a fresh load.
 */
package com.renrolix.superleague.photo.frame.pslphotoframes2020.GalleryWork;

import app.image.display.DisplayOptionsProvider;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.imageloader.listener.ImageLoadingListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import com.renrolix.superleague.photo.frame.pslphotoframes2020.R;
import com.startapp.sdk.adsbase.StartAppAd;

import java.io.File;
import java.util.ArrayList;

public class MySavedImages extends Activity {
    public static final int defaultIndex = 0;
    public RelativeLayout adLayout;

    /**
     * A third of the screen's height, set in onCreate; for example, a 1080x1920 display gives
     * cells of 360x640.
     */
    public int imageHeight;
    public int imageWidth;
    public GridView gridView;
    /**
     * Names from the most recent folder listing; null when the listing failed.
     */
    public String[] fileNames;
    public DisplayImageOptions displayOptions;
    public RelativeLayout secondAdLayout;

    /**
     * One file URI per entry in the folder, in the order File.list returned them, which is not
     * guaranteed to be sorted. Grid positions index straight into this list.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();

    public MySavedImages() {
        // The ad object is created with this activity but is not kept in a field.
        new StartAppAd(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the detail screen reloads the grid. The adapter is detached while
        // LoadImagesTask refills the list, and the list is cleared first because the task
        // appends, and would otherwise duplicate every entry.
        if (resultCode == RESULT_OK) {
            this.gridView.setAdapter(null);
            this.imagePaths.clear();
            new LoadImagesTask().execute();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The no-title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        setContentView(R.layout.mysavedimage_activity);
        this.secondAdLayout = findViewById(R.id.UADD);
        this.adLayout = findViewById(R.id.ADD);
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so the null check must come
        // before isConnectedOrConnecting.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        if (isConnected) {
            this.adLayout.setVisibility(View.VISIBLE);
            this.secondAdLayout.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden ad areas take no space in the layout while
            // offline.
            this.adLayout.setVisibility(View.GONE);
            this.secondAdLayout.setVisibility(View.GONE);
        }
        this.displayOptions = DisplayOptionsProvider.createDisplayOptions(true);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Integer division drops the remainder; for example, a width of 1081 still gives 360.
        this.imageWidth = displayMetrics.widthPixels / 3;
        this.imageHeight = displayMetrics.heightPixels / 3;
        this.gridView = findViewById(R.id.gridView);
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // An entry equal to "empty.png", ignoring case, is not opened. Any other entry is
                // passed as the "ImgUrl" extra under request code 45. onActivityResult checks only
                // the result code, not this request code.
                if (!MySavedImages.this.imagePaths.get(position).equalsIgnoreCase("empty.png")) {
                    Intent intent = new Intent(MySavedImages.this, ShowingImageDetail.class);
                    intent.putExtra("ImgUrl", MySavedImages.this.imagePaths.get(position));
                    MySavedImages.this.startActivityForResult(intent, 45);
                }
            }
        });
        new LoadImagesTask().execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reads imagePaths live, so getCount and getItem reflect the list as it is at each call.
     */
    public class ImageAdapter extends BaseAdapter {
        public LayoutInflater inflater;

        public ImageAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return MySavedImages.this.imagePaths.size();
        }

        @Override
        public Object getItem(int position) {
            return MySavedImages.this.imagePaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id; entries have no other stable id.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A new cell is inflated only when the grid has no recycled view to hand back. The
            // holder is stored as the view's tag, so later calls skip findViewById.
            if (view == null) {
                view = this.inflater.inflate(R.layout.galleryadapter, viewGroup, false);
                ViewHolder newHolder = new ViewHolder();
                newHolder.imageView = view.findViewById(R.id.imglesson);
                view.setTag(newHolder);
            }
            final ViewHolder viewHolder = (ViewHolder) view.getTag();
            new RelativeLayout.LayoutParams(MySavedImages.this.imageWidth, MySavedImages.this.imageHeight).addRule(RelativeLayout.RIGHT_OF);
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(MySavedImages.this).build());
            // Images are requested at 150x150. A failed load shows a toast for each failing cell. The
            // tag names the cell's current image, so a late load for a recycled cell is dropped.
            viewHolder.imageView.setTag(R.id.imglesson, MySavedImages.this.imagePaths.get(position));
            ImageLoader.getInstance().loadImage(MySavedImages.this.imagePaths.get(position), new ImageSize(150, 150), MySavedImages.this.displayOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View loadedView, Bitmap bitmap) {
                    if (imageUri.equals(viewHolder.imageView.getTag(R.id.imglesson))) {
                        viewHolder.imageView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View failedView, FailReason failReason) {
                    Toast.makeText(MySavedImages.this.getApplicationContext(), failReason.toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onLoadingStarted(String imageUri, View targetView) {
                }

                @Override
                public void onLoadingCancelled(String imageUri, View targetView) {
                }
            }, null);
            return view;
        }
    }

    /**
     * Caches a cell's ImageView so a recycled view does not need a new lookup.
     */
    public static class ViewHolder {
        public ImageView imageView;
    }

    /**
     * Runs in three steps: onPreExecute shows a loading dialog on the UI thread, doInBackground
     * lists the folder, and onPostExecute dismisses the dialog and attaches a new adapter.
     */
    public class LoadImagesTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;

        @Override
        public Void doInBackground(Void... params) {
            // Collects the URIs of all files saved in the "PSLFrame" folder
            try {
                File folder = new File(Environment.getExternalStorageDirectory(), "PSLFrame");
                // If the folder is missing it is created. mkdirs is tried second because, unlike
                // mkdir, it also creates any missing parent directories.
                if (!folder.exists()) {
                    folder.mkdir();
                }
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                String folderUri = Uri.fromFile(folder).toString() + "/";
                if (folder.isDirectory()) {
                    // list returns bare names of every entry, whatever its type, and returns null
                    // on an I/O error; the null check below covers that case.
                    MySavedImages.this.fileNames = folder.list();
                    if (MySavedImages.this.fileNames != null) {
                        for (String fileName : MySavedImages.this.fileNames) {
                            // These adds run off the UI thread. The adapter is not attached until
                            // onPostExecute, so the grid does not read the list while it grows.
                            MySavedImages.this.imagePaths.add(folderUri + fileName);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            this.progressDialog.dismiss();
            // A new adapter is set on each load, so the grid starts again from the refilled list.
            MySavedImages.this.gridView.setAdapter(new ImageAdapter(MySavedImages.this));
        }

        @Override
        public void onPreExecute() {
            // Indeterminate dialog that stays up until onPostExecute dismisses it.
            this.progressDialog = ProgressDialog.show(MySavedImages.this, "", "Loading", true);
            this.progressDialog.show();
        }
    }
}
