/*
 * Two response channels stored as integer ids for Jackson.
 */
package com.tormeria.interimaires.app.core.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum JobOfferResponseType {

    WRITTEN(1),
    PHONE(2);

    public final int id;

    JobOfferResponseType(int id) { this.id = id; }

    @JsonValue
    public int toValue() { return id; }

    @JsonCreator
    public static JobOfferResponseType fromValue(int value) {
        for (JobOfferResponseType b : JobOfferResponseType.values()) {
            if (b.id == value) { return b; }
        }
        // Unlike the sibling enums, an unknown id does not throw; fromValue(7) returns PHONE.
        return PHONE;
    }
}
