/*
 * Keeps a single SQLite table of bookmarked videos, each row holding id, title, uri and thumbnail
 * path as text. bookMarkVideo checks isPresent before inserting, so a given id is stored once, and
 * deleteVideo removes rows by id. The two list readers scan the whole table and split the rows by
 * whether the id parses as an int: one returns the numeric ids and the other returns the rest.
 * saveCacheImage does not touch the table; it writes a bitmap to the app cache directory and
 * returns the file path.
 */
package org.cydelix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.cydelix.javafiles.Video;

public class LocalDatabaseHandler extends SQLiteOpenHelper{
		
		private static final String DATABASE_NAME = "video";
		private static final int DATABASE_VERSION = 1;
		private static final String TABLE_QUIZ_SCOREBORAD = "quiz_scoreboard";
		private static final String TABLE_BOOKMARK = "bookmark";
		private static final String KEY_ID = "id";
		private static final String KEY_TITLE = "title";
		public static final String KEY_URI = "uri";
		public static final String KEY_THUMB = "thumb";
		public LocalDatabaseHandler(Context context){
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		@Override
		public void onCreate(SQLiteDatabase db) {
			// Column order id, title, uri, thumb is what the readers rely on when they fetch
			// columns 0 to 3 by index. The table has no key or unique constraint, so duplicate ids
			// are kept out only by the check in bookMarkVideo.
			String CREATE_BOOKMARK_TABLE = " CREATE TABLE "+TABLE_BOOKMARK+"("+KEY_ID+ " TEXT, "+KEY_TITLE+
					" TEXT, "+ KEY_URI + " TEXT, "+ KEY_THUMB + " TEXT"+" )" ;
			db.execSQL(CREATE_BOOKMARK_TABLE);
			
		}
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			 db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKMARK);
			 db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUIZ_SCOREBORAD);			
		}
		
		public void bookMarkVideo(Video video){
			//for bookmarking video
			if (!isPresent(video.getId())){			
				SQLiteDatabase db = this.getWritableDatabase();
				ContentValues cv = new ContentValues();
				
				cv.put(KEY_ID, video.getId());
				cv.put(KEY_TITLE, video.getTitle());
				cv.put(KEY_URI, video.getPath());
				cv.put(KEY_THUMB, video.getThumb());
				
				db.insert(TABLE_BOOKMARK, null,cv);
				db.close();
			}
		}
		
		public String saveCacheImage(Bitmap bmp, Context c) {
			// The file name comes from the milliseconds since boot, so each call normally gets a
			// new file, such as a path ending in Img_123456.png.
			String dir = c.getCacheDir().getAbsolutePath() + "/Img_" +  SystemClock.elapsedRealtime() + ".png";		
			FileOutputStream out;
			try {
				out = new FileOutputStream(dir);
				bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
				out.close();
			} catch (Exception e) {e.printStackTrace();}		
			Log.i("Save cache file" , ""+ dir);
			return dir;
		}
		
		public boolean isPresent(String videoID) {			
			SQLiteDatabase db = this.getReadableDatabase();
			// The id counts as present if any row matches; only whether moveToFirst finds a row
			// matters, not how many rows there are.
			Cursor cursor = db.query(TABLE_BOOKMARK,null, KEY_ID + " =?", new String[]{String.valueOf(videoID)}, null, null, null);
			if (cursor.moveToFirst()) {
				db.close();
				cursor.close();
				return true;
			}
			else
				db.close();
				cursor.close();
				return false;
		}
		
		public void deleteVideo(String videoID){
			SQLiteDatabase db = this.getWritableDatabase();
			db.delete(TABLE_BOOKMARK, KEY_ID + " =?", new String[]{String.valueOf(videoID)});
		}
		
		public List<Video> getAllBookmarkVideo(){
	        List<Video> bookmarkVideos = new ArrayList<Video>();
	        SQLiteDatabase db = this.getReadableDatabase();
	        String QUERY = "SELECT * FROM " + TABLE_BOOKMARK;
	        Cursor cursor = db.rawQuery(QUERY, null);
	        if (cursor.moveToFirst()) {
	            do {	            	
	            	Video video = new Video();
	                // Reads by column index, relying on the table's creation order. Rows are kept
	                // only when isNumericId accepts the id: "42" is kept here, while "abc" is left
	                // for getAllYoutubeBookmarkVideo.
	                String id = cursor.getString(0);
	                video.setId(id);
	                video.setTitle(cursor.getString(1));
	                video.setPath(cursor.getString(2));
	                video.setThumb(cursor.getString(3));
	                if (isNumericId(id))
	    				bookmarkVideos.add(video);
	            } while (cursor.moveToNext());
	        }
	        cursor.close();
	        db.close();	        
	        return bookmarkVideos;
	    }
		public List<Video> getAllYoutubeBookmarkVideo(){
	        List<Video> bookmarkVideos = new ArrayList<Video>();
	        SQLiteDatabase db = this.getReadableDatabase();
	        String QUERY = "SELECT * FROM " + TABLE_BOOKMARK;
	        Cursor cursor = db.rawQuery(QUERY, null);
	        
	        if (cursor.moveToFirst()) {
	            do {	            	
	            	Video video = new Video();
	                String id = cursor.getString(0);
	                video.setId(id);
	                video.setTitle(cursor.getString(1));
	                video.setPath(cursor.getString(2));
	                video.setThumb(cursor.getString(3));
	                
	                // This filter is the exact complement of the one in getAllBookmarkVideo, so
	                // every row lands in exactly one of the two lists.
	                if (!isNumericId(id))
	    				bookmarkVideos.add(video);	               
	            } while (cursor.moveToNext());
	        }
	        cursor.close();
	        db.close();	        
	        return bookmarkVideos;
	    }
		
		/**
		 * True only when Integer.parseInt succeeds. A null id, plain text, or a number beyond int
		 * range such as "3000000000" throws and counts as non-numeric.
		 */
		private boolean isNumericId(String id) {
			boolean isNumeric;

			try {
				Integer.parseInt(id);
				isNumeric = true;
			} catch (Exception e) {
				isNumeric = false;
			}
			return isNumeric;
		}		
}
