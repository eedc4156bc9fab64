/*
 * Routes home-screen navigation clicks by action code. Code 0 opens settings through the view's
 * NavController, and code 1 opens the buy screen through Extensions.navigate.
 */
package com.drarotix.app.vvm.home;

import android.view.View;

import com.drarotix.app.R;

import unnamed.Extensions;
import unnamed.Intrinsics;

public final class NavClickListener implements View.OnClickListener {
    /**
     * Shared stateless instances, so every HomeFragment view reuses the same two listeners.
     */
    public static final NavClickListener menuListener = new NavClickListener(0);
    public static final NavClickListener buyListener = new NavClickListener(1);
    public final int action;

    public NavClickListener(int i) {
        this.action = i;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        if (i != 0) {
            if (i == 1) {
                Intrinsics.checkNotNullExpressionValue(view, "it");
                Extensions.navigate(view, R.id.action_homeFragment_to_buyFragment);
                return;
            }
            // Any other code reaches throw null, which throws a NullPointerException.
            throw null;
        }
        Extensions.findNavController(view).navigate(R.id.action_homeFragment_to_settingsFragment, null, null);
    }
}
