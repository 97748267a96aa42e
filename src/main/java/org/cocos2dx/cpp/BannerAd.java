/*
 * Keeps one AdMob adaptive banner in static state and moves it in and out of a container given at
 * start-up. initializeBannerAd must run first, since the other paths read the stored activity,
 * context or container. loadBannerAd replaces any previous AdView with a fresh one and requests a
 * collapsible ad. onAdLoaded sets isBannerAdLoaded, which showBannerAd requires before attaching
 * the view. hideBannerAd empties the container and loads a replacement at once, so the next show
 * waits for that new load.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import org.cocos2dx.lib.Cocos2dxActivity;

public class BannerAd {
    private static final String TAG = "Moksh_BannerAd";

    private static FrameLayout adContainerView;
    private static Activity activity;
    /**
     * isBannerAdLoaded is set only by onAdLoaded and cleared by hideBannerAd. adIdWorking is set
     * false on load failure and is not read in this class.
     */
    private static boolean isBannerAdLoaded,adIdWorking;
    private static Context context;
    private static AdView adView;


    private static AdSize getAdSize(Context adContext) {
        // A width of 0 means the container is not laid out yet; in that case the fixed standard
        // banner size is used. Example: 1080 px at density 2.75 gives 392.7, rounded to an
        // adaptive width of 393 dp.
        if (adContainerView != null && adContainerView.getWidth() > 0) {
            float density = adContext.getResources().getDisplayMetrics().density;
            int adWidth = Math.round(adContainerView.getWidth() / density);
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(adContext, adWidth);
        }
        return AdSize.BANNER;
    }

    public static int getBannerHeight(){
        if(adView != null) {
            int px = adView.getHeight(); // Call this method to get the correct height in pixels
            // Uses the system display density, not the activity's. Example: 150 px at density 3.0
            // returns 50 dp. The result is 0 before an AdView exists or before it is laid out.
            float density = android.content.res.Resources.getSystem().getDisplayMetrics().density; // Get screen density
            return Math.round(px / density); // Convert pixels to density-independent pixels
        } else
            return 0;
    }

    public static void hideBannerAd() {
        Log.d(TAG, "hideBannerAd");
        if(adView != null) {
            // Cleared before the UI-thread work, so a showBannerAd call made meanwhile does
            // nothing until the replacement ad loads.
            isBannerAdLoaded = false;
            activity.runOnUiThread(() -> {
                adContainerView.removeAllViews();
                Log.d(TAG, "hideBannerAd");
                if(adView != null)
                    adView.setVisibility(View.GONE);
                loadBannerAd();
            });
        }
    }


    public static void initializeBannerAd(Activity act,Context ctx,FrameLayout layout){
        adContainerView = layout;
        activity = act;
        context = ctx;
        loadBannerAd();
    }

    public static void loadBannerAd(){
        activity.runOnUiThread(() -> {

            // Destroy any existing AdView before creating a new one.
            if (adView != null) {
                // The old view is destroyed before it is replaced. If it still sits in the
                // container, it stays there until the next show or hide empties the container.
                adView.destroy();
                adView = null; // Set to null so you don't accidentally use the destroyed object.
            }

            // Now, create a new AdView instance.
            adView = new AdView(context);
            adView.setAdUnitId(context.getString(R.string.banner_game_ad_unit_id));
            adView.setAdSize(getAdSize(context));

            Bundle extras = new Bundle();
            // This network extra asks for a collapsible banner anchored to the bottom edge.
            extras.putString("collapsible", "bottom");

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    Log.d(TAG, "onAdClicked");
                }

                @Override
                public void onAdClosed() {
                    Log.d(TAG, "onAdClosed");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    Log.d(TAG, "onAdFailedToLoad: " + adError.getMessage());
                    adIdWorking = false;
                }

                @Override
                public void onAdImpression() {
                    Log.d(TAG, "onAdImpression");
                }

                @Override
                public void onAdLoaded() {
                    Log.d(TAG, "onAdLoaded");
                    isBannerAdLoaded = true;
                }

                @Override
                public void onAdOpened() {
                    Log.d(TAG, "onAdOpened");
                }

            });
            AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class,extras).build();
            adView.loadAd(request);
        });
    }

    public static void onDestroyAd() {
        if(adView != null)
            ((AppActivity)Cocos2dxActivity.getContext()).runOnUiThread(adView::destroy);
    }

    public static void onPauseAd() {
        if(adView != null)
            adView.pause();
    }

    public static void onResumeAd() {
        if(adView != null)
            adView.resume();
    }

    public static void showBannerAd(){
        Log.d(TAG,"showBannerAd");
        if(isBannerAdLoaded){
            activity.runOnUiThread(() -> {
                // A view can have only one parent, so the AdView is detached from wherever it sits
                // before it is added to the container.
                if (adView.getParent() != null)
                    ((ViewGroup) adView.getParent()).removeView(adView);
                adContainerView.removeAllViews();
                adContainerView.addView(adView);
                if(adView != null)
                    adView.setVisibility(View.VISIBLE);
                Log.d(TAG, "Banner ad shown.");
            });
        }
    }

}
