/*
 * Immutable pair of coin amounts, so both can be shown without the raw-to-coin conversion that the
 * other api types need.
 */
package com.drarotix.app.data.api;

import java.math.BigDecimal;

/**
 * One row of the ROI table: a stake and the amount it grows to, both in coins.
 */
public final class Roi {

    public final BigDecimal stake;

    public final BigDecimal roi;

    public Roi(BigDecimal stake, BigDecimal roi) {
        this.stake = stake;
        this.roi = roi;
    }
}
