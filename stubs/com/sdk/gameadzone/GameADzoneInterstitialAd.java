// Stand-in for the GameADzone ad SDK's interstitial (not the real SDK): showing one only writes to
// the log.
package com.sdk.gameadzone;

import android.util.Log;

public final class GameADzoneInterstitialAd {
    private GameADzoneInterstitialAd() {}

    public static void Show() {
        Log.i("GameADzone", "Interstitial shown");
    }
}
