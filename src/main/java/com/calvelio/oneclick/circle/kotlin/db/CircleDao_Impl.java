/*
 * Stores and reads the circles of organizations through the given RoomDatabase. Writes go through
 * an insertion adapter or a shared delete statement, each inside its own transaction. loadCircles
 * returns LiveData that runs its query again whenever the circle table changes. The adapter and
 * the delete statement are built once in the constructor and reused. The delete statement must be
 * released after each use so that later calls can acquire it.
 */
package com.calvelio.oneclick.circle.kotlin.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calvelio.oneclick.circle.kotlin.db.model.Circle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style implementation of CircleDao over the circle table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CircleDao_Impl extends CircleDao {
  // The database that runs every statement and transaction here. It also provides the invalidation
  // tracker behind loadCircles.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Circle> __insertionAdapterOfCircle;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByOrganizationId;

  public CircleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a circle that clashes with a stored row on a unique key replaces
    // that row instead of failing. The column list must stay in step with bind positions 1 to 5
    // below.
    this.__insertionAdapterOfCircle = new EntityInsertionAdapter<Circle>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `circle` (`id`,`organization_id`,`description`,`name`,`flags`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Circle value) {
        // Nullable string fields are bound as SQL NULL. flags is a primitive int and is always
        // bound.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getOrganizationId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrganizationId());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        stmt.bindLong(5, value.getFlags());
      }
    };
    this.__preparedStmtOfDeleteByOrganizationId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM circle WHERE organization_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<Circle> circles) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so an exception part way through stores none of
      // the circles.
      __insertionAdapterOfCircle.insert(circles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final Circle circle) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single circle gets its own transaction, just like the list form.
      __insertionAdapterOfCircle.insert(circle);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByOrganizationId(final String organizationId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken for this call and handed back in the finally block, even when
    // the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByOrganizationId.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and "organization_id = NULL" matches no row in SQL, so nothing is
    // deleted.
    if (organizationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, organizationId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByOrganizationId.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Circle>> loadCircles(final String organizationId) {
    final String _sql = "SELECT * FROM circle WHERE organization_id = ?";
    // A pooled query with one argument. It is bound once here and reused each time the LiveData
    // runs its query again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (organizationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, organizationId);
    }
    // The @Transaction on the DAO method makes each run read inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"circle"}, true, new Callable<List<Circle>>() {
      @Override
      public List<Circle> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
            // Rows become Circle objects in cursor order. No matching row gives an empty list,
            // never null.
            final List<Circle> _result = new ArrayList<Circle>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
              final String _tmpOrganizationId = _cursor.isNull(_cursorIndexOfOrganizationId) ? null : _cursor.getString(_cursorIndexOfOrganizationId);
              final String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
              final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
              // flags is read as a primitive int, so the Circle always gets a number and never
              // null.
              final int _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
              _result.add(new Circle(_tmpId,_tmpOrganizationId,_tmpDescription,_tmpName,_tmpFlags));
            }
            // The read transaction is marked successful only after every row has been mapped.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is given back only when the callable is garbage-collected, because each
        // invalidation calls call() again with the same bound statement.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // The list is empty because every column maps directly to a String or an int.
    return Collections.emptyList();
  }
}
