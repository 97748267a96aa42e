package org.cocos2dx.cpp;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxActivity;

import com.google.android.play.core.splitcompat.SplitCompat;

public abstract class BaseCocos2dx extends Cocos2dxActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // This runs after super, so the base context is already attached when SplitCompat.install
        // receives this activity.
        SplitCompat.install(this);
    }
}
