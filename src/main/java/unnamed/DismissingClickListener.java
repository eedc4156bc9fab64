/*
 * Dialog click handler that runs performAction, swallows ActivityNotFoundException, and dismisses
 * the dialog whether the action succeeds, fails that way, or throws something else.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;

public abstract class DismissingClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            performAction();
        } catch (ActivityNotFoundException ignored) {
        } finally {
            dialog.dismiss();
        }
    }

    public abstract void performAction();
}
