/*
 * Plays streams in an Android activity whose controls and channel list live in a web page.
 * JavaScript calls JsBridge, which passes most requests to the activity's methods, and the
 * activity answers by evaluating JavaScript callbacks such as showLoader or channelPlayingCallback
 * in webView. A video goes loadVideo → queueVideo → playExoVideo → prepareMediaSource →
 * buildMediaSource: the URL picks an engine name, DRM settings and channel headers shape the
 * requests, and the resulting source is set on exoPlayer. PlayerListener turns player errors into
 * timed reconnects, engine rotation through switchEngine, or an error shown in the page, while a
 * cast session listener swaps currentPlayer between the local and cast players. Shared fields such
 * as engineName, retryOnError, engineSwitchCount, currentVideo and paused tie these paths
 * together, and the lifecycle callbacks build the player in onStart and release it in onDestroy.
 */
package de.fenrito.m3uiptv;

import D2.q_2;
import D2.s_2;

import M3.k_2;

import R.u_2;

import S.D_2;
import S.M_2;
import S.S_2;
import S.i_2;
import S.w_2;
import S.y_2;

import X.m_2;
import X.r_2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.G1_2;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.o_2;
import androidx.media3.exoplayer.rtsp.RtspMediaSource;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;
import androidx.media3.ui.G_2;
import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.SubtitleView;
import androidx.mediarouter.app.MediaRouteButton;

import c2.p_2;

import d0.N_2;
import d0.l_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import o0.B_2;
import o0.F_2;
import o0.Y_2;

import r0.n_2;

/**
 * Relies on members inherited from BaseActivity, among them webView, isTelevision, logDebug,
 * showToast, rewardedAd, isAdLoading, consentGiven and pendingSetup. The findViewById calls in
 * initPlayer and onCreate need a content view holding the player, control, loader and media route
 * ids.
 */
public abstract class PlayerActivity extends BaseActivity {
    protected PlayerView playerView = null;
    protected PlayerControlView playerControlView;
    /**
     * Stays null until initCastPlayer finds a connected session, and releaseExoPlayer releases and
     * clears it again.
     */
    protected u_2 castPlayer = null; // Chromecast Player-Instanz

    /**
     * Set in onPause and cleared in onStart and onResume. While it is true, PlayerListener only
     * logs errors and scheduleReconnect refuses to schedule.
     */
    protected boolean paused = false;
    protected boolean pipEnabled = false;
    /**
     * When true, onPause leaves local playback running; onStart and onResume reset it to false.
     */
    protected boolean ignoreStop = false;

    /**
     * Applied to the web view when setUserAgent changes it, and used by every HTTP data source
     * unless channelUserAgent is non-empty.
     */
    protected String defaultUserAgent = "Mozilla/5.0 (player.example 3.0.7) Android";
    /**
     * The three channel fields are written together by JsBridge.setChannelCustomData and read by
     * buildRequestHeaders and prepareMediaSource; an empty string means unset.
     */
    protected String channelUserAgent = "";
    protected String channelReferer = "";
    /**
     * Holds name=value pairs joined by &, in the form that buildRequestHeaders parses.
     */
    protected String channelHeaders = "";
    /**
     * Seconds; prepareMediaSource multiplies the value by 1000, so the default 30 becomes 30000.
     */
    protected Integer bufferLengthSeconds = 30;
    /**
     * Counts engine switches for the current video. queueVideo resets it to 0, and PlayerListener
     * switches only while it is below 3; error codes 2001 and 2004 set it to 9 so that switching
     * is skipped.
     */
    protected int engineSwitchCount = 0;
    /**
     * Selects the branch in buildMediaSource: smooth, hls, rtsp, dash, progressive, or any other
     * name for the general factory. loadVideo sets it from the URL and switchEngine rotates it.
     */
    protected String engineName = "hls";

    protected MediaRouteButton castButton;
    /**
     * True only after loadVideo sees an mpd extension; setDrmLicense clears it.
     */
    protected boolean isDashStream = false;
    /**
     * Non-empty only after a clearkey license yields a key, and buildMediaSource then builds its
     * own DRM session manager from it.
     */
    protected String drmLicenseKey = "";
    protected byte[] drmKeyBytes = null;
    protected SubtitleView subtitleView;
    /**
     * Toggled by enableSubtitles and disableSubtitles along with the subtitle view.
     */
    protected boolean controlsVisible = true;
    /**
     * Becomes true once playback starts or on error code 2001, and queueVideo clears it. It
     * decides whether an error triggers a reconnect before engine switching is tried.
     */
    protected boolean retryOnError = false;

    /**
     * Built by setDrmLicense and attached to every media item by prepareMediaSource until the next
     * setDrmLicense call replaces or clears it.
     */
    protected w_2.f_2 drmConfiguration = null;
    protected o_2 renderersFactory;
    /**
     * Built first in initPlayer with defaultUserAgent, then replaced in prepareMediaSource for
     * each video with that video's headers and user agent.
     */
    protected r_2 httpDataSourceFactory;
    protected F_2.a_2 mediaSourceFactory;
    protected ExoPlayer exoPlayer;
    /**
     * Every playback command from the bridge goes through this field, so stopping, pausing or
     * resuming acts on whichever player is active.
     */
    protected S.F_2 currentPlayer; // Der aktuell verwendete Player (ExoPlayer oder CastPlayer)
    protected ProgressBar loadingProgressBar;
    protected TextView channelNameView;
    protected VideoSource currentVideo;
    /**
     * The last item built by prepareMediaSource; buildMediaSource reads it, and playRemoteVideo
     * sends it to the cast player.
     */
    protected w_2 mediaItem;
    protected JsBridge jsBridge = null;

    /**
     * Only the value player makes onStart restart a loaded video; the default start does not.
     */
    String startupMode = "start";

    /**
     * A separate instance is attached to each player, so the local and cast players keep their own
     * retry counters.
     */
    private class PlayerListener implements S.F_2.d_2 {
        /**
         * retryCount caps reconnects at 60, and retryDelayMs grows after each reconnect; both
         * reset once playback starts.
         */
        private int retryCount = 0;
        private int retryDelayMs = 200;


        @Override
        public void Z0(int playbackState) {
            // State 4 restarts through resumeStream, state 2 shows the page's loader and state 3
            // hides it; other states are ignored.
            if (playbackState == 4) {
                PlayerActivity.this.resumeStream();
            }
            if (playbackState == 2) {
                PlayerActivity.this.showLoader();
            }
            if (playbackState == 3) {
                PlayerActivity.this.hideLoader();
            }
        }

        @Override
        public void q1(boolean isPlaying) {
            // Reaching playback resets the reconnect backoff and sets retryOnError, so later
            // failures of this video try reconnects before engine switching.
            if (isPlaying) {
                this.retryCount = 0;
                this.retryDelayMs = 200;
                PlayerActivity.this.retryOnError = true;
                PlayerActivity.this.hideLoader();

                // Event an die Web-Oberfläche senden
                webView.evaluateJavascript("channelPlayingCallback();", null);
            }
        }

