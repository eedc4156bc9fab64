/*
 * Holds one transaction record: from and to strings, a long amount and nonce, a sign string, a
 * data string and a ticker. It is compared, hashed and printed over all seven fields. It can be
 * built empty and then filled field by field, or filled in one call through the seven-argument
 * constructor.
 */
package com.drarotix.app.data.api;

import unnamed.Intrinsics;
import unnamed.Strings;

public final class LeaderBeaconDataMBlockTx {

    public String from;

    public String to;

    public long amount;

    public long nonce;

    public String sign;

    public String data;

    public String ticker;

    /**
     * Leaves every string null and amount and nonce at 0, for the caller to fill in.
     */
    public LeaderBeaconDataMBlockTx() {
    }

    /** A transaction as the app posts it to the node; the node returns it in microblocks. */
    public LeaderBeaconDataMBlockTx(long amount, String from, long nonce, String sign, String to, String data, String ticker) {
        // Parameter order differs from field order: amount comes first and to comes fifth.
        // Adjacent String parameters such as sign and to can therefore be swapped without a
        // compile error.
        this.amount = amount;
        this.from = from;
        this.nonce = nonce;
        this.sign = sign;
        this.to = to;
        this.data = data;
        this.ticker = ticker;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LeaderBeaconDataMBlockTx) {
                LeaderBeaconDataMBlockTx tx = (LeaderBeaconDataMBlockTx) other;
                if (Intrinsics.areEqual(this.from, tx.from) && Intrinsics.areEqual(this.to, tx.to)) {
                    if (this.amount == tx.amount) {
                        if ((this.nonce == tx.nonce) && Intrinsics.areEqual(this.sign, tx.sign) && Intrinsics.areEqual(this.data, tx.data) && Intrinsics.areEqual(this.ticker, tx.ticker)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String from = this.from;
        int result = (from != null ? from.hashCode() : 0) * 31;
        String to = this.to;
        result = (result + (to != null ? to.hashCode() : 0)) * 31;
        // Amount and nonce are longs, and each is reduced to an int by xoring its high and low
        // halves before entering the 31-multiplier chain. An amount of 1 contributes 1, and a
        // nonce of -1 contributes 0.
        result += (int) (this.amount ^ (this.amount >>> 32));
        result = (result * 31) + ((int) (this.nonce ^ (this.nonce >>> 32)));
        String sign = this.sign;
        result = (result * 31) + (sign != null ? sign.hashCode() : 0);
        String data = this.data;
        result = (result * 31) + (data != null ? data.hashCode() : 0);
        String ticker = this.ticker;
        return ((result * 31) + (ticker != null ? ticker.hashCode() : 0));
    }

    @Override
    public String toString() {
        return Strings.buildWithString(Strings.newBuilder("LeaderBeaconDataMBlockTx(from=").append(this.from).append(", to=").append(this.to).append(", amount=").append(this.amount).append(", nonce=").append(this.nonce).append(", sign=").append(this.sign).append(", data=").append(this.data).append(", ticker="), this.ticker, ")");
    }
}
