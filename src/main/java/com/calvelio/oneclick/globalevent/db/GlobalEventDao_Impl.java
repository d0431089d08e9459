/*
 * Stores organization event rows and their event summaries in a Room-backed SQLite database, and
 * reads them back as OrganizationSummary objects. Writes go through reusable insert adapters and
 * delete statements, and each write runs in its own transaction. Reads return LiveData that
 * re-runs the query whenever either table changes. Each read takes two passes over its cursor. The
 * first pass collects the distinct organization ids, one batched lookup fills their summary sets,
 * and the second pass builds one summary object per row.
 */
package com.calvelio.oneclick.globalevent.db;

import android.database.Cursor;

import androidx.collection.ArrayMap;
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
import com.calvelio.oneclick.globalevent.db.model.EventSummary;
import com.calvelio.oneclick.globalevent.db.model.OrganizationEvent;
import com.calvelio.oneclick.globalevent.db.model.OrganizationSummary;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Implements GlobalEventDao against the given RoomDatabase, and every statement and transaction
 * below goes through that one database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GlobalEventDao_Impl extends GlobalEventDao {
  private final RoomDatabase __db;

  // Writes organization_event rows with INSERT OR REPLACE, so a row that conflicts on a unique or
  // primary key replaces the stored row instead of failing the insert.
  private final EntityInsertionAdapter<OrganizationEvent> __insertionAdapterOfOrganizationEvent;

  // Writes event_summary rows, also with INSERT OR REPLACE, so re-inserting a conflicting summary
  // overwrites it.
  private final EntityInsertionAdapter<EventSummary> __insertionAdapterOfEventSummary;

  // Shared compiled statement that deletes one organization's row by id; callers borrow it with
  // acquire and must return it with release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteOrganizationEvent;

  // Shared compiled statement that empties organization_event; the suffix only tells it apart from
  // the by-id delete.
  private final SharedSQLiteStatement __preparedStmtOfDeleteOrganizationEvent_1;

  public GlobalEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrganizationEvent = new EntityInsertionAdapter<OrganizationEvent>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `organization_event` (`organization_id`,`last_logged_in`,`persona`,`lastFetched`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrganizationEvent value) {
        // Each nullable field goes through bindNull when it is null and through the typed binder
        // otherwise, so SQL NULL is stored rather than a value being passed to bindString or
        // bindLong.
        if (value.getOrganizationId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrganizationId());
        }
        final Long _tmp;
        // The type converter turns the Date into a Long. A null date, or a null result from the
        // converter, is stored as NULL in last_logged_in.
        _tmp = OneClickTypeConverters.INSTANCE.fromDate(value.getLastLoggedIn());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getPersona() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPersona());
        }
        if (value.getLastFetched() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getLastFetched());
        }
      }
    };
    this.__insertionAdapterOfEventSummary = new EntityInsertionAdapter<EventSummary>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `event_summary` (`organization_id`,`type`,`status`,`count`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventSummary value) {
        if (value.getOrganizationId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrganizationId());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        // Status is bound with no null check, unlike the other three columns.
        stmt.bindLong(3, value.getStatus());
        if (value.getCount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCount());
        }
      }
    };
    this.__preparedStmtOfDeleteOrganizationEvent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM organization_event WHERE organization_id = ?";
        return query;
      }
    };
    this.__preparedStmtOfDeleteOrganizationEvent_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM organization_event";
        return query;
      }
    };
  }

  @Override
  public void insertOrganizationEvent(final List<OrganizationEvent> organizationEvent) {
    // Guards this blocking write against running inside a suspending transaction before it opens
    // its own.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted inside one transaction. If any row throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back every row of the batch.
      __insertionAdapterOfOrganizationEvent.insert(organizationEvent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrganizationEvent(final OrganizationEvent organizationEvent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction pattern for a single row, so a failed insert leaves the table unchanged.
      __insertionAdapterOfOrganizationEvent.insert(organizationEvent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertEventSummaries(final List<EventSummary> eventSummary) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts all summaries atomically. A summary that conflicts with a stored one replaces it
      // rather than aborting the batch.
      __insertionAdapterOfEventSummary.insert(eventSummary);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOrganizationEvent(final String organizationId) {
    __db.assertNotSuspendingTransaction();
    // The id is bound before the transaction opens. The borrowed statement is released in the
    // finally block even if the delete throws, so the next caller can acquire it again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrganizationEvent.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and organization_id = NULL is never true in SQL, so that call deletes
    // no rows.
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
      __preparedStmtOfDeleteOrganizationEvent.release(_stmt);
    }
  }

  @Override
  public void deleteOrganizationEvent() {
    __db.assertNotSuspendingTransaction();
    // Removes every organization_event row. This statement does not touch event_summary.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrganizationEvent_1.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOrganizationEvent_1.release(_stmt);
    }
  }

  @Override
  public LiveData<OrganizationSummary> loadOrganizationSummary(final String organizationId) {
    final String _sql = "SELECT * FROM organization_event WHERE organization_id = ?";
    // One bind argument is reserved for the organization id placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (organizationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, organizationId);
    }
    // Watching both table names means a write to either organization_event or event_summary
    // re-runs the callable and pushes a new value. The callable also opens its own transaction, so
    // the parent query and the summary lookup read one consistent state.
    return __db.getInvalidationTracker().createLiveData(new String[]{"event_summary","organization_event"}, true, new Callable<OrganizationSummary>() {
      @Override
      public OrganizationSummary call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
            final int _cursorIndexOfLastLoggedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "last_logged_in");
            final int _cursorIndexOfPersona = CursorUtil.getColumnIndexOrThrow(_cursor, "persona");
            final int _cursorIndexOfLastFetched = CursorUtil.getColumnIndexOrThrow(_cursor, "lastFetched");
            // Maps each distinct organization id from the result rows to an initially empty set.
            // Repeated ids share one entry, so the summary lookup binds each id once.
            final androidx.collection.ArrayMap<String, HashSet<EventSummary>> _collectionEventSummary = new androidx.collection.ArrayMap<String, HashSet<EventSummary>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfOrganizationId);
              HashSet<EventSummary> _tmpRelation = _collectionEventSummary.get(_tmpKey);
              if (_tmpRelation == null) {
                _tmpRelation = new HashSet<EventSummary>();
                _collectionEventSummary.put(_tmpKey, _tmpRelation);
              }
            }
            // Rewinds to before the first row, because the key-collection loop left the cursor
            // past the end.
            _cursor.moveToPosition(-1);
            // Fills the sets in place; after this call each key's set holds its matching
            // event_summary rows.
            __fetchRelationshipeventSummaryAscomCalvelioOneclickGlobaleventDbModelEventSummary(_collectionEventSummary);
            final OrganizationSummary _result;
            // Only the first row is used. With no matching row the result is null, so observers
            // receive null.
            if (_cursor.moveToFirst()) {
              final OrganizationEvent _tmpOrganizationEvent;
              // An OrganizationEvent is built unless all four columns are NULL. In that case the
              // event is null, but a summary object is still returned.
              if (!(_cursor.isNull(_cursorIndexOfOrganizationId) && _cursor.isNull(_cursorIndexOfLastLoggedIn) && _cursor.isNull(_cursorIndexOfPersona) && _cursor.isNull(_cursorIndexOfLastFetched))) {
                final String _tmpOrganizationId;
                if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
                  _tmpOrganizationId = null;
                } else {
                  _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
                }
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfLastLoggedIn)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfLastLoggedIn);
                }
                final Date _tmpLastLoggedIn;
                // The stored Long is turned back into a Date by the same converter used for
                // writing; a NULL column passes null to it.
                _tmpLastLoggedIn = OneClickTypeConverters.INSTANCE.toDate(_tmp);
                final String _tmpPersona;
                if (_cursor.isNull(_cursorIndexOfPersona)) {
                  _tmpPersona = null;
                } else {
                  _tmpPersona = _cursor.getString(_cursorIndexOfPersona);
                }
                final Long _tmpLastFetched;
                if (_cursor.isNull(_cursorIndexOfLastFetched)) {
                  _tmpLastFetched = null;
                } else {
                  _tmpLastFetched = _cursor.getLong(_cursorIndexOfLastFetched);
                }
                _tmpOrganizationEvent = new OrganizationEvent(_tmpOrganizationId,_tmpLastLoggedIn,_tmpPersona,_tmpLastFetched);
              } else {
                _tmpOrganizationEvent = null;
              }
              // Looks the set up by the raw id string. A missing entry falls back to a new empty
              // set, so setEventSummaries never receives null.
              HashSet<EventSummary> _relationEventSummary = _collectionEventSummary.get(_cursor.getString(_cursorIndexOfOrganizationId));
              if (_relationEventSummary == null) {
                _relationEventSummary = new HashSet<EventSummary>();
              }
              _result = new OrganizationSummary(_tmpOrganizationEvent);
              _result.setEventSummaries(_relationEventSummary);
            } else {
              _result = null;
            }
            // Marked successful only after the result is fully built; if anything throws first,
            // endTransaction ends the read without marking it successful.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Closing the cursor sits inside the transaction's try block, so the cursor is closed
            // before the transaction ends.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The bound query stays alive as long as the LiveData may re-run it, and it is handed back
      // to Room's pool only when this callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<OrganizationSummary>> loadOrganizationSummaries(
      final List<String> organizationIds) {
    // Builds an IN list with one placeholder per id; for example, three ids give "IN (?,?,?)" and
    // bind indexes 1 to 3.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM organization_event WHERE organization_id in (");
    // A null list throws here, before any statement is acquired.
    final int _inputSize = organizationIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound in list order, and a null entry binds NULL, which matches no row.
    for (String _item : organizationIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The same table watching as the single-organization query, so any change to either table
    // refreshes the whole list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"event_summary","organization_event"}, true, new Callable<List<OrganizationSummary>>() {
      @Override
      public List<OrganizationSummary> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
            final int _cursorIndexOfLastLoggedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "last_logged_in");
            final int _cursorIndexOfPersona = CursorUtil.getColumnIndexOrThrow(_cursor, "persona");
            final int _cursorIndexOfLastFetched = CursorUtil.getColumnIndexOrThrow(_cursor, "lastFetched");
            final androidx.collection.ArrayMap<String, HashSet<EventSummary>> _collectionEventSummary = new androidx.collection.ArrayMap<String, HashSet<EventSummary>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfOrganizationId);
              HashSet<EventSummary> _tmpRelation = _collectionEventSummary.get(_tmpKey);
              if (_tmpRelation == null) {
                _tmpRelation = new HashSet<EventSummary>();
                _collectionEventSummary.put(_tmpKey, _tmpRelation);
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipeventSummaryAscomCalvelioOneclickGlobaleventDbModelEventSummary(_collectionEventSummary);
            // Presized to the row count. One OrganizationSummary is added per cursor row, in
            // cursor order.
            final List<OrganizationSummary> _result = new ArrayList<OrganizationSummary>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final OrganizationEvent _tmpOrganizationEvent;
              // Rows whose four columns are all NULL yield a summary with a null event instead of
              // being dropped.
              if (!(_cursor.isNull(_cursorIndexOfOrganizationId) && _cursor.isNull(_cursorIndexOfLastLoggedIn) && _cursor.isNull(_cursorIndexOfPersona) && _cursor.isNull(_cursorIndexOfLastFetched))) {
                final String _tmpOrganizationId;
                if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
                  _tmpOrganizationId = null;
                } else {
                  _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
                }
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfLastLoggedIn)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfLastLoggedIn);
                }
                final Date _tmpLastLoggedIn;
                _tmpLastLoggedIn = OneClickTypeConverters.INSTANCE.toDate(_tmp);
                final String _tmpPersona;
                if (_cursor.isNull(_cursorIndexOfPersona)) {
                  _tmpPersona = null;
                } else {
                  _tmpPersona = _cursor.getString(_cursorIndexOfPersona);
                }
                final Long _tmpLastFetched;
                if (_cursor.isNull(_cursorIndexOfLastFetched)) {
                  _tmpLastFetched = null;
                } else {
                  _tmpLastFetched = _cursor.getLong(_cursorIndexOfLastFetched);
                }
                _tmpOrganizationEvent = new OrganizationEvent(_tmpOrganizationId,_tmpLastLoggedIn,_tmpPersona,_tmpLastFetched);
              } else {
                _tmpOrganizationEvent = null;
              }
              // Rows with the same organization id receive the same set instance from the map.
              HashSet<EventSummary> _relationEventSummary = _collectionEventSummary.get(_cursor.getString(_cursorIndexOfOrganizationId));
              if (_relationEventSummary == null) {
                _relationEventSummary = new HashSet<EventSummary>();
              }
              final OrganizationSummary _item_1;
              _item_1 = new OrganizationSummary(_tmpOrganizationEvent);
              _item_1.setEventSummaries(_relationEventSummary);
              _result.add(_item_1);
            }
            // Commits the read transaction only after every row has been converted.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the compiled IN query only when the callable is collected, since the LiveData
      // re-executes the same bound statement on each table change.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<OrganizationSummary>> loadOrganizationSummaries() {
    final String _sql = "SELECT * FROM organization_event";
    // A query with no placeholders, so no bind arguments are reserved.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // With no filter, every organization row and all of its summaries are reloaded on any change
    // to either table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"event_summary","organization_event"}, true, new Callable<List<OrganizationSummary>>() {
      @Override
      public List<OrganizationSummary> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
            final int _cursorIndexOfLastLoggedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "last_logged_in");
            final int _cursorIndexOfPersona = CursorUtil.getColumnIndexOrThrow(_cursor, "persona");
            final int _cursorIndexOfLastFetched = CursorUtil.getColumnIndexOrThrow(_cursor, "lastFetched");
            final androidx.collection.ArrayMap<String, HashSet<EventSummary>> _collectionEventSummary = new androidx.collection.ArrayMap<String, HashSet<EventSummary>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfOrganizationId);
              HashSet<EventSummary> _tmpRelation = _collectionEventSummary.get(_tmpKey);
              if (_tmpRelation == null) {
                _tmpRelation = new HashSet<EventSummary>();
                _collectionEventSummary.put(_tmpKey, _tmpRelation);
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipeventSummaryAscomCalvelioOneclickGlobaleventDbModelEventSummary(_collectionEventSummary);
            // One summary per organization_event row. An empty table yields an empty list, not
            // null.
            final List<OrganizationSummary> _result = new ArrayList<OrganizationSummary>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final OrganizationEvent _tmpOrganizationEvent;
              if (!(_cursor.isNull(_cursorIndexOfOrganizationId) && _cursor.isNull(_cursorIndexOfLastLoggedIn) && _cursor.isNull(_cursorIndexOfPersona) && _cursor.isNull(_cursorIndexOfLastFetched))) {
                final String _tmpOrganizationId;
                if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
                  _tmpOrganizationId = null;
                } else {
                  _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
                }
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfLastLoggedIn)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfLastLoggedIn);
                }
                final Date _tmpLastLoggedIn;
                _tmpLastLoggedIn = OneClickTypeConverters.INSTANCE.toDate(_tmp);
                final String _tmpPersona;
                if (_cursor.isNull(_cursorIndexOfPersona)) {
                  _tmpPersona = null;
                } else {
                  _tmpPersona = _cursor.getString(_cursorIndexOfPersona);
                }
                final Long _tmpLastFetched;
                if (_cursor.isNull(_cursorIndexOfLastFetched)) {
                  _tmpLastFetched = null;
                } else {
                  _tmpLastFetched = _cursor.getLong(_cursorIndexOfLastFetched);
                }
                _tmpOrganizationEvent = new OrganizationEvent(_tmpOrganizationId,_tmpLastLoggedIn,_tmpPersona,_tmpLastFetched);
              } else {
                _tmpOrganizationEvent = null;
              }
              // Ids with no stored summaries get an empty set, because the fallback below replaces
              // a missing map entry.
              HashSet<EventSummary> _relationEventSummary = _collectionEventSummary.get(_cursor.getString(_cursorIndexOfOrganizationId));
              if (_relationEventSummary == null) {
                _relationEventSummary = new HashSet<EventSummary>();
              }
              final OrganizationSummary _item_1;
              _item_1 = new OrganizationSummary(_tmpOrganizationEvent);
              _item_1.setEventSummaries(_relationEventSummary);
              _result.add(_item_1);
            }
            // The list is returned only after the transaction is marked successful, inside the
            // finally blocks that close the cursor and end the transaction.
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
  public void deleteOrganizationEvent(final List<String> organizationIds) {
    // Unlike the shared delete statements, this one is compiled fresh on each call, because its
    // placeholder count depends on the list size.
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM organization_event WHERE organization_id in (");
    final int _inputSize = organizationIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Placeholders are filled in list order starting at index 1; null ids bind NULL and delete
    // nothing.
    for (String _item : organizationIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The delete runs in its own transaction, so it either removes all matching rows or, on
    // failure, none.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is closed after the transaction ends. An IOException from close is swallowed
      // so it cannot hide the delete's own outcome.
      try {
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  // Reports no converter classes for Room to supply; the date conversions call
  // OneClickTypeConverters.INSTANCE directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills each set in the given map, in place, with the event_summary rows whose organization_id
  // equals that set's key. Callers hold the same set instances and read the results from them
  // afterwards.
  private void __fetchRelationshipeventSummaryAscomCalvelioOneclickGlobaleventDbModelEventSummary(
      final androidx.collection.ArrayMap<String, HashSet<EventSummary>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty map means the parent query returned no rows, so no lookup query is issued.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Split into batches that stay within SQLite's bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Example with N as MAX_BIND_PARAMETER_CNT and a map of 2N + 5 keys: the loop recurses on
      // two full batches of N keys, and the check after the loop handles the last 5. Each batch
      // carries the original set objects, so filling a batch fills the caller's map.
      androidx.collection.ArrayMap<String, HashSet<EventSummary>> _tmpInnerMap = new androidx.collection.ArrayMap<String, HashSet<EventSummary>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipeventSummaryAscomCalvelioOneclickGlobaleventDbModelEventSummary(_tmpInnerMap);
          // A new map starts each batch, since the previous one was already handed to the
          // recursive call.
          _tmpInnerMap = new androidx.collection.ArrayMap<String, HashSet<EventSummary>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Flushes a final partial batch; when the size is an exact multiple of the limit, nothing is
      // left and no extra query runs.
      if (_tmpIndex > 0) {
        __fetchRelationshipeventSummaryAscomCalvelioOneclickGlobaleventDbModelEventSummary(_tmpInnerMap);
      }
      // Returns here because the batches have already filled every set, and the single query below
      // would exceed the bind limit.
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `organization_id`,`type`,`status`,`count` FROM `event_summary` WHERE `organization_id` IN (");
    // At this point the key count is at most the bind limit, so every key fits as one placeholder
    // in a single statement.
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Passes false for the copy flag, as the callers already read inside their own transaction and
    // consume this cursor immediately.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "organization_id");
      // If the result has no organization_id column, the rows cannot be matched to keys, so the
      // sets are left empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // Rows whose id is not a key in the map are skipped rather than creating new entries.
        final HashSet<EventSummary> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final EventSummary _item_1;
          final String _tmpOrganizationId;
          if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
            _tmpOrganizationId = null;
          } else {
            _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
          }
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          final int _tmpStatus;
          // Status is read with getInt and no null check, matching the insert side, which binds it
          // with no null check.
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
          final Integer _tmpCount;
          if (_cursor.isNull(_cursorIndexOfCount)) {
            _tmpCount = null;
          } else {
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
          }
          _item_1 = new EventSummary(_tmpOrganizationId,_tmpType,_tmpStatus,_tmpCount);
          // Adding to a HashSet keeps only one of any summaries that are equal under
          // EventSummary's equals.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // The lookup cursor is closed on every path, including the early return when the key column
      // is missing.
      _cursor.close();
    }
  }
}
