package app.ads;

import b9.m_2;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Runs the callback once the ad SDK reports that initialization is complete, whatever status it
 * reports.
 */
public final class AdInitListener implements OnInitializationCompleteListener {

    public final m9.a_2 callback;

    public AdInitListener(m_2 callback) {
        this.callback = callback;
    }

    @Override
    public void onInitializationComplete(InitializationStatus it) {
        callback.invoke();
    }
}
