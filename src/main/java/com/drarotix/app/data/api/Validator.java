/*
 * One delegation row whose two amounts are raw and may be null; the validator detail screen reads
 * null as zero.
 */
package com.drarotix.app.data.api;

import java.math.BigDecimal;

/**
 * The account's delegation to one stake provider: raw delegated amount and raw reward.
 */
public final class Validator {

    public String pos_id;

    public BigDecimal delegated;

    public BigDecimal reward;
}