        @Override
        public void c1(D_2 error) {
            logDebug("onPlayerError: " + error.getMessage());
            logDebug("onPlayerError: " + error.i);
            logDebug("onPlayerError: " + error.a());
            // While the activity is paused, errors are only logged.
            if (!paused) {
                // Code 1 is ignored. Code 1002 re-runs the two player calls that playExoVideo also
                // makes and stops there, and codes 6004 and 6006 show the error in the page at
                // once. Code 2001 forces reconnect mode and, like 2004, sets engineSwitchCount to
                // 9 so engine switching is skipped. All other codes fall through to the decision
                // below.
                switch (error.i) {
                    case 1:
                        return;
                    case 2001:
                        retryOnError = true;
                        engineSwitchCount = 9;
                        break;
                    case 2004:
                        engineSwitchCount = 9;
                        break;
                    case 1002:
                        currentPlayer.o1();
                        currentPlayer.e0();
                        return;
                    case 6004:
                    case 6006:
                        hideLoader();
                        webView.evaluateJavascript("var sError = getLang('channelLoadError'); showChannelError(sError, '"+escapeJs(error.getMessage()+": "+error.a())+"')",null);
                        return;
                    default:
                }
                // The decision runs in this order: reconnect if retryOnError is set and a
                // reconnect can be scheduled; otherwise switch engine while fewer than 3 switches
                // have happened; otherwise show channelLoadError with the escaped message and
                // code. Example: a new video that fails with 2004 before ever playing has
                // retryOnError false and engineSwitchCount 9, so the error shows immediately.
                if(retryOnError && scheduleReconnect()) {
                    logDebug("Try reconnect because: "+error.i);
                }else if(engineSwitchCount < 3){
                    logDebug("Try engine switch ("+engineSwitchCount+"). Error-Code: "+error.a());
                    // The counter is raised before switchEngine runs, so the three switches carry
                    // counts 1, 2 and 3.
                    engineSwitchCount++;
                    switchEngine(engineSwitchCount);
                }else{
                    hideLoader();
                    webView.evaluateJavascript("var sError = getLang('channelLoadError'); showChannelError(sError, '"+escapeJs(error.getMessage()+": "+error.a())+"')",null);
                }
            }
        }

        /**
         * Returns false without scheduling when paused or after 60 attempts, so the caller falls
         * back to engine switching or the error message. Each attempt posts playExoVideo after
         * retryDelayMs, then grows the delay by 1000 plus itself while it is under 5000. The
         * delays therefore run 200, 1400, 3800, 8600, and then stay at 8600 for every later
         * attempt.
         */
        public boolean scheduleReconnect() {
            if(paused || retryCount >= 60) return false;
            retryCount++;
            showLoader();
            logDebug("Reconnect attempt "+retryCount);
            // The no-argument Handler uses the Looper of the thread that reported the error, so
            // the retry runs on that thread.
            new Handler().postDelayed(PlayerActivity.this::playExoVideo, retryDelayMs);
            if(retryDelayMs < 5000) retryDelayMs += 1000 + retryDelayMs;
            return true;
        }
    }

    /**
     * A plain holder for one playable entry, with public fields filled by set.
     */
    protected static class VideoSource {
        public String url;
        public String title;
        public String artist;
        public String artworkUri;
        public String channelName;
        public String description;

        /**
         * An artworkUri equal to the text false becomes empty, so buildMediaItem adds no artwork.
         * channelName copies title and description copies artist. JsBridge.loadVideo passes the
         * video title as title and the channel name as artist, so channelName ends up holding the
         * video title shown in channelNameView.
         */
        public void set(String url, String title, String artist, String artworkUri) {
            if(artworkUri.equals("false")) {
                artworkUri = "";
            }
            this.url = url;
            this.title = title;
            this.artist = artist;
            this.artworkUri = artworkUri;
            this.channelName = title;
            this.description = artist;
        }
    }

    // --- Cast-spezifische Felder ---
    protected D2.b_2 castContext = null;
    /**
     * Read from the cast context in onCreate and replaced by the listener on connect.
     * initCastPlayer and playRemoteVideo require it to be non-null and its c() to return true.
     */
    protected D2.e_2 castSession = null;
    /**
     * Registered in setupCastListener and removed in onDestroy.
     */
    protected s_2 castSessionListener = null;

    /**
     * Methods marked JavascriptInterface are called from the page's JavaScript on a thread other
     * than the UI thread. Most methods that reach views or the player therefore post their work
     * with runOnUiThread, while the others write fields or return values directly.
     */
    public class JsBridge {
        private List<String[]> channels = new ArrayList<>();
        private List<String[]> favorites = new ArrayList<>();

        @JavascriptInterface
        public void printToast(String message){

        }

        @JavascriptInterface
        public void setChannelCustomData(String userAgent, String referer, String headers) {
            PlayerActivity.this.channelUserAgent = userAgent;
            PlayerActivity.this.channelReferer = referer;
            PlayerActivity.this.channelHeaders = headers;
        }

        @JavascriptInterface
        public void setDrmLicense(String drm, String licenseUrl) {
            // This must run before loadVideo for the stream it applies to, because
            // prepareMediaSource reads drmConfiguration when it builds the item.
            runOnUiThread(() -> PlayerActivity.this.setDrmLicense(drm, licenseUrl));
        }

        @JavascriptInterface
        public void setPreferredTrackLanguage(String prefLang) {
            // An empty language is ignored, leaving the earlier preference in place.
            if (!prefLang.isEmpty()) {
                runOnUiThread(() -> PlayerActivity.this.setPreferredAudioLanguage(prefLang));
            }
        }

