/*
 * Suspending Room accessors for taxsituationroom: insert one row, read every row, or delete them
 * all; plain @Insert aborts on primary-key conflicts.
 */
package com.tormeria.interimaires.app.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.tormeria.interimaires.app.data.db.model.TaxSituationRoom

@Dao
interface TaxSituationRoomDao{
    @Insert
    suspend fun insertTaxSituation(taxSituationRoom: TaxSituationRoom)

    @Query("SELECT * FROM taxsituationroom")
    suspend fun getAll(): List<TaxSituationRoom>

    @Query("DELETE FROM taxsituationroom")
    suspend fun clearTable()
}
