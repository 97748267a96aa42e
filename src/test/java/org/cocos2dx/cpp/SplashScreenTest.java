/*
 * Covers the splash flow from launch to hand-off. First and later launches each load their own
 * ads, and the play button starts the pack's on-demand download. Progress is shown while bytes
 * arrive, then the pack is unzipped and the country screen opens once. The offline, stalled and
 * failed paths and their try-again retry are covered too. Download progress runs on simulated
 * time, so tests step the looper with idle and check the views in between. report fakes a session
 * update by calling the splash's private listener directly.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.WindowManager;

import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;

import org.junit.Test;

import java.io.File;
import java.util.Collections;

public class SplashScreenTest extends AppTestBase {
    /**
     * Builds a session with id 1, the given status, zero bytes and the "common" module, then hands
     * it to the listener field as an update from the install service.
     */
    private static void report(SplashScreenActivity splash, int status) throws Exception {
        ((SplitInstallStateUpdatedListener) get(splash, "listener")).onStateUpdate(
                new SplitInstallSessionState(1, status, 0, 0, Collections.singletonList("common")));
    }

    /** Launches the splash, waits for the play button and taps it. */
    private static SplashScreenActivity tapPlay() {
        SplashScreenActivity splash = launchSplash();
        idle(1);
        // The play button appears only after the launch's ad load finishes, and one second of idle
        // covers that.
        SplashScreenActivity.playbutton.performClick();
        return splash;
    }

    @Test
    public void launcherOpensFullScreenSplashWithLoadingGifAndBackDoesNothing() {
        SplashScreenActivity splash = launchSplash();
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(View.VISIBLE, SplashScreenActivity.iconsplash.getVisibility());
        assertEquals("Game", SplashScreenActivity.app_title.getText().toString());
        assertEquals(View.VISIBLE, SplashScreenActivity.startgif.getVisibility());
        assertEquals(View.GONE, SplashScreenActivity.playbutton.getVisibility());
        assertEquals(View.GONE, SplashScreenActivity.downloadpopup.getVisibility());
        idle(0.5);
        assertNotNull(SplashScreenActivity.startgif.getDrawable());
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
    }

    @Test
    public void firstLaunchLoadsNativeAdWhoseOutcomeBringsBannerAndPlayButton() {
        launchSplash();
        assertTrue(SplashScreenActivity.isitfirsttime);
        idle(1);
        // On a first launch the native ad load runs instead of the interstitial, so none is held.
        // Its outcome hides the gif and shows an animated play button.
        assertNull(InterstitialAd.mInterstitialAd);
        assertEquals(View.GONE, SplashScreenActivity.startgif.getVisibility());
        assertEquals(View.VISIBLE, SplashScreenActivity.playbutton.getVisibility());
        assertNotNull(SplashScreenActivity.playbutton.getAnimation());
    }

    @Test
    public void laterLaunchLoadsInterstitialFirstThenBanner() {
        prefs("AppPreferences").edit().putBoolean("firstTimeSplashByArdo", false).commit();
        launchSplash();
        assertFalse(SplashScreenActivity.isitfirsttime);
        idle(1);
        assertNotNull(InterstitialAd.mInterstitialAd);
        assertEquals(View.VISIBLE, SplashScreenActivity.playbutton.getVisibility());
    }

    @Test
    public void playDownloadsPackWithProgressThenUnzipsItAndOpensCountryScreenOnce() throws Exception {
        SplashScreenActivity splash = tapPlay();
        assertEquals(View.VISIBLE, SplashScreenActivity.downloadpopup.getVisibility());
        assertEquals(View.GONE, SplashScreenActivity.playbutton.getVisibility());
        // At 2.5 seconds the bar is partway, strictly between 25 and 99, and the label mirrors it
        // as "N%". By 4.5 seconds it reads 99%, and two more seconds bring the install and the
        // unzip.
        idle(2.5);
        int progress = SplashScreenActivity.progressBar.getProgress();
        assertTrue(progress > 25 && progress < 99);
        assertEquals(progress + "%", SplashScreenActivity.tvPercentage.getText().toString());
        idle(2);
        assertEquals("99%", SplashScreenActivity.tvPercentage.getText().toString());
        idle(2);

        // The pack unzips into files/common; that path is stored under Ardocommonpath in MyPrefs
        // and returned by getassetspathtocpp.
        File pack = new File(splash.getFilesDir(), "common");
        assertTrue(new File(pack, "data/pack.txt").isFile());
        assertEquals(pack.getAbsolutePath(), prefs("MyPrefs").getString("Ardocommonpath", null));
        assertEquals(pack.getAbsolutePath(), SplashScreenActivity.getassetspathtocpp());
        assertEquals(CountrySelectionActivity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());
        // A late INSTALLED report must not start the country screen a second time.
        report(splash, SplitInstallSessionStatus.INSTALLED);
        assertNull(nextStarted(splash));
    }

    @Test
    public void installedPackIsLeftOutOfTheRequestAndInstallsAtOnce() throws Exception {
        SplashScreenActivity first = tapPlay();
        idle(7);
        assertEquals(CountrySelectionActivity.class.getName(), nextStarted(first));
        set(SplashScreenActivity.class, "startactivity", false);
        set(SplashScreenActivity.class, "mokshpath", null);

        // The first run's startactivity and mokshpath were cleared to act like a new process with
        // the pack already on disk. This play then opens the country screen within 0.1 seconds,
        // with no download.
        SplashScreenActivity again = tapPlay();
        idle(0.1);
        assertEquals(CountrySelectionActivity.class.getName(), nextStarted(again));
        assertEquals(new File(again.getFilesDir(), "common").getAbsolutePath(), SplashScreenActivity.getassetspathtocpp());
    }

    @Test
    public void offlinePlayShowsNoInternetAndTryAgainDownloadsAfterFiveSeconds() {
        // With no active network, the play tap shows the no-internet image instead of the download
        // popup.
        setOnline(false);
        SplashScreenActivity splash = launchSplash();
        idle(1);
        assertEquals(View.VISIBLE, SplashScreenActivity.playbutton.getVisibility());
        SplashScreenActivity.playbutton.performClick();
        idle(0.1);
        assertEquals(View.VISIBLE, SplashScreenActivity.nointernetimage.getVisibility());
        assertEquals(View.GONE, SplashScreenActivity.downloadpopup.getVisibility());

        setOnline(true);
        splash.findViewById(R.id.tryagainbtn).performClick();
        assertEquals(View.VISIBLE, SplashScreenActivity.tryagaingif.getVisibility());
        // Try again waits five seconds: at 4.9 seconds the popup is still hidden. At 5.1 seconds
        // the gif is gone and the download runs, reaching the country screen within seven more
        // seconds.
        idle(4.9);
        assertEquals(View.GONE, SplashScreenActivity.downloadpopup.getVisibility());
        idle(0.2);
        assertEquals(View.GONE, SplashScreenActivity.tryagaingif.getVisibility());
        assertEquals(View.VISIBLE, SplashScreenActivity.downloadpopup.getVisibility());
        idle(7);
        assertEquals(CountrySelectionActivity.class.getName(), nextStarted(splash));
    }

    @Test
    public void downloadWhoseBytesStopForThreeSecondsShowsNoInternetUntilTryAgainDownloadsIt() {
        SplashScreenActivity splash = tapPlay();
        idle(1.5);
        assertTrue(SplashScreenActivity.progressBar.getProgress() > 0);
        // Going offline after some progress freezes the byte count, and the three-second stall
        // check switches to the no-internet view within six seconds.
        setOnline(false);
        idle(6);
        assertEquals(View.VISIBLE, SplashScreenActivity.nointernetimage.getVisibility());
        assertEquals(View.GONE, SplashScreenActivity.downloadpopup.getVisibility());

        splash.findViewById(R.id.tryagainbtn).performClick();
        idle(4.9);
        assertEquals(View.VISIBLE, SplashScreenActivity.tryagaingif.getVisibility());
        // Connectivity returns at 4.9 seconds, before the five-second wait ends, and the retry
        // brings the popup back within three seconds.
        setOnline(true);
        idle(3);
        assertEquals(View.GONE, SplashScreenActivity.nointernetimage.getVisibility());
        assertEquals(View.VISIBLE, SplashScreenActivity.downloadpopup.getVisibility());
        idle(4);
        assertEquals(CountrySelectionActivity.class.getName(), nextStarted(splash));
    }

    @Test
    public void sessionFailingBeforeAnyProgressShowsNoInternet() throws Exception {
        SplashScreenActivity splash = tapPlay();
        // FAILED arriving before any byte has come is handled as a connection problem.
        report(splash, SplitInstallSessionStatus.FAILED);
        assertEquals(View.VISIBLE, SplashScreenActivity.nointernetimage.getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tryagainbtn).getVisibility());
        assertEquals(View.GONE, SplashScreenActivity.downloadpopup.getVisibility());
    }

    @Test
    public void installingStopsTheStallCheck() throws Exception {
        SplashScreenActivity splash = tapPlay();
        idle(1.5);
        setOnline(false);
        // Once INSTALLING is reported the stall check stops, so six offline seconds leave the
        // no-internet view hidden.
        report(splash, SplitInstallSessionStatus.INSTALLING);
        idle(6);
        assertEquals(View.GONE, SplashScreenActivity.nointernetimage.getVisibility());
    }

    @Test
    public void userConfirmationOpensStoreConfirmationWithRequestCodeOne() throws Exception {
        SplashScreenActivity splash = launchSplash();
        report(splash, SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION);
        // REQUIRES_USER_CONFIRMATION is expected to start the Play confirmation screen for a
        // result, with request code 1.
        assertEquals(1, shadowOf(splash).getNextStartedActivityForResult().requestCode);
    }
}
