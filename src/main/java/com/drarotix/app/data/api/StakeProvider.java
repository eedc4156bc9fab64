/*
 * Mutable holder for one provider's figures, with no logic of its own. Because roi may be null,
 * readers must check it before use, while the primitive fields read as zero when they are never
 * set.
 */
package com.drarotix.app.data.api;

import java.math.BigDecimal;

/**
 * A stake provider (PoS contract). stake is raw; active is 1 for an active provider; the stake
 * power and share are fractions, roi and fee are percents times 100. roi may be null.
 */
public final class StakeProvider {

    public String pos_id;

    public String name;

    public BigDecimal stake;

    public int active;

    public double active_stake_power;

    public double active_stake_share;

    public BigDecimal roi;

    public double fee;
}
