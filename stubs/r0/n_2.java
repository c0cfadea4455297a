// Stand-in for the media3 component (obfuscated r0.n_2) the app hands to ExoPlayer.b_2.l(...); the stand-in player does not read it.
package r0;

import android.content.Context;

public final class n_2 {
    public n_2(Context context) {}
}
