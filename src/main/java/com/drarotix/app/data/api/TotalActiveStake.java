/*
 * Immutable wrapper around a single raw total, summed over active providers only rather than over
 * every provider.
 */
package com.drarotix.app.data.api;

import java.math.BigDecimal;

/**
 * The raw sum of the stakes of all active stake providers.
 */
public final class TotalActiveStake {

    public final BigDecimal active_total_stake;

    public TotalActiveStake(BigDecimal active_total_stake) {
        this.active_total_stake = active_total_stake;
    }
}
