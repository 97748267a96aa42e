/*
 * Shared Robolectric base: every test runs on a fixed 411 by 891 dp screen. Before each test,
 * resetStatics writes the app's static fields back to their initial values by reflection. The
 * static helpers wrap recurring steps: launching the splash from the manifest's launch intent,
 * advancing the paused main looper by simulated time, reading preferences, switching connectivity,
 * matching log lines and reading the next started activity.
 */
package org.cocos2dx.cpp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Static fields of the app outlive a test in the same JVM: each test starts from a fresh process's
 * values.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public abstract class AppTestBase {
    @Before
    public void resetStatics() throws Exception {
        set(SplashScreenActivity.class, "startactivity", false);
        set(SplashScreenActivity.class, "isitfirsttime", false);
        set(SplashScreenActivity.class, "downloadedBytes", 0L);
        set(SplashScreenActivity.class, "prevdownloadedBytes", 0L);
        set(InterstitialAd.class, "mInterstitialAd", null);
        set(InterstitialAd.class, "adstring", null);
        set(InterstitialAd.class, "fulladshown", false);
        set(CountrySelectionActivity.class, "nativeAd", null);
        set(AgeSelectionActivity.class, "istaped", false);
        set(BannerAd.class, "adView", null);
        set(BannerAd.class, "isBannerAdLoaded", false);
        set(GameADzoneNative.class, "isNativeLoad", false);
        set(InterstialHandler.class, "interstitaltimer", 0);
        set(InterstialHandler.class, "opentime", 0);
    }

    /**
     * Writes a static field, private or not. owner must be the declaring class, since
     * getDeclaredField does not search superclasses, and a wrong name throws NoSuchFieldException.
     */
    static void set(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Unlike set, this reads an instance field looked up on the object's runtime class, so a field
     * declared only in a superclass is not found.
     */
    static Object get(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher activity, started from the manifest's launch intent. */
    static SplashScreenActivity launchSplash() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return (SplashScreenActivity) Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
    }

    static void idle(double seconds) {
        // Moves the looper clock forward and runs every task due within that span; 1.5 seconds
        // becomes 1500 ms, and anything below a millisecond is dropped by the cast.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    static SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static void setOnline(boolean online) {
        // Offline means no active network at all, null, rather than a disconnected one.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    static String nextStarted(android.app.Activity activity) {
        // Each call consumes one started intent, so a later call returns the next one or null;
        // tests use null to prove nothing else was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out yet, which
        // would throw here; callers idle the looper first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
