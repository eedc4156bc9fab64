/*
 * A mutable envelope of a version, a method string and a PeerData payload, shaped like
 * LeaderBeacon. It has no declared constructor, so a new instance has ver 0 and a null method and
 * data.
 */
package com.drarotix.app.data.api;

import unnamed.Intrinsics;
import unnamed.Strings;

public final class Peer {

    public int ver;

    public String method;

    public PeerData data;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Peer) {
                Peer peer = (Peer) other;
                if (this.ver == peer.ver && Intrinsics.areEqual(this.method, peer.method) && Intrinsics.areEqual(this.data, peer.data)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash folds ver, method and data with the multiplier 31. For example, ver 1 with the
        // other two fields null gives (1*31 + 0)*31 + 0 = 961.
        int result = this.ver * 31;
        String method = this.method;
        result = (result + (method != null ? method.hashCode() : 0)) * 31;
        PeerData data = this.data;
        return result + (data != null ? data.hashCode() : 0);
    }

    @Override
    public String toString() {
        return Strings.newBuilder("Peer(ver=").append(this.ver).append(", method=").append(this.method).append(", data=").append(this.data).append(")").toString();
    }
}
