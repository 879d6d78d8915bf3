package org.cydelix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.goldeagle.minivideos.BaseActivity;
import com.goldeagle.minivideos.R;

import org.cydelix.stubs.MediaStoreProvider;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** The device as the tests and StartApp set it up: video files under external storage, the media stand-in, the app started. */
final class Device {
    private Device() {
    }

    static File addVideo(String dir, String name, int bytes, long time) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), dir + "/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[bytes]);
        // The modification time decides list order, newest first.
        file.setLastModified(time);
        return file;
    }

    /** Starts BaseActivity as the launcher does, with the list's AsyncTask run in step. */
    static BaseActivity start() {
        // AsyncTasks run at once on the calling thread, so lists are filled when start returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registers the stub media store under the "media" authority, so the app's media queries
        // reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        return Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    /** Runs the main looper until done holds, for work handed to background threads. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 200 rounds of 10 ms, about two seconds, and then fails the assert.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static <T extends View> T list(BaseActivity activity, int container) {
        // Both containers hold a view with id list_view; searching inside the container picks the
        // right one.
        return activity.findViewById(container).findViewById(R.id.list_view);
    }
}
