/*
 * Pairs a pos_id string with a name string in a mutable record that is compared, hashed and
 * printed over both fields.
 */
package com.drarotix.app.data.api;

import unnamed.Intrinsics;
import unnamed.Strings;

public final class PosName {
    public String pos_id;

    public String name;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PosName) {
                PosName posName = (PosName) other;
                if (Intrinsics.areEqual(this.pos_id, posName.pos_id) && Intrinsics.areEqual(this.name, posName.name)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String pos_id = this.pos_id;
        // Both fields fold with the multiplier 31, with null counting as 0, so a null pos_id with
        // any name gives name.hashCode(). Two records that differ only in name are unequal.
        int result = (pos_id != null ? pos_id.hashCode() : 0) * 31;
        String name = this.name;
        return result + (name != null ? name.hashCode() : 0);
    }

    @Override
    public String toString() {
        return Strings.buildWithString(Strings.newBuilder("PosName(pos_id=").append(this.pos_id).append(", name="), this.name, ")");
    }
}
