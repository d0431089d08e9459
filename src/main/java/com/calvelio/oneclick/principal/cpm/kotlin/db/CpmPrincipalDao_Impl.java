/*
 * Implements the CpmPrincipal data access against the cpm_principal table of a RoomDatabase. The
 * constructor prepares one reusable insert adapter and one shared delete statement, while each
 * read builds a fresh query. insert and deleteAll run inside a transaction on the calling thread.
 * Reads turn at most one row into a CpmPrincipal, or null when the table is empty: getPrincipal
 * does this once, and loadPrincipal returns LiveData that reruns the query whenever the
 * invalidation tracker reports a change to cpm_principal.
 */
package com.calvelio.oneclick.principal.cpm.kotlin.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calvelio.oneclick.principal.cpm.kotlin.db.model.CpmPrincipal;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CpmPrincipalDao_Impl extends CpmPrincipalDao {
  private final RoomDatabase __db;

  // Because the insert uses OR REPLACE, a row that collides with an existing one on a key or
  // unique constraint replaces that row instead of failing.
  private final EntityInsertionAdapter<CpmPrincipal> __insertionAdapterOfCpmPrincipal;

  // Compiled once and reused: each deleteAll must acquire it and then release it, or later callers
  // cannot reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CpmPrincipalDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCpmPrincipal = new EntityInsertionAdapter<CpmPrincipal>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `cpm_principal` (`organization_id`,`member_org_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CpmPrincipal value) {
        // Bind indexes are 1-based and follow the column order in the INSERT, so organizationId is
        // 1 and memberOrgId is 2; a null field binds SQL NULL.
        if (value.getOrganizationId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrganizationId());
        }
        if (value.getMemberOrgId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMemberOrgId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cpm_principal";
        return _query;
      }
    };
  }

  @Override
  public void insert(final CpmPrincipal principal) {
    // Fails fast when called from inside a suspending (coroutine) transaction, which this blocking
    // write cannot join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCpmPrincipal.insert(principal);
      __db.setTransactionSuccessful();
    } finally {
      // Commits only if setTransactionSuccessful was reached, so an exception from insert rolls
      // the write back.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release sits in finally, after endTransaction, so the shared statement is returned for
      // reuse even when the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<CpmPrincipal> loadPrincipal() {
    // LIMIT 1 has no ORDER BY, so if several rows exist, SQLite decides which one comes back.
    final String _sql = "SELECT * FROM cpm_principal LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs again on each invalidation of cpm_principal while the LiveData is
    // observed, so the same _statement is reused across runs; the false flag means the query does
    // not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"cpm_principal"}, false, new Callable<CpmPrincipal>() {
      @Override
      public CpmPrincipal call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // A missing column makes getColumnIndexOrThrow throw instead of returning -1.
          final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
          final int _cursorIndexOfMemberOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "member_org_id");
          final CpmPrincipal _result;
          // An empty table yields null, so observers must accept a null value.
          if(_cursor.moveToFirst()) {
            final String _tmpOrganizationId;
            if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
              _tmpOrganizationId = null;
            } else {
              _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
            }
            final String _tmpMemberOrgId;
            if (_cursor.isNull(_cursorIndexOfMemberOrgId)) {
              _tmpMemberOrgId = null;
            } else {
              _tmpMemberOrgId = _cursor.getString(_cursorIndexOfMemberOrgId);
            }
            _result = new CpmPrincipal(_tmpOrganizationId,_tmpMemberOrgId);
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
        // The statement is tied to the callable's lifetime, because the LiveData may run the query
        // many times, and it is released only when the callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public CpmPrincipal getPrincipal() {
    final String _sql = "SELECT * FROM cpm_principal LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
      final int _cursorIndexOfMemberOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "member_org_id");
      final CpmPrincipal _result;
      if(_cursor.moveToFirst()) {
        final String _tmpOrganizationId;
        if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
          _tmpOrganizationId = null;
        } else {
          _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
        }
        final String _tmpMemberOrgId;
        if (_cursor.isNull(_cursorIndexOfMemberOrgId)) {
          _tmpMemberOrgId = null;
        } else {
          _tmpMemberOrgId = _cursor.getString(_cursorIndexOfMemberOrgId);
        }
        _result = new CpmPrincipal(_tmpOrganizationId,_tmpMemberOrgId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // One-shot read, so the statement goes back to the pool right after the cursor closes.
      _statement.release();
    }
  }

  // Both columns are plain Strings, so no type converters are required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
