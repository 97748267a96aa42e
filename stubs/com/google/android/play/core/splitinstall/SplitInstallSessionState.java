// Stand-in for Play Feature Delivery's SplitInstallSessionState (not the Play Core library).
package com.google.android.play.core.splitinstall;

import java.util.List;

public class SplitInstallSessionState {
    private final int sessionId;
    private final int status;
    private final long bytesDownloaded;
    private final long totalBytesToDownload;
    private final List<String> moduleNames;

    public SplitInstallSessionState(int sessionId, int status, long bytesDownloaded, long totalBytesToDownload,
                                    List<String> moduleNames) {
        this.sessionId = sessionId;
        this.status = status;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
        this.moduleNames = moduleNames;
    }

    /**
     * The error code and languages are dropped, and the state has no errorCode, languages or
     * resolutionIntent, all of which Play Core's state provides.
     */
    public static SplitInstallSessionState create(int sessionId, int status, int errorCode, long bytesDownloaded,
                                                  long totalBytesToDownload, List<String> moduleNames,
                                                  List<String> languages) {
        return new SplitInstallSessionState(sessionId, status, bytesDownloaded, totalBytesToDownload, moduleNames);
    }

    public int sessionId() {
        return sessionId;
    }

    public int status() {
        return status;
    }

    public long bytesDownloaded() {
        return bytesDownloaded;
    }

    public long totalBytesToDownload() {
        return totalBytesToDownload;
    }

    public List<String> moduleNames() {
        return moduleNames;
    }
}
