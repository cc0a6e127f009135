package kd;

import android.view.ViewGroup;

import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequestError;

/** Puts the Yandex banner into its container once it has loaded; a failed load leaves the container as it is. */
public final class YandexBannerListener implements BannerAdEventListener {

    public final ViewGroup container;
    public final BannerAdView view;

    public YandexBannerListener(ViewGroup container, BannerAdView view) {
        this.container = container;
        this.view = view;
    }

    @Override
    public void onAdLoaded() {
        container.removeAllViews();
        container.addView(view);
    }

    @Override
    public void onAdFailedToLoad(AdRequestError error) {
    }
}
