/*
 * Holds an ip string and an int port, both mutable, with equality and hashing over the pair.
 */
package com.drarotix.app.data.api;

import unnamed.Intrinsics;
import unnamed.Strings;

public final class PeerData {
    public String ip;

    public int port;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PeerData) {
                PeerData data = (PeerData) other;
                if (Intrinsics.areEqual(this.ip, data.ip) && this.port == data.port) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String ip = this.ip;
        // An ip of null with port 8080 hashes to 8080. The port is not range-checked, so any int,
        // including a negative one, is kept as given.
        return ((ip != null ? ip.hashCode() : 0) * 31) + this.port;
    }

    @Override
    public String toString() {
        return Strings.buildWithInt(Strings.newBuilder("PeerData(ip=").append(this.ip).append(", port="), this.port, ")");
    }
}
