/*
 * Hosts the game and connects its ad and analytics helpers. onCreate publishes the instance and
 * the Firebase handle through static fields before the helpers run, starts interstitial pacing,
 * adds a banner container along the bottom and starts the in-game native ad load, then opens the
 * age screen while no age is saved. The lifecycle callbacks pass pause, resume and destroy on to
 * the banner. Destroy also stops the pacing timer before the base class tears down.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The game screen. The game's static calls (BannerAd, GameADzoneNative, InterstialHandler) reach
 * it through activity.
 */
public class AppActivity extends BaseCocos2dx {
    /**
     * Assigned only in onCreate, so it points at the most recently created game screen and is null
     * before the first one.
     */
    public static AppActivity activity;
    public static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Seconds between interstitials, indexed by InterstialHandler's open count. Index 0 is read
     * only before Load, which sets 1 to 3.
     */
    public static String[] InterTime = {"60", "60", "50", "40"};

    /**
     * Needs an onCreate to have run first, because mFirebaseAnalytics is null until then and
     * logEvent would throw a NullPointerException.
     */
    public static void firebaseEventForUninstall(String name) {
        mFirebaseAnalytics.logEvent(name, new Bundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        InterstialHandler.Load();
        InterstialHandler.startTimer();

        FrameLayout bannerContainer = new FrameLayout(this);
        // addContentView layers the container over the existing content instead of replacing it,
        // and WRAP_CONTENT with Gravity.BOTTOM keeps it at the bottom edge, only as tall as the
        // banner inside it.
        addContentView(bannerContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        BannerAd.initializeBannerAd(this, this, bannerContainer);
        GameADzoneNative.loadNativeAds(getString(R.string.native_game_ad_unit_id));

        // The age screen opens on every start until an age is saved.
        if (getSharedPreferences("MySharedPref", MODE_PRIVATE).getString("isAgeselected", null) == null) {
            startActivity(new Intent(this, AgeSelectionActivity.class));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        BannerAd.onPauseAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BannerAd.onResumeAd();
    }

    @Override
    protected void onDestroy() {
        BannerAd.onDestroyAd();
        InterstialHandler.stopTimer();
        super.onDestroy();
    }
}
