package jd;

import android.app.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/** Holds the activity an AdMob interstitial is loaded for and the ad, which is null until loaded and again after it is dismissed. */
public final class AdmobInterstitial {

    public final Activity context;
    public InterstitialAd ad;

    public AdmobInterstitial(Activity activity) {
        this.context = activity;
    }
}
