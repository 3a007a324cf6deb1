/*
 * Models one assignment as a serializable record and turns its raw fields into display values.
 * Name getters turn null into an empty string and capitalise the first character, and hasContact
 * and getFullName are built on those getters. The address, postal code and town feed three
 * location outputs: a geo URI, a maps search URI and a static map image URL. The two date readers
 * differ: getStartDate re-parses the stored value into UTC, while getStartDateToString formats the
 * stored value as it is.
 */
package com.tormeria.interimaires.app.model;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.tormeria.interimaires.app.ExtensionsKt;
import com.tormeria.interimaires.app.utils.LocaleUtils;
import com.tormeria.interimaires.app.utils.logs.ManpoLog;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Jackson reads and writes fields directly and ignores getters, so the formatting getters below
 * never change the JSON. The two branch coordinate keys are dropped on input.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(value = {"branchLatitude", "branchLongitude", })
public class Assignment implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final String TAG = Assignment.class.getSimpleName();

    // Used only as the starting capacity of the list built in getPhoneNumbers, which holds the
    // contact phone and the mobile.
    private static final int NUMBER_OF_PHONES = 2;

    private String id;

    private String jobTitle;

    private String jobDescription;

    private String company;

    private DateTime startDate;

    private DateTime endDate;

    private String startHour;

    private String commentary;

    private String[] manpowerEquipments;

    private String[] customerEquipments;

    // Contact
    private String contactTitle;

    private String contactFirstName;

    private String contactLastName;

    private String contactPhone;

    private String contactMobile;

    // Branch
    private String address;

    private String additionalAddress;

    private String town;

    private String postalCode;

    private String branchName;

    private String branchPhone;

    public Assignment() {
        super();
    }

    // The equipment arrays are cloned, so later changes to the caller's arrays do not reach this
    // object.
    public Assignment(String id, String jobTitle, String jobDescription, String company, DateTime startDate, DateTime endDate, String contactTitle,
                      String contactFirstName, String contactLastName, String contactPhone, String contactMobile, String commentary, String[] manpowerEquipments,
                      String[] customerEquipments, String address, String additionalAddress, String town, String postalCode, String branchName, String branchPhone, String startHour) {
        this.id = id;
        this.jobTitle = jobTitle;
        this.jobDescription = jobDescription;
        this.company = company;
        this.startDate = startDate;
        this.endDate = endDate;
        this.contactTitle = contactTitle;
        this.contactFirstName = contactFirstName;
        this.contactLastName = contactLastName;
        this.contactPhone = contactPhone;
        this.contactMobile = contactMobile;
        this.commentary = commentary;
        this.manpowerEquipments = manpowerEquipments.clone();
        this.customerEquipments = customerEquipments.clone();
        this.address = address;
        this.additionalAddress = additionalAddress;
        this.town = town;
        this.postalCode = postalCode;
        this.branchName = branchName;
        this.branchPhone = branchPhone;
        this.startHour = startHour;
    }

    public String getId() {
        return id;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getJobDescription() {
        return jobDescription;
    }

    // Lowercases the text with the app locale and then removes every "null" substring, so a
    // description of "Driver null" becomes "driver ". A null description gives an empty string.
    public String getFormattedJobDescription() {
        if (jobDescription != null)
            return jobDescription.toLowerCase(LocaleUtils.Companion.getLocale()).replace("null", "");
        return "";
    }

    // Uppercased with the app locale on each read. The stored value keeps its original case.
    public String getCompany() {
        return company.toUpperCase(LocaleUtils.Companion.getLocale());
    }

    // Prints the stored DateTime in ISO form and parses it back with UTC chronology, so the
    // instant stays the same but the zone becomes UTC. For example, 08:00 at +01:00 comes back as
    // 07:00 UTC.
    public DateTime getStartDate() {
        if (this.startDate != null) {
            return DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZ").withLocale(Locale.FRANCE).withChronology(ISOChronology.getInstanceUTC())
                    .parseDateTime(this.startDate.toString());
        } else {
            return null;
        }
    }

    public void setStartDate(DateTime startDate) {
        this.startDate = startDate;
    }

    public DateTime getEndDate() {
        return endDate;
    }

    public String getAssignmentStartTime() {
        return startHour;
    }

    public String getCommentary() {
        return commentary;
    }

    // An empty commentary counts as absent, the same as null.
    public boolean hasCommentary() {
        return commentary != null && commentary.length() > 0;
    }

    // Wraps the stored array in a list view without copying it. A missing array gives an empty
    // list, so callers never get null.
    public Collection<String> getManpowerEquipments() {
        if (manpowerEquipments != null) {
            return Arrays.asList(manpowerEquipments);
        }
        return Collections.emptyList();
    }

    public Collection<String> getCustomerEquipments() {
        if (customerEquipments != null) {
            return Arrays.asList(customerEquipments);
        }
        return Collections.emptyList();
    }

    // Private because it is only used to build getFullName.
    private String getContactTitle() {
        if (contactTitle == null) {
            return "";
        }
        return ExtensionsKt.capitalizeFirstChar(contactTitle);
    }

    public String getContactFirstName() {
        if (contactFirstName == null) {
            return "";
        }
        return ExtensionsKt.capitalizeFirstChar(contactFirstName);
    }

    public String getContactLastName() {
        if (contactLastName == null) {
            return "";
        }
        return ExtensionsKt.capitalizeFirstChar(contactLastName);
    }

    private String getContactPhone() {
        return contactPhone;
    }

    private String getContactMobile() {
        return contactMobile;
    }

    public String getAddress() {
        return address;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getAdditionalAddress() {
        return additionalAddress;
    }

    public String getTown() {
        return town;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getBranchPhone() {
        if (branchPhone == null) {
            return "";
        }
        return branchPhone;
    }

    public Uri getGeoLocation() {
        // The non-empty parts are joined with spaces and URL-encoded before parsing.
        return Uri.parse("geo:0,0?q=" + Uri.encode(joinParts(getAddress(), getPostalCode(), getTown())));
    }

    // Skips null and empty parts and puts a single space between the parts that remain. For
    // example, ("1 main st", null, "Lyon") gives "1 main st Lyon". If every part is missing, the
    // result is an empty string.
    private static String joinParts(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null && part.length() > 0) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    // Builds the search query the same way as getGeoLocation, but as a web maps URL rather than a
    // geo URI.
    public Uri getMapsUrl() {
        return Uri.parse("http://maps.google.com?q=" + Uri.encode(joinParts(getAddress(), getPostalCode(), getTown())));
    }

    // The landline comes first, then the mobile. Null numbers are skipped, but empty strings are
    // kept, so the list can hold zero, one or two entries.
    public List<String> getPhoneNumbers() {
        List<String> phoneNumbers = new ArrayList<>(NUMBER_OF_PHONES);
        if (getContactPhone() != null) {
            phoneNumbers.add(getContactPhone());
        }

        if (getContactMobile() != null) {
            phoneNumbers.add(getContactMobile());
        }
        return phoneNumbers;
    }

    // Puts title, last name and first name in that order with single spaces. A missing part
    // becomes empty, but its space stays, so a last name alone comes out with a space before and
    // after it.
    public String getFullName() {
        return getContactTitle() + " " + getContactLastName() + " " + getContactFirstName();
    }

    // Joins the three address parts with commas and URL-encodes them into the centre parameter of
    // a static map request.
    public String getStaticMapUrl() {
        String location;
        try {
            location = URLEncoder.encode(getAddress() + "," + getPostalCode() + "," + getTown(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            ManpoLog.warn(TAG, e.getMessage());
            location = URLEncoder.encode(getAddress() + "," + getPostalCode() + "," + getTown());
        }

        // Zoom, size and scale are fixed, which gives a 76x76 map drawn at double pixel density.
        return "http://maps.googleapis.com/maps/api/staticmap?" + "center=" + location + "&zoom=14&size=76x76&scale=2";
    }

    // Relies on the name getters turning null into "", so this check cannot hit a null.
    public boolean hasContact() {

        return this.getContactLastName().length() > 0 || this.getContactFirstName().length() > 0;
    }

    public boolean hasBranch() {
        return this.getBranchName() != null && this.getBranchName().length() > 0;
    }

    // Appends the description after a space only when it is non-null. With no description, the
    // result is just the job title.
    public String getFullJob() {
        final StringBuilder sb = new StringBuilder();
        String job = "";
        if (jobDescription != null) {
            job = " " + jobDescription;
        }
        sb.append(jobTitle).append(job);
        return sb.toString();
    }

    public String getStartHour() {
        return startHour;
    }

    public String getStartDateToString() {
        DateTimeFormatter fmt = DateTimeFormat.forPattern("dd/MM/yyyy");
        // Formats the raw stored value, not the UTC re-parse from getStartDate, so the day follows
        // the stored zone. A missing start date gives an empty string.
        if (startDate == null) {
            return "";
        }
        return fmt.print(startDate);
    }
}
