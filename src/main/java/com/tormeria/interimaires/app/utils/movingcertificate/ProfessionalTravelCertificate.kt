/*
 * Holds the data for a professional travel certificate and turns it into text for the
 * certificate's slots. newInstance builds a blank certificate: personal fields are empty, both
 * dates are set to the current time, and the fixed wording is copied from the app configuration.
 * The caller then fills the personal fields. getFormattedStringsForCertificate pairs each field
 * with its MovingCertificateTextElement, turning the two dates into strings first.
 */
package com.tormeria.interimaires.app.utils.movingcertificate

import com.fasterxml.jackson.annotation.JsonIgnore
import com.tormeria.interimaires.app.di.GraphManager
import com.tormeria.interimaires.app.model.Associate
import com.tormeria.interimaires.app.model.Configuration
import com.tormeria.interimaires.app.utils.movingcertificate.MovingCertificateTextElement.*
import org.joda.time.DateTime

data class ProfessionalTravelCertificate(
    var firstName: String,
    var lastName: String,
    var birthDate: DateTime,
    var birthPlace: String,
    var address: String,
    var professionalActivityNature: String,
    var professionalActivityLocation: String,
    var meansOfTransport: String,
    var validityPeriod: String,
    var creationDate: DateTime,
    var movingCertificateCeoMessage: String,
    var movingCertificateIUndersigned: String,
    var movingCertificateDecree: String,
    var movingCertificateTitle: String
) {
    companion object {

        @JsonIgnore
        private val config: Configuration = GraphManager.applicationGraph.configurationManager().configuration

        fun newInstance(): ProfessionalTravelCertificate {
            return ProfessionalTravelCertificate(
                firstName = "",
                lastName = "",
                birthDate = DateTime.now(),
                birthPlace = "",
                address = "",
                professionalActivityNature = "",
                professionalActivityLocation = "",
                meansOfTransport = "",
                validityPeriod = config.movingCertificateExpirationDate,
                creationDate = DateTime.now(),
                movingCertificateCeoMessage = config.movingCertificateCeoMessage,
                movingCertificateIUndersigned = config.movingCertificateIUndersigned,
                movingCertificateDecree = config.movingCertificateDecree,
                movingCertificateTitle = config.movingCertificateTitle
            )
        }

    }

    /**
     * Returns 14 pairs in a fixed order, one for each constructor field. Empty strings are passed
     * through unchanged, so a fresh newInstance yields empty personal slots.
     */
    fun getFormattedStringsForCertificate(): List<ProfessionalTravelCertificateElement> {
        return  listOf(
                ProfessionalTravelCertificateElement(firstName, FIRST_NAME),
                ProfessionalTravelCertificateElement(lastName, LAST_NAME),
                ProfessionalTravelCertificateElement(formatDate(birthDate), BIRTH_DATE),
                ProfessionalTravelCertificateElement(birthPlace, BIRTH_PLACE),
                ProfessionalTravelCertificateElement(address, ADDRESS),
                ProfessionalTravelCertificateElement(professionalActivityNature, PROFESSIONAL_ACTIVITY_NATURE),
                ProfessionalTravelCertificateElement(professionalActivityLocation, PROFESSIONAL_ACTIVITY_LOCATION),
                ProfessionalTravelCertificateElement(meansOfTransport, MEANS_OF_TRANSPORT),
                ProfessionalTravelCertificateElement(validityPeriod, VALIDITY_PERIOD),
                ProfessionalTravelCertificateElement(formatDate(creationDate), DATE_CERTIFICATE),
                ProfessionalTravelCertificateElement(movingCertificateCeoMessage, CEO_MESSAGE),
                ProfessionalTravelCertificateElement(movingCertificateIUndersigned, I_UNDERSIGNED),
                ProfessionalTravelCertificateElement(movingCertificateDecree, DECREE),
                ProfessionalTravelCertificateElement(movingCertificateTitle, TITLE)
        )
    }

    /**
     * Both birthDate and creationDate go through this method, so their printed form is whatever
     * Associate.dateFormatter produces.
     */
    private fun formatDate(dateTime: DateTime) : String = Associate.dateFormatter.print(dateTime)

    /**
     * Links one piece of text to the certificate slot named by its MovingCertificateTextElement.
     */
    data class ProfessionalTravelCertificateElement(
        val textToAdd: String,
        val textElement: MovingCertificateTextElement
    )



}
