/*
 * Mutable snapshot of the network's counters, rates, rewards and difficulty. The boxed Integer and
 * Long fields can hold null for a missing counter, which a primitive could not, and difficulty
 * stays a string.
 */
package com.drarotix.app.data.api;

import java.math.BigDecimal;

/**
 * The network statistics the node reports. Amounts are raw (10 decimals) except cg_usd, the rate
 * in USD; the counters may be null.
 */
public final class Statistics {

    public BigDecimal cg_usd;

    public Integer poa_count;

    public Integer pow_count;

    public Integer pos_count;

    public Integer accounts;

    public Long tps;

    public Long max_tps;

    public BigDecimal total_daily_stake;

    public String difficulty;

    public BigDecimal reward_pow;

    public BigDecimal reward_poa;

    public BigDecimal reward_pos;
}
