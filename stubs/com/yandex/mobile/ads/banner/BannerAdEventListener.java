// Stand-in for the Yandex Mobile Ads SDK (not available here): told whether a banner loaded.
package com.yandex.mobile.ads.banner;

import com.yandex.mobile.ads.common.AdRequestError;

public interface BannerAdEventListener {

    void onAdLoaded();

    void onAdFailedToLoad(AdRequestError error);
}
