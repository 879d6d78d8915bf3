/*
 * Asks the system media store for external videos whose file path contains video_messages, newest
 * first by date taken. It copies each row's title, path, size and id into a Video list.
 */
package org.cydelix.database;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import org.cydelix.javafiles.Video;

public class SystemMediaQuery {
	public static List<Video> getTrackList(Context context){
		List<Video> videoList = new ArrayList<Video>();
		
		// LIKE with the % wildcard on both sides matches the substring anywhere in the stored
		// path.
		String selection = MediaStore.Video.Media.DATA +" like?";
		String[] selectionArgs = new String[] { "%video_messages%" };  
        String[] proj = { MediaStore.Video.Media._ID,  
				MediaStore.Video.Media.DISPLAY_NAME,
				MediaStore.Video.Media.DATA,  
				MediaStore.Video.Media.SIZE, 
				MediaStore.Video.Media.TITLE,
				MediaStore.Video.VideoColumns.MINI_THUMB_MAGIC};
		Cursor cursor = context.getContentResolver()
		.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 
				proj, 
				selection, 
				selectionArgs, 
				MediaStore.Video.VideoColumns.DATE_TAKEN + " DESC");
		// On an empty result moveToFirst leaves the cursor after the last row, so the loop body
		// never runs and an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {				
			Video video = new Video();				
				
			// Columns are looked up by name, so the order of the projection doesn't matter here.
			// Display name and thumb magic are fetched but not read.
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.TITLE);
			video.setTitle(cursor.getString(column_index));
			column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA);
			video.setPath(cursor.getString(column_index));
			column_index =  cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE);
			video.setSize(cursor.getString(column_index));
			column_index =  cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID);
			video.setId(cursor.getString(column_index));
			
			videoList.add(video);			
			cursor.moveToNext();
		}
		cursor.close();
		return videoList;
	}	
}
