/*
 * Stores AssociateRoom records in the associateroom table and reads them back, each operation a
 * suspend function run through CoroutinesRoom. Writes reuse statements built once in the
 * constructor: the insert, update and delete adapters bind an entity's sixteen columns (or only
 * localId), and two shared statements delete by id or empty the table. Every write runs in its own
 * transaction that is marked successful only after the statement completes, so a thrown exception
 * rolls it back. Reads acquire a new query per call, map each cursor row into a new AssociateRoom,
 * converting the availability date through ManpowerTypeConverters, and release cursor and query
 * when done.
 */
package com.tormeria.interimaires.app.data.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tormeria.interimaires.app.data.db.ManpowerTypeConverters;
import com.tormeria.interimaires.app.data.db.model.AssociateRoom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.joda.time.DateTime;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AssociateRoomDao_Impl implements AssociateRoomDao {
  // The database every operation runs on; all the adapters and shared statements below are bound
  // to it.
  private final RoomDatabase __db;

  // Holds the insert statement and binds each entity passed to insertAssociate into it.
  private final EntityInsertionAdapter<AssociateRoom> __insertionAdapterOfAssociateRoom;

  // Update and delete use the same adapter type; they differ only in their query and in which
  // values they bind.
  private final EntityDeletionOrUpdateAdapter<AssociateRoom> __updateAdapterOfAssociateRoom;

  private final EntityDeletionOrUpdateAdapter<AssociateRoom> __deletionAdapterOfAssociateRoom;

  // One compiled statement reused across deleteByUserId calls: taken with acquire, given back with
  // release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

  // Same scheme for clearTable, with no argument to bind.
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  // Converts the availability date between DateTime and the Long column; this class creates the
  // converter itself, which is why getRequiredConverters lists nothing.
  private final ManpowerTypeConverters __manpowerTypeConverters = new ManpowerTypeConverters();

  public AssociateRoomDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAssociateRoom = new EntityInsertionAdapter<AssociateRoom>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT: a constraint violation such as a duplicate key makes SQLite abort the
        // statement and throw, so the transaction in insertAssociate ends without being marked
        // successful and nothing is kept.
        return "INSERT OR ABORT INTO `associateroom` (`localId`,`id`,`name`,`first_name`,`email`,`temporary_email`,`availability_date`,`availability_type`,`availability_notice`,`phone1`,`phone2`,`phone3`,`hours_worked_past_year`,`new_advantages`,`must_change_password`,`is_candidate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AssociateRoom entity) {
        // Placeholder numbers follow the column order of the query, localId being 1 and
        // is_candidate 16; a nullable field is bound as SQL NULL when absent and as its value
        // otherwise.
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
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getFirstName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFirstName());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getEmail());
        }
        // Booleans are stored as integers, true as 1 and false as 0; the read methods turn any
        // nonzero value back into true.
        final int _tmp = entity.getTemporaryEmail() ? 1 : 0;
        statement.bindLong(6, _tmp);
        // The date goes through the converter first; a null Long from it is stored as NULL rather
        // than as a number.
        final Long _tmp_1 = __manpowerTypeConverters.dateTimeToLong(entity.getAvailabilityDate());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_1);
        }
        // Non-null Int fields are bound directly, with no null branch.
        statement.bindLong(8, entity.getAvailabilityType());
        statement.bindLong(9, entity.getAvailabilityNotice());
        if (entity.getPhone1() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getPhone1());
        }
        if (entity.getPhone2() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getPhone2());
        }
        if (entity.getPhone3() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getPhone3());
        }
        statement.bindLong(13, entity.getHoursWorkedPastYear());
        statement.bindLong(14, entity.getNewAdvantages());
        final int _tmp_2 = entity.getMustChangePassword() ? 1 : 0;
        statement.bindLong(15, _tmp_2);
        final int _tmp_3 = entity.isCandidate() ? 1 : 0;
        statement.bindLong(16, _tmp_3);
      }
    };
    this.__updateAdapterOfAssociateRoom = new EntityDeletionOrUpdateAdapter<AssociateRoom>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Writes every column, localId included, to the row whose localId matches; the key is set
        // to its own value, so the row keeps its identity.
        return "UPDATE OR ABORT `associateroom` SET `localId` = ?,`id` = ?,`name` = ?,`first_name` = ?,`email` = ?,`temporary_email` = ?,`availability_date` = ?,`availability_type` = ?,`availability_notice` = ?,`phone1` = ?,`phone2` = ?,`phone3` = ?,`hours_worked_past_year` = ?,`new_advantages` = ?,`must_change_password` = ?,`is_candidate` = ? WHERE `localId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AssociateRoom entity) {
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
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getFirstName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFirstName());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getEmail());
        }
        final int _tmp = entity.getTemporaryEmail() ? 1 : 0;
        statement.bindLong(6, _tmp);
        final Long _tmp_1 = __manpowerTypeConverters.dateTimeToLong(entity.getAvailabilityDate());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_1);
        }
        statement.bindLong(8, entity.getAvailabilityType());
        statement.bindLong(9, entity.getAvailabilityNotice());
        if (entity.getPhone1() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getPhone1());
        }
        if (entity.getPhone2() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getPhone2());
        }
        if (entity.getPhone3() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getPhone3());
        }
        statement.bindLong(13, entity.getHoursWorkedPastYear());
        statement.bindLong(14, entity.getNewAdvantages());
        final int _tmp_2 = entity.getMustChangePassword() ? 1 : 0;
        statement.bindLong(15, _tmp_2);
        final int _tmp_3 = entity.isCandidate() ? 1 : 0;
        statement.bindLong(16, _tmp_3);
        // Placeholder 17 is the WHERE key, bound from the same localId as placeholder 1; with a
        // null localId the condition becomes localId = NULL, which matches no row, so nothing is
        // updated.
        if (entity.getLocalId() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getLocalId());
        }
      }
    };
    this.__deletionAdapterOfAssociateRoom = new EntityDeletionOrUpdateAdapter<AssociateRoom>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only localId chooses the row; the entity's other fields play no part in a delete.
        return "DELETE FROM `associateroom` WHERE `localId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AssociateRoom entity) {
        // A null localId binds NULL, and localId = NULL matches no row, so an entity without a
        // localId deletes nothing.
        if (entity.getLocalId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getLocalId());
        }
      }
    };
    this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches on the id column, not localId, so every row carrying that id is removed.
        final String _query = "DELETE FROM associateroom where id=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause: removes every row while the table and its schema stay.
        final String _query = "DELETE FROM associateroom";
        return _query;
      }
    };
  }

  @Override
  public Object insertAssociate(final AssociateRoom associateRoom, final Continuation<? super Unit> $completion) {
    // true makes CoroutinesRoom run the callable on the database's transaction dispatcher; the
    // caller suspends until it returns or throws.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Marked successful only after insert returns; if insert throws, endTransaction in the
        // finally block rolls the insert back and the exception reaches the caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfAssociateRoom.insert(associateRoom);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateAssociate(final AssociateRoom associate, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the entity and runs the UPDATE; the count of changed rows is dropped, so
          // updating a row that does not exist completes without error.
          __updateAdapterOfAssociateRoom.handle(associate);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final AssociateRoom associateRoom, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // As with update, deleting a row that does not exist completes without error.
          __deletionAdapterOfAssociateRoom.handle(associateRoom);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByUserId(final String userId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is taken and bound before the transaction starts; the outer finally
        // hands it back even when the delete throws, so the next call can take it again.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserId.acquire();
        int _argIndex = 1;
        // A null userId binds NULL, and id = NULL matches no row, so the call then deletes
        // nothing.
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userId);
        }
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
          __preparedStmtOfDeleteByUserId.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAssociate(final String associateId, final Continuation<? super List<AssociateRoom>> $completion) {
    // Returns every row whose id matches, as a list: no match gives an empty list, and several
    // rows with the same id give several entries.
    final String _sql = "SELECT * FROM associateroom WHERE id=?";
    // The query is acquired and bound on the caller's thread, before the coroutine switch, and
    // released in the callable's finally once the cursor has been read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, associateId);
    // Lets a cancelled coroutine cancel the query that is running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: a plain read on the query dispatcher, outside any transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AssociateRoom>>() {
      @Override
      @NonNull
      public List<AssociateRoom> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name before the loop; a missing column throws
          // IllegalArgumentException instead of reading the wrong one.
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfTemporaryEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "temporary_email");
          final int _cursorIndexOfAvailabilityDate = CursorUtil.getColumnIndexOrThrow(_cursor, "availability_date");
          final int _cursorIndexOfAvailabilityType = CursorUtil.getColumnIndexOrThrow(_cursor, "availability_type");
          final int _cursorIndexOfAvailabilityNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "availability_notice");
          final int _cursorIndexOfPhone1 = CursorUtil.getColumnIndexOrThrow(_cursor, "phone1");
          final int _cursorIndexOfPhone2 = CursorUtil.getColumnIndexOrThrow(_cursor, "phone2");
          final int _cursorIndexOfPhone3 = CursorUtil.getColumnIndexOrThrow(_cursor, "phone3");
          final int _cursorIndexOfHoursWorkedPastYear = CursorUtil.getColumnIndexOrThrow(_cursor, "hours_worked_past_year");
          final int _cursorIndexOfNewAdvantages = CursorUtil.getColumnIndexOrThrow(_cursor, "new_advantages");
          final int _cursorIndexOfMustChangePassword = CursorUtil.getColumnIndexOrThrow(_cursor, "must_change_password");
          final int _cursorIndexOfIsCandidate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_candidate");
          // Sized to the row count, so the list does not grow while it fills.
          final List<AssociateRoom> _result = new ArrayList<AssociateRoom>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AssociateRoom _item;
            final Long _tmpLocalId;
            // isNull is checked first, so a NULL column becomes null instead of whatever getLong
            // or getString would return for it.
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
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final boolean _tmpTemporaryEmail;
            final int _tmp;
            // Stored 0 reads as false; 1, or any other nonzero value, reads as true.
            _tmp = _cursor.getInt(_cursorIndexOfTemporaryEmail);
            _tmpTemporaryEmail = _tmp != 0;
            final DateTime _tmpAvailabilityDate;
            final Long _tmp_1;
            // A NULL date reaches the converter as a null Long; fromMillisecond decides what
            // DateTime, if any, comes of it.
            if (_cursor.isNull(_cursorIndexOfAvailabilityDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfAvailabilityDate);
            }
            _tmpAvailabilityDate = __manpowerTypeConverters.fromMillisecond(_tmp_1);
            final int _tmpAvailabilityType;
            // Non-null Int columns are read with getInt without an isNull check.
            _tmpAvailabilityType = _cursor.getInt(_cursorIndexOfAvailabilityType);
            final int _tmpAvailabilityNotice;
            _tmpAvailabilityNotice = _cursor.getInt(_cursorIndexOfAvailabilityNotice);
            final String _tmpPhone1;
            if (_cursor.isNull(_cursorIndexOfPhone1)) {
              _tmpPhone1 = null;
            } else {
              _tmpPhone1 = _cursor.getString(_cursorIndexOfPhone1);
            }
            final String _tmpPhone2;
            if (_cursor.isNull(_cursorIndexOfPhone2)) {
              _tmpPhone2 = null;
            } else {
              _tmpPhone2 = _cursor.getString(_cursorIndexOfPhone2);
            }
            final String _tmpPhone3;
            if (_cursor.isNull(_cursorIndexOfPhone3)) {
              _tmpPhone3 = null;
            } else {
              _tmpPhone3 = _cursor.getString(_cursorIndexOfPhone3);
            }
            final int _tmpHoursWorkedPastYear;
            _tmpHoursWorkedPastYear = _cursor.getInt(_cursorIndexOfHoursWorkedPastYear);
            final int _tmpNewAdvantages;
            _tmpNewAdvantages = _cursor.getInt(_cursorIndexOfNewAdvantages);
            final boolean _tmpMustChangePassword;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfMustChangePassword);
            _tmpMustChangePassword = _tmp_2 != 0;
            final boolean _tmpIsCandidate;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsCandidate);
            _tmpIsCandidate = _tmp_3 != 0;
            // Arguments follow the table's column order; a new column means changing the insert
            // and update queries, their bind methods, the index lookups and this call together.
            _item = new AssociateRoom(_tmpLocalId,_tmpId,_tmpName,_tmpFirstName,_tmpEmail,_tmpTemporaryEmail,_tmpAvailabilityDate,_tmpAvailabilityType,_tmpAvailabilityNotice,_tmpPhone1,_tmpPhone2,_tmpPhone3,_tmpHoursWorkedPastYear,_tmpNewAdvantages,_tmpMustChangePassword,_tmpIsCandidate);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cursor and query are closed and released even when mapping a row throws; release lets
          // Room reuse the query object.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<AssociateRoom>> $completion) {
    // Same mapping as getAssociate but with no WHERE clause and nothing to bind, so it returns all
    // rows; an empty table gives an empty list.
    final String _sql = "SELECT * FROM associateroom";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AssociateRoom>>() {
      @Override
      @NonNull
      public List<AssociateRoom> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfTemporaryEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "temporary_email");
          final int _cursorIndexOfAvailabilityDate = CursorUtil.getColumnIndexOrThrow(_cursor, "availability_date");
          final int _cursorIndexOfAvailabilityType = CursorUtil.getColumnIndexOrThrow(_cursor, "availability_type");
          final int _cursorIndexOfAvailabilityNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "availability_notice");
          final int _cursorIndexOfPhone1 = CursorUtil.getColumnIndexOrThrow(_cursor, "phone1");
          final int _cursorIndexOfPhone2 = CursorUtil.getColumnIndexOrThrow(_cursor, "phone2");
          final int _cursorIndexOfPhone3 = CursorUtil.getColumnIndexOrThrow(_cursor, "phone3");
          final int _cursorIndexOfHoursWorkedPastYear = CursorUtil.getColumnIndexOrThrow(_cursor, "hours_worked_past_year");
          final int _cursorIndexOfNewAdvantages = CursorUtil.getColumnIndexOrThrow(_cursor, "new_advantages");
          final int _cursorIndexOfMustChangePassword = CursorUtil.getColumnIndexOrThrow(_cursor, "must_change_password");
          final int _cursorIndexOfIsCandidate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_candidate");
          final List<AssociateRoom> _result = new ArrayList<AssociateRoom>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AssociateRoom _item;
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
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final boolean _tmpTemporaryEmail;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTemporaryEmail);
            _tmpTemporaryEmail = _tmp != 0;
            final DateTime _tmpAvailabilityDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAvailabilityDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfAvailabilityDate);
            }
            _tmpAvailabilityDate = __manpowerTypeConverters.fromMillisecond(_tmp_1);
            final int _tmpAvailabilityType;
            _tmpAvailabilityType = _cursor.getInt(_cursorIndexOfAvailabilityType);
            final int _tmpAvailabilityNotice;
            _tmpAvailabilityNotice = _cursor.getInt(_cursorIndexOfAvailabilityNotice);
            final String _tmpPhone1;
            if (_cursor.isNull(_cursorIndexOfPhone1)) {
              _tmpPhone1 = null;
            } else {
              _tmpPhone1 = _cursor.getString(_cursorIndexOfPhone1);
            }
            final String _tmpPhone2;
            if (_cursor.isNull(_cursorIndexOfPhone2)) {
              _tmpPhone2 = null;
            } else {
              _tmpPhone2 = _cursor.getString(_cursorIndexOfPhone2);
            }
            final String _tmpPhone3;
            if (_cursor.isNull(_cursorIndexOfPhone3)) {
              _tmpPhone3 = null;
            } else {
              _tmpPhone3 = _cursor.getString(_cursorIndexOfPhone3);
            }
            final int _tmpHoursWorkedPastYear;
            _tmpHoursWorkedPastYear = _cursor.getInt(_cursorIndexOfHoursWorkedPastYear);
            final int _tmpNewAdvantages;
            _tmpNewAdvantages = _cursor.getInt(_cursorIndexOfNewAdvantages);
            final boolean _tmpMustChangePassword;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfMustChangePassword);
            _tmpMustChangePassword = _tmp_2 != 0;
            final boolean _tmpIsCandidate;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsCandidate);
            _tmpIsCandidate = _tmp_3 != 0;
            _item = new AssociateRoom(_tmpLocalId,_tmpId,_tmpName,_tmpFirstName,_tmpEmail,_tmpTemporaryEmail,_tmpAvailabilityDate,_tmpAvailabilityType,_tmpAvailabilityNotice,_tmpPhone1,_tmpPhone2,_tmpPhone3,_tmpHoursWorkedPastYear,_tmpNewAdvantages,_tmpMustChangePassword,_tmpIsCandidate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object clearTable(final Continuation<? super Unit> $completion) {
    // Same acquire, transaction and release order as deleteByUserId, with nothing to bind.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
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

  // Empty because this class creates the only converter it uses in its own field, so nothing has
  // to be supplied to the database builder.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
