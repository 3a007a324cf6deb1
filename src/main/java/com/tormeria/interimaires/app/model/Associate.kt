/*
 * Associate holds the signed-in user's profile, either built from a RestLogin response or set
 * field by field. It is stored as a single AssociateRoom row through the companion's
 * DatabaseManager. registerInDB clears the table and then inserts, updateInDB falls back to
 * registerInDB on any error, and selectFromDB reads the row back. Both the DatabaseManager and the
 * instance's applicationContext come from GraphManager.applicationGraph, so that graph must be
 * ready before the class or any instance is first used. setHoursWorkedPastYear also reads the
 * bundled advantages resource to work out newAdvantages from how far the hours have risen.
 */
package com.tormeria.interimaires.app.model

import android.content.Context
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.data.db.DatabaseManager
import com.tormeria.interimaires.app.data.db.model.AssociateRoom
import com.tormeria.interimaires.app.data.net.retrofit.model.RestLogin
import com.tormeria.interimaires.app.di.GraphManager
import com.tormeria.interimaires.app.utils.LocaleUtils
import com.tormeria.interimaires.app.utils.TextUtils
import com.tormeria.interimaires.app.utils.logs.ManpoLog
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * Serializable, with serialVersionUID pinned in the companion. The class has no primary
 * constructor, so the property initializers, including applicationContext, run at the start of
 * every secondary constructor.
 */
class Associate : Serializable {
    /**
     * Instance field passed as the log tag by the methods that log through ManpoLog.
     */
    val TAG: String = Associate::class.java.simpleName
    var id: String? = null
    var name: String? = null
    var firstName: String? = null
    var email: String? = null
    var isTemporaryEmail = false
    var availabilityDate: DateTime? = null
    /**
     * isAvailable is true only when this equals 1.
     */
    var availabilityType = 0
    private var availabilityNotice = 0
    var phone1: String? = null
    var phone2: String? = null
    var phone3: String? = null
    /**
     * Starts at -1, so the first non-negative value given to the setter counts every advantage
     * whose floor is 0 or more and at most that value.
     */
    private var hoursWorkedPastYear = -1
    /**
     * Written only by setHoursWorkedPastYear and the constructors. The RestLogin constructor sets
     * it to -1, which the setter itself never produces, since its count only adds list sizes.
     */
    var newAdvantages = 0
        private set
    var isTouAccepted = false

    @JsonProperty("mustChangePassword")
    var isMustChangePassword = false
        private set
    var isCandidate = false

    @JsonProperty("validMail")
    var isValidMail = false
    var securePassword = 0
    /**
     * Returns the capitalized value, or an empty string when null. setFirstName1 stores the raw
     * argument without capitalizing it.
     */
    val firstName1: String
        get() = if (firstName != null) TextUtils.capitalize(firstName!!) else ""

    fun setFirstName1(firstName: String?) {
        this.firstName = firstName
    }

    val name1: String
        get() = if (name != null) TextUtils.capitalize(name!!) else ""

    fun setName1(name: String?) {
        this.name = name
    }

    fun getHoursWorkedPastYear(): Int {
        return hoursWorkedPastYear
    }

    /**
     * A lower value is stored without touching newAdvantages. Otherwise the method counts the
     * advantages whose floor lies above the old value and at or below the new one. For example,
     * with old 100, new 500 and floors 0, 200, 500 and 800, only 200 and 500 count. An equal value
     * gives an empty range, so newAdvantages becomes 0.
     */
    fun setHoursWorkedPastYear(hoursWorkedPastYear: Int) {
        if (hoursWorkedPastYear < this.hoursWorkedPastYear) {
            this.hoursWorkedPastYear = hoursWorkedPastYear
        } else {
            // Declared outside the try so the finally block can close it whether reading succeeds
            // or fails.
            var inputStream: InputStream? = null
            try {
                inputStream = applicationContext.resources.openRawResource(
                        R.raw.advantages
                )
                val mapper = ObjectMapper()
                // Jackson parse errors are IOExceptions, so a malformed resource is logged by the
                // catch below and newAdvantages keeps its previous value.
                val advantages = mapper.readValue<List<Advantage?>?>(inputStream, object : TypeReference<List<Advantage?>?>() {})
                var newAdvantages = 0
                for (advantage in advantages!!) {
                    if (advantage != null) {
                        val floor = advantage.floor
                        // Counts only advantages whose floor is above the stored value and at most
                        // the new one. Each advantage must have at least four columns, or
                        // indexing throws, and that exception is not caught here.
                        if (floor <= hoursWorkedPastYear && floor > this.hoursWorkedPastYear) {
                            for (i in 0..3) {
                                newAdvantages += advantage.columns[i].size
                            }
                        }
                    }
                }
                // Assigned only after the whole loop, so an exception during the loop leaves the
                // earlier count in place.
                this.newAdvantages = newAdvantages
            } catch (e: IOException) {
                ManpoLog.warn(TAG, "setHoursWorkedPastYear Error", e)
            } finally {
                try {
                    inputStream?.close()
                } catch (e: IOException) {
                    ManpoLog.warn(TAG, "setHoursWorkedPastYear Error", e)
                }
            }
            // Stored even when reading the resource failed, so a later call with the same hours
            // counts nothing.
            this.hoursWorkedPastYear = hoursWorkedPastYear
        }
    }

