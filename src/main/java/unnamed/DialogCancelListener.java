/*
 * Subclass of DismissingClickListener whose performAction sets the given MainActivity's
 * alertDialog to null.
 */
package unnamed;

import com.drarotix.app.vvm.host.MainActivity;

/**
 * Dismisses the update dialog and clears the activity's reference to it.
 */
public final class DialogCancelListener extends DismissingClickListener {
    public final MainActivity activity;

    public DialogCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void performAction() {
        // Clearing the field drops the activity's reference to the dialog.
        this.activity.alertDialog = null;
    }
}
