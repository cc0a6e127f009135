/*
 * Loads, and later shows, one full-screen interstitial per manager, choosing Yandex or AdMob from
 * the provider setting held in BannerAds. load throttles requests with a last-load timestamp kept
 * in shared preferences under a key the caller supplies. It passes the preferences, key, wrapped
 * callback and ad wrapper to the provider's load listener. show must follow load: it reads the
 * wrapper that load stored, for whichever provider is current at show time.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import jd.AdmobInterstitial;
import jd.AdmobInterstitialLoadCallback;

import kd.YandexInterstitial;
import kd.YandexInterstitialLoadListener;

import kotlin.jvm.functions.Function0;

public final class InterstitialAdManager {

    public final Activity host;
    public YandexInterstitial yandexAd;
    public AdmobInterstitial admobAd;

    /**
     * Loads an interstitial from the current provider, unless one was loaded
     * less than minIntervalMs ago according to the time stored under reloadKey.
     */
    public final void load(String adUnitPlacement, String yandexAdUnitId, String reloadKey, long minIntervalMs, Function0 onLoaded) {
        // Every call replaces the stored wrapper with a new one, even when the throttle below
        // skips the request.
        if (BannerAds.provider == AdProvider.Yandex) {
            YandexInterstitial yandexInterstitial = new YandexInterstitial(host);
            this.yandexAd = yandexInterstitial;
            DeferredAction deferredAction = new DeferredAction(2, onLoaded);
            Context context = yandexInterstitial.context;
            SharedPreferences themePrefs = context.getSharedPreferences("theme_prefs_key", Context.MODE_PRIVATE);
            // A missing key reads as 0, so a key that was never stored passes the throttle for any
            // ordinary interval.
            long lastLoadTs = themePrefs.getLong(reloadKey, 0L);
            // The comparison is strictly greater. With a stored 1,000,000 ms, an interval of
            // 60,000 and now at 1,050,000, the difference of 50,000 skips the load; a difference
            // of exactly 60,000 would also skip.
            if (System.currentTimeMillis() - lastLoadTs > minIntervalMs) {
                InterstitialAdLoader interstitialAdLoader = new InterstitialAdLoader(context);
                interstitialAdLoader.setAdLoadListener(new YandexInterstitialLoadListener(themePrefs, reloadKey, deferredAction, yandexInterstitial));
                interstitialAdLoader.loadAd(new AdRequestConfiguration.Builder(yandexAdUnitId).build());
            }
        }
        else {
            AdmobInterstitial admobInterstitial = new AdmobInterstitial(host);
            this.admobAd = admobInterstitial;
            // Kind 3 here and kind 2 above run onLoaded identically.
            DeferredAction deferredAction = new DeferredAction(3, onLoaded);
            Context context = admobInterstitial.context;
            SharedPreferences themePrefs = context.getSharedPreferences("theme_prefs_key", Context.MODE_PRIVATE);
            long lastLoadTs = themePrefs.getLong(reloadKey, 0L);
            if (System.currentTimeMillis() - lastLoadTs > minIntervalMs) {
                com.google.android.gms.ads.interstitial.InterstitialAd.load(context, adUnitPlacement, new com.google.android.gms.ads.AdRequest.Builder().build(), new AdmobInterstitialLoadCallback(themePrefs, reloadKey, deferredAction, admobInterstitial));
            }
        }
    }

    public final void show(Function0 whenNotReady) {
        if (BannerAds.provider == AdProvider.Yandex) {
            YandexInterstitial yandexInterstitial = yandexAd;
            // If load was never called for this provider, the field is null, so the ad is not
            // shown and whenNotReady is not invoked. whenNotReady runs only when a wrapper exists
            // but holds no loaded ad.
            if (yandexInterstitial != null) {
                com.yandex.mobile.ads.interstitial.InterstitialAd ad = yandexInterstitial.ad;
                if (ad != null) {
                    ad.show(yandexInterstitial.context);
                }
                else {
                    whenNotReady.invoke();
                }
            }
        }
        else {
            AdmobInterstitial admobInterstitial = admobAd;
            if (admobInterstitial != null) {
                com.google.android.gms.ads.interstitial.InterstitialAd ad = admobInterstitial.ad;
                if (ad != null) {
                    ad.show(admobInterstitial.context);
                }
                else {
                    whenNotReady.invoke();
                }
            }
        }
    }

    public InterstitialAdManager(Activity activity) {
        this.host = activity;
    }
}
