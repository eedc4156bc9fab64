/*
 * A mutable envelope of a version number, a method string and a LeaderBeaconData payload, shaped
 * like Hail but with public writable fields and no constructor checks. A default instance
 * therefore has ver 0 and a null method and data.
 */
package com.drarotix.app.data.api;

import unnamed.Intrinsics;
import unnamed.Strings;

public final class LeaderBeacon {

    public int ver;

    public String method;

    public LeaderBeaconData data;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LeaderBeacon) {
                LeaderBeacon beacon = (LeaderBeacon) other;
                if (this.ver == beacon.ver && Intrinsics.areEqual(this.method, beacon.method) && Intrinsics.areEqual(this.data, beacon.data)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Every field is writable and feeds this hash, so changing one while the object sits in a
        // HashSet, or serves as a HashMap key, leaves it in the wrong bucket.
        int result = this.ver * 31;
        String method = this.method;
        result = (result + (method != null ? method.hashCode() : 0)) * 31;
        LeaderBeaconData data = this.data;
        return result + (data != null ? data.hashCode() : 0);
    }

    @Override
    public String toString() {
        return Strings.newBuilder("LeaderBeacon(ver=").append(this.ver).append(", method=").append(this.method).append(", data=").append(this.data).append(")").toString();
    }
}
