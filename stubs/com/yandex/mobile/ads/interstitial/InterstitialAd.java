// Stand-in for the Yandex Mobile Ads SDK (not available here): a blank interstitial; show reports it shown and then dismissed.
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;

public class InterstitialAd {

    private InterstitialAdEventListener listener;

    public void setAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (listener != null) {
            // Both callbacks fire before show returns, unlike the SDK, which reports dismissal
            // only once the user closes the ad.
            listener.onAdShown();
            listener.onAdDismissed();
        }
    }
}
