/*
 * Holds a single BigDecimal height and gives it value semantics: two instances are equal when
 * their heights are equal, and the hash is the height's own hash, or 0 when the height is null.
 */
package com.drarotix.app.data.api;

import java.math.BigDecimal;

import unnamed.Intrinsics;
import unnamed.Strings;

public final class BlocksAmount {

    public final BigDecimal height;

    public BlocksAmount(BigDecimal height) {
        this.height = height;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof BlocksAmount) {
                BlocksAmount amount = (BlocksAmount) other;
                if (Intrinsics.areEqual(this.height, amount.height)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        BigDecimal height = this.height;
        // BigDecimal.hashCode includes the scale, so a height of 5 and a height of 5.0 give
        // different hashes.
        return height != null ? height.hashCode() : 0;
    }

    @Override
    public String toString() {
        return Strings.newBuilder("BlocksAmount(height=").append(this.height).append(")").toString();
    }
}
