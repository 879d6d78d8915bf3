package org.cydelix.javafiles;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.goldeagle.minivideos.R;

public class BrightnessController implements View.OnClickListener
{
	Activity			act;
	WindowManager.LayoutParams	lp;

	float			BRIGHTNESS=0f;

	float			CURRENT_BRIGHTNESS=0f;

	int				INCREASE_FACTOR	= 10;

	public BrightnessController(Activity activity)
	{
		act=activity;
		lp= activity.getWindow().getAttributes();
		try
		{
			CURRENT_BRIGHTNESS= android.provider.Settings.System.getInt(act.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
			// Settings brightness is 0 to 255 and window brightness 0 to 1, so 128 becomes about
			// 0.5.
			BRIGHTNESS=CURRENT_BRIGHTNESS/255;
			// Switches the system to manual brightness mode after reading the level, so a refused
			// write leaves the level read.
			android.provider.Settings.System.putInt(activity.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE, android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		}
		catch (Exception e)
		{
			Log.e("Error", "Cannot access system brightness");
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v)
	{
	  if(v.getId() == R.id.btnBrightness)
	  {
			//only when the system brightness could be read
			if(CURRENT_BRIGHTNESS!=0)
			{
				// Each click adds 0.2; past 1.0 it wraps to 0.1, e.g. 0.9 steps to 1.1 and then
				// becomes 0.1.
				BRIGHTNESS= BRIGHTNESS+0.2f;
				if(BRIGHTNESS >1.0f)
				{
					BRIGHTNESS=0.1f;
					lp.screenBrightness=BRIGHTNESS;
					act.getWindow().setAttributes(lp);
				}
				else
				{
					lp.screenBrightness=BRIGHTNESS;
					act.getWindow().setAttributes(lp);
				}
			}
	  }//end logic for only brightness button
		
	}

}
