/*
 * Suspending Room accessors for the associateroom table, keyed by id: insert, update or delete one
 * row, look up by id, read all, or empty the table.
 */
package com.tormeria.interimaires.app.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.tormeria.interimaires.app.data.db.model.AssociateRoom

@Dao
interface AssociateRoomDao {
    @Insert
    suspend fun insertAssociate(associateRoom: AssociateRoom)

    @Update
    suspend fun updateAssociate(associate: AssociateRoom)

    @Delete
    suspend fun delete(associateRoom: AssociateRoom)

    @Query("DELETE FROM associateroom where id=:userId")
    suspend fun deleteByUserId(userId: String?)

    /**
     * Returns a list, empty when no row matches, rather than one nullable row.
     */
    @Query("SELECT * FROM associateroom WHERE id=:associateId")
    suspend fun getAssociate(associateId: String): List<AssociateRoom>

    @Query("SELECT * FROM associateroom")
    suspend fun getAll(): List<AssociateRoom>

    @Query("DELETE FROM associateroom")
    suspend fun clearTable()
}
