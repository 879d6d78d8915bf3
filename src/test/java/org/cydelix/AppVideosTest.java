/*
 * Checks the bundled-video list under BaseActivity. Each of its three rows shows its title and a
 * frame taken from its own raw resource, and a tap starts AppVideoPlayer with that row's position,
 * so the player gets the matching android.resource URI.
 */
package org.cydelix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

import org.robolectric.RuntimeEnvironment;

import com.goldeagle.minivideos.AppVideoPlayer;
import com.goldeagle.minivideos.BaseActivity;
import com.goldeagle.minivideos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class AppVideosTest {
    /**
     * Scheme, package name and a slash; appending an R.raw id gives the same URI the player builds
     * from the package name and resource id.
     */
    static final String RAW = "android.resource://com.goldeagle.minivideos/";

    @Test
    public void appListShowsEachTitleWithAFrameOfItsOwnVideo() {
        // Each frame is registered for one resource URI at time 100000 and is i + 1 pixels wide.
        // Row 0 should therefore show a 1-pixel-wide image, row 1 a 2-pixel one and row 2 a
        // 3-pixel one, which proves each row got its own video's frame.
        int[] raw = {R.raw.funny_video, R.raw.funny_baby, R.raw.funny_student};
        for (int i = 0; i < 3; i++) {
            ShadowMediaMetadataRetriever.addFrame(RuntimeEnvironment.getApplication(),
                    Uri.parse(RAW + raw[i]), 100000, Bitmap.createBitmap(i + 1, 1, Bitmap.Config.ARGB_8888));
        }
        ListView list = Device.list(Device.start(), R.id.app_video_container);
        String[] titles = {"Funny Video", "Funny Baby", "Fuuny Student"};
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(titles[i], Device.text(row, R.id.lcVideoTitle));
            ImageView frame = row.findViewById(R.id.lcVideoImage);
            assertEquals(i + 1, ((BitmapDrawable) frame.getDrawable()).getBitmap().getWidth());
        }
    }

    @Test
    public void tapStartsAppVideoPlayerOnThatRawResource() {
        BaseActivity activity = Device.start();
        ListView list = Device.list(activity, R.id.app_video_container);
        // Item 1 should start the player with position extra 1.
        shadowOf(list).performItemClick(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppVideoPlayer.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("position", -1));
        // setup runs create, start and resume, so onCreate has already set the URI that the shadow
        // reports.
        AppVideoPlayer player = Robolectric.buildActivity(AppVideoPlayer.class, intent).setup().get();
        VideoView video = player.findViewById(R.id.videoView);
        assertEquals(RAW + R.raw.funny_baby, shadowOf(video).getVideoURIString());
    }
}
