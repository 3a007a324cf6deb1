/*
 * Stores and reads mission rows in the missionroom table through Room. An insert adapter binds
 * every MissionRoom property to a twelve-placeholder INSERT, a shared DELETE statement empties the
 * table, and a plain query rebuilds each row into a MissionRoom. The three DateTime properties go
 * through the same ManpowerTypeConverters instance in both directions: as nullable Long values
 * when written, and back through fromMillisecond when read. insertMission and clearTable are
 * suspending calls, each in its own write transaction, while getAll is a blocking read on the
 * caller's thread.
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
import com.tormeria.interimaires.app.data.db.model.MissionRoom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.joda.time.DateTime;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MissionRoomDao_Impl implements MissionRoomDao {
  // Database that every statement, transaction and query below runs against; the insert adapter
  // and the shared DELETE are tied to it.
  private final RoomDatabase __db;

  // With INSERT OR ABORT, a constraint violation makes the insert throw instead of replacing the
  // existing row.
  private final EntityInsertionAdapter<MissionRoom> __insertionAdapterOfMissionRoom;

  // Compiled once and reused, so each acquire must be matched by a release.
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  // One converter instance serves both bind and getAll, so dates are encoded and decoded the same
  // way.
  private final ManpowerTypeConverters __manpowerTypeConverters = new ManpowerTypeConverters();

  public MissionRoomDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMissionRoom = new EntityInsertionAdapter<MissionRoom>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The placeholder order fixes the indexes used in bind: 1 is id, 2 and 3 the start and end
        // dates, 4 active, through to 12 for job_description. Adding a column means changing both
        // places together.
        return "INSERT OR ABORT INTO `missionroom` (`id`,`start_date`,`end_date`,`active`,`branch_name`,`branch_id`,`branch_phone`,`enterprise`,`job_title`,`last_activity_report_date`,`working_hours`,`job_description`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MissionRoom entity) {
        // Each nullable property is bound explicitly as SQL NULL; whether the column accepts it is
        // left to the table schema.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        // Dates are stored as the converter's Long; a null result becomes a NULL column rather
        // than a zero.
        final Long _tmp = __manpowerTypeConverters.dateTimeToLong(entity.getStartDate());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        final Long _tmp_1 = __manpowerTypeConverters.dateTimeToLong(entity.getEndDate());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_1);
        }
        // The boolean is stored as 1 or 0, and getAll reads any non-zero value back as true.
        final int _tmp_2 = entity.getActive() ? 1 : 0;
        statement.bindLong(4, _tmp_2);
        if (entity.getBranchName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getBranchName());
        }
        if (entity.getBranchId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getBranchId());
        }
        if (entity.getBranchPhone() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getBranchPhone());
        }
        if (entity.getEnterprise() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getEnterprise());
        }
        if (entity.getJobTitle() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getJobTitle());
        }
        final Long _tmp_3 = __manpowerTypeConverters.dateTimeToLong(entity.getLastActivityReportDate());
        if (_tmp_3 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_3);
        }
        if (entity.getWorkingHours() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getWorkingHours());
        }
        if (entity.getJobDescription() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getJobDescription());
        }
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has no WHERE clause, so it removes every row; clearTable discards the affected-row
        // count.
        final String _query = "DELETE FROM missionroom";
        return _query;
      }
    };
  }

  @Override
  public Object insertMission(final MissionRoom mission, final Continuation<? super Unit> $completion) {
    // Passing true makes Room run the Callable in a transaction context; the coroutine resumes
    // with Unit once the block returns or rethrows its exception.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
        // block rolls the insert back before the exception reaches the caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfMissionRoom.insert(mission);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public List<MissionRoom> getAll() {
    // Has no ORDER BY, so the list comes back in whatever order SQLite returns the rows.
    final String _sql = "SELECT * FROM missionroom";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Rejects a call made inside a suspending Room transaction, where this blocking read on the
    // current thread could deadlock.
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly without copying, and a null signal means this query cannot be
    // cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once, before the loop, so the column order of SELECT * does
      // not matter; a missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfBranchName = CursorUtil.getColumnIndexOrThrow(_cursor, "branch_name");
      final int _cursorIndexOfBranchId = CursorUtil.getColumnIndexOrThrow(_cursor, "branch_id");
      final int _cursorIndexOfBranchPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "branch_phone");
      final int _cursorIndexOfEnterprise = CursorUtil.getColumnIndexOrThrow(_cursor, "enterprise");
      final int _cursorIndexOfJobTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "job_title");
      final int _cursorIndexOfLastActivityReportDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_activity_report_date");
      final int _cursorIndexOfWorkingHours = CursorUtil.getColumnIndexOrThrow(_cursor, "working_hours");
      final int _cursorIndexOfJobDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "job_description");
      // Sized from the row count; an empty table yields an empty list, not null.
      final List<MissionRoom> _result = new ArrayList<MissionRoom>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MissionRoom _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final DateTime _tmpStartDate;
        final Long _tmp;
        // A NULL date column becomes a null Long, and fromMillisecond decides what that maps to.
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _tmpStartDate = __manpowerTypeConverters.fromMillisecond(_tmp);
        final DateTime _tmpEndDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _tmpEndDate = __manpowerTypeConverters.fromMillisecond(_tmp_1);
        final boolean _tmpActive;
        final int _tmp_2;
        // Read without a null check: 0 gives false and any other value, such as 1, gives true.
        _tmp_2 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_2 != 0;
        final String _tmpBranchName;
        if (_cursor.isNull(_cursorIndexOfBranchName)) {
          _tmpBranchName = null;
        } else {
          _tmpBranchName = _cursor.getString(_cursorIndexOfBranchName);
        }
        final String _tmpBranchId;
        if (_cursor.isNull(_cursorIndexOfBranchId)) {
          _tmpBranchId = null;
        } else {
          _tmpBranchId = _cursor.getString(_cursorIndexOfBranchId);
        }
        final String _tmpBranchPhone;
        if (_cursor.isNull(_cursorIndexOfBranchPhone)) {
          _tmpBranchPhone = null;
        } else {
          _tmpBranchPhone = _cursor.getString(_cursorIndexOfBranchPhone);
        }
        final String _tmpEnterprise;
        if (_cursor.isNull(_cursorIndexOfEnterprise)) {
          _tmpEnterprise = null;
        } else {
          _tmpEnterprise = _cursor.getString(_cursorIndexOfEnterprise);
        }
        final String _tmpJobTitle;
        if (_cursor.isNull(_cursorIndexOfJobTitle)) {
          _tmpJobTitle = null;
        } else {
          _tmpJobTitle = _cursor.getString(_cursorIndexOfJobTitle);
        }
        final DateTime _tmpLastActivityReportDate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLastActivityReportDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLastActivityReportDate);
        }
        _tmpLastActivityReportDate = __manpowerTypeConverters.fromMillisecond(_tmp_3);
        final String _tmpWorkingHours;
        if (_cursor.isNull(_cursorIndexOfWorkingHours)) {
          _tmpWorkingHours = null;
        } else {
          _tmpWorkingHours = _cursor.getString(_cursorIndexOfWorkingHours);
        }
        final String _tmpJobDescription;
        if (_cursor.isNull(_cursorIndexOfJobDescription)) {
          _tmpJobDescription = null;
        } else {
          _tmpJobDescription = _cursor.getString(_cursorIndexOfJobDescription);
        }
        // Arguments are matched by position to the MissionRoom constructor, so their order must
        // follow its parameter list.
        _item = new MissionRoom(_tmpId,_tmpStartDate,_tmpEndDate,_tmpActive,_tmpBranchName,_tmpBranchId,_tmpBranchPhone,_tmpEnterprise,_tmpJobTitle,_tmpLastActivityReportDate,_tmpWorkingHours,_tmpJobDescription);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if a conversion throws, closing the cursor and then returning the query object
      // to its pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object clearTable(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Acquired outside the transaction and released in the outer finally, so the shared
        // statement is returned even if starting the transaction or the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
        try {
          __db.beginTransaction();
          try {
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
    // The empty list shows that no converter class has to be supplied from outside; the one this
    // DAO needs is created in its own field.
    return Collections.emptyList();
  }
}
