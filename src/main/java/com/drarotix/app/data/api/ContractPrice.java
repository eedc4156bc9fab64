/*
 * Two contract prices kept in different units, so only create_token needs converting from raw
 * before it is shown as coins.
 */
package com.drarotix.app.data.api;

import java.math.BigDecimal;

/**
 * Contract prices: create_token is raw, undelegate is in coins.
 */
public final class ContractPrice {

    public BigDecimal create_token;

    public BigDecimal undelegate;
}
