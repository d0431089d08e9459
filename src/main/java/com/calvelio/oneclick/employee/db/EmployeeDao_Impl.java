/*
 * Maps Employee and EmployeesQueryPagingResult objects to and from two SQLite tables through a
 * RoomDatabase. Writes bind each field to a positional argument, nulls as SQL NULL and booleans as
 * 1 or 0, and shared prepared statements are acquired per call and released in finally blocks so
 * they can be reused. Reads either run at once on the calling thread or are wrapped in
 * InvalidationTracker LiveData whose Callable re-runs the query when a listed table changes. Two
 * static readers turn cursor rows back into objects, looking columns up by name.
 */
package com.calvelio.oneclick.employee.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calvelio.oneclick.db.converters.OneClickTypeConverters;
import com.calvelio.oneclick.db.model.Query;
import com.calvelio.oneclick.employee.db.model.Employee;
import com.calvelio.oneclick.employee.db.model.EmployeesQueryPagingResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style implementation of EmployeeDao over the employee and employees_query_paging_result
 * tables. Each write runs in its own transaction; LiveData reads re-run when their tables change.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EmployeeDao_Impl extends EmployeeDao {
  private final RoomDatabase __db;

  // INSERT OR REPLACE makes a conflicting row get replaced instead of raising an error.
  private final EntityInsertionAdapter<Employee> __insertionAdapterOfEmployee;

  private final EntityInsertionAdapter<EmployeesQueryPagingResult> __insertionAdapterOfEmployeesQueryPagingResult;

  // UPDATE OR ABORT makes a constraint violation abort the statement and throw to the caller.
  private final EntityDeletionOrUpdateAdapter<Employee> __updateAdapterOfEmployee;

  // Always sets should_fetch to 1 on every row; the _1 variant binds the flag instead.
  private final SharedSQLiteStatement __preparedStmtOfSetEmployeesShouldFetch;

  private final SharedSQLiteStatement __preparedStmtOfSetEmployeesShouldFetch_1;

  private final SharedSQLiteStatement __preparedStmtOfDeleteQueryPagingResult;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEmployeeById;

  public EmployeeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEmployee = new EntityInsertionAdapter<Employee>(__db) {
      @Override
      public String createQuery() {
        // Column order must match the indexes in __bindEmployee: id is 1, version is 8.
        return "INSERT OR REPLACE INTO `employee` (`id`,`network_member_id`,`personnel_number`,`first_name`,`last_name`,`display_name`,`private_health_insurance`,`version`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Employee value) {
        // Shared with the update adapter, so insert and update bind the same first eight indexes.
        __bindEmployee(stmt, value);
      }
    };
    this.__insertionAdapterOfEmployeesQueryPagingResult = new EntityInsertionAdapter<EmployeesQueryPagingResult>(__db) {
      @Override
      public String createQuery() {
        // The three query columns come last, at indexes 5 to 7, after the four result columns.
        return "INSERT OR REPLACE INTO `employees_query_paging_result` (`result_ids`,`next`,`total_count`,`should_fetch`,`query_id`,`query_json`,`query_search`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmployeesQueryPagingResult value) {
        final String _tmp;
        // The id list is stored as one JSON string column; jsonStringToStringList reverses this on
        // read.
        _tmp = OneClickTypeConverters.INSTANCE.stringListToJsonString(value.getResultIds());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        // next is nullable; total_count and should_fetch are primitives and always bound.
        if (value.getNext() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getNext());
        }
        stmt.bindLong(3, value.getTotalCount());
        final int _tmp_1;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; reads treat any
        // non-zero as true.
        _tmp_1 = value.getShouldFetch() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final Query _tmpQuery;
        _tmpQuery = value.getQuery();
        // The embedded Query is flattened into three columns.
        if (_tmpQuery != null) {
          if (_tmpQuery.getQueryId() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpQuery.getQueryId());
          }
          if (_tmpQuery.getQueryJson() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpQuery.getQueryJson());
          }
          if (_tmpQuery.getSearch() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpQuery.getSearch());
          }
        } else {
          // A null Query becomes three NULL columns, which __readPagingResult maps back to a null
          // Query.
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
        }
      }
    };
    this.__updateAdapterOfEmployee = new EntityDeletionOrUpdateAdapter<Employee>(__db) {
      @Override
      public String createQuery() {
        // The row is found by id at index 9, after all eight SET values; both come from the same
        // object, so id is rewritten with itself.
        return "UPDATE OR ABORT `employee` SET `id` = ?,`network_member_id` = ?,`personnel_number` = ?,`first_name` = ?,`last_name` = ?,`display_name` = ?,`private_health_insurance` = ?,`version` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Employee value) {
        __bindEmployee(stmt, value);
        if (value.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getId());
        }
      }
    };
    this.__preparedStmtOfSetEmployeesShouldFetch = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE employees_query_paging_result SET should_fetch = 1";
        return _query;
      }
    };
    this.__preparedStmtOfSetEmployeesShouldFetch_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE employees_query_paging_result SET should_fetch = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteQueryPagingResult = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM employees_query_paging_result WHERE query_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEmployeeById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM employee WHERE id = ?";
        return _query;
      }
    };
  }

  // Binds the eight employee columns in table order, starting at index 1.
  private static void __bindEmployee(SupportSQLiteStatement stmt, Employee value) {
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getId());
    }
    if (value.getNetworkMemberId() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getNetworkMemberId());
    }
    // personnel_number, private_health_insurance and version are primitives, so they have no NULL
    // case.
    stmt.bindLong(3, value.getPersonnelNumber());
    if (value.getFirstName() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getFirstName());
    }
    if (value.getLastName() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getLastName());
    }
    if (value.getDisplayName() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getDisplayName());
    }
    final int _tmp;
    _tmp = value.getPrivateHealthInsurance() ? 1 : 0;
    stmt.bindLong(7, _tmp);
    stmt.bindLong(8, value.getVersion());
  }

  @Override
  public void insertPageResult(final EmployeesQueryPagingResult employeesQueryResult) {
    // Blocking writes are refused inside a suspending transaction; each write then gets its own
    // transaction, committed only when setTransactionSuccessful runs before endTransaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEmployeesQueryPagingResult.insert(employeesQueryResult);
      // If insert throws, this is skipped and endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final Employee employee) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEmployee.insert(employee);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<Employee> employees) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction, so a failure on any row leaves none of them
      // written.
      __insertionAdapterOfEmployee.insert(employees);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Employee employee) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A row whose id is not in the table is left untouched; no insert happens.
      __updateAdapterOfEmployee.handle(employee);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setEmployeesShouldFetch() {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a new one if it is already in use;
    // release returns it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetEmployeesShouldFetch.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction in finally, so the statement is free again even when the
      // update fails.
      __preparedStmtOfSetEmployeesShouldFetch.release(_stmt);
    }
  }

  @Override
  public void setEmployeesShouldFetch(final boolean shouldFetch) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetEmployeesShouldFetch_1.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = shouldFetch ? 1 : 0;
    // Binding index 1 overwrites whatever value a previous call left on the shared statement.
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetEmployeesShouldFetch_1.release(_stmt);
    }
  }

  @Override
  public void setEmployeesShouldFetch(final List<String> queryIds) {
    __db.assertNotSuspendingTransaction();
    // The IN list gets one placeholder per id, so the SQL text varies with list size and is
    // compiled per call. Example: three ids give in (?,?,?) bound at indexes 1 to 3.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE employees_query_paging_result SET should_fetch = 1 WHERE query_id in (");
    final int _inputSize = queryIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : queryIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      try {
        // The per-call statement is closed rather than released; a close failure is ignored, since
        // the update has already run or failed.
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  @Override
  public void deleteQueryPagingResult(final String queryId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteQueryPagingResult.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and query_id = NULL matches no row in SQL, so nothing is deleted.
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
      __preparedStmtOfDeleteQueryPagingResult.release(_stmt);
    }
  }

  @Override
  public void deleteEmployeeById(final String id) {
    __db.assertNotSuspendingTransaction();
    // Same acquire, bind, transaction and release steps as deleteQueryPagingResult, on the
    // employee table.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEmployeeById.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEmployeeById.release(_stmt);
    }
  }

  @Override
  public LiveData<EmployeesQueryPagingResult> queryEmployeesPaged(final String queryId) {
    final String _sql = "SELECT * FROM employees_query_paging_result WHERE query_id = ?";
    // The pooled query object is sized for one argument and kept for the LiveData's lifetime,
    // since the same statement re-runs on every table change.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (queryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, queryId);
    }
    // Only changes to employees_query_paging_result re-run the query; false means it does not run
    // inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"employees_query_paging_result"}, false, new Callable<EmployeesQueryPagingResult>() {
      @Override
      public EmployeesQueryPagingResult call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Only the first row is read; with no match the LiveData emits null.
          if (_cursor.moveToFirst()) {
            return __readPagingResult(_cursor);
          } else {
            return null;
          }
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is released once the Callable is garbage collected.
        _statement.release();
      }
    });
  }

  @Override
  public List<EmployeesQueryPagingResult> getEmployeesQueryResults() {
    final String _sql = "SELECT * FROM employees_query_paging_result";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs on the caller's thread and blocks, unlike the LiveData reads.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<EmployeesQueryPagingResult> _result = new ArrayList<EmployeesQueryPagingResult>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__readPagingResult(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right away, since this read runs only once.
      _statement.release();
    }
  }

  @Override
  protected LiveData<List<Employee>> loadEmployeesById(final List<String> employeeIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM employee WHERE id IN (");
    final int _inputSize = employeeIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument per id. Example: ids a and b give IN (?,?) with a at index 1 and b at index 2.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : employeeIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Only employee is watched, so changes to the paging table do not re-run this list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"employee"}, false, new Callable<List<Employee>>() {
      @Override
      public List<Employee> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Employee> _result = new ArrayList<Employee>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // Rows need not follow the order of employeeIds, and ids with no row are simply absent
            // from the list.
            _result.add(__readEmployee(_cursor));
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

  @Override
  public LiveData<Employee> findById(final String id) {
    // LIMIT 1 means only the first matching row is read even if several match.
    return __findSingle("SELECT * FROM employee WHERE id = ? LIMIT 1", id);
  }

  @Override
  public LiveData<Employee> findByMemberId(final String memberId) {
    return __findSingle("SELECT * FROM employee WHERE network_member_id = ? LIMIT 1", memberId);
  }

  @Override
  public Employee getEmployeeByMemberId(final String memberId) {
    // Blocking counterpart of findByMemberId, read on the calling thread.
    return __getSingle("SELECT * FROM employee WHERE network_member_id = ? LIMIT 1", memberId);
  }

  @Override
  public Employee getEmployee(final String id) {
    return __getSingle("SELECT * FROM employee WHERE id = ? LIMIT 1", id);
  }

  // Observes one employee row selected by a single bound argument; emits null while none matches.
  private LiveData<Employee> __findSingle(final String _sql, final String arg) {
    // The SQL passed in must contain exactly one placeholder, bound at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (arg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, arg);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"employee"}, false, new Callable<Employee>() {
      @Override
      public Employee call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          if (_cursor.moveToFirst()) {
            return __readEmployee(_cursor);
          } else {
            return null;
          }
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

  // Blocking read of one employee row; null when none matches.
  private Employee __getSingle(final String _sql, final String arg) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (arg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, arg);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if (_cursor.moveToFirst()) {
        return __readEmployee(_cursor);
      } else {
        return null;
      }
    } finally {
      _cursor.close();
      // Released in finally together with the cursor, since this read runs once.
      _statement.release();
    }
  }

  private static Employee __readEmployee(final Cursor _cursor) {
    // Columns are found by name, so SELECT * column order does not matter; a missing column
    // throws.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfNetworkMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "network_member_id");
    final int _cursorIndexOfPersonnelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "personnel_number");
    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
    final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
    final int _cursorIndexOfPrivateHealthInsurance = CursorUtil.getColumnIndexOrThrow(_cursor, "private_health_insurance");
    final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
    final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
    final String _tmpNetworkMemberId = _cursor.isNull(_cursorIndexOfNetworkMemberId) ? null : _cursor.getString(_cursorIndexOfNetworkMemberId);
    final int _tmpPersonnelNumber = _cursor.getInt(_cursorIndexOfPersonnelNumber);
    final String _tmpFirstName = _cursor.isNull(_cursorIndexOfFirstName) ? null : _cursor.getString(_cursorIndexOfFirstName);
    final String _tmpLastName = _cursor.isNull(_cursorIndexOfLastName) ? null : _cursor.getString(_cursorIndexOfLastName);
    final String _tmpDisplayName = _cursor.isNull(_cursorIndexOfDisplayName) ? null : _cursor.getString(_cursorIndexOfDisplayName);
    // Any non-zero integer reads as true, matching the 1 or 0 written by the binders.
    final boolean _tmpPrivateHealthInsurance = _cursor.getInt(_cursorIndexOfPrivateHealthInsurance) != 0;
    final int _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
    return new Employee(_tmpId,_tmpNetworkMemberId,_tmpPersonnelNumber,_tmpFirstName,_tmpLastName,_tmpDisplayName,_tmpPrivateHealthInsurance,_tmpVersion);
  }

  private static EmployeesQueryPagingResult __readPagingResult(final Cursor _cursor) {
    final int _cursorIndexOfResultIds = CursorUtil.getColumnIndexOrThrow(_cursor, "result_ids");
    final int _cursorIndexOfNext = CursorUtil.getColumnIndexOrThrow(_cursor, "next");
    final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_count");
    final int _cursorIndexOfShouldFetch = CursorUtil.getColumnIndexOrThrow(_cursor, "should_fetch");
    final int _cursorIndexOfQueryId = CursorUtil.getColumnIndexOrThrow(_cursor, "query_id");
    final int _cursorIndexOfQueryJson = CursorUtil.getColumnIndexOrThrow(_cursor, "query_json");
    final int _cursorIndexOfQuerySearch = CursorUtil.getColumnIndexOrThrow(_cursor, "query_search");
    final String _tmp = _cursor.isNull(_cursorIndexOfResultIds) ? null : _cursor.getString(_cursorIndexOfResultIds);
    final List<String> _tmpResultIds = OneClickTypeConverters.INSTANCE.jsonStringToStringList(_tmp);
    // The boxed Integer keeps a NULL next as null instead of a number.
    final Integer _tmpNext = _cursor.isNull(_cursorIndexOfNext) ? null : _cursor.getInt(_cursorIndexOfNext);
    final int _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount);
    final boolean _tmpShouldFetch = _cursor.getInt(_cursorIndexOfShouldFetch) != 0;
    final Query _tmpQuery;
    // A Query is built when any of its three columns is non-null; only all three NULL gives a null
    // Query, so a Query with all fields null is read back as null.
    if (!(_cursor.isNull(_cursorIndexOfQueryId) && _cursor.isNull(_cursorIndexOfQueryJson) && _cursor.isNull(_cursorIndexOfQuerySearch))) {
      final String _tmpQueryId = _cursor.isNull(_cursorIndexOfQueryId) ? null : _cursor.getString(_cursorIndexOfQueryId);
      final String _tmpQueryJson = _cursor.isNull(_cursorIndexOfQueryJson) ? null : _cursor.getString(_cursorIndexOfQueryJson);
      final String _tmpSearch = _cursor.isNull(_cursorIndexOfQuerySearch) ? null : _cursor.getString(_cursorIndexOfQuerySearch);
      _tmpQuery = new Query(_tmpQueryId,_tmpQueryJson,_tmpSearch);
    } else {
      _tmpQuery = null;
    }
    // The constructor takes the query first, unlike the column order in the table.
    return new EmployeesQueryPagingResult(_tmpQuery,_tmpResultIds,_tmpNext,_tmpTotalCount,_tmpShouldFetch);
  }

  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list; OneClickTypeConverters is reached through its INSTANCE field
    // directly.
    return Collections.emptyList();
  }
}
