// Stand-in for Play Core's OnFailureListener (not the Play Core library).
package com.google.android.play.core.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
