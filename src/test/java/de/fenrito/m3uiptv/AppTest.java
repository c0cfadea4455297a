/*
 * Base of the app tests. Before each test it starts a local HTTP server, runs the beforeStart
 * hook, takes MainActivity through its whole start-up, fetches the registered "Android" bridge and
 * tells it the page has loaded; the server is stopped after each test. Tests register replies in
 * responses, read request headers from lastHeaders and read the scripts the page received through
 * scripts().
 */
package de.fenrito.m3uiptv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

/**
 * Starts MainActivity as Android does and serves streams on localhost: path -> "status body".
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public abstract class AppTest {
    /**
     * A master playlist with one variant whose bandwidth, resolution and codecs are what the track
     * tests expect; v.m3u8 is not in responses, so a request for it gets the 404 reply.
     */
    static final String HLS = "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=1280x720,CODECS=\"avc1.64001f,mp4a.40.2\"\nv.m3u8\n";

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected PlayerActivity.JsBridge bridge;
    protected HttpServer server;
    /**
     * Concurrent maps, because the server handler runs on the server's thread while the test
     * thread reads and writes them.
     */
    protected final Map<String, String> responses = new ConcurrentHashMap<>();
    protected final Map<String, String> lastHeaders = new ConcurrentHashMap<>();

    @Before
    public void startApp() throws Exception {
        // Port 0 lets the system pick a free port; url() reads the one it chose.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Header names are lower-cased and only their first value is kept; each request
            // overwrites earlier entries.
            exchange.getRequestHeaders().forEach((key, values) -> lastHeaders.put(key.toLowerCase(), values.get(0)));
            String response = responses.getOrDefault(exchange.getRequestURI().getPath(), "404 none");
            // A reply "200 body" splits into status 200 and the text after the fourth character,
            // so the status must be three digits followed by one separator.
            byte[] body = response.substring(4).getBytes(StandardCharsets.UTF_8);
            // An empty body passes length 0, which makes the server send a chunked response.
            exchange.sendResponseHeaders(Integer.parseInt(response.substring(0, 3)), body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Runs before the activity is built, so overrides can change what onCreate sees.
        beforeStart();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The bridge is taken from what the activity registered on the web view, not from one of
        // its fields.
        bridge = (PlayerActivity.JsBridge) shadowOf(activity.webView).getJavascriptInterface("Android");
        bridge.loadSuccess();
    }

    /** Runs before MainActivity starts. */
    protected void beforeStart() {
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    protected String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Plays the HLS master playlist served at /live.m3u8. */
    protected void playLive() {
        // The reply is registered before loadVideo so the first request finds it; idle then runs
        // the queued player work.
        responses.put("/live.m3u8", "200 " + HLS);
        bridge.loadVideo(url("/live.m3u8"), "News", "News 24", "false");
        idle();
    }

    protected List<String> scripts() {
        return ((RecordingWebView) Shadow.extract(activity.webView)).scripts;
    }

    protected static void idle() {
        // Runs every task queued on the main looper, including posted callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
