/*
 * Shows videos in a ListView, each row with a title, a formatted duration and a thumbnail that
 * ImageLoader fetches from the thumb URL. getView reuses convertView but looks its children up
 * again on every call, and gives the indicator view a new random color on each bind. convertTime
 * does the formatting and expects the duration as whole seconds in a numeric string.
 */
package org.cydelix.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.goldeagle.minivideos.BaseActivity;
import com.goldeagle.minivideos.R;

import java.util.List;
import java.util.Random;

import org.cydelix.javafiles.Video;
import org.cydelix.lazy.ImageLoader;

public class YouTubeVideoListAdapter extends BaseAdapter
{

	Activity act;
	LayoutInflater inflater;
	public List<Video> itemsList;
	Random color;
	Paint p;
	ImageLoader loader;

	public YouTubeVideoListAdapter(Activity activity, List<Video> movieInfoList)
	{
		act = activity;
		itemsList = movieInfoList;
		inflater = LayoutInflater.from(activity);
		p = new Paint();
		loader = new ImageLoader(activity, 85, true);
	}

	public int getCount()
	{
		return itemsList.size();
	}

	public Object getItem(int position)
	{
		return itemsList.get(position);
	}

	public long getItemId(int position)
	{
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
			convertView = inflater.inflate(R.layout.movie_listview_item, parent, false);

		View v = convertView.findViewById(R.id.listindicator);
		TextView title = convertView.findViewById(R.id.movie_title);
		TextView duration = convertView.findViewById(R.id.movie_duration);
		ImageView poster = convertView.findViewById(R.id.movie_poster);
		try
		{
			// Any failure in this block, such as a null title or a non-numeric duration, is logged
			// and the row is still returned; fields set before the failure are kept, and later
			// ones may show data from a recycled row.
			title.setText("" + itemsList.get(position).getTitle().trim());
			duration.setText(convertTime(Integer.parseInt(itemsList.get(position).getDuration())));
			title.setTypeface(BaseActivity.listTypeFace);

			loader.DisplayImage(itemsList.get(position).getThumb(), poster);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Each nextInt(255) yields 0 to 254, so a row's indicator color changes on every bind,
		// including when the same row is redrawn.
		color = new Random();
		p.setARGB(255, color.nextInt(255), color.nextInt(255), color.nextInt(255));

		v.setBackgroundColor(Color.rgb(color.nextInt(255), color.nextInt(255), color.nextInt(255)));

		return convertView;
	}

	public String convertTime(int totalSecs)
	{
		// Splits whole seconds into hours, minutes and seconds without zero-padding; e.g. 3725
		// gives 1, 2 and 5, returned as "1hh :2mm :5ss".
		int hours = totalSecs / 3600;
		int minutes = (totalSecs % 3600) / 60;
		int seconds = totalSecs % 60;

		return "" + hours + "hh :" + minutes + "mm :" + seconds + "ss";

	}
}
