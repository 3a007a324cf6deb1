/*
 * Holds the error code returned by a web service.
 */
package com.tormeria.interimaires.app.model;

public class WSError {

    String errorCode;

    public String getErrorCode() {
        return errorCode;
    }
}
