/*
 * Drives the player's controls on an AppVideoPlayer started as a tap on the first app video starts
 * it. It covers the aspect-ratio button after a prepare called by hand, the brightness button with
 * and without a stored system level and with mode writes refused, volume steps at the stream's
 * limits, and touches on the video toggling the controller panel.
 */
package org.cydelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ListView;

import com.goldeagle.minivideos.AppVideoPlayer;
import com.goldeagle.minivideos.BaseActivity;
import com.goldeagle.minivideos.R;

import org.cydelix.javafiles.MyVideoView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class PlayerControlsTest {
    /** The player as a tap on the first app video starts it. */
    private AppVideoPlayer startPlayer() {
        BaseActivity activity = Device.start();
        shadowOf((ListView) Device.list(activity, R.id.app_video_container)).performItemClick(0);
        // visible() lays the views out, so the video's parent has a real width and height for
        // changeVideoSize.
        return Robolectric.buildActivity(AppVideoPlayer.class, shadowOf(activity).getNextStartedActivity())
                .setup().visible().get();
    }

    private void assertSize(MyVideoView video, MyVideoView.DisplayMode mode, int width, int height) {
        assertEquals(mode, video.screenMode);
        assertEquals(width, video.getLayoutParams().width);
        assertEquals(height, video.getLayoutParams().height);
    }

    @Test
    public void aspectRatioCyclesZoomFullScreenOriginalOnceThePlayerIsPrepared() {
        AppVideoPlayer player = startPlayer();
        MyVideoView video = player.findViewById(R.id.videoView);
        ShadowVideoView shadow = shadowOf(video);
        // A 160x90 (16:9) player is passed straight to the listener. onPrepared then wires the
        // aspect-ratio button and starts playback, seen as the START state.
        shadow.getOnPreparedListener().onPrepared(new MediaPlayer() {
            @Override
            public int getVideoWidth() {
                return 160;
            }

            @Override
            public int getVideoHeight() {
                return 90;
            }
        });
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        View parent = (View) video.getParent();
        int width = parent.getWidth(), height = parent.getHeight();
        // The parent is narrower than 16:9. For example, width 320 and height 470 give ORIGINAL
        // the scale min(320/160, 470/90) = 2, so 320x180.
        assertTrue(width * 9 < height * 16);
        assertSize(video, MyVideoView.DisplayMode.ORIGINAL, width, Math.round(width * 9 / 16f));
        View button = player.findViewById(R.id.btnAspectRatio);
        button.performClick();
        // ZOOM takes the larger scale, 470/90, so 836x470. FULL_SCREEN takes the parent's 320x470,
        // and the third click returns to ORIGINAL.
        assertSize(video, MyVideoView.DisplayMode.ZOOM, Math.round(height * 16 / 9f), height);
        button.performClick();
        assertSize(video, MyVideoView.DisplayMode.FULL_SCREEN, width, height);
        button.performClick();
        assertSize(video, MyVideoView.DisplayMode.ORIGINAL, width, Math.round(width * 9 / 16f));
    }

    @Test
    public void brightnessStepsByAFifthAndWrapsOnlyWhenTheSystemLevelIsKnown() {
        AppVideoPlayer unknown = startPlayer();
        unknown.findViewById(R.id.btnBrightness).performClick();
        // With no system brightness stored, the click leaves the window at -1, the value that
        // means the system default.
        assertEquals(-1f, unknown.getWindow().getAttributes().screenBrightness, 0f);

        // With 128 stored, the next player starts from 128/255 ≈ 0.502, and each click adds 0.2:
        // 0.702, then 0.902. The third click goes past full and lands on 0.1, and the fourth gives
        // 0.3.
        Settings.System.putInt(unknown.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        AppVideoPlayer player = startPlayer();
        View button = player.findViewById(R.id.btnBrightness);
        button.performClick();
        assertEquals(128 / 255f + 0.2f, player.getWindow().getAttributes().screenBrightness, 0.001f);
        button.performClick();
        button.performClick();
        assertEquals(0.1f, player.getWindow().getAttributes().screenBrightness, 0.001f);
        button.performClick();
        assertEquals(0.3f, player.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    /** A device that refuses this app's writes to the brightness mode. */
    @Implements(Settings.System.class)
    public static class RefusedModeWrite extends ShadowSettings.ShadowSystem {
        @Implementation
        protected static boolean putStringForUser(ContentResolver resolver, String name, String value, int user) {
            if (name.equals(Settings.System.SCREEN_BRIGHTNESS_MODE))
                throw new SecurityException("WRITE_SETTINGS not granted");
            return ShadowSettings.ShadowSystem.putStringForUser(resolver, name, value, user);
        }
    }

    @Test
    @Config(shadows = RefusedModeWrite.class)
    public void brightnessStepsWhenTheModeWriteIsRefused() {
        // Stored before the player starts, so the button reads 128. One click must still step by
        // 0.2 even though the mode write is refused.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        AppVideoPlayer player = startPlayer();
        player.findViewById(R.id.btnBrightness).performClick();
        assertEquals(128 / 255f + 0.2f, player.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void volumeStepsWithinZeroAndMax() {
        AppVideoPlayer player = startPlayer();
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Starting one below max: plus reaches max, plus again stays there and minus returns to
        // max - 1. At 0, minus stays at 0.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max - 1, 0);
        View plus = player.findViewById(R.id.btnVolumePlus), minus = player.findViewById(R.id.btnVolumeMinus);
        plus.performClick();
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        plus.performClick();
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        minus.performClick();
        assertEquals(max - 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        minus.performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void touchingTheVideoHidesThenShowsTheControlsFading() {
        AppVideoPlayer player = startPlayer();
        View video = player.findViewById(R.id.videoView), controls = player.findViewById(R.id.controller);
        long now = SystemClock.uptimeMillis();
        // The first touch-down hides the controller with an alpha animation, and the second shows
        // it again.
        video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.GONE, controls.getVisibility());
        assertTrue(controls.getAnimation() instanceof AlphaAnimation);
        video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, controls.getVisibility());
    }
}
