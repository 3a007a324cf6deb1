/*
 * Room's concrete database for NetworkDatabase: it creates and checks the single
 * NetworkRequestData table with uid, url and jsondata columns, sets up the open helper and
 * invalidation tracker, and hands out one shared NetworkRequestDao_Impl. createOpenHelper builds a
 * RoomOpenHelper whose delegate creates the tables on first open, validates the schema after
 * migrations and runs registered callbacks on create and open. The identity hashes passed along
 * let Room detect an on-disk schema that does not match this code.
 */
package fr.telnovan.nsp_sdk;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NetworkDatabase_Impl extends NetworkDatabase {
  private volatile NetworkRequestDao _networkRequestDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1; the delegate supplies the create, drop, open and validation steps that
    // RoomOpenHelper calls.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // uid uses AUTOINCREMENT, so a NULL uid on insert gets a fresh id and ids of deleted rows
        // are not handed out again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NetworkRequestData` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `jsondata` TEXT)");
        // room_master_table keeps the identity hash that Room compares on later opens to detect a
        // schema mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6b9bd12ae0c1ee50b1fb5ce38ac2fff2\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `NetworkRequestData`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set before the registered callbacks run, so
        // those callbacks can already use the database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected table: uid is a not-null INTEGER primary key at position 1, url and jsondata
        // are nullable TEXT, with no foreign keys or indices. Any difference from the table read
        // from disk throws.
        final HashMap<String, TableInfo.Column> _columnsNetworkRequestData = new HashMap<String, TableInfo.Column>(3);
        _columnsNetworkRequestData.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsNetworkRequestData.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsNetworkRequestData.put("jsondata", new TableInfo.Column("jsondata", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNetworkRequestData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNetworkRequestData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNetworkRequestData = new TableInfo("NetworkRequestData", _columnsNetworkRequestData, _foreignKeysNetworkRequestData, _indicesNetworkRequestData);
        final TableInfo _existingNetworkRequestData = TableInfo.read(_db, "NetworkRequestData");
        if (! _infoNetworkRequestData.equals(_existingNetworkRequestData)) {
          throw new IllegalStateException("Migration didn't properly handle NetworkRequestData(fr.telnovan.nsp_sdk.NetworkRequestData).\n"
                  + " Expected:\n" + _infoNetworkRequestData + "\n"
                  + " Found:\n" + _existingNetworkRequestData);
        }
      }
    }, "6b9bd12ae0c1ee50b1fb5ce38ac2fff2", "ea9e81167e8d13f57d90138037e22f49");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "NetworkRequestData");
  }

  @Override
  public void clearAllTables() {
    // Room forbids this on the main thread. The delete runs in a transaction, then a full WAL
    // checkpoint and VACUUM shrink the file; VACUUM is skipped while an outer transaction is still
    // open, because SQLite cannot vacuum inside one.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `NetworkRequestData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public NetworkRequestDao networkdao() {
    // Double-checked locking on the volatile field creates the DAO only once even with concurrent
    // callers; later calls return it without taking the lock.
    if (_networkRequestDao != null) {
      return _networkRequestDao;
    } else {
      synchronized(this) {
        if(_networkRequestDao == null) {
          _networkRequestDao = new NetworkRequestDao_Impl(this);
        }
        return _networkRequestDao;
      }
    }
  }
}
