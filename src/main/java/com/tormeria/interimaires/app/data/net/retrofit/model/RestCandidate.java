/*
 * Public-field holder for candidate data from the server. attachments has no default value, so it
 * stays null until it is populated, and availabilityDate is a Date object.
 */
package com.tormeria.interimaires.app.data.net.retrofit.model;

import java.util.Date;
import java.util.List;

public class RestCandidate {
    public int candId;
    public String firstName;
    public String name;
    public String phone1;
    public String phone2;
    public String phone3;
    public Date availabilityDate;
    public int availabilityType;
    public int availabilityNotice;
    public List<RestAttachment> attachments;
    public int alertCount;
    public int completionLevel;
    public boolean touAccepted;
}