    /**
     * Wraps epoch milliseconds in a Joda DateTime.
     */
    fun setAvailabilityDate(availabilityDate: Long) {
        this.availabilityDate = DateTime(availabilityDate)
    }

    /**
     * Falls back to epoch 0 instead of null; formattedDateForDateChange treats 0 or less as no
     * date.
     */
    val availabilityDate1: DateTime
        get() = if (availabilityDate != null) availabilityDate!! else DateTime(0)

    val isAvailable: Boolean
        get() = availabilityType == 1

    private constructor() {
        hoursWorkedPastYear = -1
    }

    /**
     * Covers three cases. With no associate, the candidate data is used and isCandidate is true.
     * With no candidate, the associate data is used and isTouAccepted is forced true. With both
     * present, id comes from the associate, every other profile field from the candidate, and
     * isCandidate is false.
     */
    constructor(restLogin: RestLogin) {
        hoursWorkedPastYear = -1
        if (restLogin.associate == null) {
            id = restLogin.candidate.candId.toString()
            name = restLogin.candidate.name
            firstName = restLogin.candidate.firstName
            email = restLogin.email
            isTemporaryEmail = false
            if (restLogin.candidate.availabilityDate != null) {
                availabilityDate = DateTime(restLogin.candidate.availabilityDate)
            }
            availabilityType = restLogin.candidate.availabilityType
            availabilityNotice = restLogin.candidate.availabilityNotice
            phone1 = restLogin.candidate.phone1
            phone2 = restLogin.candidate.phone2
            phone3 = restLogin.candidate.phone3
            hoursWorkedPastYear = -1
            newAdvantages = -1
            isTouAccepted = restLogin.candidate.touAccepted
            isMustChangePassword = restLogin.mustChangePassword
            isCandidate = true
            isValidMail = restLogin.validMail
            securePassword = restLogin.securePassword
        } else {
            if (restLogin.candidate == null) {
                id = restLogin.associate.intId
                name = restLogin.associate.lastName
                firstName = restLogin.associate.firstName
                email = restLogin.email
                isTemporaryEmail = false
                // Unlike the candidate branches, the associate's date is wrapped without a null
                // check.
                availabilityDate = DateTime(restLogin.associate.availabilityDate)
                availabilityType = restLogin.associate.availabilityType
                availabilityNotice = restLogin.associate.availabilityNotice
                phone1 = restLogin.associate.phone1
                phone2 = restLogin.associate.phone2
                phone3 = restLogin.associate.phone3
                hoursWorkedPastYear = -1
                newAdvantages = -1
                isTouAccepted = true
                isMustChangePassword = restLogin.mustChangePassword
                isCandidate = false
                isValidMail = restLogin.validMail
                securePassword = restLogin.securePassword
            } else {
                id = restLogin.associate.intId
                name = restLogin.candidate.name
                firstName = restLogin.candidate.firstName
                email = restLogin.email
                isTemporaryEmail = false
                if (restLogin.candidate.availabilityDate != null) {
                    availabilityDate = DateTime(restLogin.candidate.availabilityDate)
                }
                availabilityType = restLogin.candidate.availabilityType
                availabilityNotice = restLogin.candidate.availabilityNotice
                phone1 = restLogin.candidate.phone1
                phone2 = restLogin.candidate.phone2
                phone3 = restLogin.candidate.phone3
                hoursWorkedPastYear = -1
                newAdvantages = -1
                isTouAccepted = restLogin.candidate.touAccepted
                isMustChangePassword = restLogin.mustChangePassword
                isCandidate = false
                isValidMail = restLogin.validMail
                securePassword = restLogin.securePassword
            }
        }
    }

