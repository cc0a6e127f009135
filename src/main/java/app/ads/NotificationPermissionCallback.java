package app.ads;

import android.content.SharedPreferences;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Persists whether notifications were granted or denied, and marks a
 * successful FCM subscription.
 *
 * Denied  → increments the denial count and stores the denial time.
 * Granted → clears the stored denial count and time.
 */
public final class NotificationPermissionCallback
        implements ActivityResultCallback<Boolean>, OnCompleteListener<Void> {

    public final SharedPreferences prefs;

    public NotificationPermissionCallback(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    // ── Permission result ────────────────────────────────────────────────────

    @Override
    public void onActivityResult(Boolean isGranted) {
        // A null result throws here.
        boolean granted = isGranted;
        if (!granted) {
            // A missing count reads as 0, so the first denial stores 1.
            int count = prefs.getInt("notify_not_allowed_count", 0);
            prefs.edit()
                .putInt("notify_not_allowed_count", count + 1)
                .putLong("notify_not_allowed_time", System.currentTimeMillis())
                .apply();
        } else {
            // Both keys are removed, so a later denial starts counting from 1 again.
            prefs.edit()
                .remove("notify_not_allowed_time")
                .remove("notify_not_allowed_count")
                .apply();
        }
    }

    // ── FCM subscription ─────────────────────────────────────────────────────

    @Override
    public void onComplete(Task task) {
        // Failed tasks leave fcm_subscribed as it was; nothing here sets it back to false.
        if (task.isSuccessful()) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("fcm_subscribed", true);
            editor.apply();
        }
    }
}
