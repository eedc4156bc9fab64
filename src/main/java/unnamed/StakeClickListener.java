/*
 * Click handler bound to one stake provider; a click forwards that provider's pos_id to the owning
 * screen's router.
 */
package unnamed;

import android.view.View;

import com.drarotix.app.data.api.StakeProvider;

public final class StakeClickListener implements View.OnClickListener {
    public final StakeScreen owner;
    public final StakeProvider stakeProvider;


    @Override
    public final void onClick(View it) {
        owner.router.onProviderClick(stakeProvider.pos_id);
    }

    public StakeClickListener(StakeScreen owner, StakeProvider stakeProvider) {
        this.owner = owner;
        this.stakeProvider = stakeProvider;
    }
}
