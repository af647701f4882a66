// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): a request for an ad. It asks
// nothing of any server.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
