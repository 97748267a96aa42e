/*
 * Shows the language list and holds the native ad that the splash preloads for it.
 * countrySelectionnativeadload runs earlier and stores the loaded ad in a static field. On success
 * or failure it lets the splash load its banner on a first launch. onCreate later binds that ad,
 * fills the list from the two parallel arrays and shows any held interstitial. A row tap saves the
 * chosen language name through AgeSelectionActivity.saveString, opens the game and finishes.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * The language screen that the splash opens once the pack is installed. A tap on a language goes
 * on to the game.
 */
public class CountrySelectionActivity extends Activity {
    /**
     * Set in onCreate before rows bind, because CountryAdapter reads it. Cleared when that screen
     * is destroyed.
     */
    public static Context contextlanguage;
    /**
     * The native ad loaded during the splash, kept until this screen shows it.
     */
    private static NativeAd nativeAd;
    /**
     * Parallel to flags: position i pairs languages[i] with flags[i], and the tap handler saves
     * languages[position], so both arrays must keep the same order and length.
     */
    private String[] languages = {"English", "Español", "Français", "Deutsch", "Português"};
    private int[] flags = {R.drawable.flag_english, R.drawable.flag_spanish, R.drawable.flag_french,
            R.drawable.flag_german, R.drawable.flag_portuguese};

    /**
     * On the first launch nothing else loads the splash banner, so either outcome of this load
     * goes on to it. The outcome comes later on the main looper, after LoadAds made the AdView.
     */
    public static void countrySelectionnativeadload(Activity activity, String adId) {
        new AdLoader.Builder(activity, adId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        nativeAd = ad;
                        loadSplashBannerOnFirstLaunch();
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        loadSplashBannerOnFirstLaunch();
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    private static void loadSplashBannerOnFirstLaunch() {
        if (SplashScreenActivity.isitfirsttime) {
            SplashScreenActivity.loadBanner();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_selection);
        contextlanguage = this;
        RecyclerView recyclerView = findViewById(R.id.country_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new CountryAdapter(languages, flags, new CountryAdapter.OnLanguageClickListener() {
            @Override
            public void onLanguageClick(int position) {
                // contextlanguage is this same instance here, since onCreate set it before any row
                // could be tapped.
                AgeSelectionActivity.saveString(contextlanguage, "language", languages[position]);
                startActivity(new Intent(CountrySelectionActivity.this, AppActivity.class));
                finish();
            }
        }));

        // nativeAd is null when the splash load failed or has not finished, and the template then
        // stays empty. It is checked only here, so an ad that arrives after onCreate is not bound
        // to this screen.
        if (nativeAd != null) {
            TemplateView template = findViewById(R.id.country_native_template);
            template.setNativeAd(nativeAd);
        }
        // Nothing else shows the interstitial that the splash loaded. It does nothing when none is
        // held.
        InterstitialAd.showInterstitialAd(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only while it still points at this instance, so a newer screen
        // created before this one is destroyed keeps its reference.
        if (contextlanguage == this) {
            contextlanguage = null;
        }
    }
}
