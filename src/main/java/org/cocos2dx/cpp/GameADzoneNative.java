/*
 * Loads an AdMob native ad into a template layout and adds that layout to, or removes it from, the
 * activity's content view. All of this runs through static state and AppActivity.activity.
 * loadNativeAds starts the request; its callback swaps in a freshly inflated layout, destroys the
 * previously held ad and sets isNativeLoad once the template holds the ad. showNativeAds and
 * hideNativeAds run on the UI thread and act only when isNativeLoad is true.
 */
package org.cocos2dx.cpp;

import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

public class GameADzoneNative {

    /**
     * Stays true after the first successful load and is not reset in this class. Later show and
     * hide calls use whichever layout adLayout holds at that time.
     */
    public static boolean isNativeLoad;
    public static View adLayout;
    private static NativeAd heldNativeAd;

    public static void hideNativeAds() {
        AppActivity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isNativeLoad){
                    // Removing a view that is not a child has no effect, so a second hide changes
                    // nothing.
                    ViewGroup viewGroup = AppActivity.activity.findViewById(android.R.id.content);
                    viewGroup.removeView(adLayout);
                }

            }
        });
    }

    public static void loadNativeAds(String adId) {

        // Requires AppActivity.activity to be set. The layout is built inside the listener, after
        // an ad arrives.
        AdLoader.Builder builder = new AdLoader.Builder(AppActivity.activity, adId);

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {


                int defaultLight = ContextCompat.getColor(AppActivity.activity, R.color.native_ad_background);
                ColorDrawable background = new ColorDrawable(defaultLight);
                final NativeTemplateStyle fstyle = new NativeTemplateStyle.Builder().withMainBackgroundColor(background).build();
                LayoutInflater inflater = LayoutInflater.from(AppActivity.activity);
                // Each load inflates a fresh layout. One that is on screen is swapped for it, so
                // this field always refers to the layout that hideNativeAds removes. The ad that
                // the old layout held is destroyed.
                ViewGroup shownIn = adLayout == null ? null : (ViewGroup) adLayout.getParent();
                if (shownIn != null)
                    shownIn.removeView(adLayout);
                if (heldNativeAd != null)
                    heldNativeAd.destroy();
                heldNativeAd = nativeAd;

                adLayout = inflater.inflate(R.layout.native_ad_layout, null);
                if (shownIn != null)
                    shownIn.addView(adLayout);

                TemplateView template = adLayout.findViewById(R.id.my_template);

                if (template == null) {
                    Log.e("showNativeAd", "TemplateView with ID R.id.my_template not found.");
                    // Returning here leaves isNativeLoad unchanged.
                    return;
                }

                template.setStyles(fstyle);
                template.setNativeAd(nativeAd);
            isNativeLoad = true;
            }
        });
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public static void showNativeAds() {
        AppActivity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isNativeLoad) {
                ViewGroup viewGroup = AppActivity.activity.findViewById(android.R.id.content);

                // A view can have only one parent, so the layout is detached first. This also
                // keeps repeated shows from adding it twice.
                if (adLayout.getParent() != null)
                    ((ViewGroup) adLayout.getParent()).removeView(adLayout);
                    viewGroup.addView(adLayout);
                }
            }
        });
    }

}
