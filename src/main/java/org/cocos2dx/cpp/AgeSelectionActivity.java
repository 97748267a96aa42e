/*
 * Full-screen activity that lists six age ranges and records the first one the user taps. A tap
 * maps the row position to an underscore key and stores it in selectedage. It then sets
 * SplashScreenActivity.activityfinish, finishes this activity, saves the key to shared preferences
 * under "isAgeselected" and sends an analytics event built from the key. The static contextage and
 * activityage let the adapter and the static startNextActivity reach the live instance; onDestroy
 * clears them only if they still point at it. Back presses are ignored.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.cocos2dx.lib.Cocos2dxReflectionHelper;

public class AgeSelectionActivity extends Activity {
    /**
     * Both fields are set in onCreate. AgeAdapter and startNextActivity read them, so they point
     * at the most recently created instance, until it is destroyed.
     */
    public static Context contextage;
    public static Activity activityage;
    private TextView tv_select_language,righttick;
    /**
     * Display labels. Their order must match the switch in onLanguageClick, which maps indices 0
     * to 5 onto the stored keys.
     */
    private String[] ages = {"5 and under", "6-8", "9-12", "13-15", "16-17", "18 and over"};
    public static String selectedage;
    /**
     * This is static, so once a tap is accepted, later taps are ignored for the rest of the
     * process lifetime, even in a new instance of this activity.
     */
    private static Boolean istaped = false;
    private static final String PREF_NAME = "MySharedPref";

    /**
     * Returns null until a row has been tapped in this process.
     */
    public static String getage(){
        return  selectedage;
    }

    public static void saveString(Context context, String key, String value) {
        // All values go into the one private preferences file named by PREF_NAME. apply writes
        // asynchronously and reports no errors.
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    private static void startNextActivity(Context context) {
        SplashScreenActivity.activityfinish = true;
        // Closes the instance held in activityage, so that field must be set. The context argument
        // is not read.
        activityage.finish();
    }

    protected void hideVirtualButton() {
            try {
                // Use reflection to get constants from View class
                int SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION = Cocos2dxReflectionHelper.getConstantValue(
                        View.class, "SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION");
                int SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN = Cocos2dxReflectionHelper.getConstantValue(
                        View.class, "SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN");
                int SYSTEM_UI_FLAG_HIDE_NAVIGATION = Cocos2dxReflectionHelper.getConstantValue(
                        View.class, "SYSTEM_UI_FLAG_HIDE_NAVIGATION");
                int SYSTEM_UI_FLAG_FULLSCREEN = Cocos2dxReflectionHelper.getConstantValue(
                        View.class, "SYSTEM_UI_FLAG_FULLSCREEN");
                int SYSTEM_UI_FLAG_IMMERSIVE_STICKY = Cocos2dxReflectionHelper.getConstantValue(
                        View.class, "SYSTEM_UI_FLAG_IMMERSIVE_STICKY");
                int SYSTEM_UI_FLAG_LAYOUT_STABLE = Cocos2dxReflectionHelper.getConstantValue(
                        View.class, "SYSTEM_UI_FLAG_LAYOUT_STABLE");

                // Combine flags manually
                int decorViewStatus = SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | SYSTEM_UI_FLAG_FULLSCREEN
                        | SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | SYSTEM_UI_FLAG_LAYOUT_STABLE;

                // Use reflection to call setSystemUiVisibility() on the decorView
                View decorView = getWindow().getDecorView();
                // The flags are looked up by name and applied reflectively. Only a
                // NullPointerException is caught here; any other exception from the helper reaches
                // onCreate.
                Cocos2dxReflectionHelper.invokeInstanceMethod(decorView, "setSystemUiVisibility",
                        new Class[]{int.class}, new Object[]{decorViewStatus});
            } catch (NullPointerException e) {
                Log.e("Moksh", "hideVirtualButton", e);
            }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_age_selection);
        hideVirtualButton();
        righttick = findViewById(R.id.righttick);
        contextage = this;
        activityage = this;
        AppActivity.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        tv_select_language = findViewById(R.id.tv_select_language);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setAdapter(new AgeAdapter(ages, new AgeAdapter.OnLanguageClickListener() {
            @Override
            public void onLanguageClick(int position) {
                if (!istaped) {
                    istaped = true;
                    switch (position) {
                        case 0:
                            selectedage = "5_and_under";
                            break;
                        case 1:
                            selectedage = "6_8";
                            break;
                        case 2:
                            selectedage = "9_12";
                            break;
                        case 3:
                            selectedage = "13_15";
                            break;
                        case 4:
                            selectedage = "16_17";
                            break;
                        case 5:
                            selectedage = "18_and_over";
                            break;

                    }
                    // finish only schedules the close, so the logging, saving and event below
                    // still run within this callback.
                    AgeSelectionActivity.startNextActivity(contextage);
                    Log.d("UserAge", selectedage);
                    AgeSelectionActivity.saveString(contextage, "isAgeselected", AgeSelectionActivity.selectedage);
                    // Example: tapping "9-12" (position 2) stores "9_12" and sends the event name
                    // "userage9_12".
                    AppActivity.firebaseEventForUninstall("userage" + AgeSelectionActivity.selectedage);
                }
            }

        }));
        
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This check stops an older instance that is destroyed after a newer one was created from
        // wiping the newer instance's static references.
        if (activityage == this) {
            contextage = null;
            activityage = null;
        }
    }

    @Override
    public void onBackPressed() {

    }
}
