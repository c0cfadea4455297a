/*
 * Robolectric tests of PlayerActivity playback, built on AppTest. Each test sets canned responses
 * on a local HTTP server, calls the bridge to load a stream or change a setting, and runs the main
 * looper. It then inspects the media source the player received, the headers the server saw, the
 * scripts sent to the WebView and the reconnect lines in the log. Reconnect timing is checked by
 * moving the looper's fake clock, so no test waits in real time.
 */
package de.fenrito.m3uiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Constructor;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Playing streams served on localhost, their failures, channel settings and track info. */
public class PlaybackTest extends AppTest {

    /**
     * reduce with a null start keeps the last matching script, so this gives the newest error
     * shown, or null if none was shown.
     */
    private String lastError() {
        return scripts().stream().filter(s -> s.contains("showChannelError")).reduce(null, (a, b) -> b);
    }

    /**
     * Counts the log lines under the M3UIPTV tag that start with Reconnect attempt; ShadowLog
     * keeps them until it is cleared.
     */
    private long reconnects() {
        return ShadowLog.getLogsForTag("M3UIPTV").stream().filter(l -> l.msg.startsWith("Reconnect attempt")).count();
    }

    /**
     * Runs every main-looper task that falls due within ms of the fake clock, moving the clock
     * forward by exactly that amount.
     */
    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playsHlsStreamWithChannelHeadersAndTrackInfo() {
        // The 1200-character comment line makes the playlist's length dominate the reported
        // bandwidth.
        String playlist = HLS + "#" + "x".repeat(1200) + "\n";
        responses.put("/live.m3u8", "200 " + playlist);
        // The header string splits on & and then at the first =, so X-Mode keeps a=b as its value.
        bridge.setChannelCustomData("Agent/1", "http://ref.example/", "X-Token=abc&X-Mode=a=b");
        bridge.loadVideo(url("/live.m3u8"), "News", "News 24", "http://logo.example/n.png");
        idle();
        assertEquals("hls", activity.exoPlayer.source.kind);
        S.w_2 item = activity.exoPlayer.source.item;
        assertEquals(Uri.parse(url("/live.m3u8")), item.uri);
        assertEquals("application/x-mpegURL", item.mimeType);
        // 30000 ms is the live offset when no buffer length has been set; the buffer-length test
        // sees it become 20000.
        assertEquals(30000, item.live.targetOffsetMs);
        assertEquals("News", item.metadata.title);
        assertEquals("News 24", item.metadata.artist);
        assertEquals("News 24", item.metadata.description);
        assertEquals("News", item.metadata.station);
        assertEquals(Uri.parse("http://logo.example/n.png"), item.metadata.artworkUri);
        assertEquals("Agent/1", lastHeaders.get("user-agent"));
        assertEquals("http://ref.example/", lastHeaders.get("referer"));
        assertEquals("abc", lastHeaders.get("x-token"));
        assertEquals("a=b", lastHeaders.get("x-mode"));
        assertEquals("News", ((TextView) activity.findViewById(R.id.channel_name_view)).getText().toString());
        assertTrue(scripts().containsAll(java.util.List.of("showLoader();", "hideLoader();", "channelPlayingCallback();")));
        // The test clock stands still while the player loads, so the sample lasts 1 ms.
        String bandwidth = String.format(java.util.Locale.ENGLISH, "%.2f", 8 * playlist.length() * 1000 / 1e6);
        assertTrue(scripts().contains("oChannelTrack.innerHTML = 'codecs: avc1.64001f, mp4a.40.2<br>resolution: 1280x720, bandwidth: "
                + bandwidth + " Mbit/s';"));
        assertTrue(activity.exoPlayer.F1());
    }

    @Test
    public void picksEngineFromUrl() {
        responses.put("/a.mpd", "200 <MPD></MPD>");
        responses.put("/a.mp4", "200 ftypisom");
        responses.put("/plain", "200 ftypisom");
        // Engine and MIME type follow the path: .mpd gives dash, .mp4 gives progressive with
        // video/mp4, and a path with no extension gives progressive with no MIME type.
        String[][] cases = {{"/a.mpd", "dash", "application/dash+xml"}, {"/a.mp4", "progressive", "video/mp4"}, {"/plain", "progressive", null}};
        for (String[] c : cases) {
            // Passing false as the logo leaves artworkUri null.
            bridge.loadVideo(url(c[0]), "A", "B", "false");
            idle();
            assertEquals(c[1], activity.exoPlayer.source.kind);
            assertEquals(c[2], activity.exoPlayer.source.item.mimeType);
            assertNull(activity.exoPlayer.source.item.metadata.artworkUri);
            assertTrue(activity.exoPlayer.F1());
        }
        // An rtsp URL picks the rtsp engine with no data source factory; the HTTP server's port
        // only supplies a real address.
        bridge.loadVideo("rtsp://127.0.0.1:" + server.getAddress().getPort() + "/cam", "Cam", "Cam", "false");
        idle();
        assertEquals("rtsp", activity.exoPlayer.source.kind);
        assertNull(activity.exoPlayer.source.dataSourceFactory);
        assertTrue(activity.exoPlayer.F1());
    }

