/*
 * Shows a fixed list of three videos bundled as raw resources in a ListView and opens
 * AppVideoPlayer when one is tapped. onCreateView builds the list first, then hands it to
 * AppVideoAdapter and publishes it through the static videoList field. A tap passes only the row
 * position and the ACTION tag in the intent.
 */
package org.cydelix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.goldeagle.minivideos.AppVideoPlayer;
import com.goldeagle.minivideos.R;

import java.util.ArrayList;
import java.util.List;

import org.cydelix.adapter.AppVideoAdapter;
import org.cydelix.javafiles.Video;

public class AppVedioFragment extends Fragment implements	AdapterView.OnItemClickListener{
	
	public static final String ACTION = "app_Video_fragment";
	private ListView appVideoListView;
	private AppVideoAdapter adapter;	
	/**
	 * Replaced with a new list on every onCreateView, so it holds the entries of the most recent
	 * view.
	 */
	public static List<Video> videoList;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.app_video_list_layout, container, false);
		    
		appVideoListView = v.findViewById(R.id.list_view); 	
		 videoInitializer();	
		adapter = new AppVideoAdapter(getActivity(), videoList);	
		appVideoListView.setAdapter(adapter);
		appVideoListView.setOnItemClickListener(this);		
		
		return v;
	}
	
	private void videoInitializer(){
		
		// All three entries share id "1", so the id doesn't tell them apart. Only their order,
		// which matches the positions sent on tap, does.
		videoList = new ArrayList<Video>();
		Video mDetails1 = new Video();
		
		mDetails1.setId("1");
		mDetails1.setVideoResourceId(R.raw.funny_video);
		mDetails1.setTitle("Funny Video");
		videoList.add(mDetails1);
		
		Video mDetails2 = new Video();
		
		mDetails2.setId("1");
		mDetails2.setVideoResourceId(R.raw.funny_baby);
		mDetails2.setTitle("Funny Baby");
		videoList.add(mDetails2);
		
		Video mDetails3 = new Video();
		
		mDetails3.setId("1");
		mDetails3.setVideoResourceId(R.raw.funny_student);
		mDetails3.setTitle("Fuuny Student");
		videoList.add(mDetails3);
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), AppVideoPlayer.class);
		// The action marks which fragment started the player. Position is the index into
		// videoList, so tapping the second row sends 1 for Funny Baby.
		intent.setAction(ACTION);
		intent.putExtra("position", position);
		startActivity(intent);
		
	}
}
