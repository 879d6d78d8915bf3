/*
 * Runs the app as a command-line tool: main passes the folder to the test through the "videos"
 * system property, because a JUnit test takes no arguments, then runs the test in-process and
 * turns its outcome into the exit status. The test fills the video_messages folder before it
 * starts the activity and then prints the rows of two lists. The device list is read from its
 * laid-out children and the app list from its adapter.
 */
package org.cydelix;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.goldeagle.minivideos.BaseActivity;
import com.goldeagle.minivideos.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric on the video files of the folder named on the command line,
 * copied into the device's video_messages folder, and prints the rows each list shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    public static void main(String[] args) {
        // Set before runClasses so the Robolectric runner sees it; Robolectric then instruments
        // the Android jar itself instead of using a preinstrumented one.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // args[0] is required; with no arguments this throws ArrayIndexOutOfBoundsException before
        // any test runs.
        System.setProperty("videos", args[0]);
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures())
            System.out.println(failure.getTrace());
        // Exits with 0 only when the test passed, otherwise 1.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        File target = new File(Environment.getExternalStorageDirectory(), "video_messages");
        target.mkdirs();
        // Only plain files at the top level are copied. listFiles gives null, and the loop then
        // throws, if the path is not a directory. A file that already exists under video_messages
        // makes Files.copy throw, because REPLACE_EXISTING is not given.
        for (File file : new File(System.getProperty("videos")).listFiles())
            if (file.isFile())
                Files.copy(file.toPath(), new File(target, file.getName()).toPath(), StandardCopyOption.COPY_ATTRIBUTES);
        BaseActivity activity = Device.start();

        RecyclerView deviceList = Device.list(activity, R.id.mobile_video_container);
        System.out.println("Device videos:");
        for (int i = 0; i < deviceList.getChildCount(); i++)
            System.out.println("  " + Device.text(deviceList.getChildAt(i), R.id.lcVideoTitle) + "  "
                    + Device.text(deviceList.getChildAt(i), R.id.lcVideoArtist));
        ListView appList = Device.list(activity, R.id.app_video_container);
        System.out.println("App videos:");
        for (int i = 0; i < appList.getCount(); i++) {
            // Each row is built from the adapter, so every row is printed, not only those the
            // ListView has laid out as children.
            View row = appList.getAdapter().getView(i, null, appList);
            System.out.println("  " + Device.text(row, R.id.lcVideoTitle));
        }
    }
}
