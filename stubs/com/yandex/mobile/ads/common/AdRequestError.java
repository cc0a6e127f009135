// Stand-in for the Yandex Mobile Ads SDK (not available here): why an ad failed to load (loads never fail here).
package com.yandex.mobile.ads.common;

public class AdRequestError {
}
