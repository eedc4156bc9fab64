package com.drarotix.app.data.api;

import java.math.BigDecimal;

/**
 * The functions over DetailedBalance.
 */
public final class DetailedBalanceKt {

    /** The sum of the five parts: amount, delegated, transit, undelegated and reward. */
    public static BigDecimal totalBalance(DetailedBalance balance) {
        return balance.amount.add(balance.delegated).add(balance.transit).add(balance.undelegated).add(balance.reward);
    }
}
