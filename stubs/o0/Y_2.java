// Stand-in for media3's ProgressiveMediaSource (obfuscated o0.Y_2): only its factory b_2, building "progressive" sources.
package o0;

public final class Y_2 {
    public static class b_2 extends F_2.a_2 {
        public b_2(X.g_2.a_2 dataSourceFactory) { super("progressive", dataSourceFactory); }
    }
}
