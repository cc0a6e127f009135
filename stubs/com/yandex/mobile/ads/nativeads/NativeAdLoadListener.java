// Stand-in for the Yandex Mobile Ads SDK (not available here): told whether a native ad loaded.
package com.yandex.mobile.ads.nativeads;

import com.yandex.mobile.ads.common.AdRequestError;

public interface NativeAdLoadListener {

    void onAdLoaded(NativeAd ad);

    void onAdFailedToLoad(AdRequestError error);
}
