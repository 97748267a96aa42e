// Stand-in for the Google Mobile Ads SDK's InitializationStatus (not the real SDK).
package com.google.android.gms.ads.initialization;

/**
 * Empty, unlike the SDK's, which has getAdapterStatusMap.
 */
public interface InitializationStatus {}
