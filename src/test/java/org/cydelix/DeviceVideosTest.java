/*
 * Exercises the device-video list. Before each test it writes three zero-filled files with set
 * modification times, stubs every media thumbnail with an 8x8 bitmap and starts BaseActivity with
 * AsyncTasks run in step. The tests then read the RecyclerView rows for order, title and size
 * text, and drive each row's long-press menu and its tap preview to play, share and delete. The
 * expected rows show only the files under video_messages, subfolders included, listed newest
 * first, while the DCIM file is never listed.
 */
package org.cydelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

import com.goldeagle.minivideos.BaseActivity;
import com.goldeagle.minivideos.LocalVideoPlayerActivity;
import com.goldeagle.minivideos.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.cydelix.fragment.MobileVideoFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaStore;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceVideosTest {
    File older, newer;
    BaseActivity activity;
    RecyclerView list;

    @Before
    public void start() throws Exception {
        // older is 2 MiB at time 1,000,000 and newer is 3000 bytes at 2,000,000 in a subfolder.
        // camera.mp4 is the newest of the three but sits under DCIM.
        older = Device.addVideo("video_messages", "older.mp4", 2 * 1024 * 1024, 1_000_000L);
        newer = Device.addVideo("video_messages/sent", "newer.3gp", 3000, 2_000_000L);
        Device.addVideo("DCIM", "camera.mp4", 5000, 3_000_000L);
        // With every thumbnail returning this bitmap, a width of 8 tells a loaded thumbnail apart
        // from the placeholder.
        ShadowMediaStore.setStubBitmapForThumbnails(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        activity = Device.start();
        list = Device.list(activity, R.id.mobile_video_container);
    }

    /** Picks an item of the context menu that a long press on the row shows. */
    private void chooseFromContextMenu(int row, int item) {
        // The tests use menu item 0 to play, 1 to share and 2 to delete.
        list.getChildAt(row).findViewById(R.id.card_view).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(item);
    }

    @Test
    public void startShowsDeviceVideosNewestFirstAndAppVideos() throws Exception {
        assertEquals(2, list.getChildCount());
        assertEquals("newer", Device.text(list.getChildAt(0), R.id.lcVideoTitle));
        // Sizes are shown in whole kilobytes rounded down: 3000 / 1024 gives 2, so "2Kb", and 2 *
        // 1024 * 1024 / 1024 gives "2048Kb".
        assertEquals("2Kb", Device.text(list.getChildAt(0), R.id.lcVideoArtist));
        assertEquals("older", Device.text(list.getChildAt(1), R.id.lcVideoTitle));
        assertEquals("2048Kb", Device.text(list.getChildAt(1), R.id.lcVideoArtist));
        ImageView thumbnail = list.getChildAt(0).findViewById(R.id.lcVideoImage);
        // ImageLoader fetches the thumbnail on a pool thread and posts it to the main looper, so
        // waitFor has to idle that looper.
        Device.waitFor(() -> thumbnail.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth() == 8);
        ListView appList = Device.list(activity, R.id.app_video_container);
        // The app list holds its three bundled videos whatever files the device has.
        assertEquals(3, appList.getAdapter().getCount());

        // At time 4,000,000 this file is the newest. After the reload and an idle the list holds
        // three rows with it first.
        Device.addVideo("video_messages", "latest.mp4", 1024, 4_000_000L);
        ((MobileVideoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mobile_video_container))
                .reloadVideosList();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(3, list.getChildCount());
        assertEquals("latest", Device.text(list.getChildAt(0), R.id.lcVideoTitle));
    }

    @Test
    public void aLoadThatRunsAfterTheScreenIsClosedStillLists() {
        List<Runnable> waiting = new ArrayList<>();
        // Queues the list's AsyncTask instead of running it, so the load can be held until the
        // screen is gone.
        ShadowPausedAsyncTask.overrideExecutor(waiting::add);
        ActivityController<BaseActivity> screen = Robolectric.buildActivity(BaseActivity.class).setup();
        RecyclerView closed = Device.list(screen.get(), R.id.mobile_video_container);
        // Only after destroy does the queued load run. The RecyclerView kept from the closed
        // screen must still get both rows.
        screen.pause().stop().destroy();
        waiting.forEach(Runnable::run);
        // The field activity shares the same main looper, so idling it delivers the late result.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(2, closed.getChildCount());
    }

    @Test
    public void playFromContextMenuStartsThePlayerOnThatFile() {
        // Row 1 is older, the second newest. Play sends position 1, and the player resolves it
        // through MobileVideoFragment.videoList to older's absolute path.
        chooseFromContextMenu(1, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocalVideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("position", -1));
        LocalVideoPlayerActivity player = Robolectric.buildActivity(LocalVideoPlayerActivity.class, intent).setup().get();
        assertEquals(older.getAbsolutePath(), shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoPath());
    }

    @Test
    public void shareFromContextMenuSendsTheFile() {
        chooseFromContextMenu(0, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals(Uri.parse("file://" + newer.getAbsolutePath()), intent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteFromContextMenuRemovesFileAndRow() {
        // Deleting row 1 removes older from disk and from the list, leaving newer alone.
        chooseFromContextMenu(1, 2);
        assertFalse(older.exists());
        assertEquals(1, list.getChildCount());
        assertEquals("newer", Device.text(list.getChildAt(0), R.id.lcVideoTitle));
    }

    @Test
    public void failedDeleteKeepsTheRowAndSaysSo() {
        // With the file already gone the app's delete fails, so the row must stay and the failure
        // toast must show.
        assertTrue(older.delete());
        chooseFromContextMenu(1, 2);
        assertEquals(2, list.getChildCount());
        assertEquals("Ups! no se pudo eliminar", ShadowToast.getTextOfLatestToast());
    }

    private AlertDialog openPreview(int row) {
        // A plain tap on the card opens the preview. The idle lets it show before the latest
        // dialog is read.
        list.getChildAt(row).findViewById(R.id.card_view).performClick();
        shadowOf(activity.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void previewOpensOnTapAndItsButtonsShareOrDelete() {
        AlertDialog preview = openPreview(0);
        assertEquals("newer", shadowOf(preview).getTitle().toString());
        // Negative is share and positive is delete, as PreviewVideoDialogFragment sets them.
        preview.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("file://" + newer.getAbsolutePath()), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // A second preview of row 0 is needed because the share click closed the first.
        preview = openPreview(0);
        preview.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(newer.exists());
        // After a delete the dialog is closed and the list shrinks to older alone.
        assertFalse(preview.isShowing());
        assertEquals(1, list.getChildCount());
        assertEquals("older", Device.text(list.getChildAt(0), R.id.lcVideoTitle));
    }
}
