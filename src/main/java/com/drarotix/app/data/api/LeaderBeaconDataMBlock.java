/*
 * Groups a kblocks_hash string, a publisher string, a long nonce and a list of
 * LeaderBeaconDataMBlockTx entries into one mutable record that is compared, hashed and printed by
 * value over all four fields.
 */
package com.drarotix.app.data.api;

import java.util.List;

import unnamed.Intrinsics;
import unnamed.Strings;

public final class LeaderBeaconDataMBlock {

    public String kblocks_hash;

    public String publisher;

    public long nonce;

    public List<LeaderBeaconDataMBlockTx> txs;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LeaderBeaconDataMBlock) {
                LeaderBeaconDataMBlock block = (LeaderBeaconDataMBlock) other;
                // The txs lists are compared as whole lists, which is order-sensitive, so the same
                // transactions in another order make two blocks unequal.
                if (Intrinsics.areEqual(this.kblocks_hash, block.kblocks_hash) && Intrinsics.areEqual(this.publisher, block.publisher) && this.nonce == block.nonce && Intrinsics.areEqual(this.txs, block.txs)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String kblocks_hash = this.kblocks_hash;
        int result = (kblocks_hash != null ? kblocks_hash.hashCode() : 0) * 31;
        String publisher = this.publisher;
        result = (result + (publisher != null ? publisher.hashCode() : 0)) * 31;
        long nonce = this.nonce;
        List<LeaderBeaconDataMBlockTx> txs = this.txs;
        // The long nonce is folded into an int by xoring its high and low 32 bits, as
        // Long.hashCode does. For a nonce of 2^32 + 5, the high half is 1 and the low half is 5,
        // giving 1 ^ 5 = 4.
        return (result + (int) (nonce ^ nonce >>> 32)) * 31 + (txs != null ? txs.hashCode() : 0);
    }

    @Override
    public String toString() {
        return Strings.newBuilder("LeaderBeaconDataMBlock(kblocks_hash=").append(this.kblocks_hash).append(", publisher=").append(this.publisher).append(", nonce=").append(this.nonce).append(", txs=").append(this.txs).append(")").toString();
    }
}
