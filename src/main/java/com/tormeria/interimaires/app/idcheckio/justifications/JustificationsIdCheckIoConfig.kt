package com.tormeria.interimaires.app.idcheckio.justifications

import com.welnolin.idcheckio.sdk.bean.ConfirmationType
import com.welnolin.idcheckio.sdk.bean.DocumentType
import com.welnolin.idcheckio.sdk.bean.EnumExtraParameters
import com.welnolin.idcheckio.sdk.bean.Extraction
import com.welnolin.idcheckio.sdk.bean.Forceable
import com.welnolin.idcheckio.sdk.bean.Orientation

/**
 * Capture settings for each kind of document the app scans. The constant's name travels in the
 * capture intent, so renaming one breaks a pending capture. A multi-sided document is scanned on
 * both sides; every other document on one side only.
 */
enum class JustificationsIdCheckIoConfig(
    private val documentType: DocumentType,
    @get:JvmName("multiSided") val isMultiSided: Boolean
) {
    IDENTITY(DocumentType.IDENTITY, true),
    PASSPORT(DocumentType.PASSPORT, false),
    RESIDENT_CARD(DocumentType.RESIDENT_CARD, true),
    DRIVING_LICENSE(DocumentType.DRIVING_LICENSE, true),
    VEHICLE_REGISTRATION(DocumentType.VEHICLE_REGISTRATION, false),

    /**
     * Any other paper (letter, bank statement, certificate, card): no document model is used.
     */
    A4(DocumentType.DISABLED, false);

    fun isMultiSided(): Boolean = isMultiSided

    fun getDocumentType(): DocumentType = documentType

    /**
     * Chips are never read: only pictures are sent.
     */
    fun getReadEmrtd(): Boolean = false

    fun getOrientation(): Orientation = Orientation.PORTRAIT

    /**
     * The pictures are sent to be read by a person, so they are taken in high definition.
     */
    fun getUseHd(): Boolean = true

    /**
     * The user checks the cropped picture before it is kept.
     */
    fun getConfirmationType(): ConfirmationType = ConfirmationType.CROPPED_PICTURE

    fun getAdjustCrop(): Boolean = true

    /**
     * Null keeps the SDK's timer.
     */
    fun getManualButtonTimer(): Int? = null

    /**
     * Nothing is extracted from the pictures; null keeps the SDK's setting.
     */
    fun getSideOneExtraction(): Extraction? = null

    fun getSideTwoExtraction(): Extraction? = null

    fun getScanBothSides(): Forceable = if (isMultiSided) Forceable.FORCED else Forceable.DISABLED

    fun getExtraParameters(): List<Pair<EnumExtraParameters, Any>>? = null
}