        @JavascriptInterface
        public void setLandscapeOrientation(boolean enable) {
            // True locks the screen to landscape; false returns the orientation to unspecified.
            if (enable) {
                PlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }else {
                PlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }

        @JavascriptInterface
        public void setCameraCutoutMode(boolean mode) {
            PlayerActivity.this.runOnUiThread(() -> PlayerActivity.this.setCameraCutoutMode(mode));
        }

        @JavascriptInterface
        public void setAutostartEnabled(boolean enable) {
            PlayerActivity.this.setAutostartEnabled(enable);
        }

        @JavascriptInterface
        public void setUserAgent(String userAgent) {
            // An empty value keeps the current user agent. Otherwise the web view and all later
            // data sources use the new one.
            if (!userAgent.isEmpty()) {
                runOnUiThread(() -> {
                    PlayerActivity.this.defaultUserAgent = userAgent;
                    if(webView != null) {
                        webView.getSettings().setUserAgentString(PlayerActivity.this.defaultUserAgent);
                    }
                });
            }
        }

        @JavascriptInterface
        public void setBufferLength(String length) {
            if(!length.isEmpty()) {
                runOnUiThread(() -> PlayerActivity.this.setBufferLength(length));
            }
        }

        @JavascriptInterface
        public void setSkipStepsSize(String value){
            // The value is parsed on the bridge thread, so non-numeric text throws
            // NumberFormatException there before anything is posted.
            Integer parsedValue = Integer.parseInt(value);
            PlayerActivity.this.runOnUiThread(() -> PlayerActivity.this.setSkipStepSize(parsedValue));
        }

        @JavascriptInterface
        public void setPipEnabled(boolean enable) {
            PlayerActivity.this.pipEnabled = enable;
        }

        @JavascriptInterface
        public void loadVideo(String videoUrl, String videoTitle, String channelName, String channelLogo) {
            // The source is built on the bridge thread; VideoSource.set shows how the four
            // arguments map onto fields.
            VideoSource videoSource = new VideoSource();
            videoSource.set(videoUrl, videoTitle, channelName, channelLogo);
            runOnUiThread(() -> PlayerActivity.this.loadVideo(videoSource));
        }

        @JavascriptInterface
        public void setAspectMode(String aspectMode){
            runOnUiThread(() -> PlayerActivity.this.setAspectMode(aspectMode));
        }

        @JavascriptInterface
        public void stepForward(){
            runOnUiThread(PlayerActivity.this::stepForward);
        }

        @JavascriptInterface
        public void stepBackward(){
            runOnUiThread(PlayerActivity.this::stepBackward);
        }

        @JavascriptInterface
        public void removeAd(){
            runOnUiThread(PlayerActivity.this::removeAd);
        }

        @JavascriptInterface
        public void loadSuccess(){
            runOnUiThread(() -> {
                // Sets BaseActivity's pendingSetup before showPlayerView hides the loading
                // screens.
                PlayerActivity.this.pendingSetup = true;
                PlayerActivity.this.showPlayerView();
            });
        }

        @JavascriptInterface
        public void closeApp(){
            runOnUiThread(PlayerActivity.this::finish);
        }

        @JavascriptInterface
        public void stopVideo() {
            runOnUiThread(PlayerActivity.this::stopStream);
        }

        @JavascriptInterface
        public void pauseVideo() {
            runOnUiThread(PlayerActivity.this::pausePlayback);
        }


        @JavascriptInterface
        public void resumeVideo() {
            runOnUiThread(PlayerActivity.this::resumeStream);
        }

        @JavascriptInterface
        public void displayAdmobAd() {
            runOnUiThread(PlayerActivity.this::showRewardedAd);
        }

        @JavascriptInterface
        public void prepareAdmobAd() {
            runOnUiThread(PlayerActivity.this::prepareAdmobAd);
        }

        @JavascriptInterface
        public void showControls() {
            runOnUiThread(PlayerActivity.this::showPlayerControls);
        }

        @JavascriptInterface
        public void resetPlayer() {
            // Stops the current player and forgets currentVideo, which turns off the onStart,
            // onStop and setBufferLength paths that need a loaded video.
            runOnUiThread(PlayerActivity.this::stopAndReset);
        }

        @JavascriptInterface
        public void showSubtitlesView() {
            runOnUiThread(PlayerActivity.this::openSubtitleMenu);
        }

        @JavascriptInterface
        public void showVideoTrackView() {
            runOnUiThread(PlayerActivity.this::openVideoTrackMenu);
        }

        @JavascriptInterface
        public void showAudioTrackView() {
            runOnUiThread(PlayerActivity.this::showAudioTrackMenu);
        }

        @JavascriptInterface
        public void disableSubtitles() {
            runOnUiThread(PlayerActivity.this::disableSubtitles);
        }

        @JavascriptInterface
        public void hideControls() {
            runOnUiThread(PlayerActivity.this::hideControls);
        }

        @JavascriptInterface
        public void tvCast() {
            runOnUiThread(PlayerActivity.this::tvCast);
        }

        @JavascriptInterface
        public void enableSubtitles() {
            runOnUiThread(PlayerActivity.this::enableSubtitles);
        }

        @JavascriptInterface
        public void initGoogleCast(){
            // Presses the media route button. On television devices the button stays null because
            // onCreate returns early there, so nothing happens.
            runOnUiThread(PlayerActivity.this::openCastRoute);
        }

        @JavascriptInterface
        public void setSelectTrack(String trackType, int trackId) {
        }

        @JavascriptInterface
        public void setAdTimerRest(int currentDuration) {
        }

        @JavascriptInterface
        public String getTotalTrackInfo() {
            return "";
        }

        @JavascriptInterface
        public boolean getPremiumStatus() {
            return PlayerActivity.this.isPremiumInstalled();
        }

        @JavascriptInterface
        public void openPremiumAppInPlayStore() {
            // Does nothing while consent is still required. Otherwise it opens the premium app's
            // listing in the Play Store app, and if no activity handles that intent, it opens the
            // same listing in a browser.
            if(PlayerActivity.this.isConsentRequired()) {
                return;
            }
            Intent intentStore = new Intent(Intent.ACTION_VIEW);
            intentStore.setData(Uri.parse("market://details?id=com.example.iptv_premium"));
            intentStore.setPackage("com.android.vending");
            try {
                PlayerActivity.this.startActivity(intentStore);
            } catch (ActivityNotFoundException e) {
                Intent intentWeb = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.iptv_premium"));
                PlayerActivity.this.startActivity(intentWeb);
            }
        }

        @JavascriptInterface
        public void setAdsConsent(boolean consentGiven) {
            // Only true starts the consent setup; false is ignored here.
            if(consentGiven) {
                PlayerActivity.this.initAdsConsent();
            }
        }

        @JavascriptInterface
        public void checkAdsConsent() {
            PlayerActivity.this.initConsentIfNeeded();
        }

        @JavascriptInterface
        public void displayAd(int adType) {
            // adType is not forwarded, so every call runs the same displayAd.
            runOnUiThread(PlayerActivity.this::displayAd);
        }

        @JavascriptInterface
        public String getDeviceId() {
            return "";
        }

        @JavascriptInterface
        public String getDeviceMode() {
            // Returns tv when BaseActivity flags a television device, and mobile otherwise.
            if(PlayerActivity.this.isTelevision) {
                return "tv";
            }
            return "mobile";
        }

        @JavascriptInterface
        public String getAppId() {
            return PlayerActivity.this.getPackageName();
        }
    }

    // Escapes a value so it can be embedded in a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        // Backslashes are doubled first, so the backslashes added for quotes and line breaks are
        // not doubled a second time. Example: don't becomes don\'t. A null value gives the text
        // null, which reads as that word inside the surrounding quotes.
        if (value == null) {
            return "null";
        }
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Falls back to the local player when initCastPlayer could not create a cast player, so a
     * failed cast attempt leaves playback on the local player.
     */
    private void switchToCastPlayer() {
        logDebug("Switching to CastPlayer");
        initCastPlayer(); // Sicherstellen, dass der CastPlayer initialisiert ist
        if (castPlayer != null) {
            switchPlayer(castPlayer);
        } else {
            logDebug("Failed to switch to CastPlayer, oCastPlayer is null.");
            // Fallback auf lokalen Player, wenn Cast fehlschlägt
            switchToLocalPlayer();
        }
    }

    private void switchToLocalPlayer() {
        logDebug("Switching to LocalPlayer");
        switchPlayer(exoPlayer);
    }

    /**
     * Wraps the field mediaItem, so prepareMediaSource must assign mediaItem first. A DRM session
     * manager is built only when setDrmLicense stored a clearkey key. It carries the headers from
     * buildRequestHeaders(true) and a k_2 callback made from the key, and every factory except
     * rtsp receives it. Without a key, the factories get no manager here, and any drmConfiguration
     * stays on the media item.
     */
    private F_2 buildMediaSource(X.g_2.a_2 dataSourceFactory) {

        final d0.h_2 drmSessionManager;
        if(!drmLicenseKey.isEmpty()) {
            Map<String, String> requestHeaders = this.buildRequestHeaders(true);
            k_2 drmCallback = new k_2(this.drmLicenseKey);
            drmCallback.c(dataSourceFactory);
            drmSessionManager = new d0.h_2.b_2().e(true).d(true).b(requestHeaders).g(i_2.c, N_2.d).a(drmCallback);
        } else {
            drmSessionManager = null;
        }

        // Unknown names, including default, use the general o0.r_2 factory. rtsp ignores
        // dataSourceFactory, so the udp and header settings do not reach it.
        switch (engineName) {
            case "smooth":
                SsMediaSource.Factory sourceFactorySmooth = new SsMediaSource.Factory(dataSourceFactory);
                if(drmSessionManager != null) {
                    sourceFactorySmooth.f(item -> drmSessionManager);
                }
                return sourceFactorySmooth.d(mediaItem);
            case "hls":
                HlsMediaSource.Factory sourceFactoryHls = new HlsMediaSource.Factory(dataSourceFactory);
                sourceFactoryHls.j(true);
                if(drmSessionManager != null) {
                    sourceFactoryHls.f(item -> drmSessionManager);
                }
                sourceFactoryHls.l(new e0.c_2(1, true));
                return sourceFactoryHls.d(mediaItem);

            case "rtsp":
                return new RtspMediaSource.Factory().d(mediaItem);
            case "dash":
                DashMediaSource.Factory sourceFactoryDash = new DashMediaSource.Factory(dataSourceFactory);
                if(drmSessionManager != null) {
                    sourceFactoryDash.f(item -> drmSessionManager);
                }
                return sourceFactoryDash.d(mediaItem);

            case "progressive":
                Y_2.b_2 sourceFactoryProgressive = new Y_2.b_2(dataSourceFactory);
                if(drmSessionManager != null) {
                    sourceFactoryProgressive.f(item -> drmSessionManager);
                }
                return sourceFactoryProgressive.d(mediaItem);
            default:
                o0.r_2 mediaSourceFactory = new o0.r_2(dataSourceFactory);
                if(drmSessionManager != null) {
                    mediaSourceFactory.f(item -> drmSessionManager);
                }
                return mediaSourceFactory.d(mediaItem);
        }
    }

