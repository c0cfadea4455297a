// Stand-in for media3's PlayerView: a frame that keeps its player and resize mode and holds a SubtitleView.
package androidx.media3.ui;

import S.F_2;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlayerView extends FrameLayout {
    private final SubtitleView subtitles;
    private F_2 player;
    private int resizeMode;

    public PlayerView(Context context) { this(context, null); }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(subtitles = new SubtitleView(context));
    }

    /**
     * Only kept; media3's PlayerView also routes the player's video and subtitles into its views.
     */
    public void setPlayer(F_2 p) { player = p; }
    public F_2 getPlayer() { return player; }
    public SubtitleView getSubtitleView() { return subtitles; }
    public void setEnableComposeSurfaceSyncWorkaround(boolean enable) {}
    public void setResizeMode(int mode) { resizeMode = mode; }
    public int getResizeMode() { return resizeMode; }
}
