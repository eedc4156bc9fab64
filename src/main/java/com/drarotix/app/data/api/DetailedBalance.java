/*
 * Holds five BigDecimal figures (amount, delegated, transit, undelegated and reward) in final
 * fields, with value-based equals, hashCode and toString over all five. The only constructor sets
 * every field to BigDecimal.ZERO, so each instance built through it starts at zero in all five
 * parts. Equality needs all five fields to match in order, and the hash folds them with the usual
 * multiplier of 31.
 */
package com.drarotix.app.data.api;

import java.math.BigDecimal;

import unnamed.Intrinsics;
import unnamed.Strings;

public final class DetailedBalance {
    public final BigDecimal amount;

    public final BigDecimal delegated;

    public final BigDecimal transit;

    public final BigDecimal undelegated;

    public final BigDecimal reward;

    /**
     * Every field takes the shared BigDecimal.ZERO constant, whose scale is 0, so a fresh instance
     * prints as DetailedBalance(amount=0, delegated=0, transit=0, undelegated=0, reward=0).
     */
    public DetailedBalance() {
        BigDecimal amount = BigDecimal.ZERO;
        Intrinsics.checkNotNullExpressionValue(amount, "BigDecimal.ZERO");
        BigDecimal delegated = BigDecimal.ZERO;
        Intrinsics.checkNotNullExpressionValue(delegated, "BigDecimal.ZERO");
        BigDecimal transit = BigDecimal.ZERO;
        Intrinsics.checkNotNullExpressionValue(transit, "BigDecimal.ZERO");
        BigDecimal undelegated = BigDecimal.ZERO;
        Intrinsics.checkNotNullExpressionValue(undelegated, "BigDecimal.ZERO");
        BigDecimal reward = BigDecimal.ZERO;
        Intrinsics.checkNotNullExpressionValue(reward, "BigDecimal.ZERO");

        if (amount == null) {
            Intrinsics.throwParameterIsNullException("amount");
            throw null;
        }
        if (delegated == null) {
            Intrinsics.throwParameterIsNullException("delegated");
            throw null;
        }
        if (transit == null) {
            Intrinsics.throwParameterIsNullException("transit");
            throw null;
        }
        if (undelegated == null) {
            Intrinsics.throwParameterIsNullException("undelegated");
            throw null;
        }
        if (reward == null) {
            Intrinsics.throwParameterIsNullException("reward");
            throw null;
        }
        this.amount = amount;
        this.delegated = delegated;
        this.transit = transit;
        this.undelegated = undelegated;
        this.reward = reward;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DetailedBalance) {
                DetailedBalance balance = (DetailedBalance) other;
                // All five parts must match for two balances to be equal; a difference in any
                // single field, such as reward alone, makes them unequal.
                if (Intrinsics.areEqual(this.amount, balance.amount) && Intrinsics.areEqual(this.delegated, balance.delegated) && Intrinsics.areEqual(this.transit, balance.transit) && Intrinsics.areEqual(this.undelegated, balance.undelegated) && Intrinsics.areEqual(this.reward, balance.reward)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        BigDecimal amount = this.amount;
        // Fields fold in the order amount, delegated, transit, undelegated, reward, as
        // ((((a*31)+d)*31+t)*31+u)*31+r, with a null field counting as 0. For a fresh instance
        // each BigDecimal.ZERO hashes to 0, so the result is 0. BigDecimal.hashCode includes the
        // scale, so 1 and 1.0 in the same field give different hashes.
        int result = (amount != null ? amount.hashCode() : 0) * 31;
        BigDecimal delegated = this.delegated;
        result = (result + (delegated != null ? delegated.hashCode() : 0)) * 31;
        BigDecimal transit = this.transit;
        result = (result + (transit != null ? transit.hashCode() : 0)) * 31;
        BigDecimal undelegated = this.undelegated;
        result = (result + (undelegated != null ? undelegated.hashCode() : 0)) * 31;
        BigDecimal reward = this.reward;
        return result + (reward != null ? reward.hashCode() : 0);
    }

    @Override
    public String toString() {
        return Strings.newBuilder("DetailedBalance(amount=").append(this.amount).append(", delegated=").append(this.delegated).append(", transit=").append(this.transit).append(", undelegated=").append(this.undelegated).append(", reward=").append(this.reward).append(")").toString();
    }
}
