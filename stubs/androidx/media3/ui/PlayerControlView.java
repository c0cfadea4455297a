// Stand-in for media3's PlayerControlView (obfuscated members): a frame of controls (children from the layout) plus its own fast-forward F and rewind G buttons.
package androidx.media3.ui;

import S.F_2;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;

public class PlayerControlView extends FrameLayout {
    public final Button F, G;
    private final Runnable hide = this::f0;
    private F_2 player;
    private int timeoutMs = 5000, skipSize;

    public PlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(F = new Button(context));
        addView(G = new Button(context));
        F.setText(">>");
        G.setText("<<");
    }

    /** Shows the controls; they hide again after the show timeout unless it is 0. */
    public void w0() {
        setVisibility(VISIBLE);
        removeCallbacks(hide);
        if (timeoutMs > 0) postDelayed(hide, timeoutMs);
    }

    public void f0() { setVisibility(GONE); }
    public void setShowTimeoutMs(int ms) { timeoutMs = ms; }
    public void setShowFastForwardButton(boolean show) { F.setVisibility(show ? VISIBLE : GONE); }

    public void setShowSubtitleButton(boolean show) {
        findViewById(getResources().getIdentifier("exo_subtitle", "id", getContext().getPackageName()))
                .setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * The player is only kept; media3's PlayerControlView also listens to it to update its buttons
     * and progress.
     */
    public void setPlayer(F_2 p) { player = p; }
    public F_2 getPlayer() { return player; }
    public void setCustomSkipSize(int seconds) { skipSize = seconds; }
    public int getCustomSkipSize() { return skipSize; }
}
