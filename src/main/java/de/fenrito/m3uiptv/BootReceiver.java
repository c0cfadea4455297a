/*
 * Reacts only to the boot-completed broadcast and launches MainActivity only when
 * "autostart_enabled" was stored as true; a missing setting counts as off.
 */
package de.fenrito.m3uiptv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the app after boot when autostart is on.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
                && context.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("autostart_enabled", false)) {
            // A receiver's context is not an activity, so the launch needs FLAG_ACTIVITY_NEW_TASK.
            context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
