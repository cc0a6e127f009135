// Stand-in for the Yandex Mobile Ads SDK (not available here): the colour theme an ad request prefers.
package com.yandex.mobile.ads.common;

public enum AdTheme {
    LIGHT,
    DARK
}
