/*
 * Converts network response models into app models: the tax situation's fields are copied one to
 * one, a job list is rebuilt item by item, and a login response is flattened into an Associate
 * from the candidate it carries plus its own account flags.
 */
package com.tormeria.interimaires.app.data.net;

import com.tormeria.interimaires.app.data.net.retrofit.model.RestCandidate;
import com.tormeria.interimaires.app.data.net.retrofit.model.RestJob;
import com.tormeria.interimaires.app.data.net.retrofit.model.RestLogin;
import com.tormeria.interimaires.app.data.net.retrofit.model.RestTaxSituation;
import com.tormeria.interimaires.app.model.Associate;
import com.tormeria.interimaires.app.register.model.Job;
import com.tormeria.interimaires.app.remuneration.model.TaxSituation;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class RestMapper {

    public static TaxSituation asTaxSituation(RestTaxSituation restTaxSituation) {
        return new TaxSituation(
                restTaxSituation.getSituation(),
                restTaxSituation.getAddress(),
                restTaxSituation.getAddressComplement(),
                restTaxSituation.getZipCode());
    }

    /**
     * Returns a new list in the same order as the input, so an empty input gives an empty list;
     * each Job takes the item's value first and its label second.
     */
    public static ArrayList<Job> asJobs(List<RestJob> restJobs) {
        ArrayList<Job> jobs = new ArrayList<>();
        for (RestJob item : restJobs) {
            jobs.add(new Job(item.getValue(), item.getLabel()));
        }
        return jobs;
    }

    /**
     * Unlike the two static mappers, this is an instance method. The int candidate id becomes its
     * decimal text, availabilityDate is wrapped in a Joda DateTime, and mustChangePassword fills
     * two separate constructor positions, while the two -1 values and true are fixed arguments
     * rather than response fields.
     */
    public Associate makeLegacyAssociate(RestLogin loginResponse) {
        RestCandidate candidate = loginResponse.candidate;
        return new Associate(
                Integer.toString(candidate.candId),
                candidate.name,
                candidate.firstName,
                loginResponse.email,
                loginResponse.mustChangePassword,
                new DateTime(candidate.availabilityDate),
                candidate.availabilityType,
                candidate.availabilityNotice,
                candidate.phone1,
                candidate.phone2,
                candidate.phone3,
                -1,
                -1,
                candidate.touAccepted,
                loginResponse.mustChangePassword,
                true,
                loginResponse.validMail,
                loginResponse.securePassword
        );
    }
}
