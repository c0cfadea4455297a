// Stand-in's own type: media3's Format as ExoPlayer.e()/b() return it; k holds the codec string.
package androidx.media3.exoplayer;

public final class Format {
    public final String k;

    Format(String codecs) { k = codecs; }
}
