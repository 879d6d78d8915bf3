package com.goldeagle.minivideos;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import org.cydelix.fragment.AppVedioFragment;
import org.cydelix.fragment.MobileVideoFragment;

/**
 * The launcher screen: the device's videos above the app's own videos.
 */
public class BaseActivity extends FragmentActivity
{
	/** Typeface of the titles in the video result lists. */
	public static Typeface listTypeFace;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_activity_layout);
		// Set before the fragments are added, so the list rows they build read this typeface; the
		// feed-row test expects this same instance on titles.
		listTypeFace = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);

		// After a restart the fragment manager brings both fragments back by itself.
		if (savedInstanceState == null)
		{
			// Both lists sit in one screen, each in its own container, which the tests look up by
			// container id.
			getSupportFragmentManager().beginTransaction()
					.add(R.id.mobile_video_container, new MobileVideoFragment())
					.add(R.id.app_video_container, new AppVedioFragment())
					.commit();
		}
	}
}
