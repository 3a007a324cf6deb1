/*
 * Holds a saved job-offer alert, made of search criteria and mail and push notification
 * frequencies, and turns it into an API DTO, a search query, a locality and a list of search
 * filters. It is also flattened into a Parcel and rebuilt from one. The write path and the read
 * path must visit the fields in the same order and with the same presence markers, or every later
 * value is read from the wrong place.
 */
package com.tormeria.interimaires.app.offers.model

import android.os.Parcel
import android.os.Parcelable

data class OfferAlert(
  var name: String = "",
  val alertId: Int = 0,
  var mailFrequency: Int? = NotificationFrequency.NEVER.id,
  var pushFrequency: Int? = NotificationFrequency.NEVER.id,
  val keyWords: String? = "",
  val jobApplicantSectorIds: List<Int>? = emptyList(),
  val clientSectorIds: List<Int>? = emptyList(),
  val contractIds: List<Int>? = emptyList(),
  val localisationIds: List<Int>? = emptyList(),
  val localisations: List<OfferLocality>? = emptyList(),
  val distance: Int? = 0,
  val noncadre: Boolean = false,
  val cadre: Boolean = false,
  var offersIds: List<Int>? = emptyList(),
  var cityCode: String? = null
) : Parcelable {

  /**
   * The distance is sent as text and localisations are mapped only when the list is non-null.
   * offersIds is not carried into the DTO.
   */
  fun toOfferAlertDto() = OfferAlertDto(
    name = name,
    alertId = alertId,
    mailFrequency = mailFrequency,
    pushFrequency = pushFrequency,
    keyWords = keyWords,
    jobApplicantSectorIds = jobApplicantSectorIds,
    clientSectorIds = clientSectorIds,
    contractIds = contractIds,
    localisationIds = localisationIds,
    localisations = localisations?.let { OffersLocalityMapper.mapToEntityList(localisations) },
    distance = distance?.toString(),
    noncadre = noncadre,
    cadre = cadre,
    cityCode = cityCode
  )

  /**
   * A null frequency counts as disabled, and so does any value not strictly above NEVER's id.
   */
  fun isMailNotificationEnabled() =
    mailFrequency != null && mailFrequency!! > NotificationFrequency.NEVER.id

  /**
   * Follows the same rule as the mail check, applied to pushFrequency.
   */
  fun isPushNotificationEnabled() =
    pushFrequency != null && pushFrequency!! > NotificationFrequency.NEVER.id

  /**
   * Retourne une chaine de caractère pour effectuer une recherche via l'API
   */
  fun toSearchQuery() = keyWords

  /**
   * Retouren une localisation pour effectuer une recherche via l'API
   */
  fun toSearchLocality() = localisations?.takeIf { it.isNotEmpty() }?.first()

  /**
   * Retourne la liste des filtres relatifs à cette alerte afin d'effectuer une recherche via l'API
   */
  fun toFilters(): List<OfferFilter> {
    // Filters are added in a fixed order: distance, then contracts, then executive, then
    // non-executive.
    val filters = mutableListOf<OfferFilter>()

    // Si le périmètre est en rayon et que la distance est supérieur à 0
    // On ajoute le fiilre "en rayon de [X] km"
    if (distance != null && distance > 0) {
      // A null or zero distance adds no radius filter.
      filters.add(OfferDistanceTypes.fromValue(distance) as OfferFilter)
    }

    // Si on a des IDs de contrats
    // On ajoute la liste des filtres
    contractIds?.takeIf { it.isNotEmpty() }?.let { listContractIds ->
      filters.addAll(listContractIds.map { contractId ->
        OfferContractTypes.fromValue(contractId)!!
      })
    }

    // Si on veut recevoir les offres de cadre
    // On ajoute le filtre en conséquence
    if (cadre) filters.add(OfferStatusTypes.EXECUTIVE)

    // Si on veut recevoir les offres de non cadre
    // On ajoute le fitre en conséquence
    if (noncadre) filters.add(OfferStatusTypes.NOEXECUTIVE)

    // For example, distance 10, contractIds [1, 2] and cadre true give four filters, while all
    // defaults give an empty list.
    return filters
  }

  /**
   * Returns 0 because the parcel holds no file descriptors.
   */
  override fun describeContents() = 0

  /**
   * Each nullable field is written as a 0 marker when null, or as a 1 marker followed by its
   * value. Lists also write their size before their elements, so contractIds [3, 5] becomes 1, 2,
   * 3, 5 and null becomes 0.
   */
  override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
    writeString(name)
    writeInt(alertId)
    if (mailFrequency == null) {
      writeInt(0)
    } else {
      writeInt(1)
      writeInt(mailFrequency!!)
    }
    if (pushFrequency == null) {
      writeInt(0)
    } else {
      writeInt(1)
      writeInt(pushFrequency!!)
    }
    writeString(keyWords)
    if (jobApplicantSectorIds == null) {
      writeInt(0)
    } else {
      writeInt(1)
      writeInt(jobApplicantSectorIds.size)
      jobApplicantSectorIds.forEach { writeInt(it) }
    }
    if (clientSectorIds == null) {
      writeInt(0)
    } else {
      writeInt(1)
      writeInt(clientSectorIds.size)
      clientSectorIds.forEach { writeInt(it) }
    }
    if (contractIds == null) {
      writeInt(0)
    } else {
      writeInt(1)
      writeInt(contractIds.size)
      contractIds.forEach { writeInt(it) }
    }
    if (localisationIds == null) {
      writeInt(0)
    } else {
      writeInt(1)
      writeInt(localisationIds.size)
      localisationIds.forEach { writeInt(it) }
    }
    if (localisations == null) {
      writeInt(0)
    } else {
      writeInt(1)
      writeInt(localisations.size)
      // Each locality writes itself, and the creator reads it back through OfferLocality.CREATOR.
      localisations.forEach { it.writeToParcel(out, flags) }
    }
    if (distance == null) {
      writeInt(0)
    } else {
      writeInt(1)
      writeInt(distance)
    }
    // Booleans are stored as 1 or 0 ints, and the reader treats any non-zero value as true.
    writeInt((if (noncadre) 1 else 0))
    writeInt((if (cadre) 1 else 0))
    if (offersIds == null) {
      writeInt(0)
    } else {
      writeInt(1)
      writeInt(offersIds!!.size)
      offersIds!!.forEach { writeInt(it) }
    }
    writeString(cityCode)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<OfferAlert> = object : Parcelable.Creator<OfferAlert> {
      // Kotlin evaluates constructor arguments left to right, so each marker is read before its
      // value and the reads follow the write order exactly. The name is always written, so the
      // non-null read holds for parcels made by writeToParcel.
      override fun createFromParcel(parcel: Parcel): OfferAlert = OfferAlert(
        parcel.readString()!!,
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ArrayList<Int>().apply {
          // The size read just before the elements sets how many ints are pulled, so an empty list
          // round-trips as size 0.
          repeat(parcel.readInt()) { add(parcel.readInt()) }
        },
        if (parcel.readInt() == 0) null else ArrayList<Int>().apply {
          repeat(parcel.readInt()) { add(parcel.readInt()) }
        },
        if (parcel.readInt() == 0) null else ArrayList<Int>().apply {
          repeat(parcel.readInt()) { add(parcel.readInt()) }
        },
        if (parcel.readInt() == 0) null else ArrayList<Int>().apply {
          repeat(parcel.readInt()) { add(parcel.readInt()) }
        },
        if (parcel.readInt() == 0) null else ArrayList<OfferLocality>().apply {
          // This consumes exactly the bytes that each locality's writeToParcel produced, keeping
          // the fields after it aligned.
          repeat(parcel.readInt()) { add(OfferLocality.CREATOR.createFromParcel(parcel)) }
        },
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else ArrayList<Int>().apply {
          repeat(parcel.readInt()) { add(parcel.readInt()) }
        },
        parcel.readString()
      )

      // Returns an array of the requested size filled with nulls, as the Parcelable contract
      // expects.
      override fun newArray(size: Int): Array<OfferAlert?> = arrayOfNulls(size)
    }
  }
}
