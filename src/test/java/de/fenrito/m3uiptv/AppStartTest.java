/*
 * Compares two starts: an activity that has only been created has an invisible web view and no
 * exoPlayer yet, while the fully set up one from AppTest has loaded the asset start page,
 * registered the bridge, created the player and shown its views.
 */
package de.fenrito.m3uiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

/** MainActivity opens the player screen with the start page and the bridge. */
public class AppStartTest extends AppTest {

    @Test
    public void startsPlayerScreenWithPageAndBridge() {
        // create() alone, without start and resume, shows the state before the player is set up.
        MainActivity fresh = Robolectric.buildActivity(MainActivity.class).create().get();
        assertEquals(View.INVISIBLE, fresh.webView.getVisibility());
        assertEquals(null, fresh.exoPlayer);

        assertEquals("file:///android_asset/index.html", shadowOf(activity.webView).getLastLoadedUrl());
        assertSame(activity.jsBridge, bridge);
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        assertNotNull(activity.exoPlayer);
        assertSame(activity.exoPlayer, activity.currentPlayer);
        assertEquals(View.VISIBLE, activity.playerView.getVisibility());
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_screen).getVisibility());
        assertEquals(View.VISIBLE, activity.castButton.getVisibility());
        assertEquals("mobile", bridge.getDeviceMode());
        assertEquals("de.fenrito.m3uiptv", bridge.getAppId());
        // closeApp finishes the activity.
        bridge.closeApp();
        assertTrue(activity.isFinishing());
    }
}
