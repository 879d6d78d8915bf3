/*
 * Backs a ListView with rows built from a list of Video objects whose thumbnails come from raw
 * resources bundled in the app package. getView reuses recycled rows through a ViewHolder stored
 * as the view tag, fills in the title and clears the second text field. It then decodes a poster
 * frame through getImage on the calling thread each time a row is bound. Rows whose position has
 * an entry in the selection map get a fixed highlight color instead of the selector drawable.
 */
package org.cydelix.adapter;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.goldeagle.minivideos.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.cydelix.javafiles.Video;

public class AppVideoAdapter extends BaseAdapter
{
	Activity act;
	LayoutInflater inflater;
	List<Video> videoList;
	private HashMap<Integer, Boolean> mSelection = new HashMap<Integer, Boolean>();

	public AppVideoAdapter(Activity activity, List<Video> list)
	{
		act = activity;
		videoList = list;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount()
	{
		return videoList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return videoList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// A null convertView means no recycled row is available, so one is inflated and its child
		// lookups are cached in a holder attached as the tag; otherwise the cached holder is read
		// back.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.local_video_listview_items, parent, false);
			holder = new ViewHolder();
			holder.title = convertView.findViewById(R.id.lcVideoTitle);
			holder.artist = convertView.findViewById(R.id.lcVideoArtist);
			holder.poster = convertView.findViewById(R.id.lcVideoImage);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// Cleared explicitly because a recycled row may still show text from an earlier item.
		holder.artist.setText("");
		holder.title.setText(videoList.get(position).getTitle());

		// Frame extraction runs for every bind, including recycled rows, on the thread that calls
		// getView.
		holder.poster.setImageBitmap(getImage(videoList.get(position).getVideoResourceId()));

		// Resetting the background first keeps a recycled, highlighted row from carrying the
		// highlight to an unselected position.
		convertView.setBackgroundResource(R.drawable.foreground_list_selector);

		if (mSelection.get(position) != null)
			convertView.setBackgroundColor(Color.parseColor("#f8d58f"));

		return convertView;
	}

	static class ViewHolder
	{
		TextView title;
		TextView artist;
		ImageView poster;
	}

	/**
	 * Builds an android.resource URI from the package name and raw resource id, then asks
	 * MediaMetadataRetriever for a frame. The time argument is in microseconds, so 100000 is 0.1
	 * seconds; OPTION_PREVIOUS_SYNC takes the nearest sync frame at or before that time.
	 */
	public Bitmap getImage(int videoResourceID)
	{
		Uri videoURI = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + act.getPackageName() + "/" + videoResourceID);
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		retriever.setDataSource(act, videoURI);
		Bitmap bitmap = retriever.getFrameAtTime(100000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC); // frame at 0.1 seconds
		// The frame is taken before release; an IOException from release is only logged, so the
		// bitmap is still returned.
		try
		{
			retriever.release();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return bitmap;
	}
}
