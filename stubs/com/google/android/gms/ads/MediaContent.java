// Stand-in for the Google Mobile Ads SDK (not available here): a native ad's media.
package com.google.android.gms.ads;

public class MediaContent {
}
