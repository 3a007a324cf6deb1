/*
 * Blocking Room accessors for the cfnpreferencesroom table, which Room refuses to run on the main
 * thread by default.
 */
package com.tormeria.interimaires.app.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface CfnPreferencesRoomDao {

    @Insert
    fun insertCfnPreferences(cfnpreferencesroom: CfnPreferencesRoom)

    @Delete
    fun delete(cfnpreferencesroom: CfnPreferencesRoom)

    /**
     * Emits again on each table change; both reads yield the first row if several exist, null if
     * none.
     */
    @Query("SELECT * FROM cfnpreferencesroom")
    fun observeCfnPreferences(): Flow<CfnPreferencesRoom?>

    @Query("SELECT * FROM cfnpreferencesroom")
    fun getCfnPreferences(): CfnPreferencesRoom?
    @Query("DELETE FROM cfnpreferencesroom")
    fun clearTable()


}
