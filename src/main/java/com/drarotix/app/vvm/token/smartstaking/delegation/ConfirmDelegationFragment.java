/*
 * Delegation variant of the confirmation screen: it supplies the title and a delegate contract
 * whose amount is the whole-coin choice converted to raw units.
 */
package com.drarotix.app.vvm.token.smartstaking.delegation;

import com.drarotix.app.R;
import com.drarotix.app.data.api.ContractRequestData;
import com.drarotix.app.vvm.token.smartstaking.ConfirmStakeFragment;

import java.math.BigDecimal;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import unnamed.AmountConverter;

/** Sends a "delegate" contract for the chosen amount. */
public final class ConfirmDelegationFragment extends ConfirmStakeFragment {

    @Override
    protected int titleRes() {
        return R.string.delegate;
    }

    @Override
    protected ContractRequestData contract(String posId, int amount) {
        // The params map holds pos_id and the raw amount; the int amount is widened to BigDecimal
        // before AmountConverter.toRaw scales it.
        return new ContractRequestData("delegate", MapsKt.mapOf(new Pair<>("pos_id", posId),
                new Pair<>("amount", AmountConverter.toRaw(new BigDecimal(amount)))));
    }
}
