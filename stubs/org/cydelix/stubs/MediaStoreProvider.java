/*
 * Stand-in for Android's media provider (authority "media"), for hosts that have none, such as
 * Robolectric: each query lists again the video files under the external storage directory into an
 * in-memory SQLite table with MediaStore's video columns, then runs the query's projection,
 * selection and sort order there. It is registered by the host, not by the manifest.
 */
package org.cydelix.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.regex.Pattern;

public class MediaStoreProvider extends ContentProvider {
    private static final Pattern VIDEO = Pattern.compile("(?i)\\.(3gp|mp4|m4v|mkv|webm|avi|mov)$");

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _display_name TEXT, _data TEXT, _size INTEGER,"
                + " title TEXT, datetaken INTEGER, mini_thumb_magic INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The uri is ignored, so every query reads this video table, unlike Android's provider.
        db.delete("video", null, null);
        addVideos(Environment.getExternalStorageDirectory());
        return db.query("video", projection, selection, selectionArgs, null, null, sortOrder);
    }

    private void addVideos(File dir) {
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                addVideos(file);
            } else if (VIDEO.matcher(name).find()) {
                ContentValues values = new ContentValues();
                values.put("_display_name", name);
                values.put("_data", file.getAbsolutePath());
                values.put("_size", file.length());
                values.put("title", name.substring(0, name.lastIndexOf('.')));
                values.put("datetaken", file.lastModified());
                db.insert("video", null, values);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes do nothing here, unlike Android's provider, which stores them.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
