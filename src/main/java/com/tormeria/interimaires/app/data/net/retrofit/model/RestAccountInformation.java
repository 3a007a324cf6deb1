/*
 * Holds a candidate's account details, with an optional nested postal address, attached job
 * entries and attachments. Most fields start at 0, an empty string or an empty list, so their
 * getters give non-null values unless something stores null later. fullAdress and partner start as
 * null. fullAdress is the only field with a setter; every other field is read-only through its
 * getter.
 */
package com.tormeria.interimaires.app.data.net.retrofit.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class RestAccountInformation {


    private int userId = 0;
    private int candId = 0;
    private String emailAdress = "";
    private int civility = 0;
    private String lastName = "";
    private String firstName = "";
    private int maxTravelTime = 0;
    private String phoneNumber = "";
    private String address = "";
    /**
     * Unlike the other fields, this one has no default value, so getFullAdress returns null until
     * setFullAdress or field-level population stores an address.
     */
    private RestFullAddress fullAdress;

    private int experienceYears = 0;
    private List<RestJobInformation> listJobCode = new ArrayList<>();
    /**
     * This field is typed as Object and starts as null, so callers must check its runtime type
     * before they use it.
     */
    private Object partner = null;

    private String availabilityDate = "";

    private List<RestInfoAttachment> attachements = new ArrayList<>();

    public RestAccountInformation() {
    }

    public int getUserId() {
        return userId;
    }

    public int getCandId() {
        return candId;
    }

    public String getEmailAdress() {
        return emailAdress;
    }

    public int getCivility() {
        return civility;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public int getMaxTravelTime() {
        return maxTravelTime;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getAddress() {
        return address;
    }

    public RestFullAddress getFullAdress() {
        return fullAdress;
    }

    public void setFullAdress(RestFullAddress restFullAddress) {
        fullAdress = restFullAddress;
    }

    public int getExperienceYears() {
        return experienceYears;
    }

    /**
     * This getter returns the stored list itself, not a copy, so adding to or removing from the
     * result changes this object.
     */
    public List<RestJobInformation> getListJobCode() {
        return listJobCode;
    }

    public Object getPartner() {
        return this.partner;
    }

    public String getAvailabilityDate() {
        return availabilityDate;
    }

    /**
     * Like getListJobCode, this getter returns the live list, so changes made by callers affect
     * this object.
     */
    public List<RestInfoAttachment> getAttachements() {
        return attachements;
    }



    /**
     * This is an inner class, not a static one, so constructing it directly in Java needs an
     * enclosing RestAccountInformation instance.
     */
    public class RestFullAddress {
        /**
         * Each JSON key is written out to match the field name, so renaming a Java field keeps the
         * same key as long as the annotation stays unchanged.
         */
        @JsonProperty("numVoie")
        private String numVoie;

        @JsonProperty("typeVoie")
        private String typeVoie;

        @JsonProperty("nomVoie")
        private String nomVoie;
        @JsonProperty("complementAdresse")
        private String complementAdresse;
        @JsonProperty("codePostal")
        private String codePostal;
        @JsonProperty("commune")
        private String commune;

        public RestFullAddress() {
        }

        public String getNumVoie() {
            return numVoie;
        }

        public void setNumVoie(String numVoie) {
            this.numVoie = numVoie;
        }

        public String getTypeVoie() {
            return typeVoie;
        }

        public void setTypeVoie(String typeVoie) {
            this.typeVoie = typeVoie;
        }

        public String getNomVoie() {
            return nomVoie;
        }

        public void setNomVoie(String nomVoie) {
            this.nomVoie = nomVoie;
        }

        public String getComplementAdresse() {
            return complementAdresse;
        }

        public void setComplementAdresse(String adresseComp) {
            this.complementAdresse = adresseComp;
        }

        public String getCodePostal() {
            return codePostal;
        }

        public void setCodePostal(String codePostal) {
            this.codePostal = codePostal;
        }

        public String getCommune() {
            return commune;
        }

        public void setCommune(String commune) {
            this.commune = commune;
        }
    }
}
