// Stand-in for the Google Mobile Ads SDK (not available here): why an ad failed to load (loads never fail here).
package com.google.android.gms.ads;

public class LoadAdError {
}
