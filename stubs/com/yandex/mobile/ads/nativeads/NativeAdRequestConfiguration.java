// Stand-in for the Yandex Mobile Ads SDK (not available here): a native ad request for one ad unit.
package com.yandex.mobile.ads.nativeads;

public final class NativeAdRequestConfiguration {

    private NativeAdRequestConfiguration() {
    }

    public static final class Builder {

        /**
         * The ad unit ID is dropped here, unlike the SDK, which loads from that unit.
         */
        public Builder(String adUnitId) {
        }

        public NativeAdRequestConfiguration build() {
            return new NativeAdRequestConfiguration();
        }
    }
}
