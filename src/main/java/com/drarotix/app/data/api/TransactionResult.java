/*
 * Pairs a transaction hash string with an int status, and compares, hashes and prints both fields
 * as a single value.
 */
package com.drarotix.app.data.api;

import unnamed.Intrinsics;
import unnamed.Strings;

/**
 * Результат транзакции
 */
public final class TransactionResult {

    public String hash;

    public int status;

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TransactionResult) {
                TransactionResult transactionResult = (TransactionResult) o;
                return Intrinsics.areEqual(this.hash, transactionResult.hash) && this.status == transactionResult.status;
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String hash  = this.hash;
        // A null hash counts as 0, so hash=null with status=2 hashes to 0*31+2 = 2.
        return (hash != null ? hash.hashCode() : 0) * 31 + this.status;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order, hash and then status, inside
        // TransactionResult(...).
        return Strings.appendIntEnd(Strings.startBuilder("TransactionResult(hash=")
                .append(this.hash).append(", status="), this.status, ")");
    }
}
