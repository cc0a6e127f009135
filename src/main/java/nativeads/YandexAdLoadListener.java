package nativeads;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener;

import kotlin.jvm.functions.Function1;

/** Hands a loaded Yandex native ad to onLoaded; a failed load does nothing. */
public final class YandexAdLoadListener implements NativeAdLoadListener {

    public final Function1<? super NativeAd, ?> onLoaded;

    public YandexAdLoadListener(Function1<? super NativeAd, ?> onLoaded) {
        this.onLoaded = onLoaded;
    }

    @Override
    public void onAdLoaded(NativeAd ad) {
        onLoaded.invoke(ad);
    }

    @Override
    public void onAdFailedToLoad(AdRequestError error) {
    }
}
