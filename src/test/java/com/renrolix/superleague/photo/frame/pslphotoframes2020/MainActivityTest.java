/*
 * Robolectric tests of the start screen. The two ad areas depend on whether a network is active,
 * and both Start and My Work ask for the camera and storage permissions before opening the editor
 * or the saved-images grid. Permission answers are fed straight into onRequestPermissionsResult,
 * so each test picks the grant or denial it needs.
 */
package com.renrolix.superleague.photo.frame.pslphotoframes2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;

import com.renrolix.superleague.photo.frame.pslphotoframes2020.GalleryWork.MySavedImages;
import com.renrolix.superleague.photo.frame.pslphotoframes2020.WorkingActivities.ImageSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The order matters: the request must list camera first and storage second for
     * assertArrayEquals to pass.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void adAreasShowOnlyWithANetwork() {
        MainActivity online = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, online.findViewById(R.id.ADD).getVisibility());
        assertEquals(View.VISIBLE, online.findViewById(R.id.UADD).getVisibility());

        // The controller is created but not yet set up, so the missing network is in place before
        // onCreate checks it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        ConnectivityManager connectivityManager = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network stands for no connection.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        MainActivity offline = controller.setup().get();
        assertEquals(View.GONE, offline.findViewById(R.id.ADD).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.UADD).getVisibility());
    }

    @Test
    public void startAsksForBothPermissionsAndAGrantOpensTheEditor() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.start).performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(11, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // Clears anything started so far, so the next started activity read below comes from the
        // grant.
        shadowOf(activity).clearNextStartedActivities();

        activity.onRequestPermissionsResult(11, PERMISSIONS, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(ImageSettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myWorkAsksForThePermissionsAndAGrantOpensTheSavedImages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.mywork).performClick();
        // The code is read back from the request rather than fixed, so only the effect of the
        // grant is checked here.
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(requestCode, PERMISSIONS, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(MySavedImages.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myWorkWithThePermissionsOpensTheSavedImages() {
        Application application = RuntimeEnvironment.getApplication();
        // With both permissions already granted, My Work opens at once without asking.
        shadowOf(application).grantPermissions(PERMISSIONS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.mywork).performClick();
        assertEquals(MySavedImages.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDenialWithRationaleShowsTheErrorToastAndOpensNothing() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Storage denied while the system says to show the rationale must give the toast and start
        // nothing.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        activity.onRequestPermissionsResult(11, PERMISSIONS, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("Storage Permission Denied", Screens.latestToastText());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
