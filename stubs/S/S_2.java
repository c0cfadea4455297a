// Stand-in for media3's VideoSize (obfuscated S.S_2): width a, height b.
package S;

public final class S_2 {
    public final int a, b;

    public S_2(int width, int height) { a = width; b = height; }
}
