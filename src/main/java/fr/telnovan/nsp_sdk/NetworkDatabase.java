package fr.telnovan.nsp_sdk;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * The queue of tracking requests not yet delivered.
 */
@Database(entities = {NetworkRequestData.class}, version = 1)
public abstract class NetworkDatabase extends RoomDatabase {
    public abstract NetworkRequestDao networkdao();
}
