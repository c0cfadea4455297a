// Stand-in for media3's MediaItem (obfuscated S.w_2): the URI, mime type, DRM and live configuration and metadata of one stream.
package S;

import android.net.Uri;
import java.util.Map;
import java.util.UUID;

public final class w_2 {
    public final Uri uri;
    public final String mimeType;
    public final f_2 drm;
    public final g_2 live;
    public final y_2 metadata;

    w_2(c_2 b) {
        uri = b.uri;
        mimeType = b.mimeType;
        drm = b.drm;
        live = b.live;
        metadata = b.metadata;
    }

    public static final class c_2 {
        Uri uri;
        String mimeType;
        f_2 drm;
        g_2 live;
        y_2 metadata;

        public c_2 j(String u) { uri = Uri.parse(u); return this; }
        public c_2 b(f_2 d) { drm = d; return this; }
        public c_2 c(g_2 l) { live = l; return this; }
        public c_2 e(y_2 m) { metadata = m; return this; }
        public c_2 f(String m) { mimeType = m; return this; }
        public w_2 a() { return new w_2(this); }
    }

    /** DRM configuration. */
    public static final class f_2 {
        public final UUID scheme;
        public final String licenseUri;
        public final Map<String, String> headers;
        public final boolean multiSession, forceDefault;

        f_2(a_2 b) {
            scheme = b.scheme;
            licenseUri = b.licenseUri;
            headers = b.headers;
            multiSession = b.multiSession;
            forceDefault = b.forceDefault;
        }

        public static final class a_2 {
            final UUID scheme;
            String licenseUri;
            Map<String, String> headers;
            boolean multiSession, forceDefault;

            public a_2(UUID scheme) { this.scheme = scheme; }
            public a_2 k(String u) { licenseUri = u; return this; }
            public a_2 l(boolean b) { multiSession = b; return this; }
            public a_2 m(boolean b) { forceDefault = b; return this; }
            /**
             * License headers stay null unless set, and the map is kept as passed, whereas media3
             * defaults them to an empty map and copies any map given.
             */
            public a_2 j(Map<String, String> h) { headers = h; return this; }
            public f_2 i() { return new f_2(this); }
        }
    }

    /** Live configuration. */
    public static final class g_2 {
        public final long targetOffsetMs;

        g_2(long t) { targetOffsetMs = t; }

        public static final class a_2 {
            /**
             * Left unset, the target offset is 0 here, whereas media3 defaults it to C.TIME_UNSET.
             */
            long targetOffsetMs;

            public a_2 k(long t) { targetOffsetMs = t; return this; }
            public g_2 f() { return new g_2(targetOffsetMs); }
        }
    }
}
