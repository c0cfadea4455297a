/*
 * Runs the whole app once and reports on it instead of asserting. It sets up MainActivity, plays
 * the page's part on the bridge, lets the main looper run and prints the page, player and track
 * state. It then draws the whole window into a bitmap and writes it out as a PNG.
 */
package de.fenrito.m3uiptv;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric (kept out of the test run by its name): MainActivity as Android
 * starts it, the page's loadSuccess and loadVideo on the bridge with -Dstream.url, then prints what
 * the screen and the player show and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // An empty or missing stream.url skips loadVideo, so only the start page is shown.
        String url = System.getProperty("stream.url", "");
        // setup runs create, start, resume and visible, as Android does on launch; the try block
        // closes the controller at the end.
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            System.out.println("page: " + shadowOf(activity.webView).getLastLoadedUrl());
            // The bridge is called as the page calls it once it has loaded.
            activity.jsBridge.loadSuccess();
            if (!url.isEmpty()) {
                activity.jsBridge.loadVideo(url, "Stream", "Stream", "false");
            }
            // Runs the main-looper work queued by the calls above, so the printed state includes
            // it.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("player view visible: " + (activity.playerView.getVisibility() == View.VISIBLE));
            System.out.println("channel: " + ((TextView) activity.findViewById(R.id.channel_name_view)).getText());
            System.out.println("player state: " + activity.currentPlayer.V() + ", playing: " + activity.currentPlayer.F1());
            System.out.println("page last told: " + shadowOf(activity.webView).getLastEvaluatedJavascript());
            System.out.println("track info: " + activity.codecsInfo + " | " + activity.resolutionInfo + " | " + activity.bandwidthInfo);
            View root = activity.getWindow().getDecorView();
            // createBitmap throws IllegalArgumentException if the window has zero width or height.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // Native graphics mode makes this draw real pixels rather than nothing.
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and the target folder must already
            // exist or FileOutputStream throws FileNotFoundException.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/screen.png");
        }
    }
}
