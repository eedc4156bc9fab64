/*
 * Handles a dialog button for a MainActivity and a URL string. On click it asks the system to view
 * the parsed URL, then dismisses the dialog and sets the activity's alertDialog field to null.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.drarotix.app.vvm.host.MainActivity;

public final class OpenLinkClickListener implements DialogInterface.OnClickListener {
    public OpenLinkClickListener(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(this.url));
        // If no app can handle the intent, the dialog is still dismissed and the reference reset.
        try {
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
        dialog.dismiss();
        this.activity.alertDialog = null;
    }

    public final MainActivity activity;
    public final String url;
}
