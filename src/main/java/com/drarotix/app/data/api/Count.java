/*
 * Wraps one mutable int count with value-based equality and a matching hash.
 */
package com.drarotix.app.data.api;

import unnamed.Strings;

public final class Count {
    public int count;

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Count) {
                Count count = (Count) o;
                if (this.count == count.count) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The count is its own hash, so equal counts always hash alike; for example, count 7
        // hashes to 7.
        return this.count;
    }

    @Override
    public String toString() {
        return Strings.buildWithInt(Strings.newBuilder("Count(count="), this.count, ")");
    }
}
