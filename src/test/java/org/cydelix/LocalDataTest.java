/*
 * Covers the app's local helpers. Bookmarks go through LocalDatabaseHandler, which is reached as
 * MobileVideoFragment.dbHandler once Device.start has built the screen. The tests also cover the
 * PNG cache writer, settings written by one SettingStatus and read back by another, the no-camera
 * dialog, and the feed and search URLs that UrlFormatter builds. Each test starts BaseActivity
 * first, so the handler and a Context exist.
 */
package org.cydelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.goldeagle.minivideos.BaseActivity;

import java.io.File;
import java.util.List;

import org.cydelix.database.LocalDatabaseHandler;
import org.cydelix.fragment.MobileVideoFragment;
import org.cydelix.javafiles.NoCameraPresentDialog;
import org.cydelix.javafiles.SettingStatus;
import org.cydelix.javafiles.UrlFormatter;
import org.cydelix.javafiles.Video;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {
    /**
     * Path and thumb come from the title, so every field read back can be traced to the call that
     * stored it.
     */
    private static Video video(String id, String title) {
        Video video = new Video();
        video.setId(id);
        video.setTitle(title);
        video.setPath("/videos/" + title);
        video.setThumb("thumb-" + title);
        return video;
    }

    @Test
    public void bookmarksKeepOneRowPerIdAndListNumericAndYouTubeIdsApart() {
        Device.start();
        LocalDatabaseHandler db = MobileVideoFragment.dbHandler;
        // A second bookmark with the same id adds no row, and the first title, "local", stays. A
        // numeric id appears only in getAllBookmarkVideo and the non-numeric id only in
        // getAllYoutubeBookmarkVideo.
        db.bookMarkVideo(video("42", "local"));
        db.bookMarkVideo(video("42", "again"));
        db.bookMarkVideo(video("dQw4w9WgXcQ", "online"));
        assertTrue(db.isPresent("42"));
        List<Video> local = db.getAllBookmarkVideo();
        assertEquals(1, local.size());
        assertEquals("local", local.get(0).getTitle());
        assertEquals("thumb-local", local.get(0).getThumb());
        List<Video> online = db.getAllYoutubeBookmarkVideo();
        assertEquals(1, online.size());
        assertEquals("/videos/online", online.get(0).getPath());
        assertEquals("thumb-online", online.get(0).getThumb());
        // Deleting by id clears both isPresent and the local list.
        db.deleteVideo("42");
        assertFalse(db.isPresent("42"));
        assertEquals(0, db.getAllBookmarkVideo().size());
    }

    @Test
    public void saveCacheImageWritesAPngIntoTheCacheDirectory() {
        BaseActivity activity = Device.start();
        // saveCacheImage returns a path: the file must sit directly in getCacheDir, end in ".png"
        // and be non-empty.
        File file = new File(MobileVideoFragment.dbHandler.saveCacheImage(
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), activity));
        assertEquals(activity.getCacheDir(), file.getParentFile());
        assertTrue(file.getName().endsWith(".png"));
        assertTrue(file.length() > 0);
    }

    @Test
    public void settingsAreStoredAndReadBack() {
        BaseActivity activity = Device.start();
        // Each setter runs on a fresh instance and a later instance reads the values, so they are
        // stored outside the object. Turning vibrate off is also seen by a new instance.
        new SettingStatus(activity).setCameraQuality(720);
        new SettingStatus(activity).setShutterStatus(true);
        new SettingStatus(activity).setVibrateStatus(true);
        new SettingStatus(activity).setNotificationStatus(true);
        SettingStatus settings = new SettingStatus(activity);
        assertEquals(720, settings.getCameraQuality());
        assertTrue(settings.getShutterStatus());
        assertTrue(settings.getVibrateStatus());
        assertTrue(settings.getNotificationStatus());
        settings.setVibrateStatus(false);
        assertFalse(new SettingStatus(activity).getVibrateStatus());
    }

    @Test
    public void noCameraDialogShowsItsTextsAndItsButtonClosesTheActivity() {
        BaseActivity activity = Device.start();
        // The arguments are title, message and button text. The text lands on the negative button,
        // and clicking it finishes the activity.
        new NoCameraPresentDialog(activity).showDialog("Sin cámara", "Este equipo no tiene cámara", "Salir");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sin cámara", shadowOf(dialog).getTitle().toString());
        assertEquals("Este equipo no tiene cámara", shadowOf(dialog).getMessage().toString());
        assertEquals("Salir", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void urlsEncodeTheSearchText() {
        // Search text is form-encoded: spaces become "+", "&" becomes "%26" and a non-ASCII letter
        // goes as its percent-encoded UTF-8 bytes.
        String feed = "http://gdata.youtube.com/feeds/api/";
        assertEquals(feed + "videos?q=funny+cats+%26+dogs&max-results=10&v=2",
                UrlFormatter.buildUrlForSearchString("funny cats & dogs"));
        // Load-more search keeps max-results 10 and adds the start-index exactly as passed. The
        // playlist URL puts the id in the path and asks for 50 results.
        assertEquals(feed + "videos?q=gatos%C3%B1&max-results=10&start-index=11&v=2",
                UrlFormatter.buildUrlForLoadMoreSearchString("gatosñ", "11"));
        assertEquals(feed + "playlists/PL123?v=2&max-results=50", UrlFormatter.buildUrlForYoutubePlaylistFeed("PL123"));
    }
}
