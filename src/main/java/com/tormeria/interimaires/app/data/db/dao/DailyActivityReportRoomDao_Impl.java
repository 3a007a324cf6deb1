/*
 * Writes, lists and clears daily activity reports kept in the SQLite table dailyactivityreportroom
 * through the Room library. Inserts and the full clear are suspend-style calls that run inside a
 * Room transaction off the caller's coroutine, while every list query blocks the calling thread.
 * DateTime fields are stored as numbers through the shared ManpowerTypeConverters instance, both
 * when binding query arguments and entity fields and when rebuilding entities from rows. Every
 * list query turns its rows into DailyActivityReportRoom objects with the same nine-column mapping
 * and sorts them by date, newest first.
 */
package com.tormeria.interimaires.app.data.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tormeria.interimaires.app.data.db.ManpowerTypeConverters;
import com.tormeria.interimaires.app.data.db.model.DailyActivityReportRoom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.joda.time.DateTime;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DailyActivityReportRoomDao_Impl implements DailyActivityReportRoomDao {
  // Database used for every transaction and query in this DAO.
  private final RoomDatabase __db;

  // Builds the INSERT statement and copies an entity's nine fields into its placeholders, in the
  // column order of the SQL.
  private final EntityInsertionAdapter<DailyActivityReportRoom> __insertionAdapterOfDailyActivityReportRoom;

  // A single prepared delete-all statement, borrowed and given back on each clearTable call.
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  // One converter instance, created with the DAO and used for every DateTime conversion in both
  // directions.
  private final ManpowerTypeConverters __manpowerTypeConverters = new ManpowerTypeConverters();

  // Only sets up the statement holders; no SQL runs in the constructor.
  public DailyActivityReportRoomDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDailyActivityReportRoom = new EntityInsertionAdapter<DailyActivityReportRoom>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // An insert that breaks a table constraint fails with an exception under OR ABORT rather
        // than overwriting the existing row.
        return "INSERT OR ABORT INTO `dailyactivityreportroom` (`localId`,`id`,`assignment_customer`,`activity_type_name`,`assignment_id`,`update_date`,`date`,`activity_type`,`hours`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DailyActivityReportRoom entity) {
        // A null localId and null string fields are each bound as SQL NULL rather than as empty
        // values.
        if (entity.getLocalId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getLocalId());
        }
        if (entity.getId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getId());
        }
        if (entity.getAssignmentCustomer() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAssignmentCustomer());
        }
        if (entity.getActivityTypeName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getActivityTypeName());
        }
        if (entity.getAssignmentId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAssignmentId());
        }
        // The converter turns the DateTime into a Long; when it yields null, the column gets NULL.
        final Long _tmp = __manpowerTypeConverters.dateTimeToLong(entity.getUpdateDate());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp);
        }
        final Long _tmp_1 = __manpowerTypeConverters.dateTimeToLong(entity.getDate());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_1);
        }
        if (entity.getActivityType() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getActivityType());
        }
        // Hours is a float widened to double for binding, and the read paths narrow it back with
        // getFloat, which returns the original float exactly; for example, 7.5 comes back as 7.5.
        statement.bindDouble(9, entity.getHours());
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has no WHERE clause, so running it removes every report.
        final String _query = "DELETE FROM dailyactivityreportroom";
        return _query;
      }
    };
  }

  // Takes a Continuation and returns Object because this is the Java form of a Kotlin suspend
  // function; the return value may be a suspension marker instead of Unit.
  @Override
  public Object insertDailyActivityReport(final DailyActivityReportRoom dailyActivityReportRoom, final Continuation<? super Unit> $completion) {
    // Passing true for inTransaction tells Room to run the callable in its transaction context
    // rather than on the caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If the insert throws, the transaction is ended without being marked successful, so
        // nothing is written and the exception reaches the coroutine.
        __db.beginTransaction();
        try {
          __insertionAdapterOfDailyActivityReportRoom.insert(dailyActivityReportRoom);
          __db.setTransactionSuccessful();
          // Unit is returned from inside the try so that the finally still ends the transaction
          // after a successful insert.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public List<DailyActivityReportRoom> getDailyActivityReportDescending() {
    // Reads every report with no filter, newest date first; rows whose date is NULL sort last in
    // SQLite's descending order.
    final String _sql = "SELECT * FROM dailyactivityreportroom ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This is a blocking read on the calling thread, and Room rejects it inside a coroutine-based
    // transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAssignmentCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "assignment_customer");
      final int _cursorIndexOfActivityTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type_name");
      final int _cursorIndexOfAssignmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "assignment_id");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
      final int _cursorIndexOfHours = CursorUtil.getColumnIndexOrThrow(_cursor, "hours");
      // The list is sized from the row count, so an empty table gives an empty list rather than
      // null.
      final List<DailyActivityReportRoom> _result = new ArrayList<DailyActivityReportRoom>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext both moves forward and stops the
      // loop once the rows run out.
      while (_cursor.moveToNext()) {
        final DailyActivityReportRoom _item;
        final Long _tmpLocalId;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpLocalId = null;
        } else {
          _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
        }
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpAssignmentCustomer;
        if (_cursor.isNull(_cursorIndexOfAssignmentCustomer)) {
          _tmpAssignmentCustomer = null;
        } else {
          _tmpAssignmentCustomer = _cursor.getString(_cursorIndexOfAssignmentCustomer);
        }
        final String _tmpActivityTypeName;
        if (_cursor.isNull(_cursorIndexOfActivityTypeName)) {
          _tmpActivityTypeName = null;
        } else {
          _tmpActivityTypeName = _cursor.getString(_cursorIndexOfActivityTypeName);
        }
        final String _tmpAssignmentId;
        if (_cursor.isNull(_cursorIndexOfAssignmentId)) {
          _tmpAssignmentId = null;
        } else {
          _tmpAssignmentId = _cursor.getString(_cursorIndexOfAssignmentId);
        }
        final DateTime _tmpUpdateDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfUpdateDate);
        }
        // A NULL update_date reaches the converter as a null Long; the DateTime returned is
        // whatever the converter gives for null.
        _tmpUpdateDate = __manpowerTypeConverters.fromMillisecond(_tmp);
        final DateTime _tmpDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDate = __manpowerTypeConverters.fromMillisecond(_tmp_1);
        final String _tmpActivityType;
        if (_cursor.isNull(_cursorIndexOfActivityType)) {
          _tmpActivityType = null;
        } else {
          _tmpActivityType = _cursor.getString(_cursorIndexOfActivityType);
        }
        final float _tmpHours;
        // The hours column is read with no null check, so a NULL stored there is read through
        // getFloat as the cursor supplies it.
        _tmpHours = _cursor.getFloat(_cursorIndexOfHours);
        // Constructor arguments follow the same nine-column order used by the INSERT.
        _item = new DailyActivityReportRoom(_tmpLocalId,_tmpId,_tmpAssignmentCustomer,_tmpActivityTypeName,_tmpAssignmentId,_tmpUpdateDate,_tmpDate,_tmpActivityType,_tmpHours);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the same SQL and mapping as getReportsForPeriod, so the two return the same rows for the
  // same bounds.
  @Override
  public List<DailyActivityReportRoom> getDailyActivityReportFromDateToDate(final DateTime from, final DateTime to) {
    // BETWEEN includes both ends: if from and to convert to 1000 and 2000, rows whose date is 1000
    // or 2000 are both returned.
    final String _sql = "SELECT * FROM dailyactivityreportroom WHERE (date BETWEEN ? AND ?) ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp = __manpowerTypeConverters.dateTimeToLong(from);
    // If either bound converts to null, it is bound as NULL, and BETWEEN with a NULL bound matches
    // no row, so the result is empty.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    // The argument index must match the order of the placeholders in the SQL: from is first and to
    // is second.
    _argIndex = 2;
    final Long _tmp_1 = __manpowerTypeConverters.dateTimeToLong(to);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAssignmentCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "assignment_customer");
      final int _cursorIndexOfActivityTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type_name");
      final int _cursorIndexOfAssignmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "assignment_id");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
      final int _cursorIndexOfHours = CursorUtil.getColumnIndexOrThrow(_cursor, "hours");
      // Row mapping from here on is the same as in getDailyActivityReportDescending.
      final List<DailyActivityReportRoom> _result = new ArrayList<DailyActivityReportRoom>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DailyActivityReportRoom _item;
        final Long _tmpLocalId;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpLocalId = null;
        } else {
          _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
        }
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpAssignmentCustomer;
        if (_cursor.isNull(_cursorIndexOfAssignmentCustomer)) {
          _tmpAssignmentCustomer = null;
        } else {
          _tmpAssignmentCustomer = _cursor.getString(_cursorIndexOfAssignmentCustomer);
        }
        final String _tmpActivityTypeName;
        if (_cursor.isNull(_cursorIndexOfActivityTypeName)) {
          _tmpActivityTypeName = null;
        } else {
          _tmpActivityTypeName = _cursor.getString(_cursorIndexOfActivityTypeName);
        }
        final String _tmpAssignmentId;
        if (_cursor.isNull(_cursorIndexOfAssignmentId)) {
          _tmpAssignmentId = null;
        } else {
          _tmpAssignmentId = _cursor.getString(_cursorIndexOfAssignmentId);
        }
        final DateTime _tmpUpdateDate;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfUpdateDate);
        }
        _tmpUpdateDate = __manpowerTypeConverters.fromMillisecond(_tmp_2);
        final DateTime _tmpDate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDate);
        }
        // The date is rebuilt through the same converter that produced the bound values, so the
        // bounds and the stored dates are compared in one numeric form.
        _tmpDate = __manpowerTypeConverters.fromMillisecond(_tmp_3);
        final String _tmpActivityType;
        if (_cursor.isNull(_cursorIndexOfActivityType)) {
          _tmpActivityType = null;
        } else {
          _tmpActivityType = _cursor.getString(_cursorIndexOfActivityType);
        }
        final float _tmpHours;
        _tmpHours = _cursor.getFloat(_cursorIndexOfHours);
        _item = new DailyActivityReportRoom(_tmpLocalId,_tmpId,_tmpAssignmentCustomer,_tmpActivityTypeName,_tmpAssignmentId,_tmpUpdateDate,_tmpDate,_tmpActivityType,_tmpHours);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Narrows the date range to a single assignment_id, and the rows still come back newest first.
  @Override
  public List<DailyActivityReportRoom> getReportsForMission(final DateTime from, final DateTime to, final String assigmentId) {
    // All three conditions must hold; a report with a NULL assignment_id never matches, because
    // assignment_id = ? is not true for NULL.
    final String _sql = "SELECT * FROM dailyactivityreportroom WHERE (date BETWEEN ? AND ?) AND assignment_id=? ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    final Long _tmp = __manpowerTypeConverters.dateTimeToLong(from);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1 = __manpowerTypeConverters.dateTimeToLong(to);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    // The third placeholder takes assigmentId as text, compared exactly and case-sensitively with
    // SQLite's default collation.
    _statement.bindString(_argIndex, assigmentId);
    // Arguments are bound before this check and before the query runs; the check still stops a
    // blocking call inside a coroutine transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAssignmentCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "assignment_customer");
      final int _cursorIndexOfActivityTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type_name");
      final int _cursorIndexOfAssignmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "assignment_id");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
      final int _cursorIndexOfHours = CursorUtil.getColumnIndexOrThrow(_cursor, "hours");
      // The list capacity comes from the row count of the filtered result, not of the whole table.
      final List<DailyActivityReportRoom> _result = new ArrayList<DailyActivityReportRoom>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DailyActivityReportRoom _item;
        final Long _tmpLocalId;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpLocalId = null;
        } else {
          _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
        }
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpAssignmentCustomer;
        if (_cursor.isNull(_cursorIndexOfAssignmentCustomer)) {
          _tmpAssignmentCustomer = null;
        } else {
          _tmpAssignmentCustomer = _cursor.getString(_cursorIndexOfAssignmentCustomer);
        }
        final String _tmpActivityTypeName;
        if (_cursor.isNull(_cursorIndexOfActivityTypeName)) {
          _tmpActivityTypeName = null;
        } else {
          _tmpActivityTypeName = _cursor.getString(_cursorIndexOfActivityTypeName);
        }
        final String _tmpAssignmentId;
        if (_cursor.isNull(_cursorIndexOfAssignmentId)) {
          _tmpAssignmentId = null;
        } else {
          _tmpAssignmentId = _cursor.getString(_cursorIndexOfAssignmentId);
        }
        final DateTime _tmpUpdateDate;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfUpdateDate);
        }
        _tmpUpdateDate = __manpowerTypeConverters.fromMillisecond(_tmp_2);
        final DateTime _tmpDate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDate = __manpowerTypeConverters.fromMillisecond(_tmp_3);
        final String _tmpActivityType;
        if (_cursor.isNull(_cursorIndexOfActivityType)) {
          _tmpActivityType = null;
        } else {
          _tmpActivityType = _cursor.getString(_cursorIndexOfActivityType);
        }
        final float _tmpHours;
        _tmpHours = _cursor.getFloat(_cursorIndexOfHours);
        _item = new DailyActivityReportRoom(_tmpLocalId,_tmpId,_tmpAssignmentCustomer,_tmpActivityTypeName,_tmpAssignmentId,_tmpUpdateDate,_tmpDate,_tmpActivityType,_tmpHours);
        // Rows are added in cursor order, so the list keeps the descending date order from the
        // SQL.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Bounds from and to are bound the same way as in getDailyActivityReportFromDateToDate,
  // including the empty result when either converts to null.
  @Override
  public List<DailyActivityReportRoom> getReportsForPeriod(final DateTime from, final DateTime to) {
    final String _sql = "SELECT * FROM dailyactivityreportroom WHERE (date BETWEEN ? AND ?) ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp = __manpowerTypeConverters.dateTimeToLong(from);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1 = __manpowerTypeConverters.dateTimeToLong(to);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    // This blocking read uses the calling thread, so it has to be called off any thread that must
    // not block.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAssignmentCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "assignment_customer");
      final int _cursorIndexOfActivityTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type_name");
      final int _cursorIndexOfAssignmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "assignment_id");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
      final int _cursorIndexOfHours = CursorUtil.getColumnIndexOrThrow(_cursor, "hours");
      // No rows in the range gives an empty list, not null.
      final List<DailyActivityReportRoom> _result = new ArrayList<DailyActivityReportRoom>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DailyActivityReportRoom _item;
        final Long _tmpLocalId;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpLocalId = null;
        } else {
          _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
        }
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpAssignmentCustomer;
        if (_cursor.isNull(_cursorIndexOfAssignmentCustomer)) {
          _tmpAssignmentCustomer = null;
        } else {
          _tmpAssignmentCustomer = _cursor.getString(_cursorIndexOfAssignmentCustomer);
        }
        final String _tmpActivityTypeName;
        if (_cursor.isNull(_cursorIndexOfActivityTypeName)) {
          _tmpActivityTypeName = null;
        } else {
          _tmpActivityTypeName = _cursor.getString(_cursorIndexOfActivityTypeName);
        }
        final String _tmpAssignmentId;
        if (_cursor.isNull(_cursorIndexOfAssignmentId)) {
          _tmpAssignmentId = null;
        } else {
          _tmpAssignmentId = _cursor.getString(_cursorIndexOfAssignmentId);
        }
        final DateTime _tmpUpdateDate;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfUpdateDate);
        }
        _tmpUpdateDate = __manpowerTypeConverters.fromMillisecond(_tmp_2);
        final DateTime _tmpDate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDate = __manpowerTypeConverters.fromMillisecond(_tmp_3);
        final String _tmpActivityType;
        if (_cursor.isNull(_cursorIndexOfActivityType)) {
          _tmpActivityType = null;
        } else {
          _tmpActivityType = _cursor.getString(_cursorIndexOfActivityType);
        }
        final float _tmpHours;
        _tmpHours = _cursor.getFloat(_cursorIndexOfHours);
        _item = new DailyActivityReportRoom(_tmpLocalId,_tmpId,_tmpAssignmentCustomer,_tmpActivityTypeName,_tmpAssignmentId,_tmpUpdateDate,_tmpDate,_tmpActivityType,_tmpHours);
        _result.add(_item);
      }
      // The caller gets a new list it can change; the cursor and the pooled query are released in
      // the finally below.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Suspend-style delete-all that runs in Room's transaction context, like
  // insertDailyActivityReport.
  @Override
  public Object clearTable(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is borrowed inside the callable, so it is taken and given back on
        // the thread that runs the transaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
        try {
          __db.beginTransaction();
          try {
            // Removes every row; clearing an empty table succeeds and deletes nothing.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Gives the statement back even if the delete or the transaction throws, so a later
          // clearTable can borrow it again.
          __preparedStmtOfClearTable.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns no converter classes; the converter this DAO needs is created by its own field
  // initializer.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
