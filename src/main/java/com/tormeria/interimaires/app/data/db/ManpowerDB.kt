/*
 * Declares the Room database over five entity tables and hands out one DAO per table, with Room
 * generating the concrete class. DateTime and ArrayList<String> columns are stored through
 * ManpowerTypeConverters, as epoch milliseconds and comma-terminated strings.
 */
package com.tormeria.interimaires.app.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.tormeria.interimaires.app.data.db.dao.AssociateRoomDao
import com.tormeria.interimaires.app.data.db.dao.CfnPreferencesRoom
import com.tormeria.interimaires.app.data.db.dao.CfnPreferencesRoomDao
import com.tormeria.interimaires.app.data.db.dao.DailyActivityReportRoomDao
import com.tormeria.interimaires.app.data.db.dao.MissionRoomDao
import com.tormeria.interimaires.app.data.db.dao.TaxSituationRoomDao
import com.tormeria.interimaires.app.data.db.model.AssociateRoom
import com.tormeria.interimaires.app.data.db.model.DailyActivityReportRoom
import com.tormeria.interimaires.app.data.db.model.MissionRoom
import com.tormeria.interimaires.app.data.db.model.TaxSituationRoom

/**
 * Changing the columns of any listed entity needs a higher version, since Room checks the stored
 * schema against these entities when opening the database.
 */
@Database(
    entities = [
        DailyActivityReportRoom::class,
        AssociateRoom::class,
        CfnPreferencesRoom::class,
        MissionRoom::class,
        TaxSituationRoom::class
    ],
    version = 3,
)
/**
 * These converters apply to every entity and DAO here, so DAO queries can take DateTime
 * parameters.
 */
@TypeConverters(ManpowerTypeConverters::class)
abstract class ManpowerDB : RoomDatabase() {
    abstract fun dailyActivityReportRoomDao(): DailyActivityReportRoomDao
    abstract fun associateRoomDao(): AssociateRoomDao
    abstract fun cfnPreferencesRoomDao(): CfnPreferencesRoomDao
    abstract fun missionRoomDao(): MissionRoomDao
    abstract fun taxSituationRoomDao(): TaxSituationRoomDao
}
