// Stand-in for Play Feature Delivery's SplitCompat (not the Play Core library): the stand-in
// delivers packs inside the app's own assets, so a context needs no more than a note in the log.
package com.google.android.play.core.splitcompat;

import android.content.Context;
import android.util.Log;

public final class SplitCompat {
    private SplitCompat() {}

    public static boolean install(Context context) {
        Log.i("SplitCompat", "Installed into " + context.getClass().getSimpleName());
        return true;
    }
}
