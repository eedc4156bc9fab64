/*
 * Navigates away from the transfer screen on click. Index 0 goes to settings through the clicked
 * view's nav controller, and index 1 goes to the buy screen through Extensions.navigate. The two
 * static instances hold nothing but the index, so TransferFragment attaches the same objects every
 * time its view is built.
 */
package com.drarotix.app.vvm.token.transfer;

import android.view.View;

import com.drarotix.app.R;

import unnamed.Intrinsics;
import unnamed.Extensions;

public final class NavigationClickListener implements View.OnClickListener {
    /**
     * Attached to the menu button in TransferFragment.onViewCreated.
     */
    public static final NavigationClickListener SETTINGS_CLICK = new NavigationClickListener(0);
    /**
     * Attached to the buy button in TransferFragment.onViewCreated.
     */
    public static final NavigationClickListener BUY_CLICK = new NavigationClickListener(1);
    public final int index;


    @Override
    public final void onClick(final View it) {
        switch (index) {
            case 0: {
                Extensions.findNavController(it).navigate(R.id.action_transferFragment_to_settingsFragment, null, null);
                break;
            }
            case 1: {
                Intrinsics.checkNotNullExpressionValue(it, "it");
                Extensions.navigate(it, R.id.action_transferFragment_to_buyFragment);
                break;
            }
            default: {
                throw null;
            }
        }
    }
    public NavigationClickListener(final int index) {
        this.index = index;
    }
}
