// Stand-in for the Play Store's on-demand pack delivery (not the Play Core library). A module's
// payload is the app asset "<module>.zip". An install reports to the listeners, a second apart on
// the main looper, DOWNLOADING in four steps up to the payload's size, then INSTALLING, then
// INSTALLED; while the device has no active network the download makes no progress. The installed
// modules are kept in the app's preferences. A request whose modules are all installed succeeds with
// session id 0 and reports nothing. A new request replaces the one that is running.
package com.google.android.play.core.splitinstall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;
import com.google.android.play.core.tasks.Task;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SplitInstallManager {
    private static final String ACTION_CONFIRM_INSTALL = "com.google.android.play.core.splitinstall.CONFIRM_INSTALL";
    private static final int DOWNLOAD_STEPS = 4;
    private static final long STEP_MILLIS = 1000;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<SplitInstallStateUpdatedListener> listeners = new ArrayList<>();
    private int lastSessionId;

    SplitInstallManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public Set<String> getInstalledModules() {
        return new HashSet<>(prefs().getStringSet("installed", new HashSet<>()));
    }

    public void registerListener(SplitInstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(SplitInstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    public Task<Integer> startInstall(SplitInstallRequest request) {
        // Failures here are plain IOExceptions, where Play Core fails with a SplitInstallException
        // carrying an error code.
        if (!isOnline()) return new Task<>(null, new IOException("No active network"));
        List<String> modules = request.getModuleNames();
        if (getInstalledModules().containsAll(modules)) return new Task<>(0, null);
        long total = 0;
        byte[] buffer = new byte[8192];
        for (String module : modules) {
            try (InputStream payload = context.getAssets().open(module + ".zip")) {
                for (int n; (n = payload.read(buffer)) > 0; ) total += n;
            } catch (IOException e) {
                return new Task<>(null, new IOException("No payload for module " + module, e));
            }
        }
        main.removeCallbacksAndMessages(null);
        int sessionId = ++lastSessionId;
        download(sessionId, modules, total, 1);
        return new Task<>(sessionId, null);
    }

    public boolean startConfirmationDialogForResult(SplitInstallSessionState state, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        // Starts an intent with the action ACTION_CONFIRM_INSTALL and the session id, where Play
        // Core starts its own confirmation from the state's resolution intent.
        activity.startActivityForResult(new Intent(ACTION_CONFIRM_INSTALL).putExtra("session_id", state.sessionId()), requestCode);
        return true;
    }

    /**
     * Only DOWNLOADING, INSTALLING and INSTALLED are ever reported here; Play Core also reports
     * states such as PENDING, DOWNLOADED and REQUIRES_USER_CONFIRMATION.
     */
    private void download(int sessionId, List<String> modules, long total, int step) {
        main.postDelayed(() -> {
            if (!isOnline()) {
                download(sessionId, modules, total, step);
            } else if (step <= DOWNLOAD_STEPS) {
                report(sessionId, SplitInstallSessionStatus.DOWNLOADING, total * step / DOWNLOAD_STEPS, total, modules);
                download(sessionId, modules, total, step + 1);
            } else {
                report(sessionId, SplitInstallSessionStatus.INSTALLING, total, total, modules);
                main.postDelayed(() -> {
                    Set<String> installed = getInstalledModules();
                    installed.addAll(modules);
                    prefs().edit().putStringSet("installed", installed).apply();
                    report(sessionId, SplitInstallSessionStatus.INSTALLED, total, total, modules);
                }, STEP_MILLIS);
            }
        }, STEP_MILLIS);
    }

    private void report(int sessionId, int status, long bytes, long total, List<String> modules) {
        SplitInstallSessionState state = new SplitInstallSessionState(sessionId, status, bytes, total, modules);
        for (SplitInstallStateUpdatedListener listener : new ArrayList<>(listeners)) {
            listener.onStateUpdate(state);
        }
    }

    private boolean isOnline() {
        NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("play_split_install", Context.MODE_PRIVATE);
    }
}
