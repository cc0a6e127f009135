// Stand-in for the Google Mobile Ads SDK (not available here): told when the SDK has finished initializing.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus status);
}
