// Stand-in for media3's DefaultExtractorsFactory (obfuscated w0.k_2): the extractor flags are accepted, nothing reads them.
package w0;

public final class k_2 {
    public k_2 o(int flags) { return this; }
}
