// Stand-in for media3's DefaultRenderersFactory (obfuscated o_2): its settings are accepted; the stand-in player renders nothing.
package androidx.media3.exoplayer;

import android.content.Context;

public final class o_2 {
    public o_2(Context context) {}
    public o_2 m() { return this; }
    public o_2 q(int mode) { return this; }
    public o_2 p(boolean b) { return this; }
}
