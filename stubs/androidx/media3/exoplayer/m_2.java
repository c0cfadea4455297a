// Stand-in for media3's DefaultLoadControl (obfuscated m_2): its settings are accepted; the stand-in player buffers nothing.
package androidx.media3.exoplayer;

public final class m_2 {
    public static final class b_2 {
        public b_2 c(boolean b) { return this; }
        public b_2 b(int minMs, int maxMs, int playbackMs, int rebufferMs) { return this; }
        public m_2 a() { return new m_2(); }
    }
}
