package org.cydelix.javafiles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

/**
 * VideoView that sizes itself for its screenMode inside the space its parent gives it.
 */
public class MyVideoView extends VideoView
{
	public enum DisplayMode
	{
		ORIGINAL, FULL_SCREEN, ZOOM
	}

	public DisplayMode screenMode = DisplayMode.ORIGINAL;

	public MyVideoView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * ORIGINAL fits the whole video inside the parent, FULL_SCREEN stretches over it and ZOOM fills
	 * it keeping the aspect ratio, cropping what lies outside.
	 */
	public void changeVideoSize(int videoWidth, int videoHeight)
	{
		// The size comes from the parent's current layout, so this must run after the parent has
		// been laid out.
		View parent = (View) getParent();
		int width = parent.getWidth();
		int height = parent.getHeight();
		// A zero or unknown video size skips the scaling, which would divide by zero, and fills
		// the parent.
		if (screenMode != DisplayMode.FULL_SCREEN && videoWidth > 0 && videoHeight > 0)
		{
			float widthScale = (float) width / videoWidth;
			float heightScale = (float) height / videoHeight;
			// ZOOM takes the larger scale and overflows one side; ORIGINAL takes the smaller scale
			// and fits both. With a 1080x1920 parent and a 160x90 video: ORIGINAL 6.75 gives
			// 1080x608, and ZOOM 21.33 gives 3413x1920.
			float scale = screenMode == DisplayMode.ZOOM ? Math.max(widthScale, heightScale) : Math.min(widthScale, heightScale);
			width = Math.round(videoWidth * scale);
			height = Math.round(videoHeight * scale);
		}
		// Assumes the view already has layout params, which is true once it is inflated inside a
		// parent.
		ViewGroup.LayoutParams params = getLayoutParams();
		params.width = width;
		params.height = height;
		setLayoutParams(params);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// VideoView would keep the video's aspect ratio here; the size set above stands instead.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
	}
}