    /**
     * Assigns hoursWorkedPastYear and newAdvantages directly, bypassing the setter, so no
     * advantage count is computed here.
     */
    constructor(
            id: String?, name: String?, firstName: String?, email: String?,
            temporaryEmail: Boolean, availabilityDate: DateTime?,
            availabilityType: Int, availabilityNotice: Int,
            phone1: String?, phone2: String?, phone3: String?,
            hoursWorkedPastYear: Int, newAdvantages: Int,
            touAccepted: Boolean, mustChangePassword: Boolean,
            isCandidate: Boolean, validMail: Boolean, securePassword: Int
    ) {
        this.hoursWorkedPastYear = -1
        this.id = id
        this.name = name
        this.firstName = firstName
        this.email = email
        this.isTemporaryEmail = temporaryEmail
        this.availabilityDate = availabilityDate
        this.availabilityType = availabilityType
        this.availabilityNotice = availabilityNotice
        this.phone1 = phone1
        this.phone2 = phone2
        this.phone3 = phone3
        this.hoursWorkedPastYear = hoursWorkedPastYear
        this.newAdvantages = newAdvantages
        this.isTouAccepted = touAccepted
        this.isMustChangePassword = mustChangePassword
        this.isCandidate = isCandidate
        this.isValidMail = validMail
        this.securePassword = securePassword
    }

    /**
     * Phone slots are numbered 1 to 3; any other number returns null.
     */
    fun getPhone(whichPhone: Int): String? {
        return when (whichPhone) {
            1 -> phone1
            PHONE_2 -> phone2
            PHONE_3 -> phone3
            else -> null
        }
    }

    /**
     * Any other slot number is silently ignored.
     */
    fun setPhone(whichPhone: Int, phone: String?) {
        when (whichPhone) {
            1 -> phone1 = phone
            PHONE_2 -> phone2 = phone
            PHONE_3 -> phone3 = phone
            else -> {
            }
        }
    }

    /**
     * Clearing first keeps the table to the single row that selectFromDB expects. If clearing
     * fails, nothing is inserted. If the insert fails, the table is left empty.
     */
    suspend fun registerInDB() {
        try {
            databaseManager.getDatabase()
                    .associateRoomDao()
                    .clearTable()
        } catch (e: Exception) {
            ManpoLog.error(TAG, "registerInDB Error", e)
            return
        }

        try {
            val associateRoom = toAssociateRoom()
            databaseManager.getDatabase()
                    .associateRoomDao()
                    .insertAssociate(associateRoom)
        } catch (e: Exception) {
            ManpoLog.error(TAG, "registerInDB Error", e)
        }
    }

    /**
     * Any exception from the update, including one thrown by toAssociateRoom, triggers a full
     * clear and insert through registerInDB.
     */
    suspend fun updateInDB() {
        try {
            val associateRoom = toAssociateRoom()
            databaseManager.getDatabase()
                    .associateRoomDao()
                    .updateAssociate(associateRoom)
        } catch (e: Exception) {
            registerInDB()
        }
    }

    /**
     * The first constructor argument is null. isTouAccepted, isValidMail and securePassword are
     * not among the values passed.
     */
    fun toAssociateRoom(): AssociateRoom {
        return AssociateRoom(
                null, id, name, firstName, email, isTemporaryEmail,
                availabilityDate, availabilityType, availabilityNotice,
                phone1, phone2, phone3, hoursWorkedPastYear, newAdvantages,
                isMustChangePassword, isCandidate
        )
    }

    // OTHER ATTRIBUTES START
    @JsonIgnore
    private val applicationContext: Context = GraphManager
            .applicationGraph
            .context()
    // OTHER ATTRIBUTES END

    // MOBILE PHONE START
    fun getMobilePhoneIfAvailable(): String? {
        // Checks phone1, phone2 and phone3 in that order and returns the first matching the mobile
        // pattern, or an empty string, never null, when none match.
        return if (isMobilePhone(phone1)) {
            phone1
        } else if (isMobilePhone(phone2)) {
            phone2
        } else if (isMobilePhone(phone3)) {
            phone3
        } else {
            ""
        }
    }

    /**
     * Follows the same order as getMobilePhoneIfAvailable and returns slot 1, 2 or 3, or -1 when
     * no number matches.
     */
    fun getMobilePhoneIndex(): Int {
        return if (isMobilePhone(phone1)) {
            1
        } else if (isMobilePhone(phone2)) {
            PHONE_2
        } else if (isMobilePhone(phone3)) {
            PHONE_3
        } else {
            -1
        }
    }

