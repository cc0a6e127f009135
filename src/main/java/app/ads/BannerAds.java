/*
 * Builds a banner ad and starts loading it from the provider chosen by the shared static setting.
 * The banner is sized to the screen width, and the view and target container go to a
 * provider-specific event listener. The interstitial manager also reads the provider field, so
 * changing it switches both ad sources for later calls.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowMetrics;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdTheme;
import com.yandex.mobile.ads.nativeads.NativeAd;

import jd.AdmobBannerListener;

import kd.YandexBannerListener;

public abstract class BannerAds {

    public static com.google.android.gms.ads.nativead.NativeAd admobNativeAd;
    public static NativeAd yandexNativeAd;
    /**
     * Defaults to Yandex; any other value takes the AdMob branch in both banner and interstitial
     * code.
     */
    public static AdProvider provider = AdProvider.Yandex;

    public static void loadBanner(Context ctx, String admobId, String yandexId, ViewGroup container) {
        if (provider == AdProvider.Yandex) {
            BannerAdView bannerAdView = new BannerAdView(ctx);
            bannerAdView.setAdUnitId(yandexId);
            int screenWidthInDP = ctx.getResources().getConfiguration().screenWidthDp;
            // The sticky size takes the configuration width in dp directly, so this branch needs
            // no pixel conversion.
            bannerAdView.setAdSize(BannerAdSize.stickySize(ctx, screenWidthInDP));
            // Masks uiMode to its night bits, so a dark system theme requests the dark ad theme
            // and anything else requests light.
            boolean nightMode = (ctx.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
            com.yandex.mobile.ads.common.AdRequest request = new com.yandex.mobile.ads.common.AdRequest.Builder()
                    .setPreferredTheme(nightMode ? AdTheme.DARK : AdTheme.LIGHT)
                    .build();
            bannerAdView.loadAd(request);
            bannerAdView.setBannerAdEventListener(new YandexBannerListener(container, bannerAdView));
        }
        else {
            AdView adView = new AdView(ctx);
            adView.setAdUnitId(admobId);
            DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
            int widthPixels = displayMetrics.widthPixels;
            // On API 30 and above the width comes from the current window bounds, which requires
            // ctx to be an Activity or the cast throws. Older versions keep the display width.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowManager windowManager = ((Activity) ctx).getWindowManager();
                WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
                android.graphics.Rect bounds = windowMetrics.getBounds();
                widthPixels = bounds.width();
            }
            float density = displayMetrics.density;
            // Converts pixels to dp with truncation: 1080 px at density 2.75 gives 392.7, stored
            // as 392.
            int adWidth = (int) (widthPixels / density);
            AdSize size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, adWidth);
            adView.setAdSize(size);
            com.google.android.gms.ads.AdRequest request = new com.google.android.gms.ads.AdRequest.Builder().build();
            adView.loadAd(request);
            adView.setAdListener(new AdmobBannerListener(container, adView));
        }
    }

}
