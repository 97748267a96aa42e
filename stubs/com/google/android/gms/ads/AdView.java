// Stand-in for the Google Mobile Ads SDK's banner AdView (not the real SDK): a loaded banner is a
// plain box of its AdSize; before that it takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener = new AdListener() {};
    private boolean loaded;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * A missing ad unit id reaches onAdFailedToLoad here, whereas the SDK's AdView throws
     * IllegalStateException when the ad size or unit id is unset.
     */
    public void loadAd(AdRequest request) {
        StandInAdServer.answer(getContext(), adUnitId, () -> {
            if (destroyed) return;
            loaded = true;
            setBackgroundColor(Color.rgb(0xFF, 0xD5, 0x4F));
            requestLayout();
            adListener.onAdLoaded();
        }, error -> {
            if (!destroyed) adListener.onAdFailedToLoad(error);
        });
    }

    public void pause() {}

    public void resume() {}

    public void destroy() {
        destroyed = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!loaded) {
            setMeasuredDimension(0, 0);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(adSize.getWidth() * density), widthMeasureSpec),
                Math.round(adSize.getHeight() * density));
    }
}
