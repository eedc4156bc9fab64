/*
 * The constants' order is their fee_type index, so reordering them changes how fees are read.
 */
package unnamed;

/**
 * How a token's transaction fee is taken, indexed by TokenInfo.fee_type: a flat fee_value, or a
 * share of the amount (fee_value per 10000) with fee_min as its least.
 */
public enum FeeType {
    FLAT,
    PERCENT
}
