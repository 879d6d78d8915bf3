package org.cydelix.lazy;

import android.content.Context;

/**
 * The ImageLoader as feed rows use it: DisplayImage takes an image URL.
 */
public class OnlineImageLoader extends ImageLoader
{
	/**
	 * onlineImages is passed on as given; URL keys load only when the caller passes true.
	 */
	public OnlineImageLoader(Context context, int requiredSize, boolean onlineImages)
	{
		super(context, requiredSize, onlineImages);
	}
}
