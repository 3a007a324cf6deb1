/*
 * Read-only job entry with a label, a code and a seniority code. All three start as empty strings,
 * so the getters return "" rather than null unless the fields are populated otherwise.
 */
package com.tormeria.interimaires.app.data.net.retrofit.model;

public class RestJobInformation {

    private String libellePoste = "";
    private String codeAppPublique = "";
    private String seniorityCode = "";

    public RestJobInformation() {
    }

    public String getCodeAppPublique() {
        return codeAppPublique;
    }

    public String getLibellePoste() {
        return libellePoste;
    }

    public String getSeniorityCode() {
        return seniorityCode;
    }
}
