// Stand-in for media3's FrameworkMediaDrm (obfuscated d0.N_2): only its default-provider constant d.
package d0;

public final class N_2 {
    public static final N_2 d = new N_2();
}
