package com.tormeria.interimaires.app.data.net.retrofit.model;

/**
 * This represent the model of one Job used in Retrofit downloading.
 */
public class RestJob {
    /**
     * There are no setters and only the empty constructor, so these stay null unless written by
     * reflection.
     */
    private String value;
    private String label;
    private String seniorityCode;

    public RestJob() {
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public String getSeniorityCode() {
        return seniorityCode;
    }
}
