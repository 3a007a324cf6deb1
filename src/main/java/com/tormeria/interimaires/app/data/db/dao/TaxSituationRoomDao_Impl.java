/*
 * Stores and reads tax situation rows in the taxsituationroom table through Room. It uses an
 * insert adapter, a shared DELETE statement and a query that rebuilds each row into a
 * TaxSituationRoom. Every public call here suspends: the insert and the delete each run in a write
 * transaction, and getAll runs its read through CoroutinesRoom with a cancellation signal. An id
 * of 0 is handed to the database as NULL so that the database chooses the value.
 */
package com.tormeria.interimaires.app.data.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tormeria.interimaires.app.data.db.model.TaxSituationRoom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TaxSituationRoomDao_Impl implements TaxSituationRoomDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TaxSituationRoom> __insertionAdapterOfTaxSituationRoom;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public TaxSituationRoomDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTaxSituationRoom = new EntityInsertionAdapter<TaxSituationRoom>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, which lets SQLite pick the key when id is an
        // integer primary key. Any other id, say 7, is inserted as given, and the insert aborts if
        // that clashes with a constraint.
        return "INSERT OR ABORT INTO `taxsituationroom` (`id`,`address`,`address_complement`,`zip_code`,`situation`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TaxSituationRoom entity) {
        // Bound as a plain long with no null branch; 0 is the value the nullif above treats
        // specially.
        statement.bindLong(1, entity.getId());
        // Each text property is bound as SQL NULL when absent, since the statement is reused
        // between inserts.
        if (entity.getAddress() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAddress());
        }
        if (entity.getAddressComplement() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAddressComplement());
        }
        if (entity.getZipCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getZipCode());
        }
        if (entity.getSituation() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSituation());
        }
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every row; clearTable ignores the count returned.
        final String _query = "DELETE FROM taxsituationroom";
        return _query;
      }
    };
  }

  @Override
  public Object insertTaxSituation(final TaxSituationRoom taxSituationRoom, final Continuation<? super Unit> $completion) {
    // Passing true runs the Callable in a transaction context; the coroutine resumes with Unit
    // once the block finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The key SQLite assigns is not passed back, so the caller's object keeps whatever id it
          // had, for example 0.
          __insertionAdapterOfTaxSituationRoom.insert(taxSituationRoom);
          // Skipped if insert throws, so the finally block rolls the insert back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<TaxSituationRoom>> $completion) {
    final String _sql = "SELECT * FROM taxsituationroom";
    // Acquired outside the Callable but released in its finally block, so the pooled query goes
    // back only after the read has run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets Room interrupt the query if the awaiting coroutine is cancelled while the read is in
    // progress.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false runs the read outside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TaxSituationRoom>>() {
      @Override
      @NonNull
      public List<TaxSituationRoom> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are found by name once, before iterating; a missing column throws
          // IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfAddressComplement = CursorUtil.getColumnIndexOrThrow(_cursor, "address_complement");
          final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zip_code");
          final int _cursorIndexOfSituation = CursorUtil.getColumnIndexOrThrow(_cursor, "situation");
          // An empty table yields an empty list rather than null.
          final List<TaxSituationRoom> _result = new ArrayList<TaxSituationRoom>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TaxSituationRoom _item;
            final int _tmpId;
            // Read as an int with no null check, matching the int first argument of the
            // constructor.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpAddressComplement;
            if (_cursor.isNull(_cursorIndexOfAddressComplement)) {
              _tmpAddressComplement = null;
            } else {
              _tmpAddressComplement = _cursor.getString(_cursorIndexOfAddressComplement);
            }
            final String _tmpZipCode;
            if (_cursor.isNull(_cursorIndexOfZipCode)) {
              _tmpZipCode = null;
            } else {
              _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode);
            }
            final String _tmpSituation;
            if (_cursor.isNull(_cursorIndexOfSituation)) {
              _tmpSituation = null;
            } else {
              _tmpSituation = _cursor.getString(_cursorIndexOfSituation);
            }
            // Values are placed by position, so their order must match the TaxSituationRoom
            // constructor's parameters.
            _item = new TaxSituationRoom(_tmpId,_tmpAddress,_tmpAddressComplement,_tmpZipCode,_tmpSituation);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor and releases the query even when building a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object clearTable(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Released in the outer finally, so the shared statement returns to reuse even if the
        // transaction or the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
        try {
          __db.beginTransaction();
          try {
            // An empty table is not an error; the delete simply affects zero rows.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearTable.release(_stmt);
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The empty list shows this DAO needs no converter class supplied from outside.
    return Collections.emptyList();
  }
}
