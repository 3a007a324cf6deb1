// Stand-in for the ID-capture SDK's DocumentType: the kinds of document a capture can target.
package com.welnolin.idcheckio.sdk.bean

import com.welnolin.idcheckio.sdk.interfaces.cis.CISType

/**
 * Document types. The names are also sent to the native engine by name (BANK_CHECK as "CHECK"),
 * and XML attributes select them by ordinal.
 * @property cisType online document type used when none is given in the CISContext.
 * @property profile the parameters this type accepts.
 */
enum class DocumentType(val cisType: CISType, val profile: Profile) {
    DISABLED(CISType.OTHER, Profile.OTHERS),
    ID(CISType.ID, Profile.ID),
    PASSPORT(CISType.PASSPORT, Profile.ID),
    DRIVING_LICENSE(CISType.DRIVING_LICENSE, Profile.ID),
    RESIDENCE_PERMIT(CISType.RESIDENCE_PERMIT, Profile.ID),
    VEHICLE_REGISTRATION(CISType.VEHICLE_REGISTRATION, Profile.VEHICLE_REGISTRATION),
    FRENCH_HEALTH_CARD(CISType.HEALTH_CARD, Profile.OTHERS),
    BANK_CHECK(CISType.OTHER, Profile.OTHERS),
    CREDIT_CARD(CISType.OTHER, Profile.CREDIT_CARD),
    A4(CISType.OTHER, Profile.OTHERS),
    PHOTO(CISType.OTHER, Profile.PHOTO),
    SELFIE(CISType.SELFIE, Profile.PHOTO),
    LIVENESS(CISType.LIVENESS, Profile.LIVENESS)
}
