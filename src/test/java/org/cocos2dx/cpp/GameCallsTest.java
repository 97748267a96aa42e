/*
 * Exercises the static entry points the game calls: banner, interstitial, pacing timer and in-game
 * native ad. It also covers ImageLogger, SuppressionHelper and the split-install hook. The tests
 * advance the main looper with idle so that ad loads complete; one second suffices in each. Calls
 * made before a load completes are expected to change nothing.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.ads.nativetemplates.TemplateView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import o6.SuppressionHelper;

public class GameCallsTest extends AppTestBase {
    /**
     * Takes child 1, relying on the banner container being the second view in the content frame
     * after AppActivity's addContentView.
     */
    private static ViewGroup bannerContainer(AppActivity game) {
        ViewGroup content = game.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(1);
    }

    @Test
    public void bannerShowsOnceLoadedHidesWithAFreshLoadAndGivesItsHeight() {
        assertEquals(0, BannerAd.getBannerHeight());
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        ViewGroup container = bannerContainer(controller.get());
        // Before the load completes, show is expected to add nothing to the container.
        BannerAd.showBannerAd();
        assertEquals(0, container.getChildCount());

        idle(1);
        BannerAd.showBannerAd();
        idle(0.1);
        View first = container.getChildAt(0);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(50, BannerAd.getBannerHeight());

        // Hide is expected to remove the view and start a new load, so the show after another
        // second attaches a different view.
        BannerAd.hideBannerAd();
        assertEquals(0, container.getChildCount());
        idle(1);
        BannerAd.showBannerAd();
        assertNotSame(first, container.getChildAt(0));
        // Runs the rest of the lifecycle so that onPause, onResume and onDestroy reach BannerAd
        // without throwing.
        controller.pause().resume().pause().stop().destroy();
    }

    @Test
    public void splashInterstitialIsHeldAfterLoadAndItsShowSetsAdstringAndFulladshown() {
        // Marks the splash as already seen, so this launch counts as a later one rather than the
        // first.
        prefs("AppPreferences").edit().putBoolean("firstTimeSplashByArdo", false).commit();
        SplashScreenActivity splash = launchSplash();
        String unit = splash.getString(R.string.interstitial_splash_ad_unit_id);
        // The return value is expected to tell whether an ad is already held: false before the
        // load completes, true after it.
        assertFalse(InterstitialAd.loadInterstitialAd(unit, splash));
        idle(1);
        assertEquals("onAdLoaded", InterstitialAd.getAdstring());
        assertTrue(InterstitialAd.loadInterstitialAd(unit, splash));

        // Creating the country screen shows the held interstitial. The impression is recorded at
        // once, while dismissal and fulladshown follow on the next looper pass.
        Robolectric.buildActivity(CountrySelectionActivity.class).create();
        assertEquals("Ad recorded an impression.", InterstitialAd.getAdstring());
        assertFalse(InterstitialAd.fulladshown);
        idle(0.1);
        assertEquals("Ad dismissed fullscreen content.", InterstitialAd.getAdstring());
        assertTrue(InterstitialAd.fulladshown);
    }

    @Test
    public void pacingGivesOneAboveTheFirstOpenThresholdAndShowRestartsTheCount() {
        Robolectric.buildActivity(AppActivity.class).setup();
        // With no saved open count this launch is the first, so index 1's threshold applies:
        // CheckHandlerTime still gives "0" at 59 seconds and "1" at 60.
        idle(59);
        assertEquals("0", InterstialHandler.CheckHandlerTime());
        idle(1);
        assertEquals("1", InterstialHandler.CheckHandlerTime());
        InterstialHandler.ShowInterstitialAd();
        assertTrue(logged("GameADzone", "Interstitial shown"));
        assertEquals("0", InterstialHandler.CheckHandlerTime());
    }

    @Test
    public void pacingIndexStopsAtThreeAndTheTimerStopsWithTheGameScreen() {
        // TotalOpen 4 becomes 5 on this launch, beyond the last index, so index 3 applies. The
        // flag turns to "1" at 40 seconds instead of 60.
        prefs("MySharedPref").edit().putInt("TotalOpen", 4).commit();
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals(5, prefs("MySharedPref").getInt("TotalOpen", 0));
        idle(39);
        assertEquals("0", InterstialHandler.CheckHandlerTime());
        idle(1);
        assertEquals("1", InterstialHandler.CheckHandlerTime());
        // Destroy stops the timer and resetTimer zeroes the count, so a further minute leaving "0"
        // shows that nothing still ticks.
        controller.destroy();
        InterstialHandler.resetTimer();
        idle(60);
        assertEquals("0", InterstialHandler.CheckHandlerTime());
    }

    @Test
    public void inGameNativeAdShowsOverTheContentWithItsStyleAndHides() {
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        ViewGroup content = game.findViewById(android.R.id.content);
        int children = content.getChildCount();
        // Before the load completes, show is expected to leave the content frame unchanged.
        GameADzoneNative.showNativeAds();
        assertEquals(children, content.getChildCount());

        idle(1);
        GameADzoneNative.showNativeAds();
        assertSame(content, GameADzoneNative.adLayout.getParent());
        TemplateView template = GameADzoneNative.adLayout.findViewById(R.id.my_template);
        assertEquals(1, template.getChildCount());
        assertEquals(game.getColor(R.color.native_ad_background), ((ColorDrawable) template.getBackground()).getColor());

        // Reloading while the ad is shown is expected to keep the layout attached as exactly one
        // extra child, not add a second one.
        GameADzoneNative.loadNativeAds(game.getString(R.string.native_game_ad_unit_id));
        idle(1);
        assertSame(content, GameADzoneNative.adLayout.getParent());
        assertEquals(children + 1, content.getChildCount());
        GameADzoneNative.hideNativeAds();
        assertEquals(children, content.getChildCount());
    }

    @Test
    public void imageLoggerLogsEveryAssetPath() {
        // Every asset path is expected under both log tags; common.zip is the pack the splash
        // unzips.
        ImageLogger.printAllImages(app());
        assertTrue(logged("BBBB", "File: common.zip"));
        assertTrue(logged("AAAA", "File: common.zip"));
    }

    @Test
    public void suppressionHelperAttachesThroughReflectionAndGivesNewRandomSources() {
        SuppressionHelper helper = new SuppressionHelper();
        Exception cause = new Exception("cause");
        IllegalStateException suppressed = new IllegalStateException("suppressed");
        helper.addSuppressed(cause, suppressed);
        assertArrayEquals(new Throwable[]{suppressed}, cause.getSuppressed());
        // A null suppressed exception is rejected with a NullPointerException, as
        // Throwable.addSuppressed itself does.
        assertThrows(NullPointerException.class, () -> helper.addSuppressed(cause, null));
        // Each call is expected to build a new object, and nextInt checks that the result is
        // usable.
        assertNotSame(helper.defaultPlatformRandom(), helper.defaultPlatformRandom());
        helper.defaultPlatformRandom().nextInt();
    }

    @Test
    public void splitInstallHookRunsWhenEachActivityAttaches() {
        // Both activities are expected to log through the SplitCompat tag as they are created.
        launchSplash();
        Robolectric.buildActivity(AppActivity.class).create();
        assertTrue(logged("SplitCompat", "Installed into SplashScreenActivity"));
        assertTrue(logged("SplitCompat", "Installed into AppActivity"));
    }
}
