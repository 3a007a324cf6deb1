/*
 * Lazily opens one Room database per manager and returns that same instance on later calls,
 * guarding the first build with double-checked locking on a volatile field. The builder targets
 * the file manpower.db.room with the application context obtained from GraphManager when the
 * manager is constructed. Two migrations are registered: version 1 to 2 adds a preferences table
 * and a nullable column, and version 2 to 3 rebuilds associateroom by copying sixteen columns into
 * a new table, dropping the old one and renaming the copy.
 */
package com.tormeria.interimaires.app.data.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.tormeria.interimaires.app.di.GraphManager;

public class DatabaseManager {

    /**
     * volatile makes a fully built instance visible to threads that read it outside the lock.
     */
    private volatile ManpowerDB database;
    private final Object lock = new Object();
    /**
     * Resolved during construction, so the application graph must already be set up before any
     * manager is created.
     */
    private final Context applicationContext = GraphManager.getApplicationGraph().context();

    public static final Migration MIGRATION_1_2 =  new Migration(1, 2) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Column names, types and NOT NULL flags must match what Room expects for the entity,
            // since Room checks the schema after migrating.
            database.execSQL("CREATE TABLE `CfnPreferencesRoom` (`id` INTEGER, `identifiant_ressource` TEXT, `is_activation_demandee` INTEGER NOT NULL, `is_coffre_fort_ouvert` INTEGER NOT NULL, `is_demat_bulletin_de_paie` INTEGER NOT NULL, `is_demat_contrat_de_travail` INTEGER NOT NULL, `code_prestataire_coffre_fort` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            // The new column is nullable, so rows that already exist get NULL.
            database.execSQL("ALTER TABLE associateroom ADD COLUMN secure_password INTEGER");
        }
    };

    /**
     * The rebuild leaves the table with exactly the listed columns; any other column of the old
     * table, such as one added in version 2, is not copied and is lost with the dropped table.
     */
    public static final Migration MIGRATION_2_3 =  new Migration(2, 3) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // create new table
            database.execSQL("CREATE TABLE `associateroombackup` (`localId` INTEGER, `id` TEXT, `name` TEXT, `first_name` TEXT, `email` TEXT, `temporary_email` INTEGER NOT NULL, `availability_date` INTEGER, `availability_type`  INTEGER NOT NULL, `availability_notice`  INTEGER NOT NULL, `phone1` TEXT, `phone2` TEXT, `phone3` TEXT, `hours_worked_past_year`  INTEGER NOT NULL, `new_advantages` INTEGER NOT NULL, `must_change_password` INTEGER NOT NULL, `is_candidate` INTEGER NOT NULL,PRIMARY KEY(`localId`))");
            // copy data to new table
            database.execSQL("INSERT INTO `associateroombackup` (localId, " +
                    "id, " +
                    "name, " +
                    "first_name, " +
                    "email, " +
                    "temporary_email, " +
                    "availability_date, " +
                    "availability_type, " +
                    "availability_notice, " +
                    "phone1, " +
                    "phone2, " +
                    "phone3, " +
                    "hours_worked_past_year, " +
                    "new_advantages, " +
                    "must_change_password, " +
                    "is_candidate) SELECT localId, " +
                    "id, " +
                    "name, " +
                    "first_name, " +
                    "email, " +
                    "temporary_email, " +
                    "availability_date, " +
                    "availability_type, " +
                    "availability_notice, " +
                    "phone1, " +
                    "phone2, " +
                    "phone3, " +
                    "hours_worked_past_year, " +
                    "new_advantages, " +
                    "must_change_password, " +
                    "is_candidate FROM associateroom");
            // remove old table
            database.execSQL("DROP TABLE associateroom");
            // rename new table
            database.execSQL("ALTER TABLE associateroombackup RENAME TO associateroom");
        }
    };

    public ManpowerDB getDatabase()
    {
        // Unlocked check first so calls after the first build skip synchronization.
        if(database == null)
        {
            synchronized(lock)
            {
                // Checked again under the lock because another thread may have built the database
                // while this one waited.
                if(database == null)
                {
                    RoomDatabase.Builder<ManpowerDB> builder = Room.databaseBuilder(applicationContext, ManpowerDB.class, "manpower.db" + ".room");
                    // For a version 1 file, Room runs both migrations in order to reach version 3.
                    builder.addMigrations(MIGRATION_1_2, MIGRATION_2_3);
                    database = builder.build();
                }
            }
        }
        return database;
    }
}