    /**
     * Copies title, artist, description and channelName into the builder, and parses artworkUri
     * into a Uri only when it is non-empty. prepareMediaSource attaches the result to the media
     * item.
     */
    private y_2 buildMediaItem(VideoSource videoSource) {
        y_2.b_2 builder = new y_2.b_2();

        builder.Y(videoSource.title);
        builder.n0(videoSource.artist);
        builder.Q(videoSource.description);
        builder.p0(videoSource.channelName);
        if(!videoSource.artworkUri.isEmpty()){
            builder.S(Uri.parse(videoSource.artworkUri));
        }
        return builder.J();
    }

    /**
     * Creates the cast player once and reuses it while the field is non-null. With no connected
     * session it only logs, so castPlayer stays null if it was never created.
     */
    private void initCastPlayer() {
        if (castSession != null && castSession.c()) {
            if (castPlayer == null) {
                castPlayer = new u_2(castContext);
                castPlayer.w1(new PlayerActivity.PlayerListener());
                castPlayer.z1(true);
            }

        } else {
            logDebug("Cannot initialize CastPlayer: No active CastSession.");
        }
    }

    /**
     * Returns early when the player is already current. Otherwise the player view and control view
     * are pointed at the new player and the old one is stopped. If a video is loaded, the new
     * player is started, and for the cast player playRemoteVideo hands over mediaItem first.
     */
    private void switchPlayer(S.F_2 newPlayer) {
        if (currentPlayer == newPlayer) {
            return;
        }
        playerView.setPlayer(newPlayer);

        if (newPlayer == castPlayer) {
            showPlayerControls();
        }

        S.F_2 oldPlayer = currentPlayer;
        // Keeps this value unless there is an old player whose state isn't 4; the position is only
        // written to the debug log below.
        long currentPosition = -9223372036854775807L;


        if (oldPlayer != null) {
            if(oldPlayer.V() != 4){
                currentPosition = oldPlayer.X1();
            }
            oldPlayer.stop();

        }

        currentPlayer = newPlayer;

        playerControlView.setPlayer(newPlayer);

        logDebug("SEEK: " + currentPosition);
        if(currentVideo != null){
            playRemoteVideo();
            currentPlayer.e0(); //prepare()
            currentPlayer.n0();//play()
        }
    }

    public void showPlayerControls() {
        playerControlView.w0();
        playerControlView.requestFocus();
    }

    public void showLoader() {
        webView.evaluateJavascript("showLoader();",null);
    }
    public void hideLoader() {
        webView.evaluateJavascript("hideLoader();",null);
    }

    /**
     * Shows subtitles before opening the subtitle button's menu. If the button is missing,
     * findViewById returns null and the call throws; the catch treats that like a disabled button
     * and shows the same toast.
     */
    public void openSubtitleMenu() {
        try{
            if(playerControlView.findViewById(R.id.exo_subtitle).isEnabled()) {
                this.enableSubtitles();
                playerControlView.findViewById(R.id.exo_subtitle).performClick();
            }else{
                showToast("no subtitles available");
            }
        }catch(Exception e){
            showToast("no subtitles available");
        }
    }

    /**
     * initPlayer replaces the exo_settings button's listener with showCastChooser, so this click
     * opens that dialog.
     */
    public void openVideoTrackMenu() {
        try{
            if(playerControlView.findViewById(R.id.exo_settings).isEnabled()) {
                playerControlView.findViewById(R.id.exo_settings).performClick();
            }else{
                showToast("no video available");
            }
        }catch(Exception e){
            showToast("no video available");
        }
    }

    /**
     * Works like openSubtitleMenu: a missing or disabled view leads to the toast.
     */
    public void showAudioTrackMenu() {
        try{
            if(playerControlView.findViewById(R.id.exo_track_selection_view).isEnabled()) {
                playerControlView.findViewById(R.id.exo_track_selection_view).performClick();
            }else{
                showToast("no audio available");
            }
        }catch(Exception e){
            showToast("no audio available");
        }
    }

    /**
     * Exceptions, including a null currentPlayer before initPlayer has run, are logged and
     * dropped; resumeStream and pausePlayback behave the same way.
     */
    public void stopStream() {
        try {
            currentPlayer.stop();
        }catch (Exception e){
            logDebug("stopStream: "+e.getMessage());
        }
    }

    public void resumeStream() {
        try {
            logDebug("resumeStream");
            currentPlayer.n0();
        }catch (Exception e){
            logDebug("resumeStream: "+e.getMessage());
        }
    }

    public void pausePlayback() {
        try {
            currentPlayer.g0();
        }catch (Exception e){
            logDebug("pauseStream: "+e.getMessage());
        }
    }

    public String codecsInfo = "";
    public String resolutionInfo = "";
    public String bandwidthInfo = "";

    /**
     * Stores one of the three parts and re-renders all of them into the page's oChannelTrack
     * element; an unknown type only re-renders. Resolution and bandwidth share one line. Example:
     * codecs avc1, resolution 1280x720 and bitrate 2.00 Mbit/s give codecs: avc1<br>resolution:
     * 1280x720, bandwidth: 2.00 Mbit/s. With no resolution, bandwidth starts its own line after
     * <br>.
     */
    public void updateTrackInfo(String type, String value) {
        switch (type) {
            case "resolution": this.resolutionInfo = value; break;
            case "codecs": this.codecsInfo = value; break;
            case "bitrate": this.bandwidthInfo = value; break;
        }
        String trackInfo = "";

        if (!this.codecsInfo.isEmpty()) {
            trackInfo = "codecs: " + this.codecsInfo;
        }
        if (!this.resolutionInfo.isEmpty()) {
            if(!trackInfo.isEmpty()){
                trackInfo += "<br>";
            }
            trackInfo += "resolution: " + this.resolutionInfo;
        }
        if (!this.bandwidthInfo.isEmpty()) {
            if (!this.resolutionInfo.isEmpty()) {
                trackInfo += ", ";
            }
            else if(!trackInfo.isEmpty()){
                trackInfo += "<br>";
            }
            trackInfo += "bandwidth: " + this.bandwidthInfo;
        }

        // The text is escaped for the single-quoted literal but written as innerHTML, so the <br>
        // separators render as line breaks.
        webView.evaluateJavascript("oChannelTrack.innerHTML = '"+escapeJs(trackInfo)+"';", null);
    }

