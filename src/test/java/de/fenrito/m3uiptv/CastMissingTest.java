/*
 * Removes the cast options provider entry from the package metadata in beforeStart, before
 * MainActivity is built. It then checks that the activity hides the cast button, registers no
 * session listener and still plays the HLS stream.
 */
package de.fenrito.m3uiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Without the manifest's cast options provider the cast button is hidden and the app plays. */
public class CastMissingTest extends AppTest {

    @Override
    protected void beforeStart() {
        Application app = RuntimeEnvironment.getApplication();
        // The package info is changed in place, so the activity reads the trimmed metadata when it
        // starts.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME");
    }

    @Test
    public void castButtonHiddenAndVideoPlays() {
        assertEquals(View.GONE, activity.castButton.getVisibility());
        assertNull(activity.castSessionListener);
        playLive();
        assertTrue(activity.exoPlayer.F1());
    }
}
