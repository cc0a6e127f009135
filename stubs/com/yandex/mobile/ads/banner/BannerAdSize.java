// Stand-in for the Yandex Mobile Ads SDK (not available here): the size of a sticky banner.
package com.yandex.mobile.ads.banner;

import android.content.Context;

public final class BannerAdSize {

    private BannerAdSize() {
    }

    public static BannerAdSize stickySize(Context context, int width) {
        // The context and width are ignored here, unlike the SDK, which sizes the sticky banner
        // from the width.
        return new BannerAdSize();
    }
}
