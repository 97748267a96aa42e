// Stand-in for the Google Mobile Ads SDK's AdRequest (not the real SDK): the stand-in ad server
// reads nothing from a request, so extras are accepted and dropped.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {
    private AdRequest() {}

    public static final class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
