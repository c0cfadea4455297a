/*
 * Drives the ad, consent and premium parts of the bridge as the page would, then checks the
 * JavaScript the activity sent back, read from the recorded scripts. Ad loads finish on the main
 * looper, so prepareWithConsent idles it after asking for an ad. Store links are checked through
 * the activity starts that Robolectric records.
 */
package de.fenrito.m3uiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;

import java.util.List;

import org.junit.Test;

/** Rewarded ads, consent and premium, from the page's bridge. */
public class AdsTest extends AppTest {

    private String last() {
        // The most recent script sent to the page; throws if none has been sent yet.
        return scripts().get(scripts().size() - 1);
    }

    private void prepareWithConsent() {
        // Consent is stored and read back before the ad is requested, because a request without
        // consent is refused.
        bridge.setAdsConsent(true);
        bridge.checkAdsConsent();
        bridge.prepareAdmobAd();
        idle();
    }

    @Test
    public void preparesAndShowsRewardedAd() {
        // Without consent the request is refused at once, before any idling.
        bridge.prepareAdmobAd();
        assertEquals("adWasCanceled('no consent given');", last());
        prepareWithConsent();
        assertEquals("adPrepared();", last());
        x2.c_2 ad = activity.rewardedAd;
        // A second request while an ad is prepared keeps the same ad object.
        bridge.prepareAdmobAd();
        assertEquals("adPrepared();", last());
        assertEquals(ad, activity.rewardedAd);
        int before = scripts().size();
        bridge.displayAdmobAd();
        // Showing reports impression, reward and finish to the page in that order, and then
        // rewardedAd is cleared.
        assertEquals(List.of("onAdImpression();", "adRewarded();", "adFinishCallback();"), scripts().subList(before, scripts().size()));
        assertNull(activity.rewardedAd);
    }

    @Test
    public void displayAdShowsPreparedAdAndRemoveAdDropsIt() {
        prepareWithConsent();
        // With a prepared ad, displayAd ends with the finish callback.
        bridge.displayAd(1);
        assertEquals("adFinishCallback();", last());
        prepareWithConsent();
        bridge.removeAd();
        int before = scripts().size();
        // After removeAd, displayAd sends the page nothing.
        bridge.displayAd(1);
        assertEquals(before, scripts().size());
    }

    @Test
    public void loadAndConsentErrorsReachThePage() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the ad load fails.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        prepareWithConsent();
        assertEquals("adWasCanceled('failed to load ads');", last());
        // A String under the boolean consent key makes the stored read fail, which the page sees
        // as premium disabled plus a consent error.
        activity.getSharedPreferences("consent", Context.MODE_PRIVATE).edit().putString("ads_consent", "yes").commit();
        bridge.checkAdsConsent();
        assertTrue(last().startsWith("disableAdsPremium(); consentErrorCallback('"));
    }

    @Test
    public void premiumStatusAndStoreLink() {
        // False until a package with the premium id is installed in the shadow package manager.
        assertFalse(bridge.getPremiumStatus());
        PackageInfo premium = new PackageInfo();
        premium.packageName = "com.example.iptv_premium";
        shadowOf(activity.getPackageManager()).installPackage(premium);
        assertTrue(bridge.getPremiumStatus());

        // With checkActivities on, starting an activity that nothing resolves fails instead of
        // being recorded, so each link can only open once a handler for it is registered.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.iptv_premium"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        bridge.openPremiumAppInPlayStore();
        // Without ads consent no store link is opened.
        assertNull(shadowOf(activity).getNextStartedActivity());
        bridge.setAdsConsent(true);
        bridge.openPremiumAppInPlayStore();
        // With only the web page resolvable, the web details address is opened.
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.iptv_premium")).setPackage("com.android.vending");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, browser);
        bridge.openPremiumAppInPlayStore();
        // Once the store app can handle the market URI, that link is chosen over the web page.
        assertEquals(store.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }
}
