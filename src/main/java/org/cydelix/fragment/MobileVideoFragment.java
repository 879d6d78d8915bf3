/*
 * Lists videos found on the device in a RecyclerView and offers play, share and delete through a
 * context menu. onCreateView sets up the view and starts LoadVideoAsync, which shows a progress
 * dialog and runs SystemMediaQuery off the main thread. When the query finishes, the task
 * dismisses the dialog and calls updateUI to build a new LocalVideoListAdapter. The loaded list is
 * also published through the static videoList field, and the static dbHandler is created before
 * loading starts.
 */
package org.cydelix.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.goldeagle.minivideos.LocalVideoPlayerActivity;
import com.goldeagle.minivideos.R;

import java.util.List;

import org.cydelix.adapter.LocalVideoListAdapter;
import org.cydelix.database.LocalDatabaseHandler;
import org.cydelix.database.SystemMediaQuery;
import org.cydelix.javafiles.Video;

public class MobileVideoFragment extends Fragment implements AdapterView.OnItemClickListener{
	public static final String ACTION = "video_fragment";
	
	private RecyclerView listView;
	/**
	 * Stays null until the first load finishes and is replaced on every reload.
	 */
	private RecyclerView.Adapter adapter;
	public static LocalDatabaseHandler dbHandler;	
	
	public static List<Video> videoList;
	private RecyclerView.LayoutManager mLayoutManager;
	
	/**
	 * Starts a fresh query; when it finishes, the adapter and videoList are both swapped for new
	 * ones.
	 */
	public void reloadVideosList(){
		new LoadVideoAsync().execute();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.video_list_activity_layout, container, false);
		    
		listView = v.findViewById(R.id.list_view); 
		
		mLayoutManager = new LinearLayoutManager(getActivity());
		listView.setLayoutManager(mLayoutManager);
		// Registering the list lets long presses on its items open the menu built in
		// onCreateContextMenu.
		registerForContextMenu(listView);
		dbHandler = new LocalDatabaseHandler(getActivity());		
		new LoadVideoAsync().execute();	
		return v;
	}
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getActivity().getMenuInflater();
		inflater.inflate(R.menu.vid_list_menu, menu);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {

		int position;
		try {
			// The adapter tracks which row was pressed. Before the first load the field is null
			// and this call throws, so the menu falls back to the default handling.
			position = ((LocalVideoListAdapter) adapter).getPosition ();
		} catch (Exception e) {
			// adapter not loaded yet or not a LocalVideoListAdapter
			return super.onContextItemSelected(item);
		}

		switch (item.getItemId()) {
			case R.id.menu_play_vid:
				Intent intent = new Intent(getActivity(), LocalVideoPlayerActivity.class);
				intent.setAction(ACTION);
				// Position indexes the same list published in videoList, and ACTION marks this
				// fragment as the caller.
				intent.putExtra("position", position);
				startActivity(intent);
				return true;
	
			case R.id.menu_share_vid:
				
				((LocalVideoListAdapter) adapter).ShareVideo(position);
				return true;
			case R.id.menu_delete_vid:
				
				((LocalVideoListAdapter) adapter).DeleteVideo(position);
				return true;
	
			default:
				return super.onContextItemSelected(item);
		}
	}
	
	private void updateUI(List<Video> result){
		// Set before the adapter is built so the static list and the adapter show the same result.
		videoList = result;
		
		adapter = new LocalVideoListAdapter(listView.getContext(), result, getFragmentManager());
		listView.setAdapter(adapter);
		
	}
	class LoadVideoAsync extends AsyncTask<Void, Void, List<Video>>{

		ProgressDialog dialog;
		@Override
		protected void onPreExecute() {
			
			dialog = new ProgressDialog(getActivity());
			dialog.setMessage("Loading...");
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected List<Video> doInBackground(Void... params) {
			// Runs off the main thread; the dialog's context stays valid if the fragment has been
			// detached by then.
			return SystemMediaQuery.getTrackList(dialog.getContext()); 
		}

		@Override
		protected void onPostExecute(List<Video> result) {
			// Dismiss runs only on a dialog that is still on screen.
			if (dialog.isShowing()){
				dialog.dismiss();
			}
			updateUI(result);
			super.onPostExecute(result);
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), LocalVideoPlayerActivity.class);
		intent.setAction(ACTION);
		intent.putExtra("position", position);
		startActivity(intent);
	}
}
