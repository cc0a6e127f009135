/*
 * A dialog button handler that closes the dialog and then opens the system application-details
 * settings screen for the held activity's package.
 */
package app.ads;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opens the system details page of this app so the user can change its settings.
 */
public final class AppSettingsClickListener implements DialogInterface.OnClickListener {

    public final AppCompatActivity context;

    public AppSettingsClickListener(AppCompatActivity context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent();
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(uri);
        // The new-task flag starts the settings screen as its own task instead of stacking it on
        // the app's activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
