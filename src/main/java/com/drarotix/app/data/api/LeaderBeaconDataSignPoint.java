/*
 * Holds two mutable lists of strings, x and y, as one point that is compared and hashed through
 * both lists.
 */
package com.drarotix.app.data.api;

import java.util.List;

import unnamed.Intrinsics;
import unnamed.Strings;

public final class LeaderBeaconDataSignPoint {
    public List<String> x;

    public List<String> y;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LeaderBeaconDataSignPoint) {
                LeaderBeaconDataSignPoint point = (LeaderBeaconDataSignPoint) other;
                if (Intrinsics.areEqual(this.x, point.x) && Intrinsics.areEqual(this.y, point.y)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<String> x = this.x;
        // Lists compare in order, so an x of [a, b] and an x of [b, a] make different points. A
        // null list hashes as 0, while an empty list hashes as 1 under List.hashCode, so null and
        // empty lists also give different hashes.
        int result = (x != null ? x.hashCode() : 0) * 31;
        List<String> y = this.y;
        return result + (y != null ? y.hashCode() : 0);
    }

    @Override
    public String toString() {
        return Strings.newBuilder("LeaderBeaconDataSignPoint(x=").append(this.x).append(", y=").append(this.y).append(")").toString();
    }
}
