// Stand-in for media3's Player interface (obfuscated S.F_2): the calls the app makes on the local and the cast player.
package S;

public interface F_2 {
    void e0();
    void n0();
    void g0();
    void stop();
    void release();
    boolean F1();
    int V();
    long X1();
    void o1();
    void u1(w_2 mediaItem);
    void w1(d_2 listener);
    void z1(boolean playWhenReady);

    /** Player listener; every method is empty unless overridden. */
    interface d_2 {
        default void Z0(int playbackState) {}
        default void q1(boolean isPlaying) {}
        default void c1(D_2 error) {}
    }
}
