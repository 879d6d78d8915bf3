/*
 * Shows a device video in a dialog: setExtraInfo must run before the dialog is built, since
 * onCreateDialog reads video, position and callbacks directly. It starts a VideoView on the file
 * path at once and titles the dialog with the video's title. The positive button goes to delete
 * and the negative to share, and both pass back the stored list position. The callbacks do the
 * file work.
 */
package com.goldeagle.minivideos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.VideoView;

import org.cydelix.javafiles.Video;

/**
 * Plays a device video in a dialog whose buttons hand its position back to delete or share it.
 */
public class PreviewVideoDialogFragment extends DialogFragment
{
	public interface PreviewVideoDialogCallbacks
	{
		boolean DeleteVideo(int pos);

		void ShareVideo(int pos);
	}

	Video video;
	int position;
	PreviewVideoDialogCallbacks callbacks;

	public void setExtraInfo(Video video, int position, PreviewVideoDialogCallbacks callbacks)
	{
		this.video = video;
		this.position = position;
		this.callbacks = callbacks;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		VideoView videoView = new VideoView(getActivity());
		videoView.setVideoPath(video.getPath());
		videoView.start();

		return new AlertDialog.Builder(getActivity())
				.setTitle(video.getTitle())
				.setView(videoView)
				.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// The stored position is the only link back to the list, so the callback
						// uses it to find the row and the file.
						callbacks.DeleteVideo(position);
					}
				})
				.setNegativeButton(R.string.share, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						callbacks.ShareVideo(position);
					}
				})
				.create();
	}
}
