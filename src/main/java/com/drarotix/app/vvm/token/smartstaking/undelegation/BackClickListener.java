/*
 * One click handler class serves several back controls, told apart by an int tag. Every handled
 * tag casts the owner to ConfirmUndelegationFragment and forwards the click to that fragment's
 * activity back handling; nothing happens when the fragment has no activity.
 */
package com.drarotix.app.vvm.token.smartstaking.undelegation;

import android.view.View;

import androidx.activity.ComponentActivity;

/**
 * Goes back from the cancel button (0), the title (1) and the back arrow (2).
 */
public final class BackClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch; only 0, 1 and 2 are handled.
     */
    public final int type;
    /**
     * Stored as Object and cast on each click, so it must be a ConfirmUndelegationFragment or the
     * click throws ClassCastException.
     */
    public final Object owner;

    @Override
    public final void onClick(View it) {
        switch (this.type) {
            case 0:
                ComponentActivity activity = ((ConfirmUndelegationFragment) this.owner).getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                break;
            case 1:
                activity = ((ConfirmUndelegationFragment) this.owner).getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                break;
            case 2:
                activity = ((ConfirmUndelegationFragment) this.owner).getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                break;
            // Any other tag ends in a NullPointerException from throw null.
            default:
                throw null;
        }

    }

    public BackClickListener(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }
}
