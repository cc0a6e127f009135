// Stand-in for the Yandex Mobile Ads SDK (not available here): a blank native ad with no assets; binding only records the view it was bound to.
package com.yandex.mobile.ads.nativeads;

public class NativeAd {

    private NativeAdView boundView;

    public void bindNativeAd(NativeAdViewBinder binder) throws NativeAdException {
        // Never throws here, unlike the SDK, which throws when required asset views are not bound.
        boundView = binder.getNativeAdView();
    }

    /** The view of the last bind, or null if never bound. */
    public NativeAdView getBoundView() {
        return boundView;
    }
}
