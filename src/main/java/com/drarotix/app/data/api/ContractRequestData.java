/*
 * Pairs a required type string with an optional map of named parameters, and compares, hashes and
 * prints the pair by value.
 */
package com.drarotix.app.data.api;

import java.util.Map;

import unnamed.Intrinsics;
import unnamed.Strings;

public final class ContractRequestData {


    public final String type;

    public final Map<String, Object> parameters;

    public ContractRequestData(String type, Map<String, ? extends Object> parameters) {
        // A null type is rejected here by throwing. Parameters may be null, and hashCode counts a
        // null map as 0.
        if (type == null) {
            Intrinsics.throwParameterIsNullException("type");
            throw null;
        }
        this.type = type;
        // The cast only changes the static type. The field points at the caller's own map, so
        // later changes to that map show up here and alter equals and hashCode.
        this.parameters = (Map<String, Object>) parameters;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ContractRequestData) {
                ContractRequestData data = (ContractRequestData) other;
                if (Intrinsics.areEqual(this.type, data.type) && Intrinsics.areEqual(this.parameters, data.parameters)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String type = this.type;
        int result = (type != null ? type.hashCode() : 0) * 31;
        Map<String, Object> parameters = this.parameters;
        return result + (parameters != null ? parameters.hashCode() : 0);
    }

    @Override
    public String toString() {
        return Strings.newBuilder("ContractRequestData(type=").append(this.type).append(", parameters=").append(this.parameters).append(")").toString();
    }
}
