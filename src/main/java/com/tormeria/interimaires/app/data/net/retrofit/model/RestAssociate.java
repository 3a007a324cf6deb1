/*
 * Public-field holder for an associate's contact details and availability. Here the availability
 * date is a long, unlike the Date used in RestCandidate.
 */
package com.tormeria.interimaires.app.data.net.retrofit.model;

public class RestAssociate {
    public String intId;
    public String lastName;
    public String firstName;
    public String phone1;
    public String phone2;
    public String phone3;
    public long availabilityDate;
    public int availabilityType;
    public int availabilityNotice;
}
