/*
 * Wraps one BigDecimal minimum-stake value read from JSON, with value equality, hashing and a
 * readable toString.
 */
package com.drarotix.app.data.api;

import java.math.BigDecimal;

import unnamed.Intrinsics;
import unnamed.Strings;
import com.google.gson.annotations.SerializedName;

public final class MinStake {

    /**
     * Gson maps the JSON key min_stake to this camelCase field; without the annotation, Gson would
     * look for a key named minStake.
     */
    @SerializedName("min_stake")
    public BigDecimal minStake;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof MinStake) {
                MinStake stake = (MinStake) other;
                if (Intrinsics.areEqual(this.minStake, stake.minStake)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        BigDecimal minStake = this.minStake;
        return minStake != null ? minStake.hashCode() : 0;
    }

    @Override
    public String toString() {
        return Strings.newBuilder("MinStake(minStake=").append(this.minStake).append(")").toString();
    }
}
