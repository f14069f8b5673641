/*
 * Robolectric tests of My Work, the grid of saved images, and of the detail screen it opens.
 * Pictures are written straight into the external-storage folder that ImageUtils.saveBitmap uses.
 * openMyWork then waits until the grid's adapter reports the expected number of cells, since the
 * listing and the thumbnails load in the background. answer taps a button of the latest dialog and
 * runs what that button posted to the main looper.
 */
package com.renrolix.superleague.photo.frame.pslphotoframes2020.GalleryWork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import com.renrolix.superleague.photo.frame.pslphotoframes2020.R;
import com.renrolix.superleague.photo.frame.pslphotoframes2020.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MySavedImagesTest {

    /**
     * Must match the folder in ImageUtils.saveBitmap, or the grid would not list these files.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "PSLFrame");

    private static MySavedImages openMyWork(int cells) throws InterruptedException {
        MySavedImages myWork = Robolectric.buildActivity(MySavedImages.class).setup().get();
        // The adapter may be absent or out of date while the listing loads, so both the null check
        // and the count are needed.
        Screens.idleUntil(() -> myWork.gridView.getAdapter() != null && myWork.gridView.getAdapter().getCount() == cells);
        return myWork;
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theGridShowsEachSavedImageAndATapOpensIt() throws Exception {
        Screens.writePng(new File(folder, "red.png"), 40, 40, Color.RED, Color.RED);
        Screens.writePng(new File(folder, "blue.png"), 40, 40, Color.BLUE, Color.BLUE);
        MySavedImages myWork = openMyWork(2);
        for (int i = 0; i < 2; i++) {
            ImageView cell = (ImageView) myWork.gridView.getChildAt(i).findViewById(R.id.imglesson);
            // Each thumbnail arrives on its own after the load, so the test waits cell by cell.
            Screens.idleUntil(() -> cell.getDrawable() != null);
            // The listing order is not assumed; the expected colour is read from each path's file
            // name.
            int color = myWork.imagePaths.get(i).endsWith("red.png") ? Color.RED : Color.BLUE;
            assertEquals(color, ((BitmapDrawable) cell.getDrawable()).getBitmap().getPixel(5, 5));
        }

        // Position 1 is tapped, and the opened intent must carry that cell's path as ImgUrl.
        myWork.gridView.performItemClick(null, 1, 1);
        Intent opened = shadowOf(myWork).getNextStartedActivity();
        assertEquals(ShowingImageDetail.class.getName(), opened.getComponent().getClassName());
        assertEquals(myWork.imagePaths.get(1), opened.getStringExtra("ImgUrl"));
    }

    @Test
    public void aRecycledCellShowsTheImageOfItsNewPlace() throws Exception {
        MySavedImages myWork = openMyWork(0);
        // The adapter is built directly so getView can be called with a chosen recycled view;
        // openMyWork(0) leaves an empty list to fill by hand.
        MySavedImages.ImageAdapter adapter = myWork.new ImageAdapter(myWork);
        myWork.imagePaths.add(Uri.fromFile(Screens.writePng(new File(folder, "old.png"), 40, 40, Color.RED, Color.RED)).toString());
        myWork.imagePaths.add(Uri.fromFile(Screens.writePng(new File(folder, "new.png"), 40, 40, Color.BLUE, Color.BLUE)).toString());
        // Loading new.png first puts it in the memory cache, so a cell reused for it later can be
        // served at once.
        ImageView first = (ImageView) adapter.getView(1, null, myWork.gridView).findViewById(R.id.imglesson);
        Screens.idleUntil(() -> first.getDrawable() != null);

        // old.png is still loading when its cell is reused for new.png, which the memory cache holds.
        View cell = adapter.getView(0, null, myWork.gridView);
        // The cell made for position 0 is reused for position 1 while old.png is still loading.
        adapter.getView(1, cell, myWork.gridView);
        // Waits until old.png's late load has finished; the pause and the idle then let any
        // display it posts run, and the cell must still show the blue of new.png.
        Screens.idleUntil(() -> !MemoryCacheUtils.findCachedBitmapsForImageUri(myWork.imagePaths.get(0), ImageLoader.getInstance().getMemoryCache()).isEmpty());
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.BLUE, ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.imglesson)).getDrawable()).getBitmap().getPixel(5, 5));
    }

    @Test
    public void deleteAsksThenRemovesTheFileAndMyWorkReloads() throws Exception {
        File kept = Screens.writePng(new File(folder, "kept.png"), 40, 40, Color.RED, Color.RED);
        File deleted = Screens.writePng(new File(folder, "deleted.png"), 40, 40, Color.BLUE, Color.BLUE);
        MySavedImages myWork = openMyWork(2);
        // Opens the file to delete by its place in the list, since the order of the two cells is
        // not fixed.
        myWork.gridView.performItemClick(null, myWork.imagePaths.indexOf(Uri.fromFile(deleted).toString()), 0);
        ShadowActivity.IntentForResult opened = shadowOf(myWork).getNextStartedActivityForResult();
        // The detail screen is built from the intent My Work started, so its ImgUrl is the path My
        // Work holds.
        ShowingImageDetail detail = Robolectric.buildActivity(ShowingImageDetail.class, opened.intent).setup().get();
        Screens.idleUntil(() -> detail.imageView.getDrawable() != null);

        detail.findViewById(R.id.deleteBtn).performClick();
        // Cancel leaves the file and the screen as they were.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(deleted.exists());
        assertFalse(detail.isFinishing());

        detail.findViewById(R.id.deleteBtn).performClick();
        // Ok deletes the file, reports RESULT_OK and closes the detail screen.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(deleted.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(detail.isFinishing());

        // Hands RESULT_OK back to My Work by hand, which makes it reload the folder.
        shadowOf(myWork).receiveResult(opened.intent, Activity.RESULT_OK, null);
        // While the list is refilled, no adapter shows a count that the grid wasn't told of.
        ListAdapter shown = myWork.gridView.getAdapter();
        // The grid's count is the one it read when it was last told of a change, so an adapter
        // with a different count would mean the list was changed without the grid being told.
        assertTrue(shown == null || shown.getCount() == myWork.gridView.getCount());
        Screens.idleUntil(() -> myWork.gridView.getAdapter() != null && myWork.gridView.getAdapter().getCount() == 1);
        // Only the file that was not deleted is left.
        assertEquals(Uri.fromFile(kept).toString(), myWork.imagePaths.get(0));
    }

    @Test
    public void aFailedDeleteShowsErrorImgAndKeepsTheScreen() {
        // Points at a file that does not exist, so the delete has nothing to remove and fails.
        Intent intent = new Intent().putExtra("ImgUrl", Uri.fromFile(new File(folder, "gone.png")).toString());
        ShowingImageDetail detail = Robolectric.buildActivity(ShowingImageDetail.class, intent).setup().get();
        detail.findViewById(R.id.deleteBtn).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // The failure shows the errorImg string in a toast, and the screen stays open.
        assertEquals(detail.getString(R.string.errorImg), Screens.latestToastText());
        assertFalse(detail.isFinishing());
    }
}
