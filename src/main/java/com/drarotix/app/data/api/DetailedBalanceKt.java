package com.drarotix.app.data.api;

/**
 * Declares no members, so it offers no fields or methods to call.
 */
public final class DetailedBalanceKt {}