    /**
     * The rotation depends only on engineName: hls → dash → progressive → default → hls, and rtsp,
     * smooth or any other name go to hls. Three switches starting from hls try dash, progressive
     * and default; starting from rtsp they try hls, dash and progressive. Each switch restarts
     * playback through playExoVideo.
     */
    public void switchEngine(Integer engineSwitchCount) {
        logDebug("switched engine from: "+engineName);
        switch (engineName) {
            case "hls": engineName = "dash"; break;
            case "dash": engineName = "progressive"; break;
            case "progressive": engineName = "default"; break;
            case "default": default: engineName = "hls"; break;
        }
        logDebug("switched engine to: "+engineName);
        playExoVideo();
    }

    /**
     * controlsVisible follows the subtitle view here, not the control view.
     */
    public void disableSubtitles() {
        controlsVisible = false;
        this.subtitleView.setVisibility(View.GONE);
    }

    public void enableSubtitles() {
        controlsVisible = true;
        this.subtitleView.setVisibility(View.VISIBLE);
    }

    public void tvCast() {
    }

    public void stepBackward() {
    }

    public void stepForward() {
    }

    /**
     * Hides the native controls, tells the page, and hands focus back to the web view.
     */
    public void hideControls() {
        playerControlView.f0();
        webView.evaluateJavascript("hideControls();",null);
        webView.requestFocus();
    }

    /**
     * Splits channelHeaders on & and each pair on its first =, so a=1&b&c=x=y gives a: 1, b:
     * empty, and c: x=y; a later duplicate name overwrites an earlier one. User-Agent is added
     * only for DRM requests, because playback sets it on the data source factory instead. Referer
     * is added in both cases and overrides any Referer from the pairs.
     */
    protected Map<String, String> buildRequestHeaders(boolean forDrm) {
        Map<String, String> requestHeaders = new HashMap<>();
        if(!this.channelHeaders.isEmpty()) {
            String[] channelHeaders = this.channelHeaders.split("&");
            for (String header : channelHeaders) {
                String[] headerValue = header.split("=", 2);
                if (headerValue.length == 2) {
                    requestHeaders.put(headerValue[0], headerValue[1]);
                } else {
                    requestHeaders.put(headerValue[0], "");
                }
            }
        }
        if(forDrm && !this.channelUserAgent.isEmpty()){
            requestHeaders.put("User-Agent", this.channelUserAgent);
        }
        if(!this.channelReferer.isEmpty()) {
            requestHeaders.put("Referer", this.channelReferer);
        }
        return requestHeaders;
    }

    /**
     * Clears all DRM state first, so the pair -, - or an unrecognised scheme name leaves no DRM at
     * all. Each recognised scheme accepts a short name or its key-system id. The licenseUrl
     * argument and the DRM request headers are passed to the configuration builder.
     */
    public void setDrmLicense(String drm, String licenseUrl) {
        drmLicenseKey = "";
        drmKeyBytes = null;
        drmConfiguration = null;
        isDashStream = false;

        if(Objects.equals(drm, "-") && Objects.equals(licenseUrl, "-")){
            return;
        }

        Map<String, String> requestHeaders = this.buildRequestHeaders(true);

        switch (drm) {
            case "playready":
            case "com.microsoft.playready": // key is url
                this.drmConfiguration = new w_2.f_2.a_2(i_2.e).k(licenseUrl).l(true).j(requestHeaders).i();
                break;
            case "widevine":
            case "com.widevine.alpha": // key is url
                this.drmConfiguration = new w_2.f_2.a_2(i_2.d).k(licenseUrl).l(true).j(requestHeaders).i();
                break;
            case "fairplay":
            case "com.apple.fps": // key is url
                this.drmConfiguration = new w_2.f_2.a_2(i_2.b).k(licenseUrl).l(true).j(requestHeaders).i();
                break;
            case "clearkey":
            case "org.w3.clearkey":
                // When M3.j_2.b yields a non-empty key, licenseUrl becomes null. The configuration
                // then has no license URL, and buildMediaSource uses k_2 with the key
                // instead.
                if(!licenseUrl.isEmpty()) {
                    M3.j_2 base64Decoder = new M3.j_2();
                    this.drmLicenseKey = base64Decoder.b(licenseUrl);
                    this.drmKeyBytes = base64Decoder.a;
                    if(!this.drmLicenseKey.isEmpty()) {
                        licenseUrl = null;
                    }
                }
                this.drmConfiguration = new w_2.f_2.a_2(i_2.c).k(licenseUrl).l(true).m(true).j(requestHeaders).i();
                break;

        }

    }


    /**
     * Needs the local player. Builds fresh parameters from this context, passes the language to
     * both O and Q, and applies the result to exoPlayer.
     */
    public void setPreferredAudioLanguage(String language) {
        if(exoPlayer == null) {
            return;
        }
        if (!language.isEmpty()) {

            M_2.c_2 trackSelectionParameters = new M_2.c_2(this);
            trackSelectionParameters.O(language);
            trackSelectionParameters.Q(language);
            exoPlayer.q1(trackSelectionParameters.G());
            logDebug("Set preferred player lang: "+language);
        }
    }

