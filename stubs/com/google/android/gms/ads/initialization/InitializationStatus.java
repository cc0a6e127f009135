// Stand-in for the Google Mobile Ads SDK (not available here): the status reported when initialization completes.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
