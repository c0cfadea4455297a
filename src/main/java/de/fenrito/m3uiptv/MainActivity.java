/*
 * Sets up the start page on top of PlayerActivity: once the parent onCreate has inflated the
 * player layout, it turns JavaScript on, exposes jsBridge to the page as "Android" and loads the
 * start page. Leaving the app may switch it to picture-in-picture.
 */
package de.fenrito.m3uiptv;

import android.app.PictureInPictureParams;
import android.os.Bundle;

/**
 * Launcher: the player screen with the start page and its JavaScript bridge "Android".
 */
public class MainActivity extends PlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, because the parent onCreate provides webView.
        super.onCreate(savedInstanceState);
        jsBridge = new JsBridge();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(jsBridge, "Android");
        webView.loadUrl(getString(R.string.start_page));
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Picture-in-picture needs pipEnabled, a current player and currentPlayer.F1() returning
        // true; ignoreStop is set before the switch so it is already true when the lifecycle
        // callbacks that follow run.
        if (pipEnabled && currentPlayer != null && currentPlayer.F1()) {
            ignoreStop = true;
            enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
        }
    }
}
