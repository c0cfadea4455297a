// Stand-in for media3's CastPlayer (obfuscated R.u_2): a plain player that hands its media item and playing state to the cast session's receiver.
package R;

import D2.b_2;
import D2.e_2;
import S.F_2;
import S.w_2;
import android.os.SystemClock;
import java.util.ArrayList;
import java.util.List;

public class u_2 implements F_2 {
    private final b_2 cast;
    private final List<d_2> listeners = new ArrayList<>();
    private e_2 session; // the receiver the item went to
    private int state = 1;
    private boolean playWhenReady, playing;
    private long base, since;

    public u_2(b_2 cast) { this.cast = cast; }

    public void u1(w_2 item) {
        session = cast.c().c();
        session.item = item;
    }

    /**
     * This goes straight to state 2 and then 3 once a connected session holds an item, with no
     * receiver involved; the real cast player takes its state from the receiver.
     */
    public void e0() {
        if (session != null && session.c() && session.item != null) {
            state(2);
            state(3);
        }
    }

    public void n0() { z1(true); }
    public void g0() { z1(false); }
    public void z1(boolean b) { playWhenReady = b; sync(); }
    public void stop() { state(1); }
    public void release() { stop(); listeners.clear(); }
    public boolean F1() { return playing; }
    public int V() { return state; }
    public long X1() { return base + (playing ? SystemClock.elapsedRealtime() - since : 0); }
    public void o1() { base = 0; since = SystemClock.elapsedRealtime(); }
    public void w1(d_2 l) { listeners.add(l); }

    private void state(int s) {
        if (s != state) {
            state = s;
            for (d_2 l : listeners) l.Z0(s);
        }
        sync();
    }

    private void sync() {
        boolean p = state == 3 && playWhenReady;
        if (p == playing) return;
        base = X1();
        since = SystemClock.elapsedRealtime();
        playing = session.playing = p;
        for (d_2 l : listeners) l.q1(p);
    }
}
