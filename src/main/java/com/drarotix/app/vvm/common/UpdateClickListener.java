/*
 * Handles the three clicks of the update dialog, picking its behaviour from the action code it was
 * built with and casting target to UpdateVersionFragment. Action 0 opens the fragment's update URL
 * when one was passed, then dismisses the dialog. Actions 1 and 2 only dismiss it.
 */
package com.drarotix.app.vvm.common;

import android.app.Dialog;
import android.view.View;

import unnamed.Extensions;

public final class UpdateClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public UpdateClickListener(int i , Object o) {
        this.action = i;
        this.target = o;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 falls through to the code at the end. Any code other than 0, 1 or 2 reaches
        // throw null, which throws a NullPointerException.
        int i = this.action;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    Dialog dialog = ((UpdateVersionFragment) this.target).getDialog();
                    if (dialog != null) {
                        dialog.dismiss();
                        return;
                    }
                    return;
                }
                throw null;
            }
            Dialog dialog2 = ((UpdateVersionFragment) this.target).getDialog();
            if (dialog2 != null) {
                dialog2.dismiss();
                return;
            }
            return;
        }
        UpdateVersionFragment updateVersionFragment = (UpdateVersionFragment) this.target;
        String url = updateVersionFragment.updateUrl;
        if (url != null) {
            Extensions.openUrl(updateVersionFragment, url);
        }
        Dialog dialog3 = ((UpdateVersionFragment) this.target).getDialog();
        if (dialog3 != null) {
            dialog3.dismiss();
        }
    }
}
