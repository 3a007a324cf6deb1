/*
 * Defines the concrete SQLite schema behind ManpowerDB and hands out its data-access objects
 * through the AndroidX Room runtime. createOpenHelper wires a RoomOpenHelper delegate into the
 * configured SQLite helper factory. That delegate creates, drops, opens and validates five tables
 * plus Room's bookkeeping table, and onOpen starts the invalidation tracker built by
 * createInvalidationTracker. The same five table names recur in the CREATE, DROP, validation,
 * tracker and clearAllTables code, so adding or renaming a table means changing every one of those
 * lists. The DAO getters build each implementation on first call and then reuse it for the life of
 * this database object.
 */
package com.tormeria.interimaires.app.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.tormeria.interimaires.app.data.db.dao.AssociateRoomDao;
import com.tormeria.interimaires.app.data.db.dao.AssociateRoomDao_Impl;
import com.tormeria.interimaires.app.data.db.dao.CfnPreferencesRoomDao;
import com.tormeria.interimaires.app.data.db.dao.CfnPreferencesRoomDao_Impl;
import com.tormeria.interimaires.app.data.db.dao.DailyActivityReportRoomDao;
import com.tormeria.interimaires.app.data.db.dao.DailyActivityReportRoomDao_Impl;
import com.tormeria.interimaires.app.data.db.dao.MissionRoomDao;
import com.tormeria.interimaires.app.data.db.dao.MissionRoomDao_Impl;
import com.tormeria.interimaires.app.data.db.dao.TaxSituationRoomDao;
import com.tormeria.interimaires.app.data.db.dao.TaxSituationRoomDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds one cached instance per DAO interface and overrides the RoomDatabase hooks that set up the
 * connection, change tracking and bulk clearing; being final, no subclass can alter these hooks.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ManpowerDB_Impl extends ManpowerDB {
  // Each DAO field starts null and is filled at most once by its getter below; volatile lets a
  // thread reading it outside the lock see a fully built instance rather than a half-constructed
  // one.
  private volatile AssociateRoomDao _associateRoomDao;

  private volatile MissionRoomDao _missionRoomDao;

  private volatile DailyActivityReportRoomDao _dailyActivityReportRoomDao;

  private volatile TaxSituationRoomDao _taxSituationRoomDao;

  private volatile CfnPreferencesRoomDao _cfnPreferencesRoomDao;

  // The base class calls this during setup; it wraps the schema delegate in a RoomOpenHelper
  // callback and asks the configured helper factory for a SupportSQLiteOpenHelper with the
  // configured context and database name, so file handling comes from whichever factory was
  // configured.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 3 is the schema version, so a schema change needs this raised along with a migration or
    // an allowed destructive fallback. On open, RoomOpenHelper compares the value stored in
    // room_master_table with the first string passed after the delegate; that string must equal
    // the literal written by createAllTables, or opening an existing file fails its integrity
    // check.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      // Runs once, when the file is first created. IF NOT EXISTS keeps a statement from failing on
      // a table already present. Nullability here must match the validation maps below: a column
      // declared NOT NULL here is expected with not-null true there.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // localId is an AUTOINCREMENT integer key without NOT NULL, so inserting null asks SQLite
        // for the next id, and ids are never reused even after deletes; the separate TEXT id
        // column has no uniqueness rule, so duplicate values in it are accepted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `associateroom` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT, `name` TEXT, `first_name` TEXT, `email` TEXT, `temporary_email` INTEGER NOT NULL, `availability_date` INTEGER, `availability_type` INTEGER NOT NULL, `availability_notice` INTEGER NOT NULL, `phone1` TEXT, `phone2` TEXT, `phone3` TEXT, `hours_worked_past_year` INTEGER NOT NULL, `new_advantages` INTEGER NOT NULL, `must_change_password` INTEGER NOT NULL, `is_candidate` INTEGER NOT NULL)");
        // Unlike the others, missionroom is keyed by its TEXT id with NOT NULL, so a second row
        // with the same id breaks the primary key and a null id is rejected.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `missionroom` (`id` TEXT NOT NULL, `start_date` INTEGER, `end_date` INTEGER, `active` INTEGER NOT NULL, `branch_name` TEXT, `branch_id` TEXT, `branch_phone` TEXT, `enterprise` TEXT, `job_title` TEXT, `last_activity_report_date` INTEGER, `working_hours` TEXT, `job_description` TEXT, PRIMARY KEY(`id`))");
        // hours is the only REAL column and may not be null; every date column in this table is a
        // nullable INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dailyactivityreportroom` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT, `assignment_customer` TEXT, `activity_type_name` TEXT, `assignment_id` TEXT, `update_date` INTEGER, `date` INTEGER, `activity_type` TEXT, `hours` REAL NOT NULL)");
        // Here the AUTOINCREMENT key also carries NOT NULL, and the validation map for this table
        // expects not-null true on id to match.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `taxsituationroom` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `address` TEXT, `address_complement` TEXT, `zip_code` TEXT, `situation` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cfnpreferencesroom` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `identifiant_ressource` TEXT, `is_activation_demandee` INTEGER NOT NULL, `is_coffre_fort_ouvert` INTEGER NOT NULL, `is_demat_bulletin_de_paie` INTEGER NOT NULL, `is_demat_contrat_de_travail` INTEGER NOT NULL, `code_prestataire_coffre_fort` INTEGER NOT NULL)");
        // The bookkeeping row uses a fixed key, so INSERT OR REPLACE overwrites the single row
        // instead of adding more; neither dropAllTables nor clearAllTables touches this table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '58c8fdda8bc4e2e597de308881ad06f7')");
      }

      // Used when RoomOpenHelper must rebuild the schema without a migration path. Tables are
      // dropped first, then each callback gets onDestructiveMigration, after which the helper
      // recreates the tables through createAllTables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `associateroom`");
        _db.execSQL("DROP TABLE IF EXISTS `missionroom`");
        _db.execSQL("DROP TABLE IF EXISTS `dailyactivityreportroom`");
        _db.execSQL("DROP TABLE IF EXISTS `taxsituationroom`");
        _db.execSQL("DROP TABLE IF EXISTS `cfnpreferencesroom`");
        // mCallbacks can be null when none were registered, hence the guard; the indexed loop
        // visits callbacks in list order, and the same pattern recurs in onCreate and onOpen.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs right after createAllTables on a brand-new file only, so callbacks can seed data;
      // later opens of an existing file skip it.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Stores the connection in the base-class field first, then starts change tracking on it,
      // and only then calls the callbacks, so a callback that reads or writes already goes through
      // a tracked connection.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes full-text-search sync triggers before any migration runs; the tables created here
      // declare none, so this matters only for triggers already present in the file.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Runs after migrations, and on open when no stored identity row exists, to prove the file
      // has the shape the entities expect. Tables are checked one at a time in fixed order; the
      // first mismatch returns a failure naming the table with both descriptions, and later tables
      // go unchecked. RoomOpenHelper then throws rather than use the file.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          SupportSQLiteDatabase _db) {
        // Columns are keyed by name; each gives SQL type, not-null flag, position in the primary
        // key (0 meaning outside it) and no default. Example: localId is INTEGER, not-null false
        // because its DDL lacks NOT NULL, position 1 as the sole key column; temporary_email is
        // INTEGER, not-null true, position 0. The capacity 16 equals the column count.
        final HashMap<String, TableInfo.Column> _columnsAssociateroom = new HashMap<String, TableInfo.Column>(16);
        _columnsAssociateroom.put("localId", new TableInfo.Column("localId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssociateroom.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssociateroom.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssociateroom.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssociateroom.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssociateroom.put("temporary_email", new TableInfo.Column("temporary_email", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssociateroom.put("availability_date", new TableInfo.Column("availability_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssociateroom.put("availability_type", new TableInfo.Column("availability_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssociateroom.put("availability_notice", new TableInfo.Column("availability_notice", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssociateroom.put("phone1", new TableInfo.Column("phone1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssociateroom.put("phone2", new TableInfo.Column("phone2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssociateroom.put("phone3", new TableInfo.Column("phone3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssociateroom.put("hours_worked_past_year", new TableInfo.Column("hours_worked_past_year", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssociateroom.put("new_advantages", new TableInfo.Column("new_advantages", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssociateroom.put("must_change_password", new TableInfo.Column("must_change_password", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssociateroom.put("is_candidate", new TableInfo.Column("is_candidate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The empty foreign-key and index sets are expectations too: a foreign key or index found
        // on the stored table makes the equality check fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAssociateroom = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAssociateroom = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAssociateroom = new TableInfo("associateroom", _columnsAssociateroom, _foreignKeysAssociateroom, _indicesAssociateroom);
        // TableInfo.read inspects the live table; a missing table reads back with no columns,
        // which differs from the expected description, so an absent table also fails here.
        final TableInfo _existingAssociateroom = TableInfo.read(_db, "associateroom");
        if (! _infoAssociateroom.equals(_existingAssociateroom)) {
          return new RoomOpenHelper.ValidationResult(false, "associateroom(com.tormeria.interimaires.app.data.db.model.AssociateRoom).\n"
                  + " Expected:\n" + _infoAssociateroom + "\n"
                  + " Found:\n" + _existingAssociateroom);
        }
        final HashMap<String, TableInfo.Column> _columnsMissionroom = new HashMap<String, TableInfo.Column>(12);
        // id is expected not-null and at key position 1, matching the TEXT NOT NULL primary key in
        // the DDL; removing either part from the CREATE statement would fail this check.
        _columnsMissionroom.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMissionroom.put("start_date", new TableInfo.Column("start_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMissionroom.put("end_date", new TableInfo.Column("end_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMissionroom.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMissionroom.put("branch_name", new TableInfo.Column("branch_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMissionroom.put("branch_id", new TableInfo.Column("branch_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMissionroom.put("branch_phone", new TableInfo.Column("branch_phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMissionroom.put("enterprise", new TableInfo.Column("enterprise", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMissionroom.put("job_title", new TableInfo.Column("job_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMissionroom.put("last_activity_report_date", new TableInfo.Column("last_activity_report_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMissionroom.put("working_hours", new TableInfo.Column("working_hours", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMissionroom.put("job_description", new TableInfo.Column("job_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMissionroom = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMissionroom = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMissionroom = new TableInfo("missionroom", _columnsMissionroom, _foreignKeysMissionroom, _indicesMissionroom);
        final TableInfo _existingMissionroom = TableInfo.read(_db, "missionroom");
        if (! _infoMissionroom.equals(_existingMissionroom)) {
          return new RoomOpenHelper.ValidationResult(false, "missionroom(com.tormeria.interimaires.app.data.db.model.MissionRoom).\n"
                  + " Expected:\n" + _infoMissionroom + "\n"
                  + " Found:\n" + _existingMissionroom);
        }
        final HashMap<String, TableInfo.Column> _columnsDailyactivityreportroom = new HashMap<String, TableInfo.Column>(9);
        _columnsDailyactivityreportroom.put("localId", new TableInfo.Column("localId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyactivityreportroom.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyactivityreportroom.put("assignment_customer", new TableInfo.Column("assignment_customer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyactivityreportroom.put("activity_type_name", new TableInfo.Column("activity_type_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyactivityreportroom.put("assignment_id", new TableInfo.Column("assignment_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyactivityreportroom.put("update_date", new TableInfo.Column("update_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyactivityreportroom.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyactivityreportroom.put("activity_type", new TableInfo.Column("activity_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyactivityreportroom.put("hours", new TableInfo.Column("hours", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDailyactivityreportroom = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDailyactivityreportroom = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDailyactivityreportroom = new TableInfo("dailyactivityreportroom", _columnsDailyactivityreportroom, _foreignKeysDailyactivityreportroom, _indicesDailyactivityreportroom);
        final TableInfo _existingDailyactivityreportroom = TableInfo.read(_db, "dailyactivityreportroom");
        if (! _infoDailyactivityreportroom.equals(_existingDailyactivityreportroom)) {
          return new RoomOpenHelper.ValidationResult(false, "dailyactivityreportroom(com.tormeria.interimaires.app.data.db.model.DailyActivityReportRoom).\n"
                  + " Expected:\n" + _infoDailyactivityreportroom + "\n"
                  + " Found:\n" + _existingDailyactivityreportroom);
        }
        final HashMap<String, TableInfo.Column> _columnsTaxsituationroom = new HashMap<String, TableInfo.Column>(5);
        // Not-null true here mirrors the NOT NULL on this table's AUTOINCREMENT key, unlike the
        // integer keys of associateroom and dailyactivityreportroom.
        _columnsTaxsituationroom.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaxsituationroom.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaxsituationroom.put("address_complement", new TableInfo.Column("address_complement", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaxsituationroom.put("zip_code", new TableInfo.Column("zip_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaxsituationroom.put("situation", new TableInfo.Column("situation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTaxsituationroom = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTaxsituationroom = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTaxsituationroom = new TableInfo("taxsituationroom", _columnsTaxsituationroom, _foreignKeysTaxsituationroom, _indicesTaxsituationroom);
        final TableInfo _existingTaxsituationroom = TableInfo.read(_db, "taxsituationroom");
        if (! _infoTaxsituationroom.equals(_existingTaxsituationroom)) {
          return new RoomOpenHelper.ValidationResult(false, "taxsituationroom(com.tormeria.interimaires.app.data.db.model.TaxSituationRoom).\n"
                  + " Expected:\n" + _infoTaxsituationroom + "\n"
                  + " Found:\n" + _existingTaxsituationroom);
        }
        final HashMap<String, TableInfo.Column> _columnsCfnpreferencesroom = new HashMap<String, TableInfo.Column>(7);
        // This integer key is expected nullable because its CREATE statement has no NOT NULL, the
        // same as the localId columns.
        _columnsCfnpreferencesroom.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCfnpreferencesroom.put("identifiant_ressource", new TableInfo.Column("identifiant_ressource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCfnpreferencesroom.put("is_activation_demandee", new TableInfo.Column("is_activation_demandee", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCfnpreferencesroom.put("is_coffre_fort_ouvert", new TableInfo.Column("is_coffre_fort_ouvert", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCfnpreferencesroom.put("is_demat_bulletin_de_paie", new TableInfo.Column("is_demat_bulletin_de_paie", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCfnpreferencesroom.put("is_demat_contrat_de_travail", new TableInfo.Column("is_demat_contrat_de_travail", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCfnpreferencesroom.put("code_prestataire_coffre_fort", new TableInfo.Column("code_prestataire_coffre_fort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCfnpreferencesroom = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCfnpreferencesroom = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCfnpreferencesroom = new TableInfo("cfnpreferencesroom", _columnsCfnpreferencesroom, _foreignKeysCfnpreferencesroom, _indicesCfnpreferencesroom);
        final TableInfo _existingCfnpreferencesroom = TableInfo.read(_db, "cfnpreferencesroom");
        if (! _infoCfnpreferencesroom.equals(_existingCfnpreferencesroom)) {
          return new RoomOpenHelper.ValidationResult(false, "cfnpreferencesroom(com.tormeria.interimaires.app.data.db.dao.CfnPreferencesRoom).\n"
                  + " Expected:\n" + _infoCfnpreferencesroom + "\n"
                  + " Found:\n" + _existingCfnpreferencesroom);
        }
        // Reached only when all five tables matched their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "58c8fdda8bc4e2e597de308881ad06f7", "60591dcb3e9044c474a12a7ccb7f7a9e");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Observed queries receive change notices only for the tables named here. With no full-text
  // shadow tables and no views, both maps stay empty; a table added to the schema but left off
  // this list would change without refreshing its observers.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "associateroom","missionroom","dailyactivityreportroom","taxsituationroom","cfnpreferencesroom");
  }

  // Empties all five tables inside one transaction, so if any DELETE fails none of them is
  // cleared. The base-class check throws on the main thread unless the configuration allows
  // main-thread queries.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // A plain DELETE keeps each AUTOINCREMENT counter: if the highest localId was 57 before
      // clearing, the next inserted row gets 58, not 1.
      _db.execSQL("DELETE FROM `associateroom`");
      _db.execSQL("DELETE FROM `missionroom`");
      _db.execSQL("DELETE FROM `dailyactivityreportroom`");
      _db.execSQL("DELETE FROM `taxsituationroom`");
      _db.execSQL("DELETE FROM `cfnpreferencesroom`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a DELETE threw; endTransaction commits only if setTransactionSuccessful was
      // reached and rolls back otherwise.
      super.endTransaction();
      // A full checkpoint copies write-ahead-log pages into the main file before compaction; the
      // cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. If the caller had an outer transaction open,
      // endTransaction above leaves it open and compaction is skipped; otherwise VACUUM rebuilds
      // the file to release the freed pages.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation reports needing; the base
  // class matches these against the converters supplied in the configuration.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AssociateRoomDao.class, AssociateRoomDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MissionRoomDao.class, MissionRoomDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DailyActivityReportRoomDao.class, DailyActivityReportRoomDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TaxSituationRoomDao.class, TaxSituationRoomDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CfnPreferencesRoomDao.class, CfnPreferencesRoomDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Double-checked lazy creation: the unlocked read returns a cached DAO cheaply, and the second
  // null check under the lock stops two threads that both saw null from building two instances.
  // The lock is this database object, shared by all five getters.
  @Override
  public AssociateRoomDao associateRoomDao() {
    if (_associateRoomDao != null) {
      return _associateRoomDao;
    } else {
      synchronized(this) {
        if(_associateRoomDao == null) {
          _associateRoomDao = new AssociateRoomDao_Impl(this);
        }
        return _associateRoomDao;
      }
    }
  }

  // Same locking pattern as associateRoomDao; after the first call every caller gets the same
  // MissionRoomDao_Impl bound to this database.
  @Override
  public MissionRoomDao missionRoomDao() {
    if (_missionRoomDao != null) {
      return _missionRoomDao;
    } else {
      synchronized(this) {
        if(_missionRoomDao == null) {
          _missionRoomDao = new MissionRoomDao_Impl(this);
        }
        return _missionRoomDao;
      }
    }
  }

  @Override
  public DailyActivityReportRoomDao dailyActivityReportRoomDao() {
    if (_dailyActivityReportRoomDao != null) {
      return _dailyActivityReportRoomDao;
    } else {
      synchronized(this) {
        if(_dailyActivityReportRoomDao == null) {
          _dailyActivityReportRoomDao = new DailyActivityReportRoomDao_Impl(this);
        }
        return _dailyActivityReportRoomDao;
      }
    }
  }

  @Override
  public TaxSituationRoomDao taxSituationRoomDao() {
    if (_taxSituationRoomDao != null) {
      return _taxSituationRoomDao;
    } else {
      synchronized(this) {
        if(_taxSituationRoomDao == null) {
          _taxSituationRoomDao = new TaxSituationRoomDao_Impl(this);
        }
        return _taxSituationRoomDao;
      }
    }
  }

  // Last of the five getters, using the same monitor, so creating one DAO briefly blocks threads
  // creating any other DAO for the first time.
  @Override
  public CfnPreferencesRoomDao cfnPreferencesRoomDao() {
    if (_cfnPreferencesRoomDao != null) {
      return _cfnPreferencesRoomDao;
    } else {
      synchronized(this) {
        if(_cfnPreferencesRoomDao == null) {
          _cfnPreferencesRoomDao = new CfnPreferencesRoomDao_Impl(this);
        }
        return _cfnPreferencesRoomDao;
      }
    }
  }
}
