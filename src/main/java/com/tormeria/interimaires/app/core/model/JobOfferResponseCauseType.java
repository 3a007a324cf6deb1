/*
 * Two cause kinds stored as integer ids for Jackson. Example: fromValue(2) returns NOT_INTERESTED,
 * while fromValue(3) matches no constant and throws IllegalArgumentException.
 */
package com.tormeria.interimaires.app.core.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum JobOfferResponseCauseType {

    UNAVAILABLE(1),
    NOT_INTERESTED(2);

    public final int id;

    JobOfferResponseCauseType(int id) { this.id = id; }

    @JsonValue
    public int toValue() { return id; }

    @JsonCreator
    public static JobOfferResponseCauseType fromValue(int value) {
        for (JobOfferResponseCauseType b : JobOfferResponseCauseType.values()) {
            if (b.id == value) { return b; }
        }
        throw new IllegalArgumentException("Invalid Status type code: " + value);
    }
}
