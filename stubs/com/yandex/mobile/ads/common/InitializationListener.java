// Stand-in for the Yandex Mobile Ads SDK (not available here): told when the SDK has finished initializing.
package com.yandex.mobile.ads.common;

public interface InitializationListener {

    void onInitializationCompleted();
}
