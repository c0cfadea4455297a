// Stand-in for media3's SeekParameters (obfuscated G1_2): the tolerances before and after a seek target.
package androidx.media3.exoplayer;

public final class G1_2 {
    public final long before, after;

    public G1_2(long before, long after) { this.before = before; this.after = after; }
}
