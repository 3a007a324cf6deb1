// Stand-in for the ID-capture SDK's CISType: the document kinds of the online identity service.
package com.welnolin.idcheckio.sdk.interfaces.cis

/** OTHER is sent as plain attachments instead of a document. */
enum class CISType {
    ID,
    PASSPORT,
    DRIVING_LICENSE,
    RESIDENCE_PERMIT,
    VEHICLE_REGISTRATION,
    SELFIE,
    LIVENESS,
    OTHER
}
