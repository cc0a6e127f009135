package kd;

import android.app.Activity;

import com.yandex.mobile.ads.interstitial.InterstitialAd;

/** Holds the activity a Yandex interstitial is loaded for and the ad, which is null until loaded and again after it is dismissed. */
public final class YandexInterstitial {

    public final Activity context;
    public InterstitialAd ad;

    public YandexInterstitial(Activity activity) {
        this.context = activity;
    }
}
