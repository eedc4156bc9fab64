/*
 * Holds one page of StakeProvider entries in pos_contracts together with page_count, both mutable,
 * compared and hashed by value.
 */
package com.drarotix.app.data.api;

import java.util.List;

import unnamed.Intrinsics;
import unnamed.Strings;

public final class PosContractPage {

    public List<StakeProvider> pos_contracts;

    public int page_count;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PosContractPage) {
                PosContractPage page = (PosContractPage) other;
                // Equality needs the same list contents in the same order, then the same
                // page_count; each element is compared with StakeProvider's own equals.
                if (Intrinsics.areEqual(this.pos_contracts, page.pos_contracts)) {
                    if (this.page_count == page.page_count) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<StakeProvider> pos_contracts = this.pos_contracts;
        // A null list hashes as 0, so a null pos_contracts with page_count 3 gives a hash of 3.
        return ((pos_contracts != null ? pos_contracts.hashCode() : 0) * 31) + this.page_count;
    }

    @Override
    public String toString() {
        return Strings.buildWithInt(Strings.newBuilder("PosContractPage(pos_contracts=").append(this.pos_contracts).append(", page_count="), this.page_count, ")");
    }
}
