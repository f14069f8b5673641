/*
 * Robolectric tests that follow a picture from the editor's gallery and camera buttons through the
 * crop screen and back, and check rotation and the failed-load dialog. Each test opens the crop
 * screen through openCropScreen, which waits out the loader's background work before any
 * assertion, because the buttons ignore clicks until a bitmap is present. The shared context is
 * the test application, whose files folder holds the generated pictures.
 */
package com.renrolix.superleague.photo.frame.pslphotoframes2020.CropImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.view.View;

import app.common.utils.ImageUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrolix.superleague.photo.frame.pslphotoframes2020.R;
import com.renrolix.superleague.photo.frame.pslphotoframes2020.Screens;
import com.renrolix.superleague.photo.frame.pslphotoframes2020.WorkingActivities.ImageSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class CropRotateImageActivityTest {

    private static final Context context = RuntimeEnvironment.getApplication();

    private static CropRotateImageActivity openCropScreen(Intent intent) throws InterruptedException {
        // setup() takes the activity through create, start and resume, which starts the load.
        CropRotateImageActivity cropScreen = Robolectric.buildActivity(CropRotateImageActivity.class, intent).setup().get();
        // Ends on either outcome, a loaded bitmap or the error dialog, so the failing-load test
        // does not wait for a bitmap that never comes.
        Screens.idleUntil(() -> cropScreen.bitmap != null || ShadowAlertDialog.getLatestAlertDialog() != null);
        return cropScreen;
    }

    private static CropRotateImageActivity openCropScreen(File picture) throws InterruptedException {
        return openCropScreen(new Intent(context, CropRotateImageActivity.class).setData(Uri.fromFile(picture)));
    }

    @Test
    public void aGalleryPhotoIsCroppedToTheViewAndPlacedOnTheCanvas() throws Exception {
        ImageSettingActivity editor = Robolectric.buildActivity(ImageSettingActivity.class).setup().get();
        editor.findViewById(R.id.phonegalleryBtn).performClick();
        // The gallery button opens a chooser for a result with request code 201; the actual pick
        // intent is wrapped in its EXTRA_INTENT.
        ShadowActivity.IntentForResult chooser = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(201, chooser.requestCode);
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        File photo = Screens.writePng(new File(context.getFilesDir(), "gallery.png"), 80, 60, Color.GREEN, Color.GREEN);
        // Answers the chooser as a gallery would, with the picked file's URI as data; the editor
        // must then start the crop screen with code 202 and that same URI.
        shadowOf(editor).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(202, crop.requestCode);
        assertEquals(Uri.fromFile(photo), crop.intent.getData());

        // The crop screen is built from the intent the editor started, so it loads exactly the
        // picked file.
        CropRotateImageActivity cropScreen = openCropScreen(crop.intent);
        cropScreen.findViewById(R.id.cropBtn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        assertTrue(cropScreen.isFinishing());
        Bitmap cropped = BitmapFactory.decodeFile(ImageUtils.croppedImagePath);
        // The crop is cut to the view's size whatever the photo's size, here from an 80x60
        // picture.
        assertEquals(cropScreen.cropImageView.getWidth(), cropped.getWidth());
        assertEquals(cropScreen.cropImageView.getHeight(), cropped.getHeight());

        // The crop screen's RESULT_OK is passed back to the editor by hand with no data, since the
        // path travels through ImageUtils.croppedImagePath.
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The editor places the crop asynchronously, so the test waits until the canvas holds one
        // photo.
        Screens.idleUntil(() -> ImageSettingActivity.canvasImage.editableBitmaps.size() == 1);
        assertTrue(editor.imageSet);
    }

    @Test
    public void aCameraPhotoWrittenThroughTheProviderGoesToTheCropScreen() throws Exception {
        ComponentName camera = new ComponentName("camera.app", "camera.app.Capture");
        // Registers a fake camera activity for ACTION_IMAGE_CAPTURE so the editor finds an app
        // that can take the picture.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(camera, capturing);
        ImageSettingActivity editor = Robolectric.buildActivity(ImageSettingActivity.class).setup().get();
        editor.findViewById(R.id.cameraBtn).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(200, capture.requestCode);
        // The editor passes the place to write the photo as EXTRA_OUTPUT; it must be a content URI
        // from the app's own provider, not a file URI.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals("com.renrolix.superleague.photo.frame.pslphotoframes2020.provider", output.getAuthority());

        // The camera app writes its photo through the URI.
        Bitmap shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.RED);
        try (OutputStream out = context.getContentResolver().openOutputStream(output)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A camera returns no data when EXTRA_OUTPUT was given, so null is the realistic result
        // and the editor must use the URI it created.
        shadowOf(editor).receiveResult(capture.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(202, crop.requestCode);
        assertEquals(output, crop.intent.getData());

        CropRotateImageActivity cropScreen = openCropScreen(crop.intent);
        // A width of 64 and a red pixel show that the crop screen read the bytes written through
        // the provider.
        assertEquals(64, cropScreen.bitmap.getWidth());
        assertEquals(Color.RED, cropScreen.bitmap.getPixel(10, 10));
    }

    @Test
    public void rotateLeftAndRightTurnAWidePictureTallInOppositeWays() throws Exception {
        // A 60x30 picture, wider than it is tall, so each quarter turn swaps the sides.
        CropRotateImageActivity cropScreen = openCropScreen(Screens.writePng(new File(context.getFilesDir(), "wide.png"), 60, 30, Color.GREEN, Color.RED));
        View left = cropScreen.findViewById(R.id.rotateLeftBtn);
        View right = cropScreen.findViewById(R.id.rotateRightBtn);

        left.performClick();
        // A left turn makes it 30 wide and 60 tall, and the red pixel checked lands at the
        // bottom-left corner.
        assertEquals(30, cropScreen.bitmap.getWidth());
        assertEquals(Color.RED, cropScreen.bitmap.getPixel(0, 59));
        // Two right turns after the left one leave one net right turn from the start, which puts
        // the red corner at the top right instead.
        right.performClick();
        right.performClick();
        assertEquals(60, cropScreen.bitmap.getHeight());
        assertEquals(Color.RED, cropScreen.bitmap.getPixel(29, 0));
    }

    @Test
    public void aPictureThatDoesNotLoadEndsInTheDialogThatClearsTheCaches() throws Exception {
        // A text file the loader cannot decode, so the load fails and the error dialog shows.
        File notes = new File(context.getFilesDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(notes)) {
            out.write("no image".getBytes());
        }
        CropRotateImageActivity cropScreen = openCropScreen(notes);
        // A bitmap is put in the cache first, so an empty cache after Ok proves that the button
        // cleared it.
        ImageLoader.getInstance().getMemoryCache().put("photo", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));

        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the button posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ImageLoader.getInstance().getMemoryCache().keys().isEmpty());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(null, cropScreen.bitmap);
    }
}
