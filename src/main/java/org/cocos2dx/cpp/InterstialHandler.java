/*
 * Counts seconds on the main thread and decides whether an interstitial may be shown. Load bumps a
 * launch counter kept in shared preferences, caps it at 3 and fills thresholds 1 to 3 in
 * AppActivity.InterTime. startTimer then ticks interstitaltimer once per second. CheckHandlerTime
 * compares that count with the threshold for the current launch count, and ShowInterstitialAd
 * shows an ad and sets the count back to 1.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sdk.gameadzone.GameADzoneInterstitialAd;

public class InterstialHandler {
    private static Handler handler = new Handler(Looper.getMainLooper());
    private static Runnable runnable;
    private static int interstitaltimer;
    private static int opentime = 0;

    public static String CheckHandlerTime() {
        // opentime picks the threshold: on the third or later launch it is 3, which gives "40", so
        // "1" comes back once the timer passes 40.
        int threshold = Integer.parseInt(AppActivity.InterTime[opentime]);
        if (interstitaltimer>threshold) {
            Log.e("Timer : ", "Show : interstitaltimer : "+interstitaltimer + " FBTime : "+threshold);
            return "1";

        }else {
            Log.e("Timer : ", "NotShow : interstitaltimer : "+interstitaltimer + " FBTime : "+threshold);
            return "0";

        }
    }

    public static void ShowInterstitialAd(){
        GameADzoneInterstitialAd.Show();
        resetTimer();
    }

    public static void Load(){
        SharedPreferences sharedPref = AppActivity.activity.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        opentime = sharedPref.getInt("TotalOpen", opentime);
        opentime++;
        editor.putInt("TotalOpen", opentime);
        editor.apply();
        // apply() updates the in-memory preferences at once, so this reads back the value just
        // written.
        opentime = sharedPref.getInt("TotalOpen" , opentime);
        if (opentime > 3){
            opentime = 3;
        }
        Log.e("TotalOpen = " , String.valueOf(opentime));

        AppActivity.InterTime[1] = "60";
        AppActivity.InterTime[2] = "50";
        AppActivity.InterTime[3] = "40";
    }

    public static void startTimer(){
        runnable = new Runnable() {
            @Override
            public void run() {
                callMethod();
                handler.postDelayed(this, 1000); // 1000ms delay
            }
        };
        handler.post(runnable);
    }

    public static void resetTimer(){
        interstitaltimer = 1;
    }

    public static void stopTimer(){
        handler.removeCallbacks(runnable);
    }

    public static void callMethod() {
        Log.e("Timer :", "" + interstitaltimer);
        interstitaltimer++;
    }
}
