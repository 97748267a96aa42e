/*
 * Loads and shows an AdMob interstitial through static state shared with the splash screen.
 * loadInterstitialAd starts an asynchronous load on the UI thread. Either outcome then triggers
 * the splash banner load and the country-selection native ad, so the splash flow goes on even
 * without an interstitial. A loaded ad is kept in mInterstitialAd until showInterstitialAd plays
 * it, and the full-screen callbacks drop it once it is dismissed or fails to show. adstring
 * records the latest ad event for getAdstring, and the two flags record that an ad loaded or
 * showed and that a shown ad has left the screen.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAd extends Activity {
    private static final String TAG = "Ardo_Interstital";
    /**
     * Held between a successful load and the end of its showing; null means no ad is ready.
     */
    public static com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;
    public static boolean adidworkinginter = false;
    public static boolean fulladshown = false;
    /**
     * Text of the latest load or full-screen event, overwritten by each callback.
     */
    public static String adstring;

    public static String getAdstring() {
        return adstring;
    }

    public static boolean loadInterstitialAd(final String IdString,final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Log.d(TAG, "Loading Interstitial Ad");

                //Create the ad request
                AdRequest adRequest = new AdRequest.Builder().build();

                //Load the interstitial ad
                com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, IdString, adRequest,
                        new InterstitialAdLoadCallback() {

                            //This is called if the interstitial ad failed to load
                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                Log.d(TAG, "Failed to load interstitial ad: " + adError.toString());
                                // Failure does not stop the splash flow: the banner load that
                                // reveals the play button and the native ad for the country screen
                                // start here just as they do on success.
                                SplashScreenActivity.loadBanner();
                                CountrySelectionActivity.countrySelectionnativeadload(activity, activity.getString(R.string.native_country_selection_id));
                            }

                            @Override
                            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                                mInterstitialAd = interstitialAd;
                                Log.i(TAG, "onAdLoaded");
                                adstring = "onAdLoaded";
                                // Set on a successful load; onAdShowedFullScreenContent sets it
                                // again when the ad appears.
                                adidworkinginter = true;
                                SplashScreenActivity.loadBanner();
                                CountrySelectionActivity.countrySelectionnativeadload(activity, activity.getString(R.string.native_country_selection_id));
                            }
                        });

                Log.i(TAG, IdString);
            }
        });

        // The load above finishes later through its callback, so this reports only an ad kept from
        // an earlier successful load, not the one just requested.
        if (mInterstitialAd != null) {
            return true;
        }
        else {
            return false;
        }
    }


    public static void showInterstitialAd(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // With no ad kept, the call does nothing and no callback fires, so fulladshown
                // stays as it was.
                if (mInterstitialAd != null) {
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                        @Override
                        public void onAdClicked() {
                            // Called when a click is recorded for an ad.
                            Log.d(TAG, "Ad was clicked.");
                            adstring = "Ad was clicked.";
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            Log.d(TAG, "Ad dismissed fullscreen content.");
                            adstring = "Ad dismissed fullscreen content.";
                            // Set on dismiss and on failure to show, since either way the
                            // full-screen ad is no longer on screen. A used ad can't be shown
                            // again, so it is let go.
                            fulladshown = true;
                            mInterstitialAd = null;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when ad fails to show.
                            Log.e(TAG, "Ad failed to show fullscreen content: " + adError.getMessage());
                            adstring = "Ad failed to show fullscreen content: " + adError.getMessage();
                            fulladshown = true;
                            mInterstitialAd = null;
                        }

                        @Override
                        public void onAdImpression() {
                            // Called when an impression is recorded for an ad.
                            Log.d(TAG, "Ad recorded an impression.");
                            adstring = "Ad recorded an impression.";
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d(TAG, "Ad showed fullscreen content.");
                            adstring = "Ad showed fullscreen content.";
                            adidworkinginter = true;
                        }
                    });
                    // The callback is attached before show so that dismissal and failure events
                    // reach it and release the ad.
                    mInterstitialAd.show(activity);
                }
            }
        });
    }

}
