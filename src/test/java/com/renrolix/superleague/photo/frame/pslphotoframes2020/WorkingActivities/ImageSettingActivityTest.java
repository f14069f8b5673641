/*
 * Robolectric tests that drive the photo-frame editor and its frame picker through clicks, touches
 * and activity results, then inspect the views through static fields such as canvasImage,
 * bgImageView and screenWidth. To place a photo, a PNG is written and the static croppedImagePath
 * is pointed at it. The ImageLoader singleton is initialised, request 202 is answered, and the
 * test waits on the loader through Screens.idleUntil. Shown frames are recognised by their
 * top-left pixel.
 */
package com.renrolix.superleague.photo.frame.pslphotoframes2020.WorkingActivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;

import app.common.utils.ImageUtils;
import app.editor.scale.ImageScaler;
import app.editor.state.EditableBitmap;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.renrolix.superleague.photo.frame.pslphotoframes2020.DragImageView.DraggableImageView;
import com.renrolix.superleague.photo.frame.pslphotoframes2020.R;
import com.renrolix.superleague.photo.frame.pslphotoframes2020.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageSettingActivityTest {

    /**
     * Casts the view's drawable to BitmapDrawable, so it fits only views showing a bitmap; the
     * tests compare its result both by identity and by pixel.
     */
    private static Bitmap shownFrame(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Decodes frame number index straight from resources and takes its top-left pixel as a
     * fingerprint, so a shown, scaled frame can be matched to the frame it came from.
     */
    private static int frameColor(ImageSettingActivity editor, int index) {
        return BitmapFactory.decodeResource(editor.getResources(), ImageScaler.frameIds[index]).getPixel(0, 0);
    }

    /**
     * Places a 100 x 100 photo of one colour as the crop screen's result does.
     */
    private static EditableBitmap placePhoto(ImageSettingActivity editor, int color) throws Exception {
        File photo = Screens.writePng(new File(editor.getFilesDir(), "photo.png"), 100, 100, color, color);
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(editor).build());
        // The result below carries null data, so the photo's location reaches the editor only
        // through this static path.
        ImageUtils.croppedImagePath = photo.getAbsolutePath();
        editor.onActivityResult(202, Activity.RESULT_OK, null);
        Screens.idleUntil(() -> ImageSettingActivity.canvasImage.editableBitmaps.size() == 1);
        return ImageSettingActivity.canvasImage.editableBitmaps.get(0);
    }

    private static void touch(DraggableImageView view, int action, float x, float y) {
        // Down time and meta state are 0, the coordinates are local to the view, and dispatch runs
        // the view's touch handling at once on this thread.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /**
     * Canvas and background share one Bitmap instance, sized exactly screenWidth by screenHeight;
     * which of frames 0 to 9 opens is not fixed, so the corner is checked against all ten.
     */
    @Test
    public void theEditorOpensOnOneOfTheFirstTenFramesScaledToTheScreen() {
        ImageSettingActivity editor = Robolectric.buildActivity(ImageSettingActivity.class).setup().get();
        Bitmap frame = shownFrame(ImageSettingActivity.canvasImage);
        assertSame(frame, shownFrame(ImageSettingActivity.bgImageView));
        assertEquals(ImageSettingActivity.screenWidth, frame.getWidth());
        assertEquals(ImageSettingActivity.screenHeight, frame.getHeight());
        List<Integer> firstTen = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            firstTen.add(frameColor(editor, i));
        }
        assertTrue(firstTen.contains(frame.getPixel(0, 0)));
    }

    @Test
    public void aFrameTappedInTheGridGoesOnTheEditor() {
        ImageSettingActivity editor = Robolectric.buildActivity(ImageSettingActivity.class).setup().get();
        editor.findViewById(R.id.categoryBtn).performClick();
        // Robolectric only records the launch; the picker is then built by hand from the recorded
        // intent, and request code 4 is the one its result must answer.
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(4, started.requestCode);

        ImageFramesActivity frames = Robolectric.buildActivity(ImageFramesActivity.class, started.intent).setup().get();
        GridView grid = frames.frameGrid;
        assertEquals(ImageScaler.frameIds.length, grid.getAdapter().getCount());
        Bitmap thumbnail = shownFrame((ImageView) grid.getAdapter().getView(2, null, grid).findViewById(R.id.image));
        // The thumbnail must fit inside the cell and fill it along at least one side, as a
        // shape-keeping fit does: a 300 x 600 frame in a 100 x 100 cell would come out 50 x 100.
        assertTrue(thumbnail.getWidth() <= frames.cellWidth && thumbnail.getHeight() <= frames.cellHeight);
        assertTrue(thumbnail.getWidth() == frames.cellWidth || thumbnail.getHeight() == frames.cellHeight);
        assertEquals(frameColor(editor, 2), thumbnail.getPixel(0, 0));

        // A tap on position 7 with no view and id 0; the picker must finish with RESULT_OK, and
        // its result intent is then handed back by hand against the recorded launch.
        grid.performItemClick(null, 7, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(frames).getResultCode());
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(frames).getResultIntent());
        assertEquals(frameColor(editor, 7), shownFrame(ImageSettingActivity.canvasImage).getPixel(0, 0));
        assertEquals(frameColor(editor, 7), shownFrame(ImageSettingActivity.bgImageView).getPixel(0, 0));
    }

    @Test
    public void aTouchSelectsThePhotoAndADragMovesIt() throws Exception {
        ImageSettingActivity editor = Robolectric.buildActivity(ImageSettingActivity.class).setup().get();
        EditableBitmap photo = placePhoto(editor, Color.BLUE);
        DraggableImageView canvas = ImageSettingActivity.canvasImage;
        RectF frame = new RectF(canvas.imageRect);
        float x = frame.left + 10;
        float y = frame.top + 10;

        touch(canvas, MotionEvent.ACTION_DOWN, x, y);
        assertSame(photo, canvas.selectedBitmap);
        touch(canvas, MotionEvent.ACTION_MOVE, x + 30, y + 40);
        touch(canvas, MotionEvent.ACTION_UP, x + 30, y + 40);
        float[] values = new float[9];
        photo.matrix.getValues(values);
        // Down at (left + 10, top + 10) and up at (left + 40, top + 50) moves the photo by (30,
        // 40); from a start at the rect's top-left that gives a translation of (left + 30, top +
        // 40).
        assertEquals(frame.left + 30, values[Matrix.MTRANS_X], 0.01);
        assertEquals(frame.top + 40, values[Matrix.MTRANS_Y], 0.01);

        // A down near the rect's far corner, off the moved photo, must leave nothing selected.
        touch(canvas, MotionEvent.ACTION_DOWN, frame.right - 5, frame.bottom - 5);
        assertNull(canvas.selectedBitmap);
    }

    @Test
    public void aReopenedEditorTakesAPhotoAfterOneLeftUnsaved() throws Exception {
        // The first editor holds a placed photo and is destroyed unsaved; placePhoto's wait for
        // exactly one editable bitmap then also shows that nothing carries over through the static
        // canvas.
        ActivityController<ImageSettingActivity> left = Robolectric.buildActivity(ImageSettingActivity.class).setup();
        placePhoto(left.get(), Color.BLUE);
        left.pause().stop().destroy();
        ImageSettingActivity editor = Robolectric.buildActivity(ImageSettingActivity.class).setup().get();
        placePhoto(editor, Color.BLUE);
        assertTrue(editor.imageSet);
    }

    @Test
    public void removeAsksFirstAndOkResetsTheCanvas() throws Exception {
        ImageSettingActivity editor = Robolectric.buildActivity(ImageSettingActivity.class).setup().get();
        editor.findViewById(R.id.clearBtn).performClick();
        // With no photo, Remove only toasts and opens no dialog.
        assertEquals("First Select Image", Screens.latestToastText());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        placePhoto(editor, Color.BLUE);
        DraggableImageView canvas = ImageSettingActivity.canvasImage;
        // Selects the photo first, so Remove has something to ask about.
        touch(canvas, MotionEvent.ACTION_DOWN, canvas.imageRect.left + 10, canvas.imageRect.top + 10);
        editor.findViewById(R.id.clearBtn).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, canvas.editableBitmaps.size());
        assertTrue(editor.imageSet);

        editor.findViewById(R.id.clearBtn).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ImageSettingActivity.canvasImage.editableBitmaps.isEmpty());
        assertFalse(editor.imageSet);
        // After OK the canvas shows the editor's currentBitmap again, the very same instance.
        assertSame(editor.currentBitmap, shownFrame(ImageSettingActivity.canvasImage));
    }

    @Test
    public void saveWritesThePhotoInItsFrameIntoPslFrame() throws Exception {
        ImageSettingActivity editor = Robolectric.buildActivity(ImageSettingActivity.class).setup().get();
        File folder = new File(Environment.getExternalStorageDirectory(), "PSLFrame");
        editor.findViewById(R.id.saveBtn).performClick();
        assertEquals("First Set Image", Screens.latestToastText());
        // list() is null while the folder does not exist, so both a missing and an empty folder
        // count as nothing saved.
        assertTrue(folder.list() == null || folder.list().length == 0);

        placePhoto(editor, Color.BLUE);
        editor.findViewById(R.id.saveBtn).performClick();
        assertEquals("Image Saved Successfully..!", Screens.latestToastText());
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        RectF frame = ImageSettingActivity.canvasImage.imageRect;
        // The saved image is read at imageRect offsets truncated to ints: 50 px in lies inside the
        // 100 x 100 blue photo, while 2 px in must match currentBitmap's corner colour rather than
        // the photo.
        assertEquals(Color.BLUE, image.getPixel((int) frame.left + 50, (int) frame.top + 50));
        assertEquals(editor.currentBitmap.getPixel(0, 0), image.getPixel((int) frame.left + 2, (int) frame.top + 2));
    }
}
