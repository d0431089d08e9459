/*
 * Stores push registration records in the push_registration table through Room. Writes insert one
 * record with replace-on-conflict or clear the whole table, and each write runs in its own
 * transaction. Reads look a record up by member id either once or as LiveData that reruns on table
 * changes. Both reads share __readFirst, which maps only the first row and converts dates through
 * OneClickTypeConverters.
 */
package com.calvelio.oneclick.push.registration.kotlin.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calvelio.oneclick.db.converters.OneClickTypeConverters;
import com.calvelio.oneclick.push.registration.kotlin.db.model.PushRegistration;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements PushRegistrationDao against the given database, holding one insertion adapter and one
 * shared delete statement for its lifetime.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PushRegistrationDao_Impl extends PushRegistrationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PushRegistration> __insertionAdapterOfPushRegistration;

  // This statement clears the whole table; it is acquired and released around each deleteAll call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // The adapter and the statement are built once here and reused by every call.
  public PushRegistrationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE: a row with the same id replaces the stored one.
    this.__insertionAdapterOfPushRegistration = new EntityInsertionAdapter<PushRegistration>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `push_registration` (`id`,`member_id`,`device_id`,`device_type`,`app_id`,`fcm_package_name`,`created_on`,`changed_on`,`ready_for_messages`,`counter`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PushRegistration value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getMemberId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMemberId());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDeviceId());
        }
        if (value.getDeviceType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDeviceType());
        }
        if (value.getAppId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAppId());
        }
        if (value.getFcmPackageName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFcmPackageName());
        }
        // Dates are stored as epoch millis through the shared converter; null stays SQL NULL.
        final Long _tmp = OneClickTypeConverters.INSTANCE.fromDate(value.getCreatedOn());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        final Long _tmp_1 = OneClickTypeConverters.INSTANCE.fromDate(value.getChangedOn());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        // ready_for_messages is three-state: true gives 1, false gives 0, and null stays NULL.
        final Integer _tmp_2 = value.getReadyForMessages() == null ? null : (value.getReadyForMessages() ? 1 : 0);
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        // counter is a nullable Integer, so a missing count is stored as NULL rather than 0.
        if (value.getCounter() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getCounter());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM push_registration";
        return _query;
      }
    };
  }

  // The insert runs in its own transaction and is rolled back if the adapter throws before
  // setTransactionSuccessful.
  @Override
  public void insert(final PushRegistration pushRegistration) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPushRegistration.insert(pushRegistration);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public PushRegistration getPushRegistrationByMemberId(final String memberId) {
    // = with a null memberId matches no row, so the result is null. There is no ORDER BY, so if
    // several rows share a member id, the one SQLite yields first is returned.
    final String _sql = "SELECT * FROM push_registration WHERE member_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (memberId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, memberId);
    }
    // The assert throws inside a suspending Room transaction; the query then runs once on the
    // calling thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __readFirst(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<PushRegistration> loadPushRegistrationByMemberId(final String memberId) {
    // The LiveData emits null while no row matches, and a null memberId never matches under =.
    final String _sql = "SELECT * FROM push_registration WHERE member_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (memberId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, memberId);
    }
    // The query reruns whenever push_registration is invalidated.
    return __db.getInvalidationTracker().createLiveData(new String[]{"push_registration"}, false, new Callable<PushRegistration>() {
      @Override
      public PushRegistration call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __readFirst(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound statement is kept for every rerun and released only when the callable is
        // finalized.
        _statement.release();
      }
    });
  }

  /**
   * The first row of the cursor, or null when it is empty.
   */
  private PushRegistration __readFirst(final Cursor _cursor) {
    // Column indexes are looked up before the emptiness test, so a missing column throws even for
    // an empty cursor.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "member_id");
    final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
    final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
    final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
    final int _cursorIndexOfFcmPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "fcm_package_name");
    final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "created_on");
    final int _cursorIndexOfChangedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "changed_on");
    final int _cursorIndexOfReadyForMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "ready_for_messages");
    final int _cursorIndexOfCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "counter");
    // moveToFirst both checks for a row and positions the cursor on it; any later rows are
    // ignored.
    if (!_cursor.moveToFirst()) {
      return null;
    }
    final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
    final String _tmpMemberId = _cursor.isNull(_cursorIndexOfMemberId) ? null : _cursor.getString(_cursorIndexOfMemberId);
    final String _tmpDeviceId = _cursor.isNull(_cursorIndexOfDeviceId) ? null : _cursor.getString(_cursorIndexOfDeviceId);
    final String _tmpDeviceType = _cursor.isNull(_cursorIndexOfDeviceType) ? null : _cursor.getString(_cursorIndexOfDeviceType);
    final String _tmpAppId = _cursor.isNull(_cursorIndexOfAppId) ? null : _cursor.getString(_cursorIndexOfAppId);
    final String _tmpFcmPackageName = _cursor.isNull(_cursorIndexOfFcmPackageName) ? null : _cursor.getString(_cursorIndexOfFcmPackageName);
    // A NULL column passes null to toDate instead of the value getLong would give.
    final Date _tmpCreatedOn = OneClickTypeConverters.INSTANCE.toDate(
        _cursor.isNull(_cursorIndexOfCreatedOn) ? null : _cursor.getLong(_cursorIndexOfCreatedOn));
    final Date _tmpChangedOn = OneClickTypeConverters.INSTANCE.toDate(
        _cursor.isNull(_cursorIndexOfChangedOn) ? null : _cursor.getLong(_cursorIndexOfChangedOn));
    // Any non-zero value reads as true; only 0 gives false.
    final Boolean _tmpReadyForMessages = _cursor.isNull(_cursorIndexOfReadyForMessages)
        ? null : _cursor.getInt(_cursorIndexOfReadyForMessages) != 0;
    // The counter is read as an Integer, so NULL comes back as null rather than 0.
    final Integer _tmpCounter = _cursor.isNull(_cursorIndexOfCounter) ? null : _cursor.getInt(_cursorIndexOfCounter);
    return new PushRegistration(_tmpId, _tmpMemberId, _tmpDeviceId, _tmpDeviceType, _tmpAppId,
        _tmpFcmPackageName, _tmpCreatedOn, _tmpChangedOn, _tmpReadyForMessages, _tmpCounter);
  }

  // The date converter is reached through its INSTANCE field, so none is supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
