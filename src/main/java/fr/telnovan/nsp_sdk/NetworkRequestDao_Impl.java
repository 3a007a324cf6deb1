/*
 * Implements NetworkRequestDao with Room adapters over the NetworkRequestData table: insert adds a
 * row and returns its new id, delete removes a row by uid, and getAll reads every row into new
 * objects. Network calls all three from background threads to persist, remove and replay pending
 * requests.
 */
package fr.telnovan.nsp_sdk;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class NetworkRequestDao_Impl implements NetworkRequestDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfNetworkRequestData;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfNetworkRequestData;

  public NetworkRequestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNetworkRequestData = new EntityInsertionAdapter<NetworkRequestData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a uid of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id; a
        // non-zero uid is inserted as given, and ABORT fails the insert if that uid already
        // exists.
        return "INSERT OR ABORT INTO `NetworkRequestData`(`uid`,`url`,`jsondata`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetworkRequestData value) {
        stmt.bindLong(1, value.uid);
        // Both text columns are nullable, so null fields are bound as SQL NULL rather than as
        // strings.
        if (value.url == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.url);
        }
        if (value.jsondata == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.jsondata);
        }
      }
    };
    this.__deletionAdapterOfNetworkRequestData = new EntityDeletionOrUpdateAdapter<NetworkRequestData>(__db) {
      @Override
      public String createQuery() {
        // Only uid is matched, so url and jsondata are ignored; a uid with no row deletes nothing.
        return "DELETE FROM `NetworkRequestData` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetworkRequestData value) {
        stmt.bindLong(1, value.uid);
      }
    };
  }

  @Override
  public long insert(NetworkRequestData r) {
    // Runs in its own transaction. The returned value is the SQLite rowid of the new row, which
    // Network writes back into the request's uid.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfNetworkRequestData.insertAndReturnId(r);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(NetworkRequestData r) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfNetworkRequestData.handle(r);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<NetworkRequestData> getAll() {
    // There is no ORDER BY, so rows come back in whatever order SQLite yields them; an empty table
    // gives an empty list.
    final String _sql = "SELECT * FROM NetworkRequestData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfJsondata = _cursor.getColumnIndexOrThrow("jsondata");
      final List<NetworkRequestData> _result = new ArrayList<NetworkRequestData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NetworkRequestData _item;
        _item = new NetworkRequestData();
        _item.uid = _cursor.getLong(_cursorIndexOfUid);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.jsondata = _cursor.getString(_cursorIndexOfJsondata);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query statement is returned to Room's pool even if reading a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
