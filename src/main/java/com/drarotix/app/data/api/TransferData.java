/*
 * Describes one transfer as a transaction hash string, a pos_id string, a BigDecimal amount and an
 * int transfer_lock value, with equality, hashing and printing over all four fields.
 */
package com.drarotix.app.data.api;

import java.math.BigDecimal;

import unnamed.Intrinsics;
import unnamed.Strings;

/**
 * Данные о переводе
 */
public final class TransferData {

    public String tx_hash;

    public String pos_id;

    public BigDecimal amount;

    public int transfer_lock;

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TransferData) {
                TransferData transferData = (TransferData) o;
                return Intrinsics.areEqual(this.tx_hash, transferData.tx_hash) && Intrinsics.areEqual(this.pos_id, transferData.pos_id) && Intrinsics.areEqual(this.amount, transferData.amount) && this.transfer_lock == transferData.transfer_lock;
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String txHash = this.tx_hash;
        // Fields fold in declaration order as ((h(tx_hash)*31 + h(pos_id))*31 + h(amount))*31 +
        // transfer_lock, and each null field adds 0; with all three references null and
        // transfer_lock=3 the result is 3.
        int txHashRes = (txHash != null ? txHash.hashCode() : 0) * 31;
        String posId =  this.pos_id;
        int posRes = (txHashRes + (posId != null ? posId.hashCode() : 0)) * 31;
        // BigDecimal.hashCode depends on scale, so amounts of 1.0 and 1.00 give different hashes.
        BigDecimal amount = this.amount;
        return (posRes + (amount != null ? amount.hashCode() : 0)) * 31 + this.transfer_lock;
    }

    @Override
    public String toString() {
        return Strings.appendIntEnd(Strings.startBuilder("TransferData(tx_hash=")
                .append(this.tx_hash).append(", pos_id=").append(this.pos_id)
                .append(", amount=").append(this.amount).append(", transfer_lock="),
                this.transfer_lock, ")");
    }
}
