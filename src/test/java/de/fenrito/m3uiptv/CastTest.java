/*
 * Checks that the bridge's initGoogleCast toggles a cast session, moving playback from exoPlayer
 * to castPlayer and back and telling the page each time. It also checks that a destroyed activity
 * keeps no cast state and that television mode creates no cast objects.
 */
package de.fenrito.m3uiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Casting through the route button that initGoogleCast clicks. */
public class CastTest extends AppTest {

    @Test
    public void castsCurrentVideoAndComesBack() {
        playLive();
        assertNull(D2.b_2.e(activity).c().c());
        assertEquals("CC1AD845", D2.b_2.e(activity).options.receiverId);

        // The first call connects: the session appears, castPlayer becomes the current player with
        // the same mediaItem, and exoPlayer.F1() turns false.
        bridge.initGoogleCast();
        idle();
        D2.e_2 session = D2.b_2.e(activity).c().c();
        assertTrue(session.c());
        assertSame(activity.castPlayer, activity.currentPlayer);
        assertSame(activity.mediaItem, session.item);
        assertTrue(session.playing);
        assertFalse(activity.exoPlayer.F1());
        assertTrue(scripts().contains("castConnected();"));

        // A second call disconnects and hands playback back to exoPlayer.
        bridge.initGoogleCast();
        idle();
        assertNull(D2.b_2.e(activity).c().c());
        assertFalse(session.playing);
        assertSame(activity.exoPlayer, activity.currentPlayer);
        assertTrue(activity.exoPlayer.F1());
        assertTrue(scripts().contains("castDisconnected();"));
    }

    @Test
    public void recreatedActivityLeavesNoListenerBehind() {
        MainActivity old = activity;
        // The old instance is destroyed before the new one starts a session.
        controller.pause().stop().destroy();
        MainActivity reopened = Robolectric.buildActivity(MainActivity.class).setup().get();
        reopened.jsBridge.initGoogleCast();
        idle();
        assertTrue(D2.b_2.e(reopened).c().c().c());
        // The old instance's cast fields stay null, so the new session did not reach it.
        assertNull(old.castSession);
        assertNull(old.castPlayer);
    }

    @Test
    public void televisionMakesNoCastObjects() {
        UiModeManager uiMode = (UiModeManager) RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE);
        // Television mode must be set before the activity is built, because onCreate reads it.
        shadowOf(uiMode).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        MainActivity tv = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(tv.castButton);
        assertNull(tv.castContext);
        assertEquals("tv", tv.jsBridge.getDeviceMode());
        // Must return without throwing even though castButton and castContext are null.
        tv.jsBridge.initGoogleCast();
    }
}
