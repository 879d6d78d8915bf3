/*
 * Shows a one-button alert whose button closes the activity passed to the constructor.
 */
package org.cydelix.javafiles;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class NoCameraPresentDialog
{
	AlertDialog.Builder builder;
	AlertDialog dialog;

	Activity activity;
	public NoCameraPresentDialog(Activity a)
	{
		activity=a;
		builder=new AlertDialog.Builder(a);
	}

	public void showDialog(String title,String Message,String Buttontxt)
	{
		builder.setTitle(title);
		builder.setMessage(Message);
		// Pressing the button finishes the whole activity, not only the dialog.
		builder.setNegativeButton(Buttontxt,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				activity.finish();
			}
		});
		dialog=builder.create();
		dialog.show();
	}
	
}
