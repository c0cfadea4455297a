// Stand-in for media3's DashMediaSource: only its Factory, building "dash" sources.
package androidx.media3.exoplayer.dash;

public final class DashMediaSource {
    public static class Factory extends o0.F_2.a_2 {
        public Factory(X.g_2.a_2 dataSourceFactory) { super("dash", dataSourceFactory); }
    }
}
