// Stand-in for media3's DefaultHlsExtractorFactory (obfuscated e0.c_2): its arguments are accepted; the stand-in player extracts nothing.
package e0;

public final class c_2 {
    public c_2(int flags, boolean b) {}
}
