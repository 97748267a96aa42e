package org.cocos2dx.cpp;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxActivity;

import t3.a_2;

public abstract class BaseCocos2dx extends Cocos2dxActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // This runs after super, so the base context is already attached when a_2.b receives this
        // activity.
        a_2.b(this);
    }
}
