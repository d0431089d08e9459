/*
 * Room data-access object for assignments and for cached query results. Writes go through
 * insertion adapters or a shared delete statement, each inside an explicit transaction. Reads
 * return LiveData that Room's invalidation tracker reruns whenever the queried table changes. A
 * query-result row stores a list of ids under its query id, kept as JSON text through
 * OneClickTypeConverters.
 */
package com.calvelio.oneclick.assignment.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calvelio.oneclick.assignment.db.model.Assignment;
import com.calvelio.oneclick.assignment.db.model.AssignmentsQueryResult;
import com.calvelio.oneclick.db.converters.OneClickTypeConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style implementation of AssignmentDao over the assignment and assignments_query_result
 * tables.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AssignmentDao_Impl extends AssignmentDao {
  // Database that owns every statement here; all transactions and invalidation tracking run on it.
  private final RoomDatabase __db;

  // Each insertion adapter compiles its INSERT once and reuses it for every row.
  private final EntityInsertionAdapter<Assignment> __insertionAdapterOfAssignment;

  private final EntityInsertionAdapter<AssignmentsQueryResult> __insertionAdapterOfAssignmentsQueryResult;

  // Shared compiled DELETE. Each acquire() must be paired with a release() so the statement goes
  // back for reuse.
  private final SharedSQLiteStatement __preparedStmtOfDeleteQueryResult;

  public AssignmentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE deletes any existing row that conflicts on a unique or primary key before
    // writing the new one, so re-inserting a known assignment updates it instead of failing.
    this.__insertionAdapterOfAssignment = new EntityInsertionAdapter<Assignment>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `assignment` (`id`,`member_id`,`organization_id`,`assignment_type`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Assignment value) {
        // Placeholders count from 1 in the column order of the INSERT (id, member_id,
        // organization_id, assignment_type), and each null field is bound as SQL NULL.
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
        if (value.getOrganizationId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOrganizationId());
        }
        if (value.getAssignmentType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAssignmentType());
        }
      }
    };
    this.__insertionAdapterOfAssignmentsQueryResult = new EntityInsertionAdapter<AssignmentsQueryResult>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `assignments_query_result` (`query_id`,`result_ids`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssignmentsQueryResult value) {
        if (value.getQueryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQueryId());
        }
        final String _tmp;
        // The id list is stored as one JSON text column; if the converter returns null, the column
        // is set to NULL.
        _tmp = OneClickTypeConverters.INSTANCE.stringListToJsonString(value.getResultIds());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteQueryResult = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM assignments_query_result WHERE query_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<Assignment> tags) {
    // Room check that rejects this blocking call when it is made from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in one transaction. If any insert throws, setTransactionSuccessful is skipped
      // and endTransaction rolls back every row of the list.
      __insertionAdapterOfAssignment.insert(tags);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertQueryResult(final AssignmentsQueryResult result) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAssignmentsQueryResult.insert(result);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteQueryResult(final String queryId) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction opens and released in finally, so it returns
    // for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteQueryResult.acquire();
    int _argIndex = 1;
    if (queryId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, queryId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteQueryResult.release(_stmt);
    }
  }

  // Emits the stored result for queryId, or null while no row exists.
  @Override
  public LiveData<AssignmentsQueryResult> queryAssignments(final String queryId) {
    // acquire takes a pooled statement sized for one argument; finalize() hands it back.
    final String _sql = "SELECT * FROM assignments_query_result WHERE query_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (queryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, queryId);
    }
    // false means the query runs outside a transaction. The callable reruns each time the
    // assignments_query_result table is invalidated.
    return __db.getInvalidationTracker().createLiveData(new String[]{"assignments_query_result"}, false, new Callable<AssignmentsQueryResult>() {
      @Override
      public AssignmentsQueryResult call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfQueryId = CursorUtil.getColumnIndexOrThrow(_cursor, "query_id");
          final int _cursorIndexOfResultIds = CursorUtil.getColumnIndexOrThrow(_cursor, "result_ids");
          final AssignmentsQueryResult _result;
          // Only the first row the cursor returns becomes the result; any further rows are
          // ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpQueryId;
            if (_cursor.isNull(_cursorIndexOfQueryId)) {
              _tmpQueryId = null;
            } else {
              _tmpQueryId = _cursor.getString(_cursorIndexOfQueryId);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfResultIds)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfResultIds);
            }
            // The JSON text is turned back into the id list by the same converter that wrote it.
            final List<String> _tmpResultIds = OneClickTypeConverters.INSTANCE.jsonStringToStringList(_tmp);
            _result = new AssignmentsQueryResult(_tmpQueryId,_tmpResultIds);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is released only when this callable is garbage-collected, because the
      // LiveData may rerun the query many times.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  protected LiveData<List<Assignment>> loadAssignmentsByUniqueId(final List<String> assignmentIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list is built at call time. Three ids give "id in (?,?,?)", bound at positions 1 to
    // 3. An empty list gives "id in ()", which SQLite accepts and which matches nothing.
    _stringBuilder.append("SELECT * FROM assignment WHERE id in (");
    final int _inputSize = assignmentIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null id binds NULL, and NULL equals no id in SQL, so it matches no row.
    for (String _item : assignmentIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Only changes to the assignment table rerun this query. Rows come back in SQLite's order, not
    // in the order of assignmentIds, and an id given twice still yields its row once.
    return __db.getInvalidationTracker().createLiveData(new String[]{"assignment"}, false, new Callable<List<Assignment>>() {
      @Override
      public List<Assignment> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "member_id");
          final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
          final int _cursorIndexOfAssignmentType = CursorUtil.getColumnIndexOrThrow(_cursor, "assignment_type");
          // The list is presized to the row count; no matching rows give an empty list, not null.
          final List<Assignment> _result = new ArrayList<Assignment>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
            final String _tmpMemberId = _cursor.isNull(_cursorIndexOfMemberId) ? null : _cursor.getString(_cursorIndexOfMemberId);
            final String _tmpOrganizationId = _cursor.isNull(_cursorIndexOfOrganizationId) ? null : _cursor.getString(_cursorIndexOfOrganizationId);
            final String _tmpAssignmentType = _cursor.isNull(_cursorIndexOfAssignmentType) ? null : _cursor.getString(_cursorIndexOfAssignmentType);
            _result.add(new Assignment(_tmpId,_tmpMemberId,_tmpOrganizationId,_tmpAssignmentType));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // No type converters are registered with Room for this DAO; OneClickTypeConverters is reached
  // directly through INSTANCE.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
