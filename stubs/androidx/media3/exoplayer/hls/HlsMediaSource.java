// Stand-in for media3's HlsMediaSource: only its Factory, building "hls" sources.
package androidx.media3.exoplayer.hls;

public final class HlsMediaSource {
    public static class Factory extends o0.F_2.a_2 {
        public Factory(X.g_2.a_2 dataSourceFactory) { super("hls", dataSourceFactory); }

        /** Chunkless preparation; accepted. */
        public Factory j(boolean b) { return this; }

        /** Extractor factory; accepted. */
        public Factory l(e0.c_2 extractors) { return this; }
    }
}
