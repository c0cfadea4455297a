/*
 * Each test drives the bridge or the activity lifecycle while the live HLS stream is playing, then
 * reads the player, views, window, preferences or recorded intents to see the effect. Together
 * they cover playback and skipping, aspect and view changes, tracks and languages, orientation and
 * autostart, and what pause, stop, picture-in-picture, casting and destroy do to the players.
 */
package de.fenrito.m3uiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Player controls, device settings and lifecycle with a video playing. */
public class ControlsTest extends AppTest {

    @Before
    public void playVideo() {
        playLive();
    }

    @Test
    public void playbackAndSkipButtons() {
        bridge.pauseVideo();
        assertFalse(activity.exoPlayer.F1());
        bridge.resumeVideo();
        assertTrue(activity.exoPlayer.F1());
        // The page passes the size as a string; "10" arrives as the int 10.
        bridge.setSkipStepsSize("10");
        assertEquals(10, activity.playerControlView.getCustomSkipSize());
        activity.playerControlView.F.performClick();
        activity.playerControlView.F.performClick();
        assertEquals(20000, activity.exoPlayer.X1());
        activity.playerControlView.G.performClick();
        assertEquals(10000, activity.exoPlayer.X1());
        bridge.stopVideo();
        assertEquals(1, activity.exoPlayer.V());
        bridge.resetPlayer();
        assertNull(activity.currentVideo);
    }

    @Test
    public void aspectModesControlsSubtitlesAndTracks() {
        // Pairs of page mode name and expected resize mode; an unknown name such as "odd" gets the
        // same 0 as "fit".
        String[][] modes = {{"fit", "0"}, {"16:9", "10"}, {"fill", "3"}, {"zoom", "4"}, {"2.35:1", "11"}, {"odd", "0"}};
        for (String[] mode : modes) {
            bridge.setAspectMode(mode[0]);
            assertEquals(Integer.parseInt(mode[1]), activity.playerView.getResizeMode());
        }
        bridge.showControls();
        assertEquals(View.VISIBLE, activity.playerControlView.getVisibility());
        // Hiding the controls also tells the page, through a hideControls() script.
        bridge.hideControls();
        assertEquals(View.GONE, activity.playerControlView.getVisibility());
        assertEquals("hideControls();", scripts().get(scripts().size() - 1));

        // Subtitles start hidden; showSubtitlesView shows the view again even after
        // disableSubtitles.
        assertEquals(View.GONE, activity.subtitleView.getVisibility());
        bridge.enableSubtitles();
        assertEquals(View.VISIBLE, activity.subtitleView.getVisibility());
        bridge.disableSubtitles();
        bridge.showSubtitlesView();
        assertEquals(View.VISIBLE, activity.subtitleView.getVisibility());

        bridge.showVideoTrackView();
        // The video track dialog lists the codec from the playlist's CODECS attribute first.
        assertEquals("avc1.64001f", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0));
        // With the track selection view disabled, the audio track request ends in a toast rather
        // than a dialog.
        activity.findViewById(R.id.exo_track_selection_view).setEnabled(false);
        bridge.showAudioTrackView();
        assertEquals("no audio available", ShadowToast.getTextOfLatestToast());
        // One preferred language sets both the audio language and the text language.
        bridge.setPreferredTrackLanguage("de");
        assertEquals("de", activity.exoPlayer.parameters.audioLanguage);
        assertEquals("de", activity.exoPlayer.parameters.textLanguage);
    }

    @Test
    public void orientationAndCutout() {
        bridge.setLandscapeOrientation(true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // Turning landscape off unlocks the orientation rather than forcing portrait.
        bridge.setLandscapeOrientation(false);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        bridge.setCameraCutoutMode(true);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
    }

    @Test
    public void autostartStartsAppAfterBootOnlyWhenOn() {
        Application app = RuntimeEnvironment.getApplication();
        // Broadcasts are delivered when the main looper idles; with autostart still off, nothing
        // is started.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        // Enabling autostart stores the setting and also opens the overlay permission screen for a
        // result.
        bridge.setAutostartEnabled(true);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertTrue(app.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("autostart_enabled", false));
        // BootReceiver now sees the stored setting and starts MainActivity.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lifecycleAndPictureInPicture() {
        // A plain pause, without picture-in-picture, is expected to leave exoPlayer.F1() false.
        controller.pause();
        assertFalse(activity.exoPlayer.F1());
        controller.resume();
        bridge.resumeVideo();
        bridge.setPipEnabled(true);
        // userLeaving triggers onUserLeaveHint, which enters picture-in-picture because pipEnabled
        // is on and the player reports F1() true; the pause that follows keeps F1() true.
        controller.userLeaving().pause();
        assertTrue(activity.isInPictureInPictureMode());
        assertTrue(activity.exoPlayer.F1());
        controller.stop();
        assertEquals(1, activity.exoPlayer.V());
        // With startupMode set to "player", starting again brings playback back.
        activity.startupMode = "player";
        controller.start();
        idle();
        assertTrue(activity.exoPlayer.F1());

        // While casting, pause and stop leave castPlayer going; destroy then releases both
        // players.
        bridge.initGoogleCast();
        idle();
        controller.pause().stop();
        assertTrue(activity.castPlayer.F1());
        controller.destroy();
        assertNull(activity.exoPlayer);
        assertNull(activity.castPlayer);
    }
}
