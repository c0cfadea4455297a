// Stand-in for media3's MediaLoadData (obfuscated o0.B_2): b is the data type (2 = video).
package o0;

public final class B_2 {
    public final int b;

    public B_2(int b) { this.b = b; }
}
