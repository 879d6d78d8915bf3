/*
 * Checks the rows of the online lists. Before each test a local HttpServer on a free port serves a
 * 400x400 PNG. Rows built with YouTubeVideoListAdapter and RssfeedAdapter are then checked for
 * trimmed title, typeface, formatted duration, indicator and a poster downloaded through
 * ImageLoader. A path with no context on the server answers 404, which tests that a failed
 * download leaves the placeholder.
 */
package org.cydelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.goldeagle.minivideos.BaseActivity;
import com.goldeagle.minivideos.R;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import javax.imageio.ImageIO;

import org.cydelix.adapter.RssfeedAdapter;
import org.cydelix.adapter.YouTubeVideoListAdapter;
import org.cydelix.javafiles.Video;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnlineRowsTest {
    HttpServer server;
    String url;
    BaseActivity activity;
    ListView parent;

    @Before
    public void serveAPoster() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system choose a free port, and the chosen port is read back to build
        // url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/poster.png", exchange -> {
            // The length is sent up front, so the body is exactly the PNG bytes.
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream body = exchange.getResponseBody()) {
                png.writeTo(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        activity = Device.start();
        // A bare ListView serves only as the parent argument of getView.
        parent = new ListView(activity);
    }

    @After
    public void stop() {
        // stop(0) closes the server at once, so each test gets its own server.
        server.stop(0);
    }

    /**
     * Thumb and path are both the URL, since the adapters may load the poster from either.
     */
    private static Video video(String title, String duration, String url) {
        Video video = new Video();
        video.setTitle(title);
        video.setDuration(duration);
        video.setThumb(url);
        video.setPath(url);
        return video;
    }

    /** Waits for the poster, downloaded and scaled down by 4 to about the loader's size. */
    private static void assertPosterLoaded(ImageView poster) throws InterruptedException {
        // A 400-pixel side with requiredSize 100 gives scale 2 (400/1/2 = 200 ≥ 100), then 4
        // (400/2/2 = 100 ≥ 100), then stops (400/4/2 = 50). Decoding with inSampleSize 4 gives
        // width 100, and any requiredSize from 51 to 100 ends the same way.
        Device.waitFor(() -> poster.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) poster.getDrawable()).getBitmap().getWidth() == 100);
    }

    @Test
    public void youTubeRowShowsTitleDurationPosterAndIndicator() throws Exception {
        YouTubeVideoListAdapter adapter = new YouTubeVideoListAdapter(activity,
                Arrays.asList(video("  A song  ", "3725", url + "poster.png")));
        View row = adapter.getView(0, null, parent);
        TextView title = row.findViewById(R.id.movie_title);
        assertEquals("A song", title.getText().toString());
        // The row uses the same Typeface object that BaseActivity.onCreate stored, so Device.start
        // must run before rows are built.
        assertSame(BaseActivity.listTypeFace, title.getTypeface());
        assertEquals("1hh :2mm :5ss", Device.text(row, R.id.movie_duration));
        assertEquals(ColorDrawable.class, row.findViewById(R.id.listindicator).getBackground().getClass());
        assertPosterLoaded(row.findViewById(R.id.movie_poster));
    }

    @Test
    public void feedRowShowsTitleAndPosterAndAFailedDownloadKeepsThePlaceholder() throws Exception {
        RssfeedAdapter adapter = new RssfeedAdapter(activity,
                Arrays.asList(video("Missing", null, url + "missing.png"), video("Feed video", null, url + "poster.png")));
        View failed = adapter.getView(0, null, parent);
        Drawable placeholder = ((ImageView) failed.findViewById(R.id.lcVideoImage)).getDrawable();
        View row = adapter.getView(1, null, parent);
        assertEquals("Feed video", Device.text(row, R.id.lcVideoTitle));
        assertPosterLoaded(row.findViewById(R.id.lcVideoImage));
        // After row 1's poster has arrived, row 0 still holds the very same placeholder drawable.
        assertSame(placeholder, ((ImageView) failed.findViewById(R.id.lcVideoImage)).getDrawable());
    }
}
