/*
 * Pairs two LeaderBeaconDataSignPoint values, r and s, into one mutable record whose equality and
 * hash follow both points.
 */
package com.drarotix.app.data.api;

import unnamed.Intrinsics;
import unnamed.Strings;

public final class LeaderBeaconDataSign {

    public LeaderBeaconDataSignPoint r;

    public LeaderBeaconDataSignPoint s;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LeaderBeaconDataSign) {
                LeaderBeaconDataSign sign = (LeaderBeaconDataSign) other;
                if (Intrinsics.areEqual(this.r, sign.r) && Intrinsics.areEqual(this.s, sign.s)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        LeaderBeaconDataSignPoint r = this.r;
        // The hash is r.hashCode()*31 + s.hashCode(), with null counting as 0. Swapping r and s
        // therefore generally changes the hash, and it also breaks equality, because each field is
        // compared only with its counterpart.
        int result = (r != null ? r.hashCode() : 0) * 31;
        LeaderBeaconDataSignPoint s = this.s;
        return result + (s != null ? s.hashCode() : 0);
    }

    @Override
    public String toString() {
        return Strings.newBuilder("LeaderBeaconDataSign(r=").append(this.r).append(", s=").append(this.s).append(")").toString();
    }
}
