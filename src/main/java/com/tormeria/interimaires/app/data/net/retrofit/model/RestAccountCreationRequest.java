/*
 * Holds the data for a new account request, set all at once through the full constructor. The
 * class has no getters or setters, so its values can only be read through direct field access such
 * as reflection.
 */
package com.tormeria.interimaires.app.data.net.retrofit.model;

public class RestAccountCreationRequest {

    // User fields
    private String emailAdress;
    private String password;
    private int civility;
    private String firstName;
    private String lastName;
    private String phoneNumber;
    private String jobCode;
    private int experienceYears;
    private String zipCode;
    private String availabilityDate;
    private boolean touAccepted;
    private String maxTravelTime;
    private String deviceId;
    private int plateform;
    private int applicationVersion;
    private int securePassword;

    /**
     * Each argument is stored in the field of the same name. Many arguments share the type String
     * or int, so passing two of them in swapped order still compiles and silently fills the wrong
     * fields.
     */
    public RestAccountCreationRequest(String emailAdress, String password, int civility, String firstName,
                                      String lastName, String phoneNumber, String jobCode, int experienceYears,
                                      String zipCode, String availabilityDate, boolean touAccepted, String maxTravelTime,
                                      String deviceId, int plateform, int applicationVersion, int securePassword) {
        this.emailAdress = emailAdress;
        this.password = password;
        this.civility = civility;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phoneNumber = phoneNumber;
        this.jobCode = jobCode;
        this.experienceYears = experienceYears;
        this.zipCode = zipCode;
        this.availabilityDate = availabilityDate;
        this.touAccepted = touAccepted;
        this.maxTravelTime = maxTravelTime;
        this.deviceId = deviceId;
        this.plateform = plateform;
        this.applicationVersion = applicationVersion;
        this.securePassword = securePassword;
    }

    /**
     * After this constructor, every String field is null, every int is 0 and touAccepted is false.
     */
    public RestAccountCreationRequest() {
    }
}
