// Stand-in for the ad SDK's RewardedAd (obfuscated x2.c_2): loads when online, shows once.
package x2;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class c_2 {
    public final String unitId;
    public final c2.g_2 request;
    public c2.l_2 callback;
    public boolean shown;

    c_2(String unitId, c2.g_2 request) { this.unitId = unitId; this.request = request; }

    /** Loads an ad for the unit; the result reaches the callback on the main looper. */
    public static void b(Context context, String unitId, c2.g_2 request, d_2 loadCallback) {
        NetworkInfo net = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        String error = unitId == null || unitId.isEmpty() ? "Invalid ad unit id"
                : net == null || !net.isConnected() ? "No network connection" : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) loadCallback.a(new c2.m_2(error));
            else loadCallback.b(new c_2(unitId, request));
        });
    }

    public void c(c2.l_2 fullScreenCallback) { callback = fullScreenCallback; }

    /** Shows the ad: shown, impression, reward, dismissed; an ad shows only once. */
    public void d(Activity activity, c2.p_2 rewardListener) {
        if (shown) {
            callback.c(new c2.b_2("The ad has already been shown"));
            return;
        }
        shown = true;
        // Unlike the ad SDK, the reward fires at once here, and skipping c throws here although
        // the callback is optional there.
        callback.e();
        callback.d();
        rewardListener.a(new b_2("reward", 1));
        callback.b();
    }
}
