package kd;

import android.content.SharedPreferences;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;

import kotlin.jvm.functions.Function0;

/** Stores a loaded Yandex interstitial in its holder, records the load time under key, and clears the holder once the ad is dismissed. */
public final class YandexInterstitialLoadListener implements InterstitialAdLoadListener {

    public final SharedPreferences prefs;
    public final String key;
    public final Function0<?> onLoaded;
    public final YandexInterstitial holder;

    public YandexInterstitialLoadListener(SharedPreferences prefs, String key, Function0<?> onLoaded, YandexInterstitial holder) {
        this.prefs = prefs;
        this.key = key;
        this.onLoaded = onLoaded;
        this.holder = holder;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        holder.ad = ad;
        prefs.edit().putLong(key, System.currentTimeMillis()).apply();
        ad.setAdEventListener(new InterstitialAdEventListener() {
            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdDismissed() {
                holder.ad = null;
            }
        });
        onLoaded.invoke();
    }

    @Override
    public void onAdFailedToLoad(AdRequestError error) {
    }
}
