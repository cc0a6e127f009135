package org.chromium.support_lib_glue;

// Stand-in for the WebView APK's glue (the host's part): makes Robolectric's WebView hand androidx.webkit
// this sandbox's class loader, where SupportLibReflectionUtil answers.

import android.webkit.WebView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class GlueShadowWebView extends ShadowWebView {
    @Implementation
    protected static ClassLoader getWebViewClassLoader() {
        return GlueShadowWebView.class.getClassLoader();
    }
}
