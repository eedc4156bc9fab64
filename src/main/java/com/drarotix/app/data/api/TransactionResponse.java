/*
 * Holds a transaction reply as an int error code plus a list of per-transaction results, with
 * value-style equality so two replies match when both fields match.
 */
package com.drarotix.app.data.api;

import java.util.List;

import unnamed.Intrinsics;
import unnamed.Strings;

/**
 * Ответ транзакции
 */
public final class TransactionResponse {

    public int err;

    public List<TransactionResult> result;

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TransactionResponse) {
                TransactionResponse transactionResponse = (TransactionResponse) o;
                return this.err == transactionResponse.err && Intrinsics.areEqual(this.result, transactionResponse.result);
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // The hash is err*31 plus the list's hash, and a null list counts as 0; for example err=1
        // with result=null gives 31.
        int result1 = this.err * 31;
        List result2 = this.result;
        return result1 + (result2 != null ? result2.hashCode() : 0);
    }

    @Override
    public String toString() {
        return Strings.startBuilder("TransactionResponse(err=").append(this.err).append(", result=")
                .append(this.result).append(")").toString();
    }
}
