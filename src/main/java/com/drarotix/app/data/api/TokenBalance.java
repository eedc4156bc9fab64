/*
 * One token's raw balance together with its hash and ticker, before any decimal conversion.
 */
package com.drarotix.app.data.api;

import java.math.BigDecimal;

/**
 * The account's raw balance in one token.
 */
public final class TokenBalance {

    public String token;

    public String ticker;

    public BigDecimal amount;
}
