// Stand-in for media3's ExoPlayer (a plain player, no decoding or drawing): prepare opens the source's data source, checks the first bytes against the engine kind and reports state, errors and track info through the main looper.
package androidx.media3.exoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import S.D_2;
import S.M_2;
import S.S_2;
import S.w_2;
import X.HttpStatusException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExoPlayer implements S.F_2 {
    private static final Pattern VARIANT = Pattern.compile("#EXT-X-STREAM-INF:(.*)");
    private static final Pattern RESOLUTION = Pattern.compile("RESOLUTION=(\\d+)x(\\d+)");
    private static final Pattern CODECS = Pattern.compile("CODECS=\"([^\"]*)\"");

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<d_2> listeners = new CopyOnWriteArrayList<>();
    private final List<a0.c_2> analytics = new CopyOnWriteArrayList<>();
    private final o0.F_2.a_2 factory;
    public o0.F_2 source;
    public M_2 parameters;
    public G1_2 seekParameters;
    public int repeatMode;
    private int state = 1;
    private boolean playWhenReady, playing;
    private long position;
    private Format video, audio;

    ExoPlayer(o0.F_2.a_2 factory) { this.factory = factory; }

    public void c(a0.c_2 l) { analytics.add(l); }
    public void d(o0.F_2 s) { source = s; position = 0; }
    public void q1(M_2 p) { parameters = p; }
    public void a(G1_2 p) { seekParameters = p; }
    public void I0(long ms) { position = Math.max(0, ms); }
    public void V0(int mode) { repeatMode = mode; }
    /** Video format, null until known. */
    public Format e() { return video; }
    /** Audio format, null until known. */
    public Format b() { return audio; }

    @Override
    public void e0() {
        if (source == null) return;
        video = audio = null;
        setState(2);
        a0.c_2.a_2 time = new a0.c_2.a_2();
        long start = SystemClock.elapsedRealtime();
        byte[] data;
        // The load runs on the calling thread and can block it for up to the 8000 ms socket
        // timeouts, while ExoPlayer prepares on its own playback thread and returns at once.
        try {
            data = load(source);
        } catch (HttpStatusException e) {
            fail(e.getMessage(), 2004);
            return;
        } catch (Exception e) {
            fail(String.valueOf(e), 2001);
            return;
        }
        String text = new String(data, StandardCharsets.ISO_8859_1);
        String marker = source.kind.equals("hls") ? "#EXTM3U" : source.kind.equals("dash") ? "<MPD"
                : source.kind.equals("smooth") ? "<SmoothStreamingMedia" : "";
        if (!text.contains(marker)) {
            fail("Manifest malformed: no " + marker, 3002);
            return;
        }
        setState(3);
        long ms = Math.max(1, SystemClock.elapsedRealtime() - start);
        tellAnalytics(l -> l.o(time, (int) ms, data.length, data.length * 8000L / ms));
        Matcher variant = VARIANT.matcher(text);
        if (variant.find()) {
            Matcher r = RESOLUTION.matcher(variant.group(1));
            if (r.find()) {
                S_2 size = new S_2(Integer.parseInt(r.group(1)), Integer.parseInt(r.group(2)));
                tellAnalytics(l -> l.w0(time, size));
            }
            Matcher c = CODECS.matcher(variant.group(1));
            if (c.find()) {
                for (String codec : c.group(1).split(",")) {
                    codec = codec.trim();
                    if (video == null && codec.matches("(avc|hev|hvc|vp|av01).*")) video = new Format(codec);
                    if (audio == null && codec.matches("(mp4a|ac-3|ec-3|opus).*")) audio = new Format(codec);
                }
            }
        }
        tellAnalytics(l -> l.X(time, new o0.B_2(2)));
        tellAnalytics(l -> l.w(time, null, ms));
    }

    /** The first bytes of the source (up to 64 KB); for RTSP a TCP connect to host:port only. */
    private static byte[] load(o0.F_2 s) throws Exception {
        // RTSP gets only a TCP connect with no request sent, while ExoPlayer's RTSP source opens a
        // session with the server.
        if (s.kind.equals("rtsp")) {
            try (Socket socket = new Socket()) {
                int port = s.item.uri.getPort();
                socket.connect(new InetSocketAddress(s.item.uri.getHost(), port < 0 ? 554 : port), 8000);
            }
            return new byte[0];
        }
        try (InputStream in = s.dataSourceFactory.a().open(s.item.uri, null)) {
            // Only the first 64 KB are read, to check a marker and the first variant line, while
            // ExoPlayer parses the whole manifest and then loads media.
            return in.readNBytes(65536);
        }
    }

    private void fail(String message, int code) {
        D_2 error = new D_2(message, code);
        main.post(() -> listeners.forEach(l -> l.c1(error)));
        setState(1);
    }

    private void setState(int s) {
        if (s != state) {
            state = s;
            main.post(() -> listeners.forEach(l -> l.Z0(s)));
        }
        boolean p = state == 3 && playWhenReady;
        if (p != playing) {
            playing = p;
            main.post(() -> listeners.forEach(l -> l.q1(p)));
        }
    }

    private void tellAnalytics(Consumer<a0.c_2> call) {
        main.post(() -> analytics.forEach(call));
    }

    @Override public void n0() { z1(true); }
    @Override public void g0() { z1(false); }
    @Override public void z1(boolean b) { playWhenReady = b; setState(state); }
    @Override public void stop() { setState(1); }
    @Override public void release() { stop(); listeners.clear(); analytics.clear(); }
    @Override public boolean F1() { return playing; }
    @Override public int V() { return state; }
    /**
     * The position moves only on a seek or reset and never advances during playback, unlike
     * ExoPlayer's.
     */
    @Override public long X1() { return position; }
    @Override public void o1() { position = 0; }
    @Override public void u1(w_2 item) { d(factory.d(item)); }
    @Override public void w1(d_2 l) { listeners.add(l); }

    /** ExoPlayer builder. */
    public static final class b_2 {
        private o0.F_2.a_2 factory;

        public b_2(Context context, o_2 renderers) {}
        public b_2 l(r0.n_2 component) { return this; }
        public b_2 i(m_2 loadControl) { return this; }
        public b_2 k(String name) { return this; }
        public b_2 j(o0.F_2.a_2 f) { factory = f; return this; }
        public ExoPlayer h() { return new ExoPlayer(factory); }
    }
}
