package jd;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

/** Puts the AdMob banner into its container once it has loaded; a failed load leaves the container as it is. */
public final class AdmobBannerListener extends AdListener {

    public final ViewGroup container;
    public final AdView view;

    public AdmobBannerListener(ViewGroup container, AdView view) {
        this.container = container;
        this.view = view;
    }

    @Override
    public void onAdLoaded() {
        container.removeAllViews();
        container.addView(view);
    }
}
