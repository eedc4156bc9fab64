/*
 * Builds a versioned message with a method name taken from the mask and a HailData payload, and
 * compares, hashes and prints it by all three fields.
 */
package com.drarotix.app.data.api;

import unnamed.Intrinsics;
import unnamed.Strings;

public final class Hail {

    public final int ver;

    public final String method;

    public final HailData data;

    // bit 0 of mask selects the default version, bit 1 the default method
    public Hail(int ver, String method, HailData data, int mask) {
        // When bit 0 is set, ver becomes 4 whatever was passed; when it is clear, the argument is
        // kept. For example, mask 3 with ver 9 gives ver 4, and mask 2 with ver 9 keeps 9.
        if ((mask & 1) != 0) {
            ver = 4;
        }
        String methodValue;
        // The method value comes only from bit 1 of mask, so callers must set that bit. Without
        // it, methodValue stays null and the check below throws.
        if ((mask & 2) != 0) {
            methodValue = "hail";
        } else {
            methodValue = null;
        }
        if (methodValue == null) {
            Intrinsics.throwParameterIsNullException("method");
            throw null;
        }
        this.ver = ver;
        this.method = methodValue;
        // data is stored without a check and may be null; hashCode then counts it as 0.
        this.data = data;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Hail) {
                Hail hail = (Hail) other;
                if (this.ver == hail.ver && Intrinsics.areEqual(this.method, hail.method) && Intrinsics.areEqual(this.data, hail.data)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.ver * 31;
        String method = this.method;
        result = (result + (method != null ? method.hashCode() : 0)) * 31;
        HailData data = this.data;
        return result + (data != null ? data.hashCode() : 0);
    }

    @Override
    public String toString() {
        return Strings.newBuilder("Hail(ver=").append(this.ver).append(", method=").append(this.method).append(", data=").append(this.data).append(")").toString();
    }
}