    @Test
    public void switchesEngineUntilBytesFitThenGivesUp() {
        // This .m3u8 path serves MP4 bytes. The first try is hls, and the activity switches engine
        // twice to end on progressive without showing an error.
        responses.put("/fake.m3u8", "200 ftypisom");
        bridge.loadVideo(url("/fake.m3u8"), "A", "B", "false");
        idle();
        assertEquals("progressive", activity.exoPlayer.source.kind);
        assertEquals(2, activity.engineSwitchCount);
        assertTrue(activity.exoPlayer.F1());
        assertNull(lastError());

        bridge.loadVideo(url("/fake.m3u8"), "A", "B", "false");
        // Setting the count after the load but before the looper runs leaves no switch allowed, so
        // the source stays hls and the parse failure reaches the page as an error.
        activity.engineSwitchCount = 3;
        idle();
        assertEquals("hls", activity.exoPlayer.source.kind);
        assertTrue(lastError().startsWith("var sError = getLang('channelLoadError'); showChannelError(sError, 'Manifest malformed"));
    }

    @Test
    public void badHttpStatusShowsErrorAtOnce() {
        // A path with no canned response fails with a bad HTTP status, which goes straight to the
        // error: no reconnect is logged and the switch count reads 9.
        bridge.loadVideo(url("/missing.m3u8"), "A", "B", "false");
        idle();
        assertTrue(lastError().contains("ERROR_CODE_IO_BAD_HTTP_STATUS"));
        assertEquals(0, reconnects());
        assertEquals(9, activity.engineSwitchCount);
    }

