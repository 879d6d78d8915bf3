/*
 * Reads and writes a camera quality and three on/off options (shutter, vibrate, notification) in
 * one private preferences file named by SP_START_SERVICE. Each setter opens the file, writes one
 * key and commits. Each getter opens it again and returns the stored value, with unset booleans
 * reading as false.
 */
package org.cydelix.javafiles;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingStatus {

	Context mContext;

	public SettingStatus(Context ctx) {   // Constructor of class.

		this.mContext=ctx;
	}

	 private static final String SP_START_SERVICE="start";
	 private static final String KEY_QUALITY="quality_mode";
	 /**
	  * These key strings are what is stored on disk, so renaming one leaves earlier saved values
	  * unread and the getters fall back to their defaults.
	  */
	 private static final String KEY_SUTTER="sutter_mode";
	 private static final String KEY_VIBRATE="vibrate_mode";
	 private static final String KEY_NOTIFICATION="notification_mode";

	 /**
	  * Static, so it is shared by every instance in the process, starts at 0 and holds the last
	  * quality set here.
	  */
	 private static int QUALITY;

	 public void setCameraQuality(int quality)
	 {
		 QUALITY=quality;
		 SharedPreferences sp = mContext.getSharedPreferences(SP_START_SERVICE, Context.MODE_PRIVATE);
		 SharedPreferences.Editor edt=sp.edit();

		 edt.putInt(KEY_QUALITY, QUALITY);
		 // commit writes synchronously before returning, so a getter called right after, from any
		 // instance, sees the new value.
		 edt.commit();
	 }

	 public int getCameraQuality()
	 {

		 SharedPreferences sp = mContext.getSharedPreferences(SP_START_SERVICE, Context.MODE_PRIVATE);
		 // With no stored quality, the in-memory value is returned, which is 0 until a set call
		 // runs.
		 return sp.getInt(KEY_QUALITY, QUALITY);

	 }

	 public boolean getShutterStatus()
	 {
		 SharedPreferences sp = mContext.getSharedPreferences(SP_START_SERVICE, Context.MODE_PRIVATE);
		 return sp.getBoolean(KEY_SUTTER,false);

	 }

	 public void setShutterStatus(boolean isChecked)
	 {
		 SharedPreferences sp = mContext.getSharedPreferences(SP_START_SERVICE, Context.MODE_PRIVATE);
		 SharedPreferences.Editor edt=sp.edit();

		 edt.putBoolean(KEY_SUTTER, isChecked);
		 edt.commit();
	 }


	 public boolean getVibrateStatus()
	 {
		 SharedPreferences sp = mContext.getSharedPreferences(SP_START_SERVICE, Context.MODE_PRIVATE);
		 return sp.getBoolean(KEY_VIBRATE, false);

	 }

	 public void setVibrateStatus(boolean isChecked)
	 {
		 SharedPreferences sp = mContext.getSharedPreferences(SP_START_SERVICE, Context.MODE_PRIVATE);
		 SharedPreferences.Editor edt=sp.edit();

		 edt.putBoolean(KEY_VIBRATE, isChecked);
		 edt.commit();
	 }

	 public boolean getNotificationStatus()
	 {
		 SharedPreferences sp = mContext.getSharedPreferences(SP_START_SERVICE, Context.MODE_PRIVATE);
		 return sp.getBoolean(KEY_NOTIFICATION, false);

	 }

	 public void setNotificationStatus(boolean isChecked)
	 {
		 SharedPreferences sp = mContext.getSharedPreferences(SP_START_SERVICE, Context.MODE_PRIVATE);
		 SharedPreferences.Editor edt=sp.edit();

		 edt.putBoolean(KEY_NOTIFICATION, isChecked);
		 edt.commit();
	 }

}
