/*
 * Cycles a video view through three display modes, one step per press of the aspect-ratio button.
 * The constructor resets the view to original size right away. Each click then advances a counter,
 * picks the mode from its remainder mod 3 and resizes the view to the player's video dimensions.
 */
package org.cydelix.javafiles;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import com.goldeagle.minivideos.R;

public class AspectRatioHandler implements View.OnClickListener
{

	/** container activity/screen */
	Context							context;
	/** default display mode for video view */
	MyVideoView.DisplayMode			DEFAULT		= MyVideoView.DisplayMode.ORIGINAL;

	/**
	 * Starts at 1, so the first click makes 2 (ZOOM), then 3 (FULL_SCREEN), then 4 (ORIGINAL),
	 * repeating.
	 */
	int								CLICK_TIME	= 1;

	MyVideoView						videoView;
	MediaPlayer						mp;

	public AspectRatioHandler(
			Context c,
			MyVideoView view,
			MediaPlayer mediaPlayer)
	{
		this.videoView = view;
		this.mp = mediaPlayer;
		this.context = c;
		videoView.screenMode = MyVideoView.DisplayMode.ORIGINAL;
		videoView.changeVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.btnAspectRatio)
		{
			CLICK_TIME++;
			if (CLICK_TIME % 3 == 0)
			{
				videoView.screenMode = MyVideoView.DisplayMode.FULL_SCREEN;
				Log.i("MODE", "FULL_SCREEN");
			}
			else if (CLICK_TIME % 3 == 1)
			{
				videoView.screenMode = MyVideoView.DisplayMode.ORIGINAL;
				Log.i("MODE", "ORIGINAL");
			}
			else if (CLICK_TIME % 3 == 2)
			{
				videoView.screenMode = MyVideoView.DisplayMode.ZOOM;
				Log.i("MODE", "ZOOM");
			}
			videoView.changeVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
		}
	}

}
