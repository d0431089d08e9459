/*
 * Stores workflows, their steps and query-result links in a Room database and reads them back as
 * LiveData. Each write runs its adapter or shared statement inside its own transaction, so a
 * failed write leaves nothing behind. Each read binds its arguments into a pooled RoomSQLiteQuery
 * and passes a Callable to the invalidation tracker, which runs it again whenever an observed
 * table changes. The three workflow loaders follow the same path: collect the ids of the matching
 * workflow rows, batch-load the workflowStep rows for those ids through the private relationship
 * helper, then build a WorkflowAndSteps from the first row only.
 */
package com.calvelio.oneclick.workflow.kotlin.db;

import android.database.Cursor;

import androidx.collection.ArrayMap;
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

import com.calvelio.oneclick.workflow.kotlin.db.model.Workflow;
import com.calvelio.oneclick.workflow.kotlin.db.model.WorkflowAndSteps;
import com.calvelio.oneclick.workflow.kotlin.db.model.WorkflowQueryResult;
import com.calvelio.oneclick.workflow.kotlin.db.model.WorkflowStep;
import com.calvelio.oneclick.workflow.kotlin.db.model.WorkflowType;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WorkflowDao_Impl extends WorkflowDao {
  // Database whose transactions, invalidation tracker and query helpers every method here goes
  // through.
  private final RoomDatabase __db;

  // Writes whole workflow rows, and on a conflict replaces the existing row instead of failing.
  private final EntityInsertionAdapter<Workflow> __insertionAdapterOfWorkflow;

  private final EntityInsertionAdapter<WorkflowStep> __insertionAdapterOfWorkflowStep;

  private final EntityInsertionAdapter<WorkflowQueryResult> __insertionAdapterOfWorkflowQueryResult;

  // Deletes workflow rows by id only.
  private final EntityDeletionOrUpdateAdapter<Workflow> __deletionAdapterOfWorkflow;

  // A single compiled DELETE that calls borrow with acquire and must hand back with release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteQueryResult;

  // Builds the adapters without touching the database; SQL is compiled only when an adapter or
  // statement is first used.
  public WorkflowDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWorkflow = new EntityInsertionAdapter<Workflow>(__db) {
      @Override
      public String createQuery() {
        // REPLACE means that inserting a workflow whose key already exists overwrites the whole
        // row. For example, re-inserting it with isDefault false clears an earlier is_default of
        // 1.
        return "INSERT OR REPLACE INTO `workflow` (`id`,`organization_id`,`type`,`culture`,`is_default`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Workflow value) {
        // Bind indices start at 1 and follow the column order in createQuery; each null field is
        // bound as SQL NULL.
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
        final String _tmp;
        // The type goes through the same converter the loaders use, so stored text and query
        // arguments match. A null result from the converter is stored as NULL.
        _tmp = WorkflowConverters.INSTANCE.workflowTypeToString(value.getType());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getCulture() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCulture());
        }
        final int _tmp_1;
        // The boolean is stored as an integer, 1 for true and 0 for false, and the loaders turn
        // any nonzero value back into true.
        _tmp_1 = value.isDefault() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
      }
    };
    this.__insertionAdapterOfWorkflowStep = new EntityInsertionAdapter<WorkflowStep>(__db) {
      @Override
      public String createQuery() {
        // The order column is quoted because ORDER is an SQL keyword.
        return "INSERT OR REPLACE INTO `workflowStep` (`id`,`workflow_id`,`title`,`order`,`status`,`unique_step_id`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkflowStep value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getWorkflowId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getWorkflowId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        // order and status are primitive ints, so they are bound directly with no null branch.
        stmt.bindLong(4, value.getOrder());
        stmt.bindLong(5, value.getStatus());
        if (value.getUniqueStepId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUniqueStepId());
        }
      }
    };
    this.__insertionAdapterOfWorkflowQueryResult = new EntityInsertionAdapter<WorkflowQueryResult>(__db) {
      @Override
      public String createQuery() {
        // A constraint conflict on this table replaces the existing link row instead of raising an
        // error.
        return "INSERT OR REPLACE INTO `workflow_query_result` (`query_id`,`result_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkflowQueryResult value) {
        if (value.getQueryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQueryId());
        }
        if (value.getResultId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getResultId());
        }
      }
    };
    this.__deletionAdapterOfWorkflow = new EntityDeletionOrUpdateAdapter<Workflow>(__db) {
      @Override
      public String createQuery() {
        // Only the id of the passed Workflow matters. A null id binds NULL, and `id = NULL`
        // matches no row in SQL, so nothing is deleted.
        return "DELETE FROM `workflow` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Workflow value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteQueryResult = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM workflow_query_result WHERE query_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertWorkflow(final Workflow workflow) {
    // Room's guard that throws if this blocking call is made where a suspending transaction is
    // already in progress.
    __db.assertNotSuspendingTransaction();
    // The write commits only if setTransactionSuccessful is reached. If insert throws,
    // endTransaction in the finally block rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWorkflow.insert(workflow);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertWorkflowSteps(final List<WorkflowStep> workflowSteps) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes into one transaction, so one failing step leaves none of them written.
      // An empty list writes nothing.
      __insertionAdapterOfWorkflowStep.insert(workflowSteps);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertQueryResult(final WorkflowQueryResult results) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction pattern as the other inserts; a conflicting link row is replaced.
      __insertionAdapterOfWorkflowQueryResult.insert(results);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteWorkflow(final Workflow workflow) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id and runs the DELETE; a workflow with no matching row is not an error.
      __deletionAdapterOfWorkflow.handle(workflow);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteQueryResult(final String queryId) {
    __db.assertNotSuspendingTransaction();
    // The statement is borrowed and bound before the transaction starts, so a binding error never
    // opens one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteQueryResult.acquire();
    if (queryId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, queryId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the statement even when the DELETE throws; otherwise later
      // calls could not reuse it.
      __preparedStmtOfDeleteQueryResult.release(_stmt);
    }
  }

  @Override
  public LiveData<WorkflowQueryResult> queryWorkflow(final String queryId) {
    final String _sql = "SELECT * FROM workflow_query_result WHERE query_id = ?";
    // Pooled query with one argument slot, bound once here and reused on every rerun of the
    // Callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (queryId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, queryId);
    }
    // Only workflow_query_result is observed, so a change to that table reruns the query. false
    // means the read is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"workflow_query_result"}, false, new Callable<WorkflowQueryResult>() {
      @Override
      public WorkflowQueryResult call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfQueryId = CursorUtil.getColumnIndexOrThrow(_cursor, "query_id");
          final int _cursorIndexOfResultId = CursorUtil.getColumnIndexOrThrow(_cursor, "result_id");
          final WorkflowQueryResult _result;
          // Only the first row is read and any others are ignored. With no row the LiveData emits
          // null.
          if (_cursor.moveToFirst()) {
            final String _tmpQueryId;
            if (_cursor.isNull(_cursorIndexOfQueryId)) {
              _tmpQueryId = null;
            } else {
              _tmpQueryId = _cursor.getString(_cursorIndexOfQueryId);
            }
            final String _tmpResultId;
            if (_cursor.isNull(_cursorIndexOfResultId)) {
              _tmpResultId = null;
            } else {
              _tmpResultId = _cursor.getString(_cursorIndexOfResultId);
            }
            _result = new WorkflowQueryResult(_tmpQueryId,_tmpResultId);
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
        // The bound statement is needed for every rerun, so it goes back to the pool only when the
        // Callable is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<WorkflowAndSteps> loadWorkflowAndSteps(final String organizationId,
      final WorkflowType type, final String culture) {
    // All three filters must match. A null argument binds NULL, and since `= NULL` is never true
    // in SQL, that query returns no rows and emits null.
    final String _sql = "SELECT * FROM workflow WHERE organization_id = ? AND culture = ? AND type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (organizationId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, organizationId);
    }
    if (culture == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, culture);
    }
    final String _tmp;
    // The type is turned into the same text the insert adapter stores, so an equal WorkflowType
    // matches.
    _tmp = WorkflowConverters.INSTANCE.workflowTypeToString(type);
    if (_tmp == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, _tmp);
    }
    // Watching both tables means editing steps alone also refreshes the result. true runs the
    // Callable in a way that lets the workflow rows and the step lookup be read consistently.
    return __db.getInvalidationTracker().createLiveData(new String[]{"workflowStep","workflow"}, true, new Callable<WorkflowAndSteps>() {
      @Override
      public WorkflowAndSteps call() throws Exception {
        // The explicit transaction keeps the workflow scan and the separate step query on one
        // snapshot.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "culture");
            final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
            // Maps workflow id to a set of steps. Each id gets its empty set before the step
            // query, so the helper fills these sets in place.
            final ArrayMap<String, HashSet<WorkflowStep>> _collectionSteps = new ArrayMap<String, HashSet<WorkflowStep>>();
            // First pass over every matching row, even though only the first becomes the result. A
            // repeated id reuses the set it already has.
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfId);
              HashSet<WorkflowStep> _tmpSteps = _collectionSteps.get(_tmpKey);
              if (_tmpSteps == null) {
                _tmpSteps = new HashSet<WorkflowStep>();
                _collectionSteps.put(_tmpKey, _tmpSteps);
              }
            }
            // Rewinds the cursor so it can be read again after the step lookup.
            _cursor.moveToPosition(-1);
            // Fills each set in the map with the steps whose workflow_id matches that key.
            __fetchRelationshipworkflowStepAscomCalvelioOneclickWorkflowKotlinDbModelWorkflowStep(_collectionSteps);
            final WorkflowAndSteps _result;
            if (_cursor.moveToFirst()) {
              final Workflow _tmpWorkflow;
              // A Workflow is built unless all five columns are NULL. In that case the result
              // still exists but holds a null workflow.
              if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfOrganizationId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCulture) && _cursor.isNull(_cursorIndexOfIsDefault))) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
                } else {
                  _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpOrganizationId;
                if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
                  _tmpOrganizationId = null;
                } else {
                  _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
                }
                final WorkflowType _tmpType;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfType)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getString(_cursorIndexOfType);
                }
                // The stored text becomes a WorkflowType through the same converter used when
                // binding, NULL included.
                _tmpType = WorkflowConverters.INSTANCE.stringToWorkflowType(_tmp_1);
                final String _tmpCulture;
                if (_cursor.isNull(_cursorIndexOfCulture)) {
                  _tmpCulture = null;
                } else {
                  _tmpCulture = _cursor.getString(_cursorIndexOfCulture);
                }
                final boolean _tmpIsDefault;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsDefault);
                // Any nonzero stored value reads as true, for example 1 gives true and 0 gives
                // false.
                _tmpIsDefault = _tmp_2 != 0;
                _tmpWorkflow = new Workflow(_tmpId,_tmpOrganizationId,_tmpType,_tmpCulture,_tmpIsDefault);
              }  else  {
                  _tmpWorkflow = null;
              }
              HashSet<WorkflowStep> _tmpStepsCollection = null;
              final String _tmpKey_1;
              // The key is read again to find this row's set. If no set is found an empty one is
              // used, so steps are never null.
              _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              _tmpStepsCollection = _collectionSteps.get(_tmpKey_1);
              if (_tmpStepsCollection == null) {
                _tmpStepsCollection = new HashSet<WorkflowStep>();
              }
              _result = new WorkflowAndSteps(_tmpWorkflow);
              // Steps come back in a HashSet, so their iteration order is unspecified, and steps
              // equal under WorkflowStep equality appear once.
              _result.setSteps(_tmpStepsCollection);
            } else {
              _result = null;
            }
            // Marked successful before returning; this read makes no changes, but ending without
            // the mark would roll the transaction back.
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
        // Gives the pooled statement back once no LiveData can run this Callable again.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<WorkflowAndSteps> loadDefaultWorkflowAndSteps(final String organizationId,
      final WorkflowType type) {
    // Only rows stored with is_default exactly 1 match, which is what the insert adapter writes
    // for true. Culture plays no part in this lookup.
    final String _sql = "SELECT * FROM workflow WHERE organization_id = ? AND type = ? AND is_default = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (organizationId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, organizationId);
    }
    final String _tmp;
    _tmp = WorkflowConverters.INSTANCE.workflowTypeToString(type);
    if (_tmp == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, _tmp);
    }
    // Same two-table observation and transaction as the culture-based loader.
    return __db.getInvalidationTracker().createLiveData(new String[]{"workflowStep","workflow"}, true, new Callable<WorkflowAndSteps>() {
      @Override
      public WorkflowAndSteps call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "culture");
            final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
            final ArrayMap<String, HashSet<WorkflowStep>> _collectionSteps = new ArrayMap<String, HashSet<WorkflowStep>>();
            // Collects every matching id, so steps for all defaults are fetched even though only
            // one result is returned.
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfId);
              HashSet<WorkflowStep> _tmpSteps = _collectionSteps.get(_tmpKey);
              if (_tmpSteps == null) {
                _tmpSteps = new HashSet<WorkflowStep>();
                _collectionSteps.put(_tmpKey, _tmpSteps);
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipworkflowStepAscomCalvelioOneclickWorkflowKotlinDbModelWorkflowStep(_collectionSteps);
            final WorkflowAndSteps _result;
            // If several rows are marked default, only the first is used, and with no ORDER BY
            // which row comes first is not fixed.
            if (_cursor.moveToFirst()) {
              final Workflow _tmpWorkflow;
              if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfOrganizationId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCulture) && _cursor.isNull(_cursorIndexOfIsDefault))) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
                } else {
                  _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpOrganizationId;
                if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
                  _tmpOrganizationId = null;
                } else {
                  _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
                }
                final WorkflowType _tmpType;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfType)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getString(_cursorIndexOfType);
                }
                _tmpType = WorkflowConverters.INSTANCE.stringToWorkflowType(_tmp_1);
                final String _tmpCulture;
                if (_cursor.isNull(_cursorIndexOfCulture)) {
                  _tmpCulture = null;
                } else {
                  _tmpCulture = _cursor.getString(_cursorIndexOfCulture);
                }
                final boolean _tmpIsDefault;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsDefault);
                _tmpIsDefault = _tmp_2 != 0;
                _tmpWorkflow = new Workflow(_tmpId,_tmpOrganizationId,_tmpType,_tmpCulture,_tmpIsDefault);
              }  else  {
                  _tmpWorkflow = null;
              }
              HashSet<WorkflowStep> _tmpStepsCollection = null;
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              _tmpStepsCollection = _collectionSteps.get(_tmpKey_1);
              if (_tmpStepsCollection == null) {
                _tmpStepsCollection = new HashSet<WorkflowStep>();
              }
              _result = new WorkflowAndSteps(_tmpWorkflow);
              _result.setSteps(_tmpStepsCollection);
            } else {
              _result = null;
            }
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
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<WorkflowAndSteps> loadWorkflowAndSteps(final String workflowId) {
    // Looks up one workflow by id; a null id binds NULL and so yields a null result.
    final String _sql = "SELECT * FROM workflow WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (workflowId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, workflowId);
    }
    // Rerun whenever either the workflow row or any step row changes.
    return __db.getInvalidationTracker().createLiveData(new String[]{"workflowStep","workflow"}, true, new Callable<WorkflowAndSteps>() {
      @Override
      public WorkflowAndSteps call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "culture");
            final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
            final ArrayMap<String, HashSet<WorkflowStep>> _collectionSteps = new ArrayMap<String, HashSet<WorkflowStep>>();
            // Registers the id of each returned row before the step lookup.
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfId);
              HashSet<WorkflowStep> _tmpSteps = _collectionSteps.get(_tmpKey);
              if (_tmpSteps == null) {
                _tmpSteps = new HashSet<WorkflowStep>();
                _collectionSteps.put(_tmpKey, _tmpSteps);
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipworkflowStepAscomCalvelioOneclickWorkflowKotlinDbModelWorkflowStep(_collectionSteps);
            final WorkflowAndSteps _result;
            // Only the first returned row becomes the result; no rows gives null.
            if (_cursor.moveToFirst()) {
              final Workflow _tmpWorkflow;
              if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfOrganizationId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCulture) && _cursor.isNull(_cursorIndexOfIsDefault))) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
                } else {
                  _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpOrganizationId;
                if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
                  _tmpOrganizationId = null;
                } else {
                  _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
                }
                final WorkflowType _tmpType;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfType)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfType);
                }
                _tmpType = WorkflowConverters.INSTANCE.stringToWorkflowType(_tmp);
                final String _tmpCulture;
                if (_cursor.isNull(_cursorIndexOfCulture)) {
                  _tmpCulture = null;
                } else {
                  _tmpCulture = _cursor.getString(_cursorIndexOfCulture);
                }
                final boolean _tmpIsDefault;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefault);
                _tmpIsDefault = _tmp_1 != 0;
                _tmpWorkflow = new Workflow(_tmpId,_tmpOrganizationId,_tmpType,_tmpCulture,_tmpIsDefault);
              }  else  {
                  _tmpWorkflow = null;
              }
              HashSet<WorkflowStep> _tmpStepsCollection = null;
              final String _tmpKey_1;
              // The row's id is the key into the step map filled above.
              _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              _tmpStepsCollection = _collectionSteps.get(_tmpKey_1);
              if (_tmpStepsCollection == null) {
                _tmpStepsCollection = new HashSet<WorkflowStep>();
              }
              _result = new WorkflowAndSteps(_tmpWorkflow);
              // The result gets the step set filled by the relationship helper, or an empty set if
              // that id had none.
              _result.setSteps(_tmpStepsCollection);
            } else {
              _result = null;
            }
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
        _statement.release();
      }
    });
  }

  // This DAO needs no converter objects supplied from outside; WorkflowConverters is reached
  // through its INSTANCE field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Loads the steps for every key in the map and adds each step to the set stored under its
  // workflow_id. It returns nothing and works only by changing those sets.
  private void __fetchRelationshipworkflowStepAscomCalvelioOneclickWorkflowKotlinDbModelWorkflowStep(
      final ArrayMap<String, HashSet<WorkflowStep>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty map means no workflow rows matched, so no query is run.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Split large key sets into chunks that fit SQLite's bind parameter limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // The chunk maps hold the same HashSet objects as the outer map, so steps added per chunk
      // end up in the caller's sets. With a limit of N and 2N+1 keys there are three recursive
      // calls, of N, N and 1 keys.
      ArrayMap<String, HashSet<WorkflowStep>> _tmpInnerMap = new ArrayMap<String, HashSet<WorkflowStep>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is queried at once, then replaced with a fresh map so that map is not
        // reused.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipworkflowStepAscomCalvelioOneclickWorkflowKotlinDbModelWorkflowStep(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, HashSet<WorkflowStep>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Queries the partial chunk left over when the key count is not a multiple of the limit.
      if (_tmpIndex > 0) {
        __fetchRelationshipworkflowStepAscomCalvelioOneclickWorkflowKotlinDbModelWorkflowStep(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // One IN clause covers every key in this chunk, and the column list matches the WorkflowStep
    // constructor order used below.
    _stringBuilder.append("SELECT `id`,`workflow_id`,`title`,`order`,`status`,`unique_step_id` FROM `workflowStep` WHERE `workflow_id` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one ? per key, comma-separated; for example 3 keys give "?,?,?".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There is one argument per placeholder and no other arguments.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set order; the order has no effect on an IN match.
    for (String _item : __mapKeySet) {
      // A null key binds NULL, which matches no row in an IN list.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The key column is looked up without throwing; if it is absent, no steps are added and the
      // method returns.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "workflow_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWorkflowId = CursorUtil.getColumnIndexOrThrow(_cursor, "workflow_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUniqueStepId = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_step_id");
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // A row whose workflow_id is not a key in the map is skipped.
        final HashSet<WorkflowStep> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final WorkflowStep _item_1;
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final String _tmpWorkflowId;
          if (_cursor.isNull(_cursorIndexOfWorkflowId)) {
            _tmpWorkflowId = null;
          } else {
            _tmpWorkflowId = _cursor.getString(_cursorIndexOfWorkflowId);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final int _tmpOrder;
          // order and status are read as plain ints, without null checks.
          _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
          final int _tmpStatus;
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
          final String _tmpUniqueStepId;
          if (_cursor.isNull(_cursorIndexOfUniqueStepId)) {
            _tmpUniqueStepId = null;
          } else {
            _tmpUniqueStepId = _cursor.getString(_cursorIndexOfUniqueStepId);
          }
          _item_1 = new WorkflowStep(_tmpId,_tmpWorkflowId,_tmpTitle,_tmpOrder,_tmpStatus,_tmpUniqueStepId);
          // Adding to the shared set is how the result reaches the caller; a step equal to one
          // already present is not added again.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // The cursor is closed even if building a step throws.
      _cursor.close();
    }
  }
}