    @Test
    public void reconnectsWithGrowingDelayUntilServerAnswers() throws Exception {
        int port;
        // Binding port 0 and closing the socket gives a port that nothing listens on, so every
        // connection is refused until the server below takes that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        String lost = "http://127.0.0.1:" + port + "/live.m3u8";
        bridge.loadVideo(lost, "A", "B", "false");
        idle();
        // The first failure logs one attempt straight away.
        assertEquals(1, reconnects());
        // These are the gaps after each attempt: each increment doubles the one before (+1200,
        // +2400, +4800), and then the gap stays at 8600 ms.
        long[] waits = {200, 1400, 3800, 8600, 8600};
        for (int i = 0; i < waits.length; i++) {
            // One millisecond early nothing happens; at the exact delay the next attempt is
            // logged.
            advance(waits[i] - 1);
            assertEquals(i + 1, reconnects());
            advance(1);
            assertEquals(i + 2, reconnects());
        }
        // Serving HLS on the same port lets the next attempt succeed.
        HttpServer back = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        back.createContext("/", exchange -> {
            byte[] body = HLS.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        back.start();
        // After the final 8600 ms wait, the attempt reaches the server and F1() turns true.
        advance(8600);
        assertTrue(activity.exoPlayer.F1());
        back.stop(0);
        // With the log cleared, changing the buffer length reloads the stream against the stopped
        // server, and the delays start again from 200 ms, so the success reset them.
        ShadowLog.clear();
        bridge.setBufferLength("20");
        idle();
        assertEquals(1, reconnects());
        advance(200);
        assertEquals(2, reconnects());
        // Seventy capped waits would allow more than 70 attempts, but the count stops at 60 and
        // the connection error is then shown.
        for (int i = 0; i < 70; i++) {
            advance(8600);
        }
        assertEquals(60, reconnects());
        assertTrue(lastError().contains("ERROR_CODE_IO_NETWORK_CONNECTION_FAILED"));
    }

    @Test
    public void pausedActivityNeitherReconnectsNorSwitches() {
        responses.put("/fake.m3u8", "200 ftypisom");
        bridge.loadVideo(url("/fake.m3u8"), "A", "B", "false");
        // Pausing before the looper runs blocks any engine switch: the source stays hls with a
        // count of 0, and a later failing load logs no reconnect.
        controller.pause();
        idle();
        assertEquals("hls", activity.exoPlayer.source.kind);
        assertEquals(0, activity.engineSwitchCount);
        bridge.loadVideo("http://127.0.0.1:1/live.m3u8", "A", "B", "false");
        idle();
        assertEquals(0, reconnects());
    }

    @Test
    public void userAgentAndBufferLengthApplyToPlayback() {
        responses.put("/live.m3u8", "200 " + HLS);
        bridge.setUserAgent("Agent/2");
        // The user agent also goes into the WebView settings.
        assertEquals("Agent/2", activity.webView.getSettings().getUserAgentString());
        bridge.loadVideo(url("/live.m3u8"), "A", "B", "false");
        idle();
        assertEquals("Agent/2", lastHeaders.get("user-agent"));
        lastHeaders.clear();
        // A buffer length of 20 becomes a 20000 ms live offset, and the reload still sends
        // Agent/2.
        bridge.setBufferLength("20");
        idle();
        assertEquals(20000, activity.exoPlayer.source.item.live.targetOffsetMs);
        assertEquals("Agent/2", lastHeaders.get("user-agent"));
    }

    @Test
    public void drmLicensesForEachScheme() throws Exception {
        responses.put("/live.mpd", "200 <MPD></MPD>");
        bridge.setChannelCustomData("Agent/3", "", "");
        // Each scheme name must map to the expected S.i_2 field, and the license URL must pass
        // through unchanged.
        Object[][] cases = {{"widevine", S.i_2.d}, {"playready", S.i_2.e}, {"fairplay", S.i_2.b}, {"clearkey", S.i_2.c}};
        for (Object[] c : cases) {
            bridge.setDrmLicense((String) c[0], "http://license.example/" + c[0]);
            bridge.loadVideo(url("/live.mpd"), "A", "B", "false");
            S.w_2.f_2 drm = activity.exoPlayer.source.item.drm;
            assertEquals(c[1], drm.scheme);
            assertEquals("http://license.example/" + c[0], drm.licenseUri);
            assertEquals("Agent/3", drm.headers.get("User-Agent"));
            assertTrue(drm.multiSession);
            // forceDefault is true only for clearkey, and none of these loads uses a custom DRM
            // source.
            assertEquals(c[0].equals("clearkey"), drm.forceDefault);
            assertNull(activity.exoPlayer.source.drm);
        }
        String json = "{\"keys\":[{\"kty\":\"oct\",\"k\":\"a2V5\",\"kid\":\"aWQ\"}]}";
        // Here the clearkey license is given as base64url JSON instead of a URL. The item then
        // gets no license URI, and the source gets a manager whose callback answers any key
        // request with that same JSON.
        bridge.setDrmLicense("org.w3.clearkey", Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP));
        bridge.loadVideo(url("/live.mpd"), "A", "B", "false");
        assertNull(activity.exoPlayer.source.item.drm.licenseUri);
        d0.h_2 manager = activity.exoPlayer.source.drm;
        assertEquals(S.i_2.c, manager.uuid);
        assertEquals(json, new String(manager.callback.executeKeyRequest(S.i_2.c, new byte[0]), StandardCharsets.UTF_8));
        // A dash for both values turns DRM off entirely.
        bridge.setDrmLicense("-", "-");
        bridge.loadVideo(url("/live.mpd"), "A", "B", "false");
        assertNull(activity.exoPlayer.source.item.drm);
        assertNull(activity.exoPlayer.source.drm);
    }

    @Test
    public void errorCodesAsTheListenerSays() throws Exception {
        // PlayerListener is a private inner class, so its constructor takes the activity and has
        // to be opened by reflection.
        Constructor<?> create = Class.forName(PlayerActivity.class.getName() + "$PlayerListener").getDeclaredConstructor(PlayerActivity.class);
        create.setAccessible(true);
        S.F_2.d_2 listener = (S.F_2.d_2) create.newInstance(activity);
        playLive();
        int told = scripts().size();
        // Code 1 changes nothing on the page: no new script is sent.
        listener.c1(new S.D_2("remote", 1));
        assertEquals(told, scripts().size());
        lastHeaders.clear();
        // Code 1002 logs no reconnect but still makes a fresh request, since the server sees
        // headers again.
        listener.c1(new S.D_2("behind", 1002));
        assertEquals(0, reconnects());
        assertFalse(lastHeaders.isEmpty());
        // Code 6006 shows an error whose text is the message plus the code name from D_2.a().
        listener.c1(new S.D_2("license", 6006));
        assertTrue(lastError().endsWith("'license: ERROR_CODE_DRM_LICENSE_EXPIRED')"));
    }

    @Test
    public void requestHeadersAndTrackInfoRules() {
        // Pairs split on & and then at the first =: b keeps x=y, a bare c gets an empty value, and
        // channelReferer replaces the Referer given in the string.
        activity.channelHeaders = "a=1&b=x=y&c&Referer=old";
        activity.channelReferer = "new";
        activity.channelUserAgent = "UA";
        assertEquals(Map.of("a", "1", "b", "x=y", "c", "", "Referer", "new"), activity.buildRequestHeaders(false));
        // Only buildRequestHeaders(true) adds User-Agent, taken from channelUserAgent.
        assertEquals("UA", activity.buildRequestHeaders(true).get("User-Agent"));

        // Entries are joined with <br>, the bitrate key is shown as bandwidth, and a later codecs
        // value replaces the earlier one in place.
        activity.updateTrackInfo("codecs", "avc1");
        activity.updateTrackInfo("bitrate", "1.00 Mbit/s");
        assertEquals("oChannelTrack.innerHTML = 'codecs: avc1<br>bandwidth: 1.00 Mbit/s';", scripts().get(scripts().size() - 1));
        activity.updateTrackInfo("codecs", "it's");
        // A single quote is escaped as \' so that the script's string literal stays closed.
        assertEquals("oChannelTrack.innerHTML = 'codecs: it\\'s<br>bandwidth: 1.00 Mbit/s';", scripts().get(scripts().size() - 1));
    }
}
