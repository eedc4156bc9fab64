/*
 * Click handler that sends a BalanceFragment's host activity back; the id given at construction
 * picks the branch, and both branches act alike.
 */
package com.drarotix.app.vvm.balance;

import android.view.View;

import androidx.activity.ComponentActivity;

public final class BackClickListener implements View.OnClickListener {

    public final int id;

    /**
     * Must be a BalanceFragment, because onClick casts it before use.
     */
    public final Object fragment;

    // id 0 is the back button, id 1 the title text; both go back
    @Override
    public final void onClick(View view) {
        int i = id;
        if (i != 0) {
            if (i != 1) {
                // Any other id throws a NullPointerException, which is what throw null does.
                throw null;
            }
            ComponentActivity activity = ((BalanceFragment) fragment).getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
            return;
        }
        ComponentActivity activity = ((BalanceFragment) fragment).getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    public BackClickListener(int id, Object fragment) {
        this.id = id;
        this.fragment = fragment;
    }
}