    /**
     * Runs once until releaseExoPlayer clears exoPlayer, and onStart calls it whenever exoPlayer
     * is null. It finds the views, builds the factories, load control and player, and attaches the
     * analytics listener that feeds updateTrackInfo along with a PlayerListener. It then
     * configures the control view and makes exoPlayer the currentPlayer. Any exception is only
     * logged, which can leave later fields such as playerControlView or currentPlayer unset.
     */
    protected void initPlayer() {
        if (this.exoPlayer != null) return;
        playerView = findViewById(R.id.player_view);
        loadingProgressBar = findViewById(R.id.loading_progress_bar);
        channelNameView = findViewById(R.id.channel_name_view);
        subtitleView = playerView.getSubtitleView();
        // Subtitles start hidden, and enableSubtitles shows them.
        if (subtitleView != null) {
            logDebug("Subtitle available");
            disableSubtitles();
        }
        try {
            playerView.setEnableComposeSurfaceSyncWorkaround(true);
            renderersFactory = new o_2(this).m().q(1).p(true);
            w0.k_2 extractorsFactory = new w0.k_2().o(8).o(1);
            // prepareMediaSource later replaces this field with a per-video factory that carries
            // the channel headers.
            httpDataSourceFactory = new m_2.b_2().e(true).c(true).f(defaultUserAgent);
            l_2 drmSessionManagerProvider = new l_2();
            drmSessionManagerProvider.c(httpDataSourceFactory);
            this.mediaSourceFactory = new o0.r_2(this,extractorsFactory).f(drmSessionManagerProvider).p(httpDataSourceFactory);

            n_2 audioSink = new n_2(this);

            androidx.media3.exoplayer.m_2 loadControl = new androidx.media3.exoplayer.m_2.b_2()
                    .c(true)
                    .b(20000, 20100, 1000, 2000)
                    .a();

            exoPlayer = new ExoPlayer.b_2(this,renderersFactory)

                    .l(audioSink)
                    .i(loadControl)
                    .k("M3U IPTV")
                    .j(this.mediaSourceFactory)
                    .h();

            // The analytics callbacks feed updateTrackInfo: codec text from w, and from X when the
            // load data's b is 2; bitrate from o; and resolution from w0.
            exoPlayer.c(new a0.c_2() {
                @Override
                public void w(a0.c_2.a_2 eventTime, Object output, long renderTimeMs) {
                    updateCodecsInfo();
                }

                @Override
                public void X(a0.c_2.a_2 eventTime, B_2 mediaLoadData) {
                    if(mediaLoadData.b == 2) {
                        updateCodecsInfo();
                    }
                }

                // Joins the lowercased k strings of exoPlayer.e() and exoPlayer.b() with a comma.
                // An exception keeps whatever was gathered so far, and an empty result clears the
                // codec part.
                public void updateCodecsInfo() {
                    StringBuilder codecInfo = new StringBuilder();
                    try {
                        if (exoPlayer.e() != null) {
                            if (exoPlayer.e().k != null) {
                                codecInfo.append(exoPlayer.e().k.toLowerCase());
                            }
                        }
                        if (exoPlayer.b() != null) {
                            if (exoPlayer.b().k != null) {
                                if (codecInfo.length() > 0) codecInfo.append(", ");
                                codecInfo.append(exoPlayer.b().k.toLowerCase());
                            }
                        }
                    }catch(Exception e) {

                    }
                    if(codecInfo.length() == 0) {
                        PlayerActivity.this.updateTrackInfo("codecs", "");
                    }else {
                        PlayerActivity.this.updateTrackInfo("codecs", codecInfo.toString());
                    }
                }

                @Override
                public void o(a0.c_2.a_2 eventTime, int durationMs, long receivedBytes, long bitrateEstimate) {
                    // Samples of 1000 bytes or less are skipped. Example: receivedBytes 500000 in
                    // durationMs 2000 gives 8 * 500000 * 1000 / 2000 / 1000000 = 2.00. Locale.ENGLISH
                    // keeps the decimal point a dot.
                    if (receivedBytes <= 1000) {
                        return;
                    }
                    double bitsPerSecond = (8 * receivedBytes * 1000L) / (double) durationMs / 1000000L;
                    try {
                        PlayerActivity.this.updateTrackInfo("bitrate", String.format(Locale.ENGLISH ,"%.2f Mbit/s", bitsPerSecond));
                    }catch (Exception e){
                        logDebug("onBandwidthEstimate: "+e.getMessage());
                    }

                }

                @Override
                public void w0(a0.c_2.a_2 eventTime, S_2 videoSize) {
                    // Only positive a and b are shown, as in 1920x1080; other sizes keep the
                    // previous resolution text.
                    if (videoSize.a > 0 && videoSize.b > 0) {
                        PlayerActivity.this.updateTrackInfo("resolution", videoSize.a + "x" + videoSize.b);
                    }
                }
            });

            // Gets the same listener type as the cast player, with its own counters.
            exoPlayer.w1(new PlayerActivity.PlayerListener());
            exoPlayer.V0(1);
            exoPlayer.z1(true);

            playerControlView = findViewById(R.id.player_control_view);
            playerControlView.f0();
            // A timeout of 0 turns off automatic hiding, so the controls stay until hideControls
            // or the user closes them.
            playerControlView.setShowTimeoutMs(0);
            playerControlView.setShowFastForwardButton(true);
            playerControlView.setShowSubtitleButton(true);
            playerControlView.setPlayer(exoPlayer);

            // On television the hide button is hidden; elsewhere both hide buttons call
            // hideControls.
            if (isTelevision) {
                findViewById(R.id.exo_hide_controls).setVisibility(View.GONE);
            }else{
                playerControlView.findViewById(R.id.button_hide_player_view).setOnClickListener(view -> PlayerActivity.this.hideControls());
                findViewById(R.id.exo_hide_controls).setOnClickListener(view -> PlayerActivity.this.hideControls());
            }

            // Overrides the settings button, which openVideoTrackMenu also clicks, so that it
            // opens showCastChooser.
            findViewById(R.id.exo_settings).setOnClickListener(view -> PlayerActivity.this.showCastChooser());

            currentPlayer = exoPlayer;
            playerView.setPlayer(currentPlayer);

        }catch(Exception e){
            logDebug("Exo-Error: "+e.getMessage());
        }

    }

    /**
     * Hides both loading screens, removes any ad, and shows both the web view and the player view.
     */
    public void showPlayerView() {
        findViewById(R.id.loading_screen).setVisibility(View.GONE);
        findViewById(R.id.full_screen_loader).setVisibility(View.GONE);

        removeAd();
        webView.setVisibility(View.VISIBLE);
        findViewById(R.id.player_view).setVisibility(View.VISIBLE);
    }

    /**
     * Requires the castContext set in onCreate. The listener maps each session callback to a named
     * handler. Start and resume lead to onApplicationConnected; start failure, resume failure and
     * end lead to onApplicationDisconnected; starting, ending, resuming and suspension do nothing.
     */
    protected void setupCastListener() {
        if (castContext == null) {
            logDebug("Cannot setup Cast Listener: CastContext is null.");
            return;
        }

        // Create the listener
        castSessionListener = new s_2() {
            // Stores the session before switchToCastPlayer runs, because initCastPlayer checks
            // castSession. It then notifies the page and refreshes the options menu.
            private void onApplicationConnected(D2.e_2 session) {
                castSession = session;
                switchToCastPlayer();
                logDebug("onApplicationConnected");
                webView.evaluateJavascript("castConnected();",null);
                PlayerActivity.this.invalidateOptionsMenu();
            }

            private void onApplicationDisconnected() {
                logDebug("onApplicationDisconnected");
                switchToLocalPlayer();
                webView.evaluateJavascript("castDisconnected();",null);
                PlayerActivity.this.invalidateOptionsMenu();
            }

            @Override
            public void a(q_2 session, boolean wasSuspended) {
                onSessionResumed((D2.e_2) session, wasSuspended);
            }

            @Override
            public void b(q_2 session) {
                onSessionStarting((D2.e_2) session);
            }

            @Override
            public void d(q_2 session, int reason) {
                onSessionSuspended((D2.e_2) session, reason);
            }

            @Override
            public void e(q_2 session) {
                onSessionEnding((D2.e_2) session);
            }

            @Override
            public void f(q_2 session, int error) {
                onSessionEnded((D2.e_2) session, error);
            }

            @Override
            public void g(q_2 session, String sessionId) {
                onSessionStarted((D2.e_2) session, sessionId);
            }

            @Override
            public void h(q_2 session, int error) {
                onSessionResumeFailed((D2.e_2) session, error);
            }

            @Override
            public void i(q_2 session, String sessionId) {
                onSessionResuming((D2.e_2) session, sessionId);
            }

            @Override
            public void j(q_2 session, int error) {
                onSessionStartFailed((D2.e_2) session, error);
            }

            public void onSessionStarting(D2.e_2 session) {

            }

            public void onSessionStarted(D2.e_2 session, String sessionId) {
                onApplicationConnected(session);
            }

            public void onSessionStartFailed(D2.e_2 session, int error) {
                logDebug("onSessionStartFailed");
                onApplicationDisconnected(); // Zurück zum lokalen Player
            }

            public void onSessionEnding(D2.e_2 session) {
            }

            public void onSessionEnded(D2.e_2 session, int error) {
                logDebug("onSessionEnded");
                onApplicationDisconnected();
            }

            public void onSessionResuming(D2.e_2 session, String sessionId) {

            }

            public void onSessionResumed(D2.e_2 session, boolean wasSuspended) {
                logDebug("onSessionResumed");
                onApplicationConnected(session);
            }

            public void onSessionResumeFailed(D2.e_2 session, int error) {
                logDebug("onSessionResumeFailed");
                onApplicationDisconnected(); // Zurück zum lokalen Player
            }

            public void onSessionSuspended(D2.e_2 session, int reason) {
            }
        };

        // Füge den Listener zum Context hinzu, um auf D2.e_2-Events zu lauschen
        castContext.c().a(castSessionListener, D2.e_2.class);

    }

