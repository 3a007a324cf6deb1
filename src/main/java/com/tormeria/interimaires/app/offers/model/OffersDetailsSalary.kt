/*
 * Turns an offer's salary data into display text and carries it between Android components as a
 * Parcelable. formatSalary first picks a case from other, and only the plain salary case reads
 * type, minimum, maximum and numberOfMonth through the private helpers; every branch ends in a
 * string resource filled through the given Context. writeToParcel and CREATOR.createFromParcel
 * must stay in lockstep: fields go in declaration order, and each nullable number is written as a
 * 0/1 presence flag followed by its value only when the flag is 1.
 */
package com.tormeria.interimaires.app.offers.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.moneyAmountInteger

data class OffersDetailsSalary(
    val type: Int?,
    val minimum: String?,
    val maximum: String?,
    val numberOfMonth: Float?,
    val other: Int?
) : Parcelable {
    /**
     * other picks the text: 0 gives an amount, 1 and 2 give fixed phrases, and any other value,
     * null included, falls back to the to-be-determined text.
     */
    fun formatSalary(context: Context): String = when (other) {
        SALARY_CODE -> {
            val isMonthly = type == TYPE_MONTHLY
            // Type 2 uses the monthly layout; any other type gets the range plus an hourly suffix
            // when type is 1 and a yearly suffix otherwise, so a null or unknown type reads as
            // yearly.
            if (isMonthly) formatMonthlySalary(context) else "${getSalaryFork(context)} ${
                context.getString(
                    if (type == TYPE_HOURLY) R.string.by_hour else R.string.per_year
                )
            }"
        }
        ACCORDING_EXPERIENCE_CODE -> context.getString(R.string.offer_detail_salary_according_experience)
        SALARY_TO_NEGOCIATE_CODE -> context.getString(R.string.offer_detail_salary_to_negotiate)
        else -> context.getString(R.string.to_be_determined)
    }

    /**
     * Without a formatted minimum the whole fork is the to-be-determined text even when maximum is
     * set; a maximum is only shown beside a minimum.
     */
    private fun getSalaryFork(context: Context): String =
        minimum?.moneyAmountInteger()?.let { minimumSalary ->
            if (maximum != null) {
                context.getString(R.string.min_to_max, minimumSalary, maximum.moneyAmountInteger())
            } else {
                context.getString(R.string.money_amount, minimumSalary)
            }
        } ?: context.getString(R.string.to_be_determined)

    private fun formatMonthlySalary(context: Context): String {
        val minStr = minimum?.moneyAmountInteger()
        val thirteenMonthStr = getThirteenMonthString(context)
        // An empty formatted minimum is treated the same as a missing one.
        return if (
            minStr.isNullOrEmpty()
        ) {
            context.getString(R.string.to_be_determined)
        } else {
            maximum?.let { max ->
                context.getString(
                    R.string.salary_fork_per_month,
                    minStr,
                    max.moneyAmountInteger(),
                    thirteenMonthStr
                )
            } ?: context.getString(R.string.salary_per_month, minStr, thirteenMonthStr)
        }
    }

    /**
     * Returns the extra-months clause, or an empty string when numberOfMonth is null or exactly
     * 12; for example 13.0 is shown as "13" and 13.5 stays "13.5".
     */
    private fun getThirteenMonthString(context: Context): String {
        return if (numberOfMonth != null && numberOfMonth != TWELVE_MONTHS) {
            // Whole numbers of months are shown without a decimal part
            val truncatedNumberOfMonth: Any =
                if (numberOfMonth - numberOfMonth.toInt() == 0f) numberOfMonth.toInt() else numberOfMonth
            context.getString(R.string.on_several_months, "$truncatedNumberOfMonth")
        } else ""
    }

    override fun describeContents() = 0

    /**
     * For example type = null and other = 1 writes flag 0 with no value for type, then both
     * strings, then numberOfMonth, then flag 1 followed by 1.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (type != null) {
            parcel.writeInt(1)
            parcel.writeInt(type)
        } else
            parcel.writeInt(0)

        parcel.writeString(minimum)
        parcel.writeString(maximum)

        if (numberOfMonth != null) {
            parcel.writeInt(1)
            parcel.writeFloat(numberOfMonth)
        } else
            parcel.writeInt(0)

        if (other != null) {
            parcel.writeInt(1)
            parcel.writeInt(other)
        } else
            parcel.writeInt(0)
    }

    companion object {
        private const val SALARY_CODE = 0
        private const val ACCORDING_EXPERIENCE_CODE = 1
        private const val SALARY_TO_NEGOCIATE_CODE = 2
        private const val SALARY_TO_DETERMINE_CODE = 3

        private const val TYPE_HOURLY = 1
        private const val TYPE_MONTHLY = 2
        private const val TYPE_ANNUAL = 3

        private const val TWELVE_MONTHS = 12f

        @JvmField
        val CREATOR = object : Parcelable.Creator<OffersDetailsSalary> {

            // Arguments are evaluated left to right to match the write order; each flag read
            // decides whether the following value is read at all.
            override fun createFromParcel(parcel: Parcel) = OffersDetailsSalary(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<OffersDetailsSalary?>(size)
        }
    }
}
