/*
 * Steps the music stream volume one level per click of the plus or minus button, showing the
 * system volume panel each time. The stream's maximum is read once in the constructor and caps
 * increases, while zero is the floor for decreases.
 */
package org.cydelix.javafiles;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import com.goldeagle.minivideos.R;

public class PlayerVolumeHandler implements View.OnClickListener
{
	
	AudioManager	audio;
	private int		MAX_VOLUME;



	public PlayerVolumeHandler(Context c)
	{
		audio = (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
		MAX_VOLUME = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	@Override
	public void onClick (View v){

		switch (v.getId ())
		{

			case 	R.id.btnVolumeMinus:
			levelDownVolume ();
			break;

			case 	R.id.btnVolumePlus:
			levelUpVolume ();
			break;

			// Clicks from any other view do nothing.
			default :
		}



	}

	private void levelUpVolume()
	{
		int CURRENT_VOLUME = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (CURRENT_VOLUME < MAX_VOLUME)
		{
			// Pre-increment passes the new level: at 14 of 15 it sets 15, and at 15 the guard
			// skips the call.
			audio.setStreamVolume(AudioManager.STREAM_MUSIC, ++CURRENT_VOLUME, AudioManager.FLAG_SHOW_UI);
		}
	}

	private void levelDownVolume()
	{
		int CURRENT_VOLUME = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (CURRENT_VOLUME > 0)
		{
			audio.setStreamVolume(AudioManager.STREAM_MUSIC, --CURRENT_VOLUME, AudioManager.FLAG_SHOW_UI);
		}
	}

}