    /**
     * Passes this activity, the cast_options string, exoPlayer and 2 to G_2 and shows the result
     * of its c(). Any exception is swallowed.
     */
    public void showCastChooser() {
        try {
            G_2 builder = new G_2(this, getString(R.string.cast_options), exoPlayer, 2);
            builder.c().show();
        }catch(Exception e){
            // Could not build dialog.
        }
    }

    public void openCastRoute() {
        try {
            if(castButton != null) {
                castButton.performClick();
            }
        }catch (Exception e){
            logDebug(e.getMessage());
        }
    }

    /**
     * The page gets adWasCanceled with a reason when consent is missing or loading fails, and
     * adPrepared when an ad is already held or has just loaded. While a load is running, nothing
     * is sent.
     */
    public boolean prepareAdmobAd() {
        logDebug("prepareAdmobAd");
        this.initConsentIfNeeded();
        if(!this.consentGiven) {
            // consent or tracking not given
            webView.evaluateJavascript("adWasCanceled('no consent given');", null);
            return false;
        }
        // isAdLoading marks a load in progress and blocks a second concurrent load. It is cleared
        // on both load success and load failure. The method always returns false.
        if(this.isAdLoading) {
            return false;
        }

        if (this.rewardedAd != null) {
            webView.evaluateJavascript("adPrepared();",null);
            return false; // ad preloaded!
        }
        this.isAdLoading = true;
        logDebug("add loading");
        // The result arrives in the x2.d_2 callback: b delivers the ad and a delivers the load
        // error.
        x2.c_2.b(
                this,
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new c2.g_2.a_2().k(),
                new x2.d_2() {
                    @Override
                    public void b(Object rewardedAd) {
                        onAdLoaded((x2.c_2) rewardedAd);
                    }

                    public void onAdLoaded(x2.c_2 rewardedAd) {
                        // The ad was loaded successfully. Now you can show the ad.
                        logDebug("Ad was loaded.");
                        // Storing the ad lets showRewardedAd and a later prepareAdmobAd find it.
                        // The content callbacks below clear it after dismissal or a failed show.
                        PlayerActivity.this.rewardedAd = rewardedAd;

                        rewardedAd.c(
                                new c2.l_2() {
                                    @Override
                                    public void a() {
                                        // Called when a click is recorded for an ad.
                                        logDebug("Ad was clicked.");
                                    }

                                    @Override
                                    public void b() {
                                        // Called when ad is dismissed.
                                        // Set the ad reference to null to avoid showing the ad a second time.
                                        logDebug("The ad was dismissed.");
                                        PlayerActivity.this.rewardedAd = null;
                                        // trigger event in JavaScript
                                        webView.evaluateJavascript("adFinishCallback();",null);
                                    }

                                    @Override
                                    public void c(c2.b_2 adError) {
                                        // Called when ad fails to show.
                                        logDebug("Ad failed to show.");
                                        // Don't forget to set the ad reference to null so you
                                        // don't show the ad a second time.
                                        PlayerActivity.this.rewardedAd = null;
                                        // trigger event in JavaScript
                                        webView.evaluateJavascript("adWasCanceled('failed to show ads');",null);
                                    }

                                    @Override
                                    public void d() {
                                        // Called when an impression is recorded for an ad.
                                        logDebug("Ad recorded an impression.");
                                        webView.evaluateJavascript("onAdImpression();",null);
                                    }

                                    @Override
                                    public void e() {
                                        // Called when ad is shown.
                                        logDebug("Ad showed fullscreen content.");
                                    }
                                });
                        PlayerActivity.this.isAdLoading = false;
                        webView.evaluateJavascript("adPrepared();",null);
                        logDebug("rewarded ad loaded and ready to deliver");
                    }

                    @Override
                    public void a(c2.m_2 loadAdError) {
                        // Handle the error.
                        logDebug(loadAdError.c());
                        PlayerActivity.this.rewardedAd = null;
                        PlayerActivity.this.isAdLoading = false;
                        webView.evaluateJavascript("adWasCanceled('failed to load ads');",null);
                    }
                });

        return false;
    }

    /**
     * When no ad is held it only logs, and the page gets no callback. Otherwise it shows the ad
     * with a reward listener that tells the page adRewarded and drops the reference; dismissal
     * also clears the reference and sends adFinishCallback.
     */
    public boolean showRewardedAd() {
        if (rewardedAd != null) {
            rewardedAd.d(this, new p_2() {
                @Override
                public void a(x2.b_2 rewardItem) {
                    // Handle the reward.
                    logDebug("User earned the reward.");
                    webView.evaluateJavascript("adRewarded();",null);
                    rewardedAd = null;
                }
            });
        } else {
            logDebug("The interstitial ad is still loading.");
        }
        return false;
    }


    public void queueVideo(VideoSource videoSource) {
        // Clears retryOnError, so the first failures of a new video go to engine switching rather
        // than reconnects. A null argument keeps the current video; setBufferLength uses this to
        // restart with the new buffer.
        this.retryOnError = false;
        if (videoSource != null) {
            this.currentVideo = videoSource;
        }
        this.engineSwitchCount = 0;
        playExoVideo();
    }

    /**
     * Returns true only when the cast player is current, its session is connected, mediaItem
     * exists, and the hand-over throws no exception. For the local player it does nothing and
     * returns false.
     */
    protected boolean playRemoteVideo(){
        if(currentPlayer == castPlayer) {
            if (castSession != null && castSession.c()) {
                if(mediaItem != null) {
                    try {
                        currentPlayer.u1(mediaItem);
                        return true;
                    } catch (Exception e) {
                        logDebug("playRemoteVideo exception: "+e.getMessage());
                    }
                }
            }
        }
        return false;
    }

    /**
     * Clears the three track-info parts, then picks engineName from the URL: first an rtsp prefix,
     * then extension mpd, mp4, or one containing m3u. Example: a URL ending in live.m3u8 gives
     * hls. Other extensions keep the previous engineName, which may be one left by switchEngine.
     * Nothing happens while currentPlayer is null.
     */
    public void loadVideo(VideoSource videoSource) {
        this.codecsInfo = "";
        this.resolutionInfo = "";
        this.bandwidthInfo = "";
        if (currentPlayer != null) {
            String url = videoSource.url;
            String extension = getFileExtension(url);
            isDashStream = false;
            if (url.startsWith("rtsp")) {
                engineName = "rtsp";
            } else if (extension.equals("mpd")) {
                engineName = "dash";
                isDashStream = true;
            } else if (extension.equals("mp4")) {
                engineName = "progressive";
            } else if (extension.contains("m3u")) {
                engineName = "hls";
            }
            queueVideo(videoSource);
        }
    }

    /**
     * Order matters here. prepareMediaSource builds mediaItem and sets the local source before
     * playRemoteVideo can hand mediaItem to a cast player, and the two player calls come last.
     * With no currentVideo, only those two calls run. Reconnects and engine switches both re-enter
     * here.
     */
    public void playExoVideo() {
        try{
            prepareMediaSource(this.currentVideo);
            playRemoteVideo();
            currentPlayer.e0(); //prepare()
            currentPlayer.n0();//play()
        }catch (Exception e){
            logDebug("playExoVideo: "+e.getMessage());
        }
    }


    /**
     * Leaves the player objects alive; releaseExoPlayer is the full teardown.
     */
    public void stopAndReset() {
        currentPlayer.stop();
        this.currentVideo = null;
    }

