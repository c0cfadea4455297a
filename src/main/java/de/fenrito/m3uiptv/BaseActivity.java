/*
 * Gives every screen shared helpers. onCreate decides television mode and, for player screens
 * only, inflates the player layout and finds the web view. The consent methods keep the in-memory
 * consentGiven flag in step with one boolean in the "consent" preferences and report read or write
 * problems through onConsentError. The URL helpers map the extension of a stream URL's path to a
 * MIME type, and displayAd and removeAd work on the rewardedAd field.
 */
package de.fenrito.m3uiptv;

import android.Manifest;
import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import java.util.Locale;

/**
 * Shared base of the app's screens: device mode, storage permission, stream URL helpers, and the
 * ads consent and rewarded-ad state.
 */
public class BaseActivity extends Activity {
    /**
     * Request codes that tell which of requestStoragePermission's two paths a result belongs to.
     */
    static final Integer REQUEST_MANAGE_ALL_FILES = 100;
    static final Integer REQUEST_READ_EXTERNAL_STORAGE = 101;
    private static final String CONSENT_KEY = "ads_consent";

    protected WebView webView;
    protected boolean isTelevision = false;
    Integer grantedPermissionCount = 0;

    /**
     * In-memory copy of the stored consent; false until initConsentIfNeeded or initAdsConsent sets
     * it.
     */
    protected boolean consentGiven = false;
    /** True while a rewarded ad is loading. */
    protected boolean isAdLoading = false;
    /** The loaded rewarded ad, null when none is prepared. */
    protected x2.c_2 rewardedAd = null;
    protected boolean pendingSetup = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiModeManager uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
        // A null UiModeManager counts as not a television.
        isTelevision = uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
        // Only player screens, MainActivity included since it extends PlayerActivity, get the
        // player layout; in any other subclass webView stays null.
        if (this instanceof PlayerActivity) {
            setContentView(R.layout.activity_player);
            webView = findViewById(R.id.web_view);
        }
    }

    public void logDebug(String message) {
        // String.valueOf turns a null message into "null" rather than passing null to Log.d.
        Log.d("M3UIPTV", String.valueOf(message));
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void requestStoragePermission() {
        // From API 30 broad storage access is granted in a settings screen, so the user is sent
        // there with this app's package URI; if access is already granted nothing happens.
        if (Build.VERSION.SDK_INT >= 30) {
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_MANAGE_ALL_FILES);
            }
        } else {
            // Older releases use the runtime READ_EXTERNAL_STORAGE prompt instead.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_EXTERNAL_STORAGE);
        }
    }

    /** Lets content draw into the camera cutout when on. */
    public void setCameraCutoutMode(boolean enabled) {
        // Cutout modes exist from API 28; on earlier releases the call does nothing.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = enabled
                    ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            getWindow().setAttributes(attributes);
        }
    }

    /** Lower-case extension of the URL's path, e.g. "m3u8", or "" if it has none. */
    public String getFileExtension(String url) {
        // Only the path counts, not the query or fragment: a path "/live/index.M3U8" gives "m3u8".
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        // The dot must come after the last slash, so "/a.b/stream" gives "" rather than
        // "b/stream", and "/x." gives "".
        return dot > path.lastIndexOf('/') ? path.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
    }

    public String getMimeTypeFromUrl(String url) {
        // An empty or unlisted extension falls through to null.
        switch (getFileExtension(url)) {
            case "m3u8": return "application/x-mpegURL";
            case "mpd": return "application/dash+xml";
            case "mp4": return "video/mp4";
            default: return null;
        }
    }

    private SharedPreferences consentPreferences() {
        return getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public void initConsentIfNeeded() {
        try {
            // A value stored under the key with another type makes getBoolean throw
            // ClassCastException; consentGiven then keeps its previous value and the error is
            // reported.
            consentGiven = consentPreferences().getBoolean(CONSENT_KEY, false);
        } catch (ClassCastException e) {
            onConsentError(e.getMessage());
        }
    }

    public void initAdsConsent() {
        // commit writes synchronously and returns false on failure; the flag below is set true
        // either way, so consent holds for this session even if it was not saved.
        if (!consentPreferences().edit().putBoolean(CONSENT_KEY, true).commit()) {
            onConsentError("consent not stored");
        }
        consentGiven = true;
    }

    public boolean isConsentRequired() {
        // Any stored value counts as answered, even false or a value of the wrong type.
        return !consentPreferences().contains(CONSENT_KEY);
    }

    public void onConsentError(String message) {
        logDebug("consent error: " + message);
    }

    /** Drops a prepared rewarded ad that was not shown. */
    public void removeAd() {
        // Only the reference is cleared; nothing is shown or reported to the page.
        rewardedAd = null;
    }

    public boolean displayAd() {
        // displayAd only delegates, so a subclass that overrides showRewardedAd changes both.
        return showRewardedAd();
    }

    public boolean showRewardedAd() {
        return false;
    }

    /** True only when the premium app is installed. */
    public boolean isPremiumInstalled() {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which becomes false; flags 0 ask for no extra details.
            getPackageManager().getPackageInfo("com.example.iptv_premium", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
