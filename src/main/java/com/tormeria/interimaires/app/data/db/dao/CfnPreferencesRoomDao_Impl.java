/*
 * Stores and reads a single preferences record in the SQLite table cfnpreferencesroom through the
 * Room library. The constructor builds three reusable statement holders, for insert, delete-by-id
 * and delete-all, and the write methods run each one inside a database transaction. The read
 * methods run the same SELECT: one call returns the first row at once, the other returns a Flow
 * that runs the query again whenever the table changes. Both read methods turn the row into a
 * CfnPreferencesRoom, or null when the table is empty, with the same column-to-field mapping.
 */
package com.tormeria.interimaires.app.data.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CfnPreferencesRoomDao_Impl implements CfnPreferencesRoomDao {
  // Database that every statement, transaction and query in this DAO runs against.
  private final RoomDatabase __db;

  // Builds the INSERT statement and copies an entity's seven fields into its placeholders, in the
  // column order of the SQL.
  private final EntityInsertionAdapter<CfnPreferencesRoom> __insertionAdapterOfCfnPreferencesRoom;

  // Builds the DELETE statement, which matches on id alone, so the other fields of the passed
  // entity are ignored.
  private final EntityDeletionOrUpdateAdapter<CfnPreferencesRoom> __deletionAdapterOfCfnPreferencesRoom;

  // A single prepared DELETE statement that clearTable borrows and gives back on every call, so it
  // is not prepared again each time.
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  // Only sets up the statement holders; no SQL runs until one of the DAO methods is called.
  public CfnPreferencesRoomDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCfnPreferencesRoom = new EntityInsertionAdapter<CfnPreferencesRoom>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR ABORT, an insert that breaks a table constraint fails with an exception instead
        // of replacing the existing row.
        return "INSERT OR ABORT INTO `cfnpreferencesroom` (`id`,`identifiant_ressource`,`is_activation_demandee`,`is_coffre_fort_ouvert`,`is_demat_bulletin_de_paie`,`is_demat_contrat_de_travail`,`code_prestataire_coffre_fort`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CfnPreferencesRoom entity) {
        // A null id is bound as SQL NULL, so the stored value is decided by how the table defines
        // that column.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getIdentifiantRessource() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getIdentifiantRessource());
        }
        // Each flag is stored as 1 for true and 0 for false; the read paths map any non-zero value
        // back to true.
        final int _tmp = entity.isActivationDemandee() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1 = entity.isCoffreFortOuvert() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        final int _tmp_2 = entity.isDematBulletinDePaie() ? 1 : 0;
        statement.bindLong(5, _tmp_2);
        final int _tmp_3 = entity.isDematContratDeTravail() ? 1 : 0;
        statement.bindLong(6, _tmp_3);
        // The int code is widened to a long for binding, so every int value is stored without
        // loss.
        statement.bindLong(7, entity.getCodePrestataireCoffreFort());
      }
    };
    this.__deletionAdapterOfCfnPreferencesRoom = new EntityDeletionOrUpdateAdapter<CfnPreferencesRoom>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // An entity whose id is null binds NULL here, and id = NULL matches no row, so that delete
        // removes nothing.
        return "DELETE FROM `cfnpreferencesroom` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CfnPreferencesRoom entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM cfnpreferencesroom";
        return _query;
      }
    };
  }

  @Override
  public void insertCfnPreferences(final CfnPreferencesRoom cfnpreferencesroom) {
    // Room fails fast here if this blocking call is made from inside a coroutine-based
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // write back.
      __insertionAdapterOfCfnPreferencesRoom.insert(cfnpreferencesroom);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CfnPreferencesRoom cfnpreferencesroom) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of rows deleted is dropped, so deleting a row that does not exist passes
      // silently.
      __deletionAdapterOfCfnPreferencesRoom.handle(cfnpreferencesroom);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<CfnPreferencesRoom> observeCfnPreferences() {
    final String _sql = "SELECT * FROM cfnpreferencesroom";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passing false for inTransaction means each run is a plain read, and the table-name array
    // says which table's changes cause the Flow to emit again.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"cfnpreferencesroom"}, new Callable<CfnPreferencesRoom>() {
      @Override
      @Nullable
      public CfnPreferencesRoom call() throws Exception {
        // The same acquired statement is used on every run of the Flow, so it has to stay alive
        // until the callable itself is discarded.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdentifiantRessource = CursorUtil.getColumnIndexOrThrow(_cursor, "identifiant_ressource");
          final int _cursorIndexOfIsActivationDemandee = CursorUtil.getColumnIndexOrThrow(_cursor, "is_activation_demandee");
          final int _cursorIndexOfIsCoffreFortOuvert = CursorUtil.getColumnIndexOrThrow(_cursor, "is_coffre_fort_ouvert");
          final int _cursorIndexOfIsDematBulletinDePaie = CursorUtil.getColumnIndexOrThrow(_cursor, "is_demat_bulletin_de_paie");
          final int _cursorIndexOfIsDematContratDeTravail = CursorUtil.getColumnIndexOrThrow(_cursor, "is_demat_contrat_de_travail");
          final int _cursorIndexOfCodePrestataireCoffreFort = CursorUtil.getColumnIndexOrThrow(_cursor, "code_prestataire_coffre_fort");
          final CfnPreferencesRoom _result;
          // Only the first row is read, and any further rows are ignored; with no ORDER BY, which
          // row comes first is left to SQLite.
          if (_cursor.moveToFirst()) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpIdentifiantRessource;
            if (_cursor.isNull(_cursorIndexOfIdentifiantRessource)) {
              _tmpIdentifiantRessource = null;
            } else {
              _tmpIdentifiantRessource = _cursor.getString(_cursorIndexOfIdentifiantRessource);
            }
            final boolean _tmpIsActivationDemandee;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsActivationDemandee);
            // A stored 2 would also be read as true, because the test is non-zero rather than
            // equal to 1.
            _tmpIsActivationDemandee = _tmp != 0;
            final boolean _tmpIsCoffreFortOuvert;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCoffreFortOuvert);
            _tmpIsCoffreFortOuvert = _tmp_1 != 0;
            final boolean _tmpIsDematBulletinDePaie;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDematBulletinDePaie);
            _tmpIsDematBulletinDePaie = _tmp_2 != 0;
            final boolean _tmpIsDematContratDeTravail;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsDematContratDeTravail);
            _tmpIsDematContratDeTravail = _tmp_3 != 0;
            final int _tmpCodePrestataireCoffreFort;
            _tmpCodePrestataireCoffreFort = _cursor.getInt(_cursorIndexOfCodePrestataireCoffreFort);
            _result = new CfnPreferencesRoom(_tmpId,_tmpIdentifiantRessource,_tmpIsActivationDemandee,_tmpIsCoffreFortOuvert,_tmpIsDematBulletinDePaie,_tmpIsDematContratDeTravail,_tmpCodePrestataireCoffreFort);
          } else {
            // An empty table makes the Flow emit null, so collectors have to handle that value.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Gives the pooled query back only when the callable is garbage-collected, because the
        // Flow may run it again at any time before then.
        _statement.release();
      }
    });
  }

  @Override
  @Nullable
  public CfnPreferencesRoom getCfnPreferences() {
    final String _sql = "SELECT * FROM cfnpreferencesroom";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs on the calling thread, so callers must not be on a thread where blocking database work
    // is forbidden.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdentifiantRessource = CursorUtil.getColumnIndexOrThrow(_cursor, "identifiant_ressource");
      final int _cursorIndexOfIsActivationDemandee = CursorUtil.getColumnIndexOrThrow(_cursor, "is_activation_demandee");
      final int _cursorIndexOfIsCoffreFortOuvert = CursorUtil.getColumnIndexOrThrow(_cursor, "is_coffre_fort_ouvert");
      final int _cursorIndexOfIsDematBulletinDePaie = CursorUtil.getColumnIndexOrThrow(_cursor, "is_demat_bulletin_de_paie");
      final int _cursorIndexOfIsDematContratDeTravail = CursorUtil.getColumnIndexOrThrow(_cursor, "is_demat_contrat_de_travail");
      final int _cursorIndexOfCodePrestataireCoffreFort = CursorUtil.getColumnIndexOrThrow(_cursor, "code_prestataire_coffre_fort");
      final CfnPreferencesRoom _result;
      // Same single-row mapping as the Flow above; an empty table returns null.
      if (_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpIdentifiantRessource;
        if (_cursor.isNull(_cursorIndexOfIdentifiantRessource)) {
          _tmpIdentifiantRessource = null;
        } else {
          _tmpIdentifiantRessource = _cursor.getString(_cursorIndexOfIdentifiantRessource);
        }
        final boolean _tmpIsActivationDemandee;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsActivationDemandee);
        _tmpIsActivationDemandee = _tmp != 0;
        final boolean _tmpIsCoffreFortOuvert;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsCoffreFortOuvert);
        _tmpIsCoffreFortOuvert = _tmp_1 != 0;
        final boolean _tmpIsDematBulletinDePaie;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDematBulletinDePaie);
        _tmpIsDematBulletinDePaie = _tmp_2 != 0;
        final boolean _tmpIsDematContratDeTravail;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDematContratDeTravail);
        _tmpIsDematContratDeTravail = _tmp_3 != 0;
        final int _tmpCodePrestataireCoffreFort;
        _tmpCodePrestataireCoffreFort = _cursor.getInt(_cursorIndexOfCodePrestataireCoffreFort);
        _result = new CfnPreferencesRoom(_tmpId,_tmpIdentifiantRessource,_tmpIsActivationDemandee,_tmpIsCoffreFortOuvert,_tmpIsDematBulletinDePaie,_tmpIsDematContratDeTravail,_tmpCodePrestataireCoffreFort);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query is released right after the read, unlike the Flow, because this statement is
      // used only once.
      _statement.release();
    }
  }

  @Override
  public void clearTable() {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared statement; the outer finally gives it back even if beginning or ending
    // the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    try {
      __db.beginTransaction();
      try {
        // Deletes every row in one statement, and running it on an empty table is not an error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  // No converter classes are reported, because every column maps directly to a long, a string or
  // an int.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
