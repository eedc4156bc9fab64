/*
 * Switches the host's bottom navigation from the home screen's mine and delegate buttons, chosen
 * by action code. Code 0 selects mainFragment and code 1 selects smartStakingFragment. target must
 * be a HomeFragment.
 */
package com.drarotix.app.vvm.home;

import android.app.Activity;
import android.view.View;

import com.drarotix.app.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import unnamed.ViewIds;

public final class TabClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public TabClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        if (i != 0) {
            if (i == 1) {
                // The navigation view is found through the activity's findViewById on each click,
                // not through the fragment's cache. A missing activity or view ends the click with
                // no action.
                Activity activity = ((HomeFragment) this.target).getActivity();
                if (activity != null) {
                    BottomNavigationView findViewById = (BottomNavigationView) activity.findViewById(ViewIds.bottomNavView);
                    if (findViewById != null) {
                        findViewById.setSelectedItemId(R.id.smartStakingFragment);
                        return;
                    }
                    return;
                }
                return;
            }
            // Any other code reaches throw null, which throws a NullPointerException.
            throw null;
        }
        Activity activity2 = ((HomeFragment) this.target).getActivity();
        if (activity2 != null) {
            BottomNavigationView findViewById2 = (BottomNavigationView) activity2.findViewById(ViewIds.bottomNavView);
            if (findViewById2 != null) {
                findViewById2.setSelectedItemId(R.id.mainFragment);
            }
        }
    }
}