    /**
     * Does nothing for null. Otherwise it builds the media item from the URL, any
     * drmConfiguration, and a w_2.g_2 configuration built from bufferLengthSeconds * 1000 (60
     * gives 60000). It also adds the metadata from buildMediaItem and a MIME type when
     * getMimeTypeFromUrl finds one.
     */
    public void prepareMediaSource(VideoSource videoSource) {
        if (videoSource != null) {
            w_2.c_2 mediaItemConfig = new w_2.c_2().j(videoSource.url);

            if(this.drmConfiguration != null){
                mediaItemConfig.b(this.drmConfiguration);
            }

            mediaItemConfig.c(new w_2.g_2.a_2().k(this.bufferLengthSeconds*1000).f());

            mediaItemConfig.e(this.buildMediaItem(videoSource));

            String mimeType = this.getMimeTypeFromUrl(videoSource.url);
            if(mimeType != null){
                mediaItemConfig.f(mimeType);
            }


            mediaItem = mediaItemConfig.a();

            // Shows videoSource.channelName, which VideoSource.set copies from the title.
            channelNameView.setText(videoSource.channelName);


            // Playback headers leave out User-Agent. The factory's user agent comes from
            // channelUserAgent when it is set, and from defaultUserAgent otherwise.
            Map<String, String> requestHeaders = this.buildRequestHeaders(false);
            String userAgent = this.defaultUserAgent;
            if(!this.channelUserAgent.isEmpty()){
                userAgent = this.channelUserAgent;
            }
            httpDataSourceFactory =
                    new m_2.b_2()
                            .e(true)
                            .c(true)
                            .d(requestHeaders)
                            .f(userAgent);
            F_2 mediaSource;

            // URLs starting with udp use a factory whose a() returns a new X.A_2(3000) instead of
            // the HTTP factory, so the channel headers and user agent do not apply to them.
            if (videoSource.url.startsWith("udp")) {
                mediaSource = this.buildMediaSource(new X.g_2.a_2() {
                    @Override
                    public X.g_2 a() {
                        return new X.A_2(3000);
                    }
                });
            }else{
                mediaSource = this.buildMediaSource(httpDataSourceFactory);
            }

            if (mediaSource != null) {
                // The source is set on exoPlayer even when the cast player is current; the cast
                // player plays mediaItem through playRemoteVideo instead.
                exoPlayer.d(mediaSource);
            }
        }

    }

    /**
     * Clears currentVideo, releases both players and nulls their fields, and onStart later
     * rebuilds the local player through initPlayer. currentPlayer keeps pointing at the released
     * player until initPlayer reassigns it.
     */
    public void releaseExoPlayer() {
        logDebug("releaseExoPlayer");
        resetExoPlayer();
        exoPlayer.release();
        exoPlayer = null;
        if (castPlayer != null) {
            castPlayer.release();
            castPlayer = null;
        }

    }

    public void resetExoPlayer() {
        this.currentVideo = null;

        logDebug("resetExoPlayer");
    }


    /**
     * Needs initPlayer to have run. Unknown names fall back to the same mode as fit.
     */
    public void setAspectMode(String resizeMode) {
        if(exoPlayer == null){
            return;
        }
        switch(resizeMode){
            case "fit":
                playerView.setResizeMode(0);
                break;
            case "16:9":
                playerView.setResizeMode(10);
                break;
            case "fill":
                playerView.setResizeMode(3);
                break;
            case "zoom":
                playerView.setResizeMode(4);
                break;
            case "2.35:1":
                playerView.setResizeMode(11);
                break;
            default:
                playerView.setResizeMode(0);
                break;
        }
    }

    /**
     * Restarts the current video with queueVideo(null) only when a video is loaded and
     * exoPlayer.F1() is true, so the new length applies at once; otherwise it waits for the next
     * prepareMediaSource. Non-numeric text throws from parseInt before anything changes.
     */
    public void setBufferLength(String length) {
        this.bufferLengthSeconds = Integer.parseInt(length);
        logDebug("Set Buffer: "+this.bufferLengthSeconds);
        if (this.currentVideo != null && this.exoPlayer != null && this.exoPlayer.F1()) {
            this.queueVideo(null);
        }
    }

    /**
     * Seconds become milliseconds for the seek parameters and for both button listeners. Example:
     * with step 10, when exoPlayer.X1() returns 65000, F passes 75000 to I0 and G passes 55000.
     * The product is computed as an int before it is added to the long value. Any exception is
     * ignored.
     */
    public void setSkipStepSize(Integer stepSeconds) {
        if(stepSeconds != null) {
            try {
                playerControlView.setCustomSkipSize(stepSeconds);
                G1_2 oSeekParameters = new G1_2(stepSeconds * 1000, stepSeconds * 1000);
                exoPlayer.a(oSeekParameters);
                if (playerControlView.F != null) {
                    playerControlView.F.setOnClickListener(v -> {
                        long jumpPosition = exoPlayer.X1() + stepSeconds * 1000;
                        exoPlayer.I0(jumpPosition);
                    });
                }
                if (playerControlView.G != null) {
                    playerControlView.G.setOnClickListener(v -> {
                        long jumpPosition = exoPlayer.X1() - stepSeconds * 1000;
                        exoPlayer.I0(jumpPosition);
                    });
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onConsentError(String message) {
        // general error - create for each consent
        webView.evaluateJavascript("disableAdsPremium(); consentErrorCallback('"+escapeJs(message)+"');",null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isTelevision) {
            return;
        }
        castButton = findViewById(R.id.media_route_button);
        try {
            castContext = D2.b_2.e(this);
            castSession = castContext.c().c();
            D2.a_2.a(getApplicationContext(), castButton);
            setupCastListener();
            castButton.setVisibility(View.VISIBLE);
        } catch (RuntimeException e) {
            logDebug("Cast SDK not available: " + e.getMessage());
            castButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        logDebug("onStart");
        this.paused = false;
        this.ignoreStop = false;
        if(this.exoPlayer == null) {
            this.initPlayer();
        }
        if(this.startupMode.equals("player") && this.currentVideo != null && !this.currentPlayer.F1()) {
            logDebug("onStart load video");
            this.currentPlayer.e0(); //prepare()
            this.currentPlayer.n0(); //play()
        }

        super.onStart();
    }

    @Override
    public void onStop() {
        logDebug("onStop");
        if(this.currentPlayer != this.castPlayer) {
            if (this.currentVideo != null && this.currentPlayer.F1()) {
                this.currentPlayer.stop();
            }
        }
        super.onStop();
    }

    @Override
    protected void onPause() {
        logDebug("onPause");
        this.paused = true;
        if(this.currentPlayer != this.castPlayer) {
            if (!this.ignoreStop && this.currentPlayer != null && this.currentPlayer.F1()) {

                this.currentPlayer.g0();
            }
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        logDebug("onResume");
        this.paused = false;
        this.ignoreStop = false;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        logDebug("onDestroy");
        this.releaseExoPlayer();
        if (castContext != null && castSessionListener != null) {
            castContext.c().e(castSessionListener, D2.e_2.class);
        }

        super.onDestroy();
    }

    /**
     * Writes to the private settings file with apply, which updates memory at once and writes to
     * disk in the background.
     */
    public void savePreference(String prefKey, boolean enabled){
        SharedPreferences sharedPref = getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(prefKey, enabled);
        editor.apply();
    }

    /**
     * When enabling on Android 10 or later without overlay permission, opens the system settings
     * screen for it with request code 1001. The preference is saved right away either way, before
     * the permission is granted.
     */
    public void setAutostartEnabled(boolean enabled) {
        if (enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!Settings.canDrawOverlays(this)) {
                // Request permission and redirect user to system settings
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 1001);

            }
        }
        savePreference("autostart_enabled", enabled);
    }


}
