// Stand-in for the Yandex Mobile Ads SDK (not available here): a full-screen ad request for one ad unit.
package com.yandex.mobile.ads.common;

public final class AdRequestConfiguration {

    private AdRequestConfiguration() {
    }

    public static final class Builder {

        /**
         * The ad unit ID is dropped here, unlike the SDK, which loads from that unit.
         */
        public Builder(String adUnitId) {
        }

        public AdRequestConfiguration build() {
            return new AdRequestConfiguration();
        }
    }
}
