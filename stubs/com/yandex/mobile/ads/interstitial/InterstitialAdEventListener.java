// Stand-in for the Yandex Mobile Ads SDK (not available here): told when an interstitial is shown and dismissed.
package com.yandex.mobile.ads.interstitial;

public interface InterstitialAdEventListener {

    void onAdShown();

    void onAdDismissed();
}
