/*
 * Closes the token chooser when its back button or title is clicked. Both index 0 and index 1 call
 * onBackPressed on the activity of the TokenChooserFragment passed in. When that fragment has no
 * activity, a click does nothing.
 */
package com.drarotix.app.vvm.token.transfer;

import android.view.View;

import androidx.activity.ComponentActivity;

// Both the back button and the title close the chooser.
public final class ClickListener implements View.OnClickListener {
    /**
     * TokenChooserFragment passes 0 for the back button and 1 for the title text.
     */
    public final int index;
    public final Object fragment;
    @Override
    public final void onClick(final View it) {
        switch (index) {
            case 0: {
                // The fragment field is cast here, so it must hold a TokenChooserFragment.
                // getActivity returns null while the fragment is not attached, which is why the
                // result is checked.
                final ComponentActivity komAct = ((TokenChooserFragment)fragment).getActivity();
                if (komAct != null) {
                    komAct.onBackPressed();
                    break;
                }
                break;
            }
            case 1: {
                final ComponentActivity komAct = ((TokenChooserFragment)fragment).getActivity();
                if (komAct != null) {
                    komAct.onBackPressed();
                    break;
                }
                break;
            }
            default: {
                throw null;
            }
        }
    }
    
    public ClickListener(final int index, final Object fragment) {
        this.index = index;
        this.fragment = fragment;
    }
}
