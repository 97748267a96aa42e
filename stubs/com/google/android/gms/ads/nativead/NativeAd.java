// Stand-in for the Google Mobile Ads SDK's NativeAd (not the real SDK): an ad with no assets,
// shown by the TemplateView stand-in as a plain box.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    /** The stand-in's ad holds nothing to release. */
    public void destroy() {}

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
