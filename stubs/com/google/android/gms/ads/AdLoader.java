// Stand-in for the Google Mobile Ads SDK's AdLoader for native ads (not the real SDK).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * The request is ignored: StandInAdServer decides from the ad unit id and the network alone,
     * and a fill hands over an empty NativeAd.
     */
    public void loadAd(AdRequest request) {
        StandInAdServer.answer(builder.context, builder.adUnitId,
                () -> builder.nativeAdLoadedListener.onNativeAdLoaded(new NativeAd()),
                builder.adListener::onAdFailedToLoad);
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener = ad -> {};
        private AdListener adListener = new AdListener() {};

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
