/*
 * Shows feed entries, held as Video objects, in a ListView that reuses the local video row layout.
 * getView recycles rows through a ViewHolder tag, shows the title, clears the second text field
 * and hands the entry's path to OnlineImageLoader as the image source. Rows with an entry in the
 * selection map get a fixed highlight color over the reset selector background.
 */
package org.cydelix.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.goldeagle.minivideos.R;

import java.util.HashMap;
import java.util.List;

import org.cydelix.javafiles.Video;
import org.cydelix.lazy.OnlineImageLoader;

public class RssfeedAdapter extends BaseAdapter
{
	LayoutInflater inflater;
	List<Video> feedList;
	OnlineImageLoader loader;
	Activity activity;

	private HashMap<Integer, Boolean> mSelection = new HashMap<Integer, Boolean>();

	public RssfeedAdapter(Activity act, List<Video> fList)
	{
		inflater = LayoutInflater.from(act);
		feedList = fList;
		activity = act;
		loader = new OnlineImageLoader(act, 70, true);
	}

	@Override
	public int getCount()
	{
		return feedList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return feedList.get(position);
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

		// Cleared because a recycled row may hold text from an earlier item.
		holder.artist.setText("");
		holder.title.setText(feedList.get(position).getTitle());

		if (holder.poster != null)
			loader.DisplayImage("" + feedList.get(position).getPath(), holder.poster);

		// Reset before the highlight check so that a recycled, highlighted row does not keep the
		// color.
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
}
