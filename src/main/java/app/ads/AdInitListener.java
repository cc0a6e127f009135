/*
 * Adapts a Kotlin no-argument function to the ads SDK's initialization listener. It runs the
 * stored callback when initialization completes and ignores the status object.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import kotlin.jvm.functions.Function0;

public final class AdInitListener implements OnInitializationCompleteListener {

    public final Function0 callback;

    public AdInitListener(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        callback.invoke();
    }
}
