/*
 * Models a job offer and the candidate's response to it, filled by Jackson through its fields.
 * Dates are stored as epoch milliseconds, and zero is treated as "no date". The display getters
 * build text from string resources fetched through App.getContext().
 */
package com.tormeria.interimaires.app.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.tormeria.interimaires.App;
import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.core.model.JobOfferResponse;
import com.tormeria.interimaires.app.core.model.JobOfferResponseCauseType;
import com.tormeria.interimaires.app.core.model.JobOfferResponseType;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.ANY)
public class JobOffer {

    private String id;

    /**
     * Zero means no date is set, and getDateFormat shows the "available" text in that case.
     */
    private long date;

    private String title;

    private String address;

    private String contactName;

    private String contactPhone;

    private String complementaryInfo;

    /**
     * The three response fields use the same spelling as their JSON keys, because Jackson maps
     * fields by name.
     */
    private JobOfferResponse reponse;

    private JobOfferResponseType modeReponse;

    private JobOfferResponseCauseType reponseCause;

    private long dateReponse;


    /**
     * Turns the stored milliseconds into a DateTime in the default time zone.
     */
    public DateTime getDate() {
        return new DateTime(date);
    }

    /**
     * With no date, returns the availability text. Otherwise it puts a short-style date, without a
     * time, into the date format resource.
     */
    public String getDateFormat() {
        String format;
        if (date == 0) {
            format = App.getContext().getString(R.string.job_offer_date_available);
        } else {
            format = String.format(App.getContext().getString(R.string.job_offer_date_format), DateTimeFormat.forStyle("S-")
                    .print(getDate()));
        }
        return format;
    }

    /**
     * Returns null when no response date is set, so callers must check for null before showing it.
     */
    public String getDateResponseFormat() {
        return (getDateReponse() == 0 ? null : DateTimeFormat.forStyle("S-").print(getDateReponse()));
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getContactName() {
        return contactName;
    }

    /**
     * Puts the contact name into the call text resource. A null name is passed to String.format as
     * it is.
     */
    public String getContactNameFormat() {
        return String.format(App.getContext().getString(R.string.job_offer_call), getContactName());
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getComplementaryInfo() {
        return complementaryInfo;
    }

    public String getId() {
        return id;
    }

    public JobOfferResponseType getModeReponse() {
        return modeReponse;
    }

    public long getDateReponse() {
        return dateReponse;
    }

    public JobOfferResponse getReponse() {
        return reponse;
    }

    public JobOfferResponseCauseType getReponseCause() {
        return reponseCause;
    }

    public void setReponse(JobOfferResponse reponse) {
        this.reponse = reponse;
    }

    public void setDateReponse(long dateReponse) {
        this.dateReponse = dateReponse;
    }

    public void setReponseCause(JobOfferResponseCauseType reponseCause) {
        this.reponseCause = reponseCause;
    }

    public void setModeReponse(JobOfferResponseType modeReponse) {
        this.modeReponse = modeReponse;
    }

    /**
     * Always formats as day/month/year, whatever the locale. The value is not checked for zero
     * before formatting.
     */
    public String getPostulationDate() {
        return DateTimeFormat.forPattern("dd/MM/yyyy").print(getDateReponse());
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setComplementaryInfo(String complementaryInfo) {
        this.complementaryInfo = complementaryInfo;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
