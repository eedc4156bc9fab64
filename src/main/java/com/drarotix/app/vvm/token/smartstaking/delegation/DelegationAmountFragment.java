/*
 * Delegation variant of StakeAmountFragment: the limit, title and next navigation action of the
 * shared amount page, with the limit taken from the wallet instead of from a validator.
 */
package com.drarotix.app.vvm.token.smartstaking.delegation;

import com.drarotix.app.R;
import com.drarotix.app.vvm.token.smartstaking.StakeAmountFragment;

import java.math.BigDecimal;

import unnamed.BalanceManager;

/** How much of the wallet's balance to delegate. */
public final class DelegationAmountFragment extends StakeAmountFragment {

    @Override
    protected BigDecimal maxValue(String posId) {
        // posId plays no part here. The saved available balance caps the amount, and it is zero
        // until a balance has been saved.
        return BalanceManager.instance.getBalance();
    }

    @Override
    protected int titleRes() {
        return R.string.delegate;
    }

    @Override
    protected int nextAction() {
        return R.id.action_delegationAmountFragment_to_confirmDelegationFragment;
    }
}
