/*
 * Lists the text elements of a moving certificate, each pairing a key string with a French label
 * prefix. The first four constants (title, decree, undersigned line and CEO message) have an empty
 * prefix, and the other ten carry a label ending in " :" for the value that follows it.
 */
package com.tormeria.interimaires.app.utils.movingcertificate

/**
 * Each textToReplace is a lowercase key starting with "text_certificate_", and textPrefix may be
 * empty.
 */
enum class MovingCertificateTextElement(val textToReplace: String, val textPrefix : String) {
    TITLE("text_certificate_title", ""),
    DECREE("text_certificate_decree", ""),
    I_UNDERSIGNED("text_certificate_i_undersigned", ""),
    CEO_MESSAGE("text_certificate_ceo_message", ""),
    FIRST_NAME("text_certificate_first_name", "Prénom :"),
    LAST_NAME("text_certificate_last_name", "Nom :"),
    BIRTH_DATE("text_certificate_birth_date", "Date de naissance :"),
    BIRTH_PLACE("text_certificate_birth_place", "Lieu de naissance :"),
    ADDRESS("text_certificate_address", "Adresse du domicile :"),
    PROFESSIONAL_ACTIVITY_NATURE("text_certificate_professional_activity_nature", "Nature de l’activité professionnelle :"),
    PROFESSIONAL_ACTIVITY_LOCATION("text_certificate_professional_activity_location", "Lieux d’exercice de l’activité professionnelle :"),
    MEANS_OF_TRANSPORT("text_certificate_transport_means", "Moyen de déplacement :"),
    VALIDITY_PERIOD("text_certificate_validity_period", "Durée de validité :"),
    DATE_CERTIFICATE("text_certificate_date_certificate", "Le :")
}
