/*
 * Room accessors for missionroom: suspending insert and clear, plus a blocking read of all rows
 * kept off the main thread.
 */
package com.tormeria.interimaires.app.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.tormeria.interimaires.app.data.db.model.MissionRoom

@Dao
interface MissionRoomDao {

    @Insert
    suspend fun insertMission(mission: MissionRoom)

    @Query("SELECT * FROM missionroom")
    fun getAll(): List<MissionRoom>

    @Query("DELETE FROM missionroom")
    suspend fun clearTable()

}
