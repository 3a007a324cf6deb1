package com.tormeria.interimaires.app.data.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.tormeria.interimaires.app.model.Associate
import org.joda.time.DateTime

@Entity(tableName = "associates")
data class AssociateRoom(
    @PrimaryKey(autoGenerate = true) val localId: Long?,
    @ColumnInfo(name = "id") val id: String? = null,
    @ColumnInfo(name = "name") val name: String? = null,
    @ColumnInfo(name = "firstName") val firstName: String? = null,
    @ColumnInfo(name = "email") val email: String? = null,
    @ColumnInfo(name = "temporaryEmail") val temporaryEmail: Boolean = false,
    @ColumnInfo(name = "availabilityDate") val availabilityDate: DateTime? = null,
    @ColumnInfo(name = "availabilityType") val availabilityType: Int = 0,
    @ColumnInfo(name = "availabilityNotice") val availabilityNotice: Int = 0,
    @ColumnInfo(name = "phone1") val phone1: String? = null,
    @ColumnInfo(name = "phone2") val phone2: String? = null,
    @ColumnInfo(name = "phone3") val phone3: String? = null,
    @ColumnInfo(name = "hoursWorkedPastYear") val hoursWorkedPastYear: Int = -1,
    @ColumnInfo(name = "newAdvantages") val newAdvantages: Int = 0,
    @ColumnInfo(name = "mustChangePassword") val mustChangePassword: Boolean = false,
    @ColumnInfo(name = "isCandidate") val isCandidate: Boolean = false
) {
    fun toAssociate(): Associate {
        // Arguments are positional, so their order must match Associate's constructor; localId is
        // not passed, and the true, true and 1 are constants rather than column values.
        return Associate(id, name, firstName, email, temporaryEmail, availabilityDate, availabilityType,
            availabilityNotice, phone1, phone2, phone3, hoursWorkedPastYear,
            newAdvantages, true, mustChangePassword, isCandidate, true, 1)
    }
}
