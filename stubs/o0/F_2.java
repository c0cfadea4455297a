// Stand-in for media3's MediaSource (obfuscated o0.F_2): the item, its data-source factory, DRM manager and the engine kind that built it.
package o0;

import d0.DrmProvider;
import d0.h_2;

public final class F_2 {
    public final S.w_2 item;
    public final X.g_2.a_2 dataSourceFactory;
    public final h_2 drm;
    /** "hls", "dash", "smooth", "progressive", "rtsp" or "default". */
    public final String kind;

    F_2(S.w_2 item, X.g_2.a_2 dataSourceFactory, h_2 drm, String kind) {
        this.item = item;
        this.dataSourceFactory = dataSourceFactory;
        this.drm = drm;
        this.kind = kind;
    }

    /** Media source factory; each engine's factory passes its kind. */
    public static class a_2 {
        private final String kind;
        protected X.g_2.a_2 dataSourceFactory;
        private DrmProvider drmProvider;

        protected a_2(String kind, X.g_2.a_2 dataSourceFactory) {
            this.kind = kind;
            this.dataSourceFactory = dataSourceFactory;
        }

        public a_2 f(DrmProvider provider) { drmProvider = provider; return this; }

        public F_2 d(S.w_2 item) {
            // With no provider set, this stub stores a null DRM manager, whereas media3 falls back
            // to its default DRM session manager provider.
            return new F_2(item, dataSourceFactory, drmProvider == null ? null : drmProvider.get(item), kind);
        }
    }
}
