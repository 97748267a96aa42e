package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;

import t3.a_2;

public abstract class BaseSplashActivity extends Activity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // This runs after super, so the base context is already attached when a_2.b receives this
        // activity.
        a_2.b(this);
    }
}
