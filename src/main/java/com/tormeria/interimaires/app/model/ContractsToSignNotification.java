/*
 * Holds an email address and the number of contracts waiting to be signed. Jackson fills both
 * fields directly because field visibility is ANY.
 */
package com.tormeria.interimaires.app.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.ANY)
public class ContractsToSignNotification {
    private String email;
    /**
     * Defaults to zero when the key is missing from the JSON.
     */
    private int numberOfContractsToSign;

    public int getNumberOfContractsToSign() {
        return numberOfContractsToSign;
    }

    public String getEmail() {
        return email;
    }
}
