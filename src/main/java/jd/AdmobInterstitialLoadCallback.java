package jd;

import android.content.SharedPreferences;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import kotlin.jvm.functions.Function0;

/** Stores a loaded AdMob interstitial in its holder, records the load time under key, and clears the holder once the ad is dismissed. */
public final class AdmobInterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final SharedPreferences prefs;
    public final String key;
    public final Function0<?> onLoaded;
    public final AdmobInterstitial holder;

    public AdmobInterstitialLoadCallback(SharedPreferences prefs, String key, Function0<?> onLoaded, AdmobInterstitial holder) {
        this.prefs = prefs;
        this.key = key;
        this.onLoaded = onLoaded;
        this.holder = holder;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        holder.ad = ad;
        prefs.edit().putLong(key, System.currentTimeMillis()).apply();
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                holder.ad = null;
            }
        });
        onLoaded.invoke();
    }
}
