/*
 * Mutable record of one token's identity, owner, fee rule, supply and staking minimum. Its
 * all-arguments constructor also lets a TokenInfo be built in code as well as read from the node.
 */
package com.drarotix.app.data.api;

import java.math.BigDecimal;

/**
 * A token as the node describes it. fee_value, fee_min and total_supply are raw amounts; fee_type
 * indexes FeeType (0 flat, 1 percent).
 */
public final class TokenInfo {

    public String hash;

    public String owner;

    /**
     * Only 0 and 1 map to a FeeType; no other value has a meaning in the shown code.
     */
    public int fee_type;

    public BigDecimal fee_value;

    public BigDecimal fee_min;

    public String ticker;

    public int decimals;

    public BigDecimal total_supply;

    public String caption;

    public int reissuable;

    public int minable;

    public BigDecimal min_stake;

    public TokenInfo(String hash, String owner, int fee_type, BigDecimal fee_value, BigDecimal fee_min, String ticker,
                     int decimals, BigDecimal total_supply, String caption, int reissuable, int minable, BigDecimal min_stake) {
        this.hash = hash;
        this.owner = owner;
        this.fee_type = fee_type;
        this.fee_value = fee_value;
        this.fee_min = fee_min;
        this.ticker = ticker;
        this.decimals = decimals;
        this.total_supply = total_supply;
        this.caption = caption;
        this.reissuable = reissuable;
        this.minable = minable;
        this.min_stake = min_stake;
    }
}
