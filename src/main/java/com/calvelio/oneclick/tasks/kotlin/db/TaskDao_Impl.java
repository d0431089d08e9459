/*
 * Stores activity tasks and saved query results in two SQLite tables through Room and reads them
 * back, either once on the calling thread or as LiveData that refreshes when a watched table
 * changes. Writes go through insertion adapters or reusable shared statements, and each runs
 * inside a transaction that commits only if the statement completes without throwing. Reads bind
 * their arguments into a pooled RoomSQLiteQuery, walk a Cursor and rebuild ActivityTask or
 * ActivityTasksQueryResult objects. Dates and id lists pass through OneClickTypeConverters, and
 * booleans are stored as 1 or 0. A query result row holds a list of activity ids, which the ById
 * methods turn back into full task rows.
 */
package com.calvelio.oneclick.tasks.kotlin.db;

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

import com.calvelio.oneclick.db.converters.OneClickTypeConverters;
import com.calvelio.oneclick.tasks.kotlin.db.model.ActivityTask;
import com.calvelio.oneclick.tasks.kotlin.db.model.ActivityTasksQueryResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the abstract TaskDao over one RoomDatabase. The methods that return LiveData run
 * their query later, when the LiveData is observed and again after each change to the watched
 * table. All other methods block the calling thread until the database work is done.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TaskDao_Impl extends TaskDao {
  // The one database behind every adapter and statement here. It supplies the transactions, the
  // invalidation tracker that drives the LiveData results, and statement compilation.
  private final RoomDatabase __db;

  // Writes ActivityTask rows into the activity table. A row that clashes on a key replaces the
  // existing row.
  private final EntityInsertionAdapter<ActivityTask> __insertionAdapterOfActivityTask;

  // Writes one ActivityTasksQueryResult row. Its whole id list is stored as a single text column.
  private final EntityInsertionAdapter<ActivityTasksQueryResult> __insertionAdapterOfActivityTasksQueryResult;

  // Compiled DELETE shared by all calls. Every acquire must be paired with a release so the next
  // caller can take the statement again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteQueryResult;

  // Compiled UPDATE of one task's state, shared and reused across calls in the same way as the
  // delete statement.
  private final SharedSQLiteStatement __preparedStmtOfSetTaskState;

  // Only builds the adapters and statements. No SQL runs against the database until a DAO method
  // is called.
  public TaskDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column list in createQuery fixes the order of the placeholders, and bind must fill the
    // same 1-based positions. Adding or moving a column means changing both together.
    this.__insertionAdapterOfActivityTask = new EntityInsertionAdapter<ActivityTask>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, inserting a task whose key already exists overwrites the old row
        // instead of failing with a constraint error.
        return "INSERT OR REPLACE INTO `activity` (`id`,`task_id`,`process_chain_position`,`process_origin_id`,`task_state`,`due_date`,`task_name`,`process_name`,`responsible`,`firm_is_responsible`,`app_link_name`,`service_agreement_id`,`process_instance_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies each field into its placeholder. Nullable strings are checked first so that a null
      // becomes SQL NULL rather than being passed to bindString.
      @Override
      public void bind(SupportSQLiteStatement stmt, ActivityTask value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // taskId, processChainPosition and taskState are primitives, so they are bound directly
        // with no null branch.
        stmt.bindLong(2, value.getTaskId());
        stmt.bindLong(3, value.getProcessChainPosition());
        if (value.getProcessOriginId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProcessOriginId());
        }
        stmt.bindLong(5, value.getTaskState());
        final Long _tmp;
        // The due date goes through the shared converter to a Long. Whenever the converter returns
        // null, the column is stored as NULL.
        _tmp = OneClickTypeConverters.INSTANCE.fromDate(value.getDueDate());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        if (value.getTaskName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTaskName());
        }
        if (value.getProcessName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getProcessName());
        }
        if (value.getResponsible() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getResponsible());
        }
        final int _tmp_1;
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false. The
        // readers below turn any non-zero value back into true.
        _tmp_1 = value.getFirmIsResponsible() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        if (value.getAppLinkName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAppLinkName());
        }
        if (value.getServiceAgreementId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getServiceAgreementId());
        }
        if (value.getProcessInstanceName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getProcessInstanceName());
        }
      }
    };
    // Adapter for the query-result table. Each row pairs a query id with the task ids that belong
    // to it.
    this.__insertionAdapterOfActivityTasksQueryResult = new EntityInsertionAdapter<ActivityTasksQueryResult>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `activities_query_result` (`query_id`,`result_ids`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ActivityTasksQueryResult value) {
        if (value.getQueryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQueryId());
        }
        final String _tmp;
        // The List of ids becomes one JSON string, so the list is always written and read back as
        // a single unit. A null from the converter is stored as NULL.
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
        // Matches query_id by equality. A null queryId binds NULL, and because NULL = NULL is not
        // true in SQL, nothing is deleted.
        final String _query = "DELETE FROM activities_query_result WHERE query_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetTaskState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only task_state changes; every other column of the matched row is left as it was.
        final String _query = "UPDATE activity SET task_state = ? WHERE id = ?";
        return _query;
      }
    };
  }

  // Adds every task in the list inside one transaction. If any row fails, the whole batch is
  // rolled back and none of the rows are kept.
  @Override
  public void insert(final List<ActivityTask> activityTasks) {
    // Room check that fails while a suspending transaction is active. Blocking DAO calls like this
    // one must not run inside such a transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfActivityTask.insert(activityTasks);
      // Marking the transaction successful before endTransaction is what makes it commit. If an
      // exception skips this line, endTransaction rolls back instead.
      __db.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is closed on both paths. Without it, the database would
      // stay inside an open transaction.
      __db.endTransaction();
    }
  }

  // Stores one query result in its own transaction, replacing any existing row that has the same
  // key.
  @Override
  public void insertQueryResult(final ActivityTasksQueryResult result) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds the row with the JSON-encoded id list and executes the insert.
      __insertionAdapterOfActivityTasksQueryResult.insert(result);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the stored result for one query id. The tasks it referred to stay in the activity
  // table.
  @Override
  public void deleteQueryResult(final String queryId) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement. The finally block gives it back only after the
    // transaction has ended.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteQueryResult.acquire();
    int _argIndex = 1;
    // Binding happens before the transaction opens. The statement is only executed inside the
    // transaction.
    if (queryId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, queryId);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete is used because DELETE returns no rows. The affected-row count it
      // reports is ignored here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is returned even when the delete throws, so later calls can still acquire
      // it.
      __preparedStmtOfDeleteQueryResult.release(_stmt);
    }
  }

  // Returns the number of rows changed, so the caller can tell whether the update hit a row. For
  // example, it returns 0 when no activity has the given id or when id is null.
  @Override
  public int setTaskState(final String id, final int taskState) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetTaskState.acquire();
    int _argIndex = 1;
    // Positions follow the SQL text: position 1 is the new task_state and position 2 is the id in
    // the WHERE clause. Swapping them would compare ids against the state value.
    _stmt.bindLong(_argIndex, taskState);
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // The count is captured before the commit and returned after endTransaction and the release
      // in finally have run.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetTaskState.release(_stmt);
    }
  }

  // Returns LiveData that re-reads one query result whenever activities_query_result changes. It
  // emits null while no row has this id.
  @Override
  public LiveData<ActivityTasksQueryResult> queryActivityTasks(final String queryId) {
    final String _sql = "SELECT * FROM activities_query_result WHERE query_id = ?";
    // Takes a pooled query object with room for one argument. The object stays bound for the life
    // of the LiveData because the callable reruns it on every invalidation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (queryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, queryId);
    }
    // The table array is all the invalidation tracker watches, so changes to the activity table do
    // not refresh this LiveData. The false flag runs the query without wrapping it in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"activities_query_result"}, false, new Callable<ActivityTasksQueryResult>() {
      @Override
      public ActivityTasksQueryResult call() throws Exception {
        // Opens a new cursor on each run and closes it in finally. The query object itself is not
        // released here because later runs reuse it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, and the lookup throws if a column is missing instead of
          // reading the wrong index.
          final int _cursorIndexOfQueryId = CursorUtil.getColumnIndexOrThrow(_cursor, "query_id");
          final int _cursorIndexOfResultIds = CursorUtil.getColumnIndexOrThrow(_cursor, "result_ids");
          final ActivityTasksQueryResult _result;
          // Only the first matching row is read. If no row matches, the result is null rather than
          // an empty object.
          if (_cursor.moveToFirst()) {
            final String _tmpQueryId;
            // isNull is checked before getString so that a NULL column maps to a Java null.
            if (_cursor.isNull(_cursorIndexOfQueryId)) {
              _tmpQueryId = null;
            } else {
              _tmpQueryId = _cursor.getString(_cursorIndexOfQueryId);
            }
            final List<String> _tmpResultIds;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfResultIds)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfResultIds);
            }
            // The JSON text is turned back into the id list. A NULL column passes null into the
            // converter, which decides what that becomes.
            _tmpResultIds = OneClickTypeConverters.INSTANCE.jsonStringToStringList(_tmp);
            _result = new ActivityTasksQueryResult(_tmpQueryId,_tmpResultIds);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object goes back to the pool only when the callable is garbage-collected,
      // because the LiveData may rerun it at any point before that.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observes tasks whose task_state is below 3 and whose firm flag equals forFirm. For example,
  // with forFirm false, a row with task_state 2 and firm_is_responsible 0 is included, but a row
  // with state 3 or with flag 1 is not.
  @Override
  public LiveData<List<ActivityTask>> queryMyNotDoneActivityTasks(final boolean forFirm) {
    final String _sql = "SELECT * FROM activity WHERE task_state < 3 AND firm_is_responsible = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    // Binds the boolean as 1 or 0, matching how the insertion adapter stores firm_is_responsible.
    _tmp = forFirm ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Watches the activity table, so inserts and setTaskState calls rerun the query. A task moved
    // to state 3 or higher drops out of the next emitted list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"activity"}, false, new Callable<List<ActivityTask>>() {
      @Override
      public List<ActivityTask> call() throws Exception {
        // Each rerun opens a fresh cursor over the same bound query, so every emission is a new
        // list rather than an updated one.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfProcessChainPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "process_chain_position");
          final int _cursorIndexOfProcessOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "process_origin_id");
          final int _cursorIndexOfTaskState = CursorUtil.getColumnIndexOrThrow(_cursor, "task_state");
          final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
          final int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, "task_name");
          final int _cursorIndexOfProcessName = CursorUtil.getColumnIndexOrThrow(_cursor, "process_name");
          final int _cursorIndexOfResponsible = CursorUtil.getColumnIndexOrThrow(_cursor, "responsible");
          final int _cursorIndexOfFirmIsResponsible = CursorUtil.getColumnIndexOrThrow(_cursor, "firm_is_responsible");
          final int _cursorIndexOfAppLinkName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_link_name");
          final int _cursorIndexOfServiceAgreementId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_agreement_id");
          final int _cursorIndexOfProcessInstanceName = CursorUtil.getColumnIndexOrThrow(_cursor, "process_instance_name");
          // The capacity comes from the row count to avoid resizing. Rows arrive in whatever order
          // SQLite returns, since the SQL has no ORDER BY.
          final List<ActivityTask> _result = new ArrayList<ActivityTask>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row. An empty
          // result gives an empty list, never null.
          while(_cursor.moveToNext()) {
            final ActivityTask _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final int _tmpTaskId;
            // Primitive columns are read with no isNull check, because the ActivityTask fields
            // they fill cannot hold null.
            _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
            final int _tmpProcessChainPosition;
            _tmpProcessChainPosition = _cursor.getInt(_cursorIndexOfProcessChainPosition);
            final String _tmpProcessOriginId;
            if (_cursor.isNull(_cursorIndexOfProcessOriginId)) {
              _tmpProcessOriginId = null;
            } else {
              _tmpProcessOriginId = _cursor.getString(_cursorIndexOfProcessOriginId);
            }
            final int _tmpTaskState;
            _tmpTaskState = _cursor.getInt(_cursorIndexOfTaskState);
            final Date _tmpDueDate;
            final Long _tmp;
            // The NULL check comes first so that a missing date reaches the converter as null
            // rather than as a number.
            if (_cursor.isNull(_cursorIndexOfDueDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDueDate);
            }
            _tmpDueDate = OneClickTypeConverters.INSTANCE.toDate(_tmp);
            final String _tmpTaskName;
            if (_cursor.isNull(_cursorIndexOfTaskName)) {
              _tmpTaskName = null;
            } else {
              _tmpTaskName = _cursor.getString(_cursorIndexOfTaskName);
            }
            final String _tmpProcessName;
            if (_cursor.isNull(_cursorIndexOfProcessName)) {
              _tmpProcessName = null;
            } else {
              _tmpProcessName = _cursor.getString(_cursorIndexOfProcessName);
            }
            final String _tmpResponsible;
            if (_cursor.isNull(_cursorIndexOfResponsible)) {
              _tmpResponsible = null;
            } else {
              _tmpResponsible = _cursor.getString(_cursorIndexOfResponsible);
            }
            final boolean _tmpFirmIsResponsible;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFirmIsResponsible);
            // Any non-zero stored value reads back as true, the reverse of the 1/0 encoding used
            // when binding.
            _tmpFirmIsResponsible = _tmp_1 != 0;
            final String _tmpAppLinkName;
            if (_cursor.isNull(_cursorIndexOfAppLinkName)) {
              _tmpAppLinkName = null;
            } else {
              _tmpAppLinkName = _cursor.getString(_cursorIndexOfAppLinkName);
            }
            final String _tmpServiceAgreementId;
            if (_cursor.isNull(_cursorIndexOfServiceAgreementId)) {
              _tmpServiceAgreementId = null;
            } else {
              _tmpServiceAgreementId = _cursor.getString(_cursorIndexOfServiceAgreementId);
            }
            final String _tmpProcessInstanceName;
            if (_cursor.isNull(_cursorIndexOfProcessInstanceName)) {
              _tmpProcessInstanceName = null;
            } else {
              _tmpProcessInstanceName = _cursor.getString(_cursorIndexOfProcessInstanceName);
            }
            // The constructor arguments are positional. Their order must match ActivityTask's
            // constructor whenever a field is added or moved.
            _item = new ActivityTask(_tmpId,_tmpTaskId,_tmpProcessChainPosition,_tmpProcessOriginId,_tmpTaskState,_tmpDueDate,_tmpTaskName,_tmpProcessName,_tmpResponsible,_tmpFirmIsResponsible,_tmpAppLinkName,_tmpServiceAgreementId,_tmpProcessInstanceName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally means a conversion error partway through still frees the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Uses the same filter as queryMyNotDoneActivityTasks, but runs once on the calling thread and
  // returns a snapshot list that does not update.
  @Override
  public List<ActivityTask> getMyNotDoneActivityTasks(final boolean forFirm) {
    final String _sql = "SELECT * FROM activity WHERE task_state < 3 AND firm_is_responsible = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = forFirm ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // The blocking query is guarded by the same suspending-transaction check as the writes.
    __db.assertNotSuspendingTransaction();
    // Opens the cursor on the calling thread. There is no copy of the cursor and no cancellation
    // signal, so the read cannot be cancelled midway.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfProcessChainPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "process_chain_position");
      final int _cursorIndexOfProcessOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "process_origin_id");
      final int _cursorIndexOfTaskState = CursorUtil.getColumnIndexOrThrow(_cursor, "task_state");
      final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
      final int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, "task_name");
      final int _cursorIndexOfProcessName = CursorUtil.getColumnIndexOrThrow(_cursor, "process_name");
      final int _cursorIndexOfResponsible = CursorUtil.getColumnIndexOrThrow(_cursor, "responsible");
      final int _cursorIndexOfFirmIsResponsible = CursorUtil.getColumnIndexOrThrow(_cursor, "firm_is_responsible");
      final int _cursorIndexOfAppLinkName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_link_name");
      final int _cursorIndexOfServiceAgreementId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_agreement_id");
      final int _cursorIndexOfProcessInstanceName = CursorUtil.getColumnIndexOrThrow(_cursor, "process_instance_name");
      final List<ActivityTask> _result = new ArrayList<ActivityTask>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ActivityTask _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final int _tmpTaskId;
        _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
        final int _tmpProcessChainPosition;
        _tmpProcessChainPosition = _cursor.getInt(_cursorIndexOfProcessChainPosition);
        final String _tmpProcessOriginId;
        if (_cursor.isNull(_cursorIndexOfProcessOriginId)) {
          _tmpProcessOriginId = null;
        } else {
          _tmpProcessOriginId = _cursor.getString(_cursorIndexOfProcessOriginId);
        }
        final int _tmpTaskState;
        _tmpTaskState = _cursor.getInt(_cursorIndexOfTaskState);
        final Date _tmpDueDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDueDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDueDate);
        }
        // Converts the stored Long back into a Date the same way as the LiveData variant, so both
        // paths agree on how dates are read.
        _tmpDueDate = OneClickTypeConverters.INSTANCE.toDate(_tmp_1);
        final String _tmpTaskName;
        if (_cursor.isNull(_cursorIndexOfTaskName)) {
          _tmpTaskName = null;
        } else {
          _tmpTaskName = _cursor.getString(_cursorIndexOfTaskName);
        }
        final String _tmpProcessName;
        if (_cursor.isNull(_cursorIndexOfProcessName)) {
          _tmpProcessName = null;
        } else {
          _tmpProcessName = _cursor.getString(_cursorIndexOfProcessName);
        }
        final String _tmpResponsible;
        if (_cursor.isNull(_cursorIndexOfResponsible)) {
          _tmpResponsible = null;
        } else {
          _tmpResponsible = _cursor.getString(_cursorIndexOfResponsible);
        }
        final boolean _tmpFirmIsResponsible;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFirmIsResponsible);
        _tmpFirmIsResponsible = _tmp_2 != 0;
        final String _tmpAppLinkName;
        if (_cursor.isNull(_cursorIndexOfAppLinkName)) {
          _tmpAppLinkName = null;
        } else {
          _tmpAppLinkName = _cursor.getString(_cursorIndexOfAppLinkName);
        }
        final String _tmpServiceAgreementId;
        if (_cursor.isNull(_cursorIndexOfServiceAgreementId)) {
          _tmpServiceAgreementId = null;
        } else {
          _tmpServiceAgreementId = _cursor.getString(_cursorIndexOfServiceAgreementId);
        }
        final String _tmpProcessInstanceName;
        if (_cursor.isNull(_cursorIndexOfProcessInstanceName)) {
          _tmpProcessInstanceName = null;
        } else {
          _tmpProcessInstanceName = _cursor.getString(_cursorIndexOfProcessInstanceName);
        }
        _item = new ActivityTask(_tmpId,_tmpTaskId,_tmpProcessChainPosition,_tmpProcessOriginId,_tmpTaskState,_tmpDueDate,_tmpTaskName,_tmpProcessName,_tmpResponsible,_tmpFirmIsResponsible,_tmpAppLinkName,_tmpServiceAgreementId,_tmpProcessInstanceName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData variants, the query object is released right after this single read.
      // The release is in finally so it also happens when the read throws.
      _statement.release();
    }
  }

  // Looks up one query result by exact id, once, on the calling thread. It returns null when no
  // row matches, which includes a null queryId.
  @Override
  public ActivityTasksQueryResult getActivityTasks(final String queryId) {
    final String _sql = "SELECT * FROM activities_query_result WHERE query_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (queryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, queryId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfQueryId = CursorUtil.getColumnIndexOrThrow(_cursor, "query_id");
      final int _cursorIndexOfResultIds = CursorUtil.getColumnIndexOrThrow(_cursor, "result_ids");
      final ActivityTasksQueryResult _result;
      // Reads only the first row. Any further rows sharing the same query_id would be ignored.
      if (_cursor.moveToFirst()) {
        final String _tmpQueryId;
        if (_cursor.isNull(_cursorIndexOfQueryId)) {
          _tmpQueryId = null;
        } else {
          _tmpQueryId = _cursor.getString(_cursorIndexOfQueryId);
        }
        final List<String> _tmpResultIds;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfResultIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfResultIds);
        }
        _tmpResultIds = OneClickTypeConverters.INSTANCE.jsonStringToStringList(_tmp);
        _result = new ActivityTasksQueryResult(_tmpQueryId,_tmpResultIds);
      } else {
        _result = null;
      }
      // A null return tells the caller nothing is stored under this id; an empty list is never
      // returned in that case.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Compares the argument against query_id, not any task column, and does so with LIKE, so the
  // string works as a pattern. % and _ act as wildcards, and SQLite compares ASCII letters
  // case-insensitively by default. For example, "abc%" returns every result whose query id starts
  // with abc.
  @Override
  protected List<ActivityTasksQueryResult> getActivityStateQueryResults(final String state) {
    final String _sql = "SELECT * FROM activities_query_result WHERE query_id like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and LIKE against NULL matches no row, so the list comes back
    // empty.
    if (state == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, state);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfQueryId = CursorUtil.getColumnIndexOrThrow(_cursor, "query_id");
      final int _cursorIndexOfResultIds = CursorUtil.getColumnIndexOrThrow(_cursor, "result_ids");
      // Every matching row becomes one item. The list is empty, never null, when nothing matches.
      final List<ActivityTasksQueryResult> _result = new ArrayList<ActivityTasksQueryResult>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ActivityTasksQueryResult _item;
        final String _tmpQueryId;
        if (_cursor.isNull(_cursorIndexOfQueryId)) {
          _tmpQueryId = null;
        } else {
          _tmpQueryId = _cursor.getString(_cursorIndexOfQueryId);
        }
        final List<String> _tmpResultIds;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfResultIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfResultIds);
        }
        // Each row's id list is decoded separately, so one result's list does not affect
        // another's.
        _tmpResultIds = OneClickTypeConverters.INSTANCE.jsonStringToStringList(_tmp);
        _item = new ActivityTasksQueryResult(_tmpQueryId,_tmpResultIds);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Builds the IN list at call time because its length depends on the input. With three ids the
  // SQL becomes SELECT * FROM activity WHERE id in (?,?,?), and the ids bind to positions 1, 2 and
  // 3.
  @Override
  protected LiveData<List<ActivityTask>> loadActivityTasksById(final List<String> activityTaskIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM activity WHERE id in (");
    final int _inputSize = activityTaskIds.size();
    // Writes one ? per id, comma separated, so the number of placeholders always equals the number
    // of arguments bound below.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // The pooled query object is sized to the argument count, which here is the number of ids.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the ids in list order. A null entry binds NULL, which matches no row. A duplicate id
    // gets its own placeholder, but each row is still returned only once, because IN tests
    // membership.
    for (String _item : activityTaskIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The ids are bound once, here. Later changes to activityTaskIds do not reach this LiveData,
    // which reruns only when the activity table changes.
    return __db.getInvalidationTracker().createLiveData(new String[]{"activity"}, false, new Callable<List<ActivityTask>>() {
      @Override
      public List<ActivityTask> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfProcessChainPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "process_chain_position");
          final int _cursorIndexOfProcessOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "process_origin_id");
          final int _cursorIndexOfTaskState = CursorUtil.getColumnIndexOrThrow(_cursor, "task_state");
          final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
          final int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, "task_name");
          final int _cursorIndexOfProcessName = CursorUtil.getColumnIndexOrThrow(_cursor, "process_name");
          final int _cursorIndexOfResponsible = CursorUtil.getColumnIndexOrThrow(_cursor, "responsible");
          final int _cursorIndexOfFirmIsResponsible = CursorUtil.getColumnIndexOrThrow(_cursor, "firm_is_responsible");
          final int _cursorIndexOfAppLinkName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_link_name");
          final int _cursorIndexOfServiceAgreementId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_agreement_id");
          final int _cursorIndexOfProcessInstanceName = CursorUtil.getColumnIndexOrThrow(_cursor, "process_instance_name");
          // Rows come back in SQLite's order, not the order of activityTaskIds. Ids with no stored
          // row are simply missing from the list.
          final List<ActivityTask> _result = new ArrayList<ActivityTask>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ActivityTask _item_1;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final int _tmpTaskId;
            _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
            final int _tmpProcessChainPosition;
            _tmpProcessChainPosition = _cursor.getInt(_cursorIndexOfProcessChainPosition);
            final String _tmpProcessOriginId;
            if (_cursor.isNull(_cursorIndexOfProcessOriginId)) {
              _tmpProcessOriginId = null;
            } else {
              _tmpProcessOriginId = _cursor.getString(_cursorIndexOfProcessOriginId);
            }
            final int _tmpTaskState;
            _tmpTaskState = _cursor.getInt(_cursorIndexOfTaskState);
            final Date _tmpDueDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDueDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDueDate);
            }
            _tmpDueDate = OneClickTypeConverters.INSTANCE.toDate(_tmp);
            final String _tmpTaskName;
            if (_cursor.isNull(_cursorIndexOfTaskName)) {
              _tmpTaskName = null;
            } else {
              _tmpTaskName = _cursor.getString(_cursorIndexOfTaskName);
            }
            final String _tmpProcessName;
            if (_cursor.isNull(_cursorIndexOfProcessName)) {
              _tmpProcessName = null;
            } else {
              _tmpProcessName = _cursor.getString(_cursorIndexOfProcessName);
            }
            final String _tmpResponsible;
            if (_cursor.isNull(_cursorIndexOfResponsible)) {
              _tmpResponsible = null;
            } else {
              _tmpResponsible = _cursor.getString(_cursorIndexOfResponsible);
            }
            final boolean _tmpFirmIsResponsible;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFirmIsResponsible);
            _tmpFirmIsResponsible = _tmp_1 != 0;
            final String _tmpAppLinkName;
            if (_cursor.isNull(_cursorIndexOfAppLinkName)) {
              _tmpAppLinkName = null;
            } else {
              _tmpAppLinkName = _cursor.getString(_cursorIndexOfAppLinkName);
            }
            final String _tmpServiceAgreementId;
            if (_cursor.isNull(_cursorIndexOfServiceAgreementId)) {
              _tmpServiceAgreementId = null;
            } else {
              _tmpServiceAgreementId = _cursor.getString(_cursorIndexOfServiceAgreementId);
            }
            final String _tmpProcessInstanceName;
            if (_cursor.isNull(_cursorIndexOfProcessInstanceName)) {
              _tmpProcessInstanceName = null;
            } else {
              _tmpProcessInstanceName = _cursor.getString(_cursorIndexOfProcessInstanceName);
            }
            _item_1 = new ActivityTask(_tmpId,_tmpTaskId,_tmpProcessChainPosition,_tmpProcessOriginId,_tmpTaskState,_tmpDueDate,_tmpTaskName,_tmpProcessName,_tmpResponsible,_tmpFirmIsResponsible,_tmpAppLinkName,_tmpServiceAgreementId,_tmpProcessInstanceName);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query only once the callable is collected, since every invalidation
        // reruns the same bound statement.
        _statement.release();
      }
    });
  }

  // Takes the same dynamic IN query as loadActivityTasksById, but reads it once on the calling
  // thread and returns a plain list.
  @Override
  protected List<ActivityTask> getActivityTasksById(final List<String> activityTaskIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM activity WHERE id in (");
    final int _inputSize = activityTaskIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Positions start at 1 and advance once per id, including null ids, so each later id still
    // lands on its own placeholder.
    for (String _item : activityTaskIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfProcessChainPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "process_chain_position");
      final int _cursorIndexOfProcessOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "process_origin_id");
      final int _cursorIndexOfTaskState = CursorUtil.getColumnIndexOrThrow(_cursor, "task_state");
      final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
      final int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, "task_name");
      final int _cursorIndexOfProcessName = CursorUtil.getColumnIndexOrThrow(_cursor, "process_name");
      final int _cursorIndexOfResponsible = CursorUtil.getColumnIndexOrThrow(_cursor, "responsible");
      final int _cursorIndexOfFirmIsResponsible = CursorUtil.getColumnIndexOrThrow(_cursor, "firm_is_responsible");
      final int _cursorIndexOfAppLinkName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_link_name");
      final int _cursorIndexOfServiceAgreementId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_agreement_id");
      final int _cursorIndexOfProcessInstanceName = CursorUtil.getColumnIndexOrThrow(_cursor, "process_instance_name");
      // The list holds one task per matching row, in database order. A list with no matching ids
      // gives an empty result.
      final List<ActivityTask> _result = new ArrayList<ActivityTask>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ActivityTask _item_1;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final int _tmpTaskId;
        _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
        final int _tmpProcessChainPosition;
        _tmpProcessChainPosition = _cursor.getInt(_cursorIndexOfProcessChainPosition);
        final String _tmpProcessOriginId;
        if (_cursor.isNull(_cursorIndexOfProcessOriginId)) {
          _tmpProcessOriginId = null;
        } else {
          _tmpProcessOriginId = _cursor.getString(_cursorIndexOfProcessOriginId);
        }
        final int _tmpTaskState;
        _tmpTaskState = _cursor.getInt(_cursorIndexOfTaskState);
        final Date _tmpDueDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDueDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDueDate);
        }
        _tmpDueDate = OneClickTypeConverters.INSTANCE.toDate(_tmp);
        final String _tmpTaskName;
        if (_cursor.isNull(_cursorIndexOfTaskName)) {
          _tmpTaskName = null;
        } else {
          _tmpTaskName = _cursor.getString(_cursorIndexOfTaskName);
        }
        final String _tmpProcessName;
        if (_cursor.isNull(_cursorIndexOfProcessName)) {
          _tmpProcessName = null;
        } else {
          _tmpProcessName = _cursor.getString(_cursorIndexOfProcessName);
        }
        final String _tmpResponsible;
        if (_cursor.isNull(_cursorIndexOfResponsible)) {
          _tmpResponsible = null;
        } else {
          _tmpResponsible = _cursor.getString(_cursorIndexOfResponsible);
        }
        final boolean _tmpFirmIsResponsible;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFirmIsResponsible);
        _tmpFirmIsResponsible = _tmp_1 != 0;
        final String _tmpAppLinkName;
        if (_cursor.isNull(_cursorIndexOfAppLinkName)) {
          _tmpAppLinkName = null;
        } else {
          _tmpAppLinkName = _cursor.getString(_cursorIndexOfAppLinkName);
        }
        final String _tmpServiceAgreementId;
        if (_cursor.isNull(_cursorIndexOfServiceAgreementId)) {
          _tmpServiceAgreementId = null;
        } else {
          _tmpServiceAgreementId = _cursor.getString(_cursorIndexOfServiceAgreementId);
        }
        final String _tmpProcessInstanceName;
        if (_cursor.isNull(_cursorIndexOfProcessInstanceName)) {
          _tmpProcessInstanceName = null;
        } else {
          _tmpProcessInstanceName = _cursor.getString(_cursorIndexOfProcessInstanceName);
        }
        _item_1 = new ActivityTask(_tmpId,_tmpTaskId,_tmpProcessChainPosition,_tmpProcessOriginId,_tmpTaskState,_tmpDueDate,_tmpTaskName,_tmpProcessName,_tmpResponsible,_tmpFirmIsResponsible,_tmpAppLinkName,_tmpServiceAgreementId,_tmpProcessInstanceName);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      // The query object is released together with the cursor. Because this read runs only once,
      // the binding does not need to outlive the call.
      _statement.release();
    }
  }

  // Runs the same query and mapping as queryActivityTasks and returns LiveData. It emits null
  // until a row with this query id exists, then re-reads whenever activities_query_result changes.
  @Override
  public LiveData<ActivityTasksQueryResult> findActivityTasksResult(final String queryId) {
    final String _sql = "SELECT * FROM activities_query_result WHERE query_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (queryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, queryId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"activities_query_result"}, false, new Callable<ActivityTasksQueryResult>() {
      @Override
      public ActivityTasksQueryResult call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfQueryId = CursorUtil.getColumnIndexOrThrow(_cursor, "query_id");
          final int _cursorIndexOfResultIds = CursorUtil.getColumnIndexOrThrow(_cursor, "result_ids");
          final ActivityTasksQueryResult _result;
          // Uses the first row only; a missing row yields null instead of an exception.
          if (_cursor.moveToFirst()) {
            final String _tmpQueryId;
            if (_cursor.isNull(_cursorIndexOfQueryId)) {
              _tmpQueryId = null;
            } else {
              _tmpQueryId = _cursor.getString(_cursorIndexOfQueryId);
            }
            final List<String> _tmpResultIds;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfResultIds)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfResultIds);
            }
            // The decoded id list is what a caller would pass to the ById methods to load the
            // matching tasks.
            _tmpResultIds = OneClickTypeConverters.INSTANCE.jsonStringToStringList(_tmp);
            _result = new ActivityTasksQueryResult(_tmpQueryId,_tmpResultIds);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object returns to the pool only when the callable is collected, as in the
        // other LiveData methods.
        _statement.release();
      }
    });
  }

  // Returns an empty list because the converters here are called through the
  // OneClickTypeConverters singleton directly, so this DAO needs no converter objects to be
  // provided.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
