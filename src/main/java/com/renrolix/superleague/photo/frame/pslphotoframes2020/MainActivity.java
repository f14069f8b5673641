/*
 * Home screen with two buttons: one opens the photo editor and the other the saved-images gallery.
 * On API 23 and up, each button first checks camera and storage permissions. A missing permission
 * triggers a request whose code names the target, and onRequestPermissionsResult opens that target
 * once all results are granted, or may show error toasts when any is denied. At creation, the two
 * ad containers are shown or hidden by network state. The ad object also receives the back, pause
 * and resume events.
 */
package com.renrolix.superleague.photo.frame.pslphotoframes2020;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.toast.CustomToast;

import com.renrolix.superleague.photo.frame.pslphotoframes2020.GalleryWork.MySavedImages;
import com.renrolix.superleague.photo.frame.pslphotoframes2020.WorkingActivities.ImageSettingActivity;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

public class MainActivity extends Activity implements View.OnClickListener {
    public ImageView myWorkButton;
    public ImageView startButton;
    /**
     * Created with this activity when the activity is constructed, and told of back, pause and
     * resume events below.
     */
    public StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Shown only if a network was connected or connecting during onCreate; their visibility is not
     * updated afterwards.
     */
    public RelativeLayout adLayout, unifiedAdLayout;
    @SuppressLint("WrongConstant")
    public final boolean hasCameraAndStoragePermission() {
        String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        for (String permission : permissions) {
            if (MainActivity.this.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }
    /**
     * Asks for both permissions in one request; the answer arrives later in
     * onRequestPermissionsResult, not as a return value.
     */
    public final void requestCameraAndStoragePermission(int requestCode) {
        String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // Runtime requests exist only from API 23; the code, 11 for Start and 12 for My Work, is
        // checked in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            this.requestPermissions(permissions, requestCode);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super runs first, so the activity is already finishing when the ad is told of the back
        // press.
        startAppAd.onBackPressed();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start:
                // Below API 23, listed permissions are granted at install time, so the target
                // opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!hasCameraAndStoragePermission()) {
                        // The editor is not opened here; it opens from onRequestPermissionsResult
                        // if the user grants everything for code 11.
                        requestCameraAndStoragePermission(11);
                    } else {
                        startActivity(new Intent(MainActivity.this, ImageSettingActivity.class));
                    }
                } else {
                    startActivity(new Intent(MainActivity.this, ImageSettingActivity.class));
                }
                break;
            case R.id.mywork:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!hasCameraAndStoragePermission()) {
                        // Code 12 makes the result handler open the saved-images list instead of
                        // the editor.
                        requestCameraAndStoragePermission(12);
                    } else {
                        startActivity(new Intent(MainActivity.this, MySavedImages.class));
                    }
                } else {
                    startActivity(new Intent(MainActivity.this, MySavedImages.class));
                }
                break;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag and the no-title feature come before setContentView, because
        // requestWindowFeature throws once content has been added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The ad SDK is initialised before the layout is inflated, so any ad view in the layout is
        // created after initialisation.
        StartAppSDK.init(this, getString(R.string.appID), true);
        setContentView(R.layout.activity_main);
        unifiedAdLayout = findViewById(R.id.UADD);
        adLayout = findViewById(R.id.ADD);
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null with no network, which counts as offline; a network
        // still connecting already counts as online.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if (isConnected) {
            adLayout.setVisibility(View.VISIBLE);
            unifiedAdLayout.setVisibility(View.VISIBLE);

        } else {
            adLayout.setVisibility(View.GONE);
            unifiedAdLayout.setVisibility(View.GONE);
        }
        startButton = findViewById(R.id.start);
        startButton.setOnClickListener(this);
        myWorkButton = findViewById(R.id.mywork);
        myWorkButton.setOnClickListener(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        startAppAd.onPause();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // An empty result, from a dismissed request, or a single denied result for codes 11 and 12
        // makes granted false.
        boolean granted = grantResults.length > 0;
        if (requestCode == 11 || requestCode == 12) {
            for (int grantResult : grantResults) {
                // Each denied entry forces false and nothing sets it back; results {granted,
                // denied} end false.
                if (!granted || grantResult != PackageManager.PERMISSION_GRANTED)
                    granted = false;
            }
        }
        if (granted) {
            // Code 12 opens the saved-images list; code 11 opens the editor.
            startActivity(new Intent(MainActivity.this, requestCode == 12 ? MySavedImages.class : ImageSettingActivity.class));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !granted) {
            // The rationale check is true only after a denial without "don't ask again", so a
            // granted permission or one denied for good shows no toast.
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                CustomToast.makeErrorToast(this, "Camera Permission Denied", Toast.LENGTH_SHORT, true).show();
            }
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                CustomToast.makeErrorToast(this, "Storage Permission Denied", Toast.LENGTH_SHORT, true).show();

            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        startAppAd.onResume();
    }
}
