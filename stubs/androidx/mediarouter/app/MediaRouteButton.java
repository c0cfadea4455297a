// Stand-in for androidx.mediarouter's MediaRouteButton: a "Cast" button; D2.a_2 wires its click.
package androidx.mediarouter.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class MediaRouteButton extends Button {
    public MediaRouteButton(Context context) { this(context, null); }

    /**
     * Clicks open no route chooser, unlike androidx's.
     */
    public MediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Cast");
    }
}
