package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.splitcompat.SplitCompat;

public abstract class BaseSplashActivity extends Activity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // This runs after super, so the base context is already attached when SplitCompat.install
        // receives this activity.
        SplitCompat.install(this);
    }
}
