// Stand-in for the Google Mobile Ads SDK's ad server (not the real SDK), used by the other
// stand-ins of this package: every load answers on the main looper after a short delay.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public final class StandInAdServer {
    private static final int ERROR_CODE_INVALID_REQUEST = 1;
    private static final int ERROR_CODE_NETWORK_ERROR = 2;
    private static final long ANSWER_DELAY_MILLIS = 200;

    private StandInAdServer() {}

    /** Fails without an ad unit id or an active network, else fills. */
    public static void answer(Context context, String adUnitId, Runnable fill, Consumer<LoadAdError> fail) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
            if (adUnitId == null || adUnitId.isEmpty()) {
                fail.accept(new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Missing ad unit id"));
            } else if (network == null || !network.isConnected()) {
                fail.accept(new LoadAdError(ERROR_CODE_NETWORK_ERROR, "No active network"));
            } else {
                // Every request with an ad unit id and a network fills here; the SDK can also fail
                // with no fill.
                fill.run();
            }
        }, ANSWER_DELAY_MILLIS);
    }
}