    /**
     * Always three entries, with null phones replaced by empty strings, so positions stay aligned
     * with slot numbers minus one.
     */
    val phoneList: List<String>
        get() = listOf(phone1 ?: "", phone2 ?: "", phone3 ?: "")

    // MOBILE PHONE END
    // AVAILABILITY DATE TEXT START
    val isAvailabilityDatePassed: Boolean
        get() = availabilityDate == null || availabilityDate!!.plusDays(1).isBefore(
                DateTimeUtils.currentTimeMillis()
        )

    /**
     * A date counts as passed once a full day after it has gone by, and a null date counts as
     * passed. Example: a future date prints as itself. A past date with nonzero millis prints as
     * today. A null date or epoch 0 shows the to-update string.
     */
    fun getAvailabilityDateText(context: Context): String {
        if (availabilityDate != null && !isAvailabilityDatePassed) {
            return formatDate(availabilityDate!!)
        } else if (availabilityDate != null && availabilityDate!!.millis != 0L) {
            return formatDate(DateTime.now())
        } else {
            return context.getString(R.string.availability_date_to_update)
        }
    }

    val formattedDateForDateChange: String
        get() {
            // Uses the stored date only when its millis are positive, otherwise now, and prints it
            // with a two-digit year, unlike dateFormatter's four-digit one.
            val dateTime = if (availabilityDate1.millis > 0) availabilityDate else DateTime.now()
            return DateTimeFormat.forPattern("dd/MM/yy").print(dateTime)
        }
    // AVAILABILITY DATE TEXT FORMAT END
    // COMPANION OBJECT START
    companion object {
        private const val serialVersionUID = 1L
        /**
         * The whole string must be ten digits, starting with 0 then 6 or 7. "0612345678" matches,
         * but the same number with spaces or an international prefix does not.
         */
        const val REGEX_MOBILE_PHONE = "^0[6-7][0-9]{8}$"
        /**
         * Resolved once, when the companion is first initialized, and shared by every instance and
         * by selectFromDB.
         */
        @JsonIgnore
        private val databaseManager: DatabaseManager = GraphManager
                .applicationGraph
                .databaseManager()
        const val PHONE_2 = 2
        const val PHONE_3 = 3
        val dateFormatter: DateTimeFormatter = DateTimeFormat.forPattern("dd/MM/yyyy")

        /**
         * Returns the single stored row converted back to an Associate. An empty table, a read
         * error or a conversion error each give null. More than one row is logged, the table is
         * cleared, and null is returned.
         */
        @JvmStatic
        suspend fun selectFromDB(): Associate? {
            var associateRoomList: List<AssociateRoom>

            try {
                associateRoomList = databaseManager.getDatabase()
                .associateRoomDao()
                .getAll()
            } catch (e: Exception) {
                ManpoLog.warn(Associate::class.java.simpleName, "selectFromDB Error", e)
                return null
            }

            try {
                if (associateRoomList.size == 1) {
                    return associateRoomList[0].toAssociate()
                } else if (associateRoomList.size > 1) {
                    ManpoLog.warn(Associate::class.java.simpleName, "Too many associates: $associateRoomList")
                    // The clear runs in the background and is not awaited, so a call made straight
                    // after may still see the extra rows.
                    GlobalScope.launch(Dispatchers.IO) {
                        databaseManager.getDatabase()
                                .associateRoomDao()
                                .clearTable()
                    }
                }
            } catch (e: Exception) {
                ManpoLog.warn(Associate::class.java.simpleName, "selectFromDB Error", e)
            }
            return null
        }

        /**
         * Pattern.matches compiles the regex on each call and must match the entire string, not a
         * substring.
         */
        private fun isMobilePhone(phoneString: String?): Boolean {
            return phoneString != null && Pattern.matches(REGEX_MOBILE_PHONE, phoneString)
        }

        /**
         * Joins day, month name and year with spaces. The day is not zero-padded, so day 5 prints
         * as "5", and the month name follows LocaleUtils.getLocale().
         */
        private fun formatDate(date: DateTime): String {
            val year = date.year().asString
            val month = date.monthOfYear().getAsText(LocaleUtils.getLocale())
            val day = date.dayOfMonth().asString
            return "$day $month $year"
        }
    }
    // COMPANION OBJECT END
}
