/*
 * Login result stored in public fields: a token, an email, a candidate and an associate, plus
 * flags. There are getters only for token, email and associate. Every reference field stays null
 * until it is populated.
 */
package com.tormeria.interimaires.app.data.net.retrofit.model;

/**
 * This object is the result of a login event in server.
 */
public class RestLogin {
    public String authToken;
    public String email;
    public int securePassword;
    public RestCandidate candidate;
    public boolean validMail;
    public RestAssociate associate;
    public boolean mustChangePassword;

    public RestLogin() {
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getEmail() {
        return email;
    }

    public RestAssociate getAssociate() {
        return associate;
    }
}
