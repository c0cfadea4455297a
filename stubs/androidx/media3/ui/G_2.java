// Stand-in for media3's TrackSelectionDialogBuilder (obfuscated G_2): a dialog listing the player's tracks (codecs) of one type.
package androidx.media3.ui;

import S.F_2;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import androidx.media3.exoplayer.ExoPlayer;

public class G_2 {
    private final Context context;
    private final CharSequence title;
    private final F_2 player;
    private final int trackType;

    public G_2(Context context, CharSequence title, F_2 player, int trackType) {
        this.context = context;
        this.title = title;
        this.player = player;
        this.trackType = trackType;
    }

    /** Builds the dialog; 2 lists the video track, else the audio track, "none" where unknown. */
    public Dialog c() {
        String codecs = null;
        if (player instanceof ExoPlayer) {
            ExoPlayer p = (ExoPlayer) player;
            var format = trackType == 2 ? p.e() : p.b();
            if (format != null) codecs = format.k;
        }
        // Picking the item does nothing here, since no listener is set; media3's
        // TrackSelectionDialogBuilder applies the chosen track to the player.
        return new AlertDialog.Builder(context).setTitle(title)
                .setItems(new CharSequence[] {codecs == null ? "none" : codecs}, null).create();
    }
}
