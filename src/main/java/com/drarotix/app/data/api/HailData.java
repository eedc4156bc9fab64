/*
 * Carries three strings, hash, sign and id, used as the payload of a Hail, with equality and
 * hashing over all three.
 */
package com.drarotix.app.data.api;

import unnamed.Intrinsics;
import unnamed.Strings;

public final class HailData {

    public final String hash;

    public final String sign;

    public final String id;

    /**
     * Any of the three may be null. The constructor stores them as given, and hashCode maps a null
     * to 0.
     */
    public HailData(String hash, String sign, String id) {
        this.hash = hash;
        this.sign = sign;
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof HailData) {
                HailData data = (HailData) other;
                if (Intrinsics.areEqual(this.hash, data.hash) && Intrinsics.areEqual(this.sign, data.sign) && Intrinsics.areEqual(this.id, data.id)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String hash = this.hash;
        // Fields fold as ((hash*31)+sign)*31+id. With all three null the hash is 0, and with only
        // id set it equals id.hashCode().
        int result = (hash != null ? hash.hashCode() : 0) * 31;
        String sign = this.sign;
        result = (result + (sign != null ? sign.hashCode() : 0)) * 31;
        String id = this.id;
        return result + (id != null ? id.hashCode() : 0);
    }

    @Override
    public String toString() {
        return Strings.buildWithString(Strings.newBuilder("HailData(hash=").append(this.hash).append(", sign=").append(this.sign).append(", id="), this.id, ")");
    }
}
