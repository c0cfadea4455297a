// Stand-in for media3's RtspMediaSource: only its Factory, building "rtsp" sources (no data-source factory).
package androidx.media3.exoplayer.rtsp;

public final class RtspMediaSource {
    public static class Factory extends o0.F_2.a_2 {
        public Factory() { super("rtsp", null); }
    }
}
