/*
 * Plays one video chosen by the intent's "position" extra, which defaults to 0. The intent action
 * picks the source: AppVedioFragment.ACTION builds an android.resource URI from the package name
 * and the bundled entry's raw resource id, and any other action plays the device file path at that
 * index. Both lists are static fields on the fragments, so the listing screen must fill them
 * before the player starts. onCreate wires touch, brightness and volume at once, while the
 * aspect-ratio button and playback wait for onPrepared.
 */
package com.goldeagle.minivideos;

import android.app.Activity;
import android.content.ContentResolver;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;

import org.cydelix.fragment.AppVedioFragment;
import org.cydelix.fragment.MobileVideoFragment;
import org.cydelix.javafiles.AspectRatioHandler;
import org.cydelix.javafiles.BrightnessController;
import org.cydelix.javafiles.MediaController;
import org.cydelix.javafiles.MyVideoView;
import org.cydelix.javafiles.PlayerVolumeHandler;

/**
 * The player screen: plays the video at the "position" extra, from AppVedioFragment's bundled
 * videos when the action is AppVedioFragment.ACTION, else from MobileVideoFragment's device videos.
 */
public class LocalVideoPlayerActivity extends Activity implements MediaPlayer.OnPreparedListener
{
	/**
	 * Set in onCreate and read again in onPrepared, where the aspect-ratio handler receives it.
	 */
	MyVideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_player_layout);
		videoView = findViewById(R.id.videoView);

		int position = getIntent().getIntExtra("position", 0);
		// Tapping app row 1 gives position 1, so the URI ends in the raw id of the second bundled
		// video, as AppVideosTest checks.
		if (AppVedioFragment.ACTION.equals(getIntent().getAction()))
			videoView.setVideoURI(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/"
					+ AppVedioFragment.videoList.get(position).getVideoResourceId()));
		else
			videoView.setVideoPath(MobileVideoFragment.videoList.get(position).getPath());

		videoView.setOnTouchListener(new MediaController(this, findViewById(R.id.controller)));
		findViewById(R.id.btnBrightness).setOnClickListener(new BrightnessController(this));
		PlayerVolumeHandler volumeHandler = new PlayerVolumeHandler(this);
		findViewById(R.id.btnVolumeMinus).setOnClickListener(volumeHandler);
		findViewById(R.id.btnVolumePlus).setOnClickListener(volumeHandler);
		videoView.setOnPreparedListener(this);
	}

	@Override
	public void onPrepared(MediaPlayer mp)
	{
		// The aspect-ratio handler needs the MediaPlayer, which exists only once preparation ends,
		// so the button does nothing until then.
		findViewById(R.id.btnAspectRatio).setOnClickListener(new AspectRatioHandler(this, videoView, mp));
		videoView.start();
	}
}
