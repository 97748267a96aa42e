// Stand-in for Play Feature Delivery's SplitInstallStateUpdatedListener (not the Play Core library).
package com.google.android.play.core.splitinstall;

public interface SplitInstallStateUpdatedListener {
    void onStateUpdate(SplitInstallSessionState state);
}
