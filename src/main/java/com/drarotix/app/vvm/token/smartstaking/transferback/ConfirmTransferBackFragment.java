/*
 * Confirmation page that builds a transfer contract naming only the transactionHash argument, so
 * the amount and validator id that the base class passes in do not reach the request.
 */
package com.drarotix.app.vvm.token.smartstaking.transferback;

import com.drarotix.app.R;
import com.drarotix.app.data.api.ContractRequestData;
import com.drarotix.app.vvm.token.smartstaking.ConfirmStakeFragment;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/** Sends a "transfer" contract that pays the unlocked undelegation "transactionHash" to the wallet. */
public final class ConfirmTransferBackFragment extends ConfirmStakeFragment {

    @Override
    protected int titleRes() {
        return R.string.transfer_to_wallet;
    }

    @Override
    protected ContractRequestData contract(String posId, int amount) {
        // requireArguments throws if the fragment has no arguments, and a missing transactionHash
        // key puts null in the map.
        return new ContractRequestData("transfer", MapsKt.mapOf(new Pair<>("hash", requireArguments().getString("transactionHash"))));
    }
}
