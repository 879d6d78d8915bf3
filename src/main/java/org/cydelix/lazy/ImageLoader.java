package org.cydelix.lazy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.goldeagle.minivideos.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads list images off the UI thread into a memory cache: with onlineImages the key is an image
 * URL, downloaded and scaled down to about requiredSize pixels; otherwise it is a media-store video
 * id and the image is that video's thumbnail.
 */
public class ImageLoader
{
	Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	/** The key each view asks for last, so a recycled row never shows an older row's image. */
	Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * Up to five loads run at once and can finish in any order, so a late result must not
	 * overwrite a newer request.
	 */
	ExecutorService executorService = Executors.newFixedThreadPool(5);
	Handler handler = new Handler(Looper.getMainLooper());
	Context context;
	int requiredSize;
	boolean onlineImages;

	public ImageLoader(Context context, int requiredSize, boolean onlineImages)
	{
		this.context = context;
		this.requiredSize = requiredSize;
		this.onlineImages = onlineImages;
	}

	public void DisplayImage(final String key, final ImageView imageView)
	{
		// Recorded before the cache check, so a pending load for this view's previous key sees the
		// mismatch and drops its result.
		imageViews.put(imageView, key);
		Bitmap bitmap = memoryCache.get(key);
		if (bitmap != null)
		{
			imageView.setImageBitmap(bitmap);
			return;
		}
		// The placeholder shows while loading and stays if the load fails.
		imageView.setImageResource(R.drawable.adele);
		executorService.submit(new Runnable() {
			@Override
			public void run()
			{
				final Bitmap loaded = onlineImages ? download(key) : thumbnail(key);
				// A failed load is not cached, so the next DisplayImage for that key tries again.
				if (loaded == null)
					return;
				memoryCache.put(key, loaded);
				// Views are touched only on the main thread; the result is posted there.
				handler.post(new Runnable() {
					@Override
					public void run()
					{
						if (key.equals(imageViews.get(imageView)))
							imageView.setImageBitmap(loaded);
					}
				});
			}
		});
	}

	private Bitmap thumbnail(String videoId)
	{
		// The key must parse as a long, so URL keys must never reach this path.
		return MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), Long.parseLong(videoId),
				MediaStore.Video.Thumbnails.MINI_KIND, new BitmapFactory.Options());
	}

	private Bitmap download(String url)
	{
		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			InputStream in = connection.getInputStream();
			byte[] buffer = new byte[8192];
			for (int count; (count = in.read(buffer)) != -1;)
				bytes.write(buffer, 0, count);
			in.close();
			byte[] data = bytes.toByteArray();

			// Halves the sample size while both sides stay above requiredSize.
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the image size, without allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			int scale = 1;
			// With a 400x400 image and requiredSize 100: 200 >= 100 makes it 2, 100 >= 100 makes
			// it 4, then 50 stops it, giving 100x100.
			while (options.outWidth / scale / 2 >= requiredSize && options.outHeight / scale / 2 >= requiredSize)
				scale *= 2;
			// Fresh options, since the old ones still carry inJustDecodeBounds and would decode no
			// pixels.
			options = new BitmapFactory.Options();
			options.inSampleSize = scale;
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		}
		catch (Exception e)
		{
			// Any failure, including an HTTP error status that makes getInputStream throw, ends as
			// null and keeps the placeholder.
			e.printStackTrace();
			return null;
		}
	}
}
