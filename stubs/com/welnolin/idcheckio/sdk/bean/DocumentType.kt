// Stand-in for the ID-capture SDK's DocumentType: the kinds of document a capture can target.
package com.welnolin.idcheckio.sdk.bean

import com.welnolin.idcheckio.sdk.interfaces.cis.CISType

/**
 * Document types. The names are also sent to the native engine by name (BANK_CHECK as "CHECK"),
 * so the names follow the engine's document types; XML attributes select them by ordinal.
 * @property cisType online document type used when none is given in the CISContext.
 * @property profile the parameters this type accepts.
 */
enum class DocumentType(val cisType: CISType, val profile: Profile) {
    DISABLED(CISType.OTHER, Profile.OTHERS),
    IDENTITY(CISType.ID, Profile.ID),
    PASSPORT(CISType.PASSPORT, Profile.ID),
    VISA(CISType.PASSPORT, Profile.MRZ),
    RESIDENT_CARD(CISType.RESIDENCE_PERMIT, Profile.ID),
    DRIVING_LICENSE(CISType.DRIVING_LICENSE, Profile.ID),
    VEHICLE_REGISTRATION(CISType.VEHICLE_REGISTRATION, Profile.VEHICLE_REGISTRATION),
    BANK_CHECK(CISType.OTHER, Profile.OTHERS),
    SELFIE(CISType.SELFIE, Profile.PHOTO),
    LIVENESS(CISType.LIVENESS, Profile.LIVENESS)
}
