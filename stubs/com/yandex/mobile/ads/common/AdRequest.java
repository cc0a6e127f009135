// Stand-in for the Yandex Mobile Ads SDK (not available here): a banner ad request.
package com.yandex.mobile.ads.common;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public Builder setPreferredTheme(AdTheme theme) {
            // The theme is dropped here, unlike the SDK, which sends it with the request.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
