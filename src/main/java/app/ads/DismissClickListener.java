/*
 * A dialog button handler that only dismisses the dialog it was clicked in.
 */
package app.ads;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }
}
