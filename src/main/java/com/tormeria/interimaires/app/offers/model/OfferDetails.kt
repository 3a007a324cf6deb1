/*
 * Holds one job offer's details and moves it between Android components as a Parcelable, while
 * also formatting some of its fields for display. The creator in the companion object and
 * writeToParcel must use the same field order and encoding. Each nullable field is written as a
 * 0/1 presence flag, followed by its value only when the flag is 1. The display helpers read the
 * stored fields and never change them, and the time indicator also reads the current clock.
 */
package com.tormeria.interimaires.app.offers.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.capitalizeFirstChar
import kotlinx.parcelize.parcelableCreator
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Months
import org.joda.time.Weeks
import org.joda.time.Years
import org.joda.time.format.DateTimeFormat

/**
 * Offer data; the two dates, isRead and isFavorite are mutable, so they can change after the
 * object is built, while every other field is fixed.
 */
data class OfferDetails(
    val offerId: Int,
    val offerStatus: Int?,
    val jobLabel: String?,
    val zipCode: Int?,
    val cityLabel: String?,
    val localisationLabel: String?,
    val completeJobLabel: String?,
    val wishedStartingDate: String?,
    val contractDuration: String?,
    val jobDescription: String?,
    val clientDescription: String?,
    val profilDescription: String?,
    val wishedExperience: String?,
    val numberOfJob: Int?,
    val contract: OffersDetailsContract?,
    val salary: OffersDetailsSalary?,
    val jobApplicantSector: JobApplicantSector?,
    val simpleClientSector: SimpleClientSector?,
    val agency: OffersDetailsAgency?,
    val publicationStartDate: Long?,
    val url: String?,
    val languages: List<Language>?,
    var postulationDate: Long?,
    var addedInCartDate: Long?,
    var isRead: Boolean = false,
    var isFavorite: Boolean = false
) : Parcelable {

    /**
     * The constants are the unit counts that getTimeIndicator treats as singular wording.
     */
    companion object {
        private const val ONE_WEEK: Int = 1
        private const val ONE_YEAR: Int = 1

        /**
         * Parcelable boilerplate
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OfferDetails> = object : Parcelable.Creator<OfferDetails> {
            // Rebuilds an offer by reading values in exactly the order writeToParcel wrote them;
            // reordering either side shifts every later read onto the wrong field.
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // In each `if (readInt() == 0) null else readX()` the condition runs first, so the
                // presence flag is consumed before the value and the value is read only when the
                // flag is non-zero.
                OfferDetails(
                    offerId = readInt(),
                    offerStatus = if (readInt() == 0) null else readInt(),
                    jobLabel = readString(),
                    zipCode = if (readInt() == 0) null else readInt(),
                    cityLabel = readString(),
                    localisationLabel = readString(),
                    completeJobLabel = readString(),
                    wishedStartingDate = readString(),
                    contractDuration = readString(),
                    jobDescription = readString(),
                    clientDescription = readString(),
                    profilDescription = readString(),
                    wishedExperience = readString(),
                    numberOfJob = if (readInt() == 0) null else readInt(),
                    contract = if (readInt() == 0) null else parcelableCreator<OffersDetailsContract>().createFromParcel(parcel),
                    salary = if (readInt() == 0) null else OffersDetailsSalary.CREATOR.createFromParcel(parcel),
                    jobApplicantSector = if (readInt() == 0) null else JobApplicantSector.CREATOR.createFromParcel(parcel),
                    simpleClientSector = if (readInt() == 0) null else SimpleClientSector.CREATOR.createFromParcel(parcel),
                    agency = if (readInt() == 0) null else parcelableCreator<OffersDetailsAgency>().createFromParcel(parcel),
                    publicationStartDate = if (readInt() == 0) null else readLong(),
                    url = readString(),
                    languages = if (readInt() == 0) null else ArrayList<Language>().apply { repeat(times = readInt()) { add(Language.CREATOR.createFromParcel(parcel)) } },
                    postulationDate = if (readInt() == 0) null else readLong(),
                    addedInCartDate = if (readInt() == 0) null else readLong(),
                    isRead = readInt() != 0,
                    isFavorite = readInt() != 0
                )
            }

            // Returns an array of nulls of the requested size for the framework to fill.
            override fun newArray(size: Int): Array<OfferDetails?> = arrayOfNulls(size = size)
        }
    }

    /**
     * Parcelable boilerplate
     */
    override fun describeContents() = 0

    /**
     * Parcelable boilerplate
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // offerId is non-null, so it is written without a flag; every nullable field after it gets
        // a flag.
        writeInt(offerId)
        // Flag 0 means null; flag 1 is followed by the value, which the matching read consumes.
        if (offerStatus == null) writeInt(0) else {
            writeInt(1)
            writeInt(offerStatus)
        }
        // Strings carry their own null marker in Parcel, so they need no separate flag.
        writeString(jobLabel)
        if (zipCode == null) writeInt(0) else {
            writeInt(1)
            writeInt(zipCode)
        }
        writeString(cityLabel)
        writeString(localisationLabel)
        writeString(completeJobLabel)
        writeString(wishedStartingDate)
        writeString(contractDuration)
        writeString(jobDescription)
        writeString(clientDescription)
        writeString(profilDescription)
        writeString(wishedExperience)
        if (numberOfJob == null) writeInt(0) else {
            writeInt(1)
            writeInt(numberOfJob)
        }
        // Nested parcelables write their own fields right after the flag, in their own order.
        if (contract == null) writeInt(0) else {
            writeInt(1)
            contract.writeToParcel(this, flags)
        }
        if (salary == null) writeInt(0) else {
            writeInt(1)
            salary.writeToParcel(this, flags)
        }
        if (jobApplicantSector == null) writeInt(0) else {
            writeInt(1)
            jobApplicantSector.writeToParcel(this, flags)
        }
        if (simpleClientSector == null) writeInt(0) else {
            writeInt(1)
            simpleClientSector.writeToParcel(this, flags)
        }
        if (agency == null) writeInt(0) else {
            writeInt(1)
            agency.writeToParcel(this, flags)
        }
        if (publicationStartDate == null) writeInt(0) else {
            writeInt(1)
            writeLong(publicationStartDate)
        }
        writeString(url)
        // Languages are written as a flag, then the count, then each item, so the reader knows how
        // many items to rebuild.
        if (languages == null) writeInt(0) else {
            writeInt(1)
            writeInt(languages.size)
            languages.forEach { it.writeToParcel(this, flags) }
        }
        if (postulationDate == null) writeInt(0) else {
            writeInt(1)
            writeLong(postulationDate ?: 0L)
        }
        if (addedInCartDate == null) writeInt(0) else {
            writeInt(1)
            writeLong(addedInCartDate ?: 0L)
        }
        writeInt(if (isRead) 1 else 0)
        writeInt(if (isFavorite) 1 else 0)
    }

    /**
     * Picks one relative-age phrase by testing from the smallest unit upward and taking the first
     * match. A null publicationStartDate becomes the current instant in Joda, so it reads as
     * today.
     */
    fun getTimeIndicator(context: Context): String {
        val startDate: DateTime = DateTime(publicationStartDate)
        val endDate: DateTime = DateTime.now()
        val daysBetween: Int = Days.daysBetween(startDate, endDate).days
        val weeksBetween: Int = Weeks.weeksBetween(startDate, endDate).weeks
        val monthsBetween: Int = Months.monthsBetween(startDate, endDate).months
        val yearsBetween: Int = Years.yearsBetween(startDate, endDate).years

        return when {
            daysBetween == 0 -> context.getString(R.string.today)
            daysBetween == 1 -> context.getString(R.string.yesterday)
            // Two to six days: for example, 4 days gives the days_ago string with 4.
            daysBetween < 7 -> context.getString(R.string.days_ago, daysBetween)
            // Days 7 to 13 make exactly one whole week; for example, 10 days gives days=10 and
            // weeks=1.
            weeksBetween == ONE_WEEK -> context.getString(R.string.one_week_ago, weeksBetween)
            // Two or more weeks but under one whole month; for example, 20 days gives weeks=2 and
            // months=0.
            monthsBetween == 0 -> context.getString(R.string.weeks_ago, weeksBetween)
            // At least one month but under a year; for example, 100 days gives about 3 months.
            yearsBetween == 0 -> context.getString(R.string.months_ago, monthsBetween)
            // 365 to 729 days give exactly one whole year; longer spans fall to the plural
            // years_ago case.
            yearsBetween == ONE_YEAR -> context.getString(R.string.one_year_ago, yearsBetween)
            else -> context.getString(R.string.years_ago, yearsBetween)
        }
    }

    /**
     * Returns an empty string when there is no contract or it has no label. The duration is
     * appended, after a dash, only when a label was appended first.
     */
    fun getContractType(): String {
        return with(receiver = StringBuilder()) {
            contract?.label?.let { contractLabel ->
                append(contractLabel)
                contractDuration?.let { duration ->
                    append(" - $duration")
                }
            }
            toString()
        }
    }

    /**
     * Joins the language labels, with their first letter capitalized, using ", ". Null labels are
     * dropped before joining. A null or empty list gives an empty string.
     */
    fun getLanguages(): String {
        return with(receiver = StringBuilder()) {
            val list = languages?.let { langList ->
                langList.mapNotNull { lang ->
                    lang.label?.capitalizeFirstChar()
                }
            }

            // The separator goes only before items after the first, so there is no leading or
            // trailing comma.
            list?.forEachIndexed { index, language ->
                if (index == 0) append(language) else append(", $language")
            }

            toString()
        }
    }

    /**
     * Returns null when there is no postulation date; otherwise it formats the millis as day/month
     * with a two-digit year, or a four-digit year when isFullYearDisplayed is true.
     */
    fun getPostulationDate(isFullYearDisplayed: Boolean = false): String? {
        val pattern = if (isFullYearDisplayed) "dd/MM/yyyy" else "dd/MM/yy"

        return postulationDate?.let { millis ->
            DateTimeFormat.forPattern(pattern).print(millis)
        }
    }
}
