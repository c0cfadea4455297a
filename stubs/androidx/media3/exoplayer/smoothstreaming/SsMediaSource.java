// Stand-in for media3's SsMediaSource: only its Factory, building "smooth" sources.
package androidx.media3.exoplayer.smoothstreaming;

public final class SsMediaSource {
    public static class Factory extends o0.F_2.a_2 {
        public Factory(X.g_2.a_2 dataSourceFactory) { super("smooth", dataSourceFactory); }
    }
}
