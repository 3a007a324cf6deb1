/*
 * Room access to the queued tracking requests: insert returns the new row id, delete matches a row
 * by its uid, and getAll reads every row.
 */
package fr.telnovan.nsp_sdk;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface NetworkRequestDao {
    @Insert
    long insert(NetworkRequestData r);

    @Delete
    void delete(NetworkRequestData r);

    @Query("SELECT * FROM NetworkRequestData")
    List<NetworkRequestData> getAll();
}
