/*
 * Two response kinds, each bound to an integer id that Jackson writes and reads instead of the
 * constant name. fromValue scans the constants in order and throws IllegalArgumentException for an
 * unknown id.
 */
package com.tormeria.interimaires.app.core.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum JobOfferResponse {

    ACCEPTED(1),
    REFUSED(2);

    public final int id;

    JobOfferResponse(int id) { this.id = id; }

    @JsonValue
    public int toValue() { return id; }

    @JsonCreator
    public static JobOfferResponse fromValue(int value) {
        for (JobOfferResponse b : JobOfferResponse.values()) {
            if (b.id == value) { return b; }
        }
        throw new IllegalArgumentException("Invalid Status type code: " + value);
    }
}
