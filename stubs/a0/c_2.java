// Stand-in for media3's AnalyticsListener (obfuscated a0.c_2): every callback is empty unless overridden.
package a0;

public interface c_2 {
    default void w(a_2 eventTime, Object output, long renderTimeMs) {}
    default void X(a_2 eventTime, o0.B_2 mediaLoadData) {}
    default void o(a_2 eventTime, int durationMs, long bytes, long bitrate) {}
    default void w0(a_2 eventTime, S.S_2 videoSize) {}

    /** Event time. */
    final class a_2 {
    }
}
