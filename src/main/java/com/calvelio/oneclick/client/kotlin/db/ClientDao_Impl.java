/*
 * Reads clients, their colors and paged client query results from the Room database, and writes or
 * deletes the paged results. Each load returns LiveData whose Callable runs again when one of its
 * listed tables changes. Client loads go through __queryClients, which reads organization rows and
 * then attaches organization events and event summaries fetched by id, all in one transaction.
 * Each write runs in its own transaction. Statements bound for a load stay held until their
 * Callable is garbage-collected.
 */
package com.calvelio.oneclick.client.kotlin.db;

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

import com.calvelio.oneclick.client.kotlin.db.model.Client;
import com.calvelio.oneclick.client.kotlin.db.model.ClientsQueryPagingResult;
import com.calvelio.oneclick.db.converters.OneClickTypeConverters;
import com.calvelio.oneclick.globalevent.db.model.EventSummary;
import com.calvelio.oneclick.globalevent.db.model.OrganizationEvent;
import com.calvelio.oneclick.organization.db.model.Organization;
import com.calvelio.oneclick.organization.db.model.OrganizationColor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ClientDao_Impl extends ClientDao {
  // The database shared by every statement here. It also provides the invalidation tracker that
  // makes the LiveData results run again after changes.
  private final RoomDatabase __db;

  // Writes whole page results. It is built once in the constructor and reused for every insert.
  private final EntityInsertionAdapter<ClientsQueryPagingResult> __insertionAdapterOfClientsQueryPagingResult;

  // A reusable delete by query id. Each call must pair acquire with release so the statement can
  // be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteQueryPagingResult;

  public ClientDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfClientsQueryPagingResult = new EntityInsertionAdapter<ClientsQueryPagingResult>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a page result that clashes with a stored row on a unique key
        // replaces that row instead of failing.
        return "INSERT OR REPLACE INTO `clients_query_paging_result` (`query_id`,`result_ids`,`next`,`total_count`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ClientsQueryPagingResult value) {
        if (value.getQueryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQueryId());
        }
        final String _tmp;
        // The id list is stored as one JSON string column. queryClientsPaged reads it back through
        // the same converter's reverse method.
        _tmp = OneClickTypeConverters.INSTANCE.stringListToJsonString(value.getResultIds());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // next is nullable and is stored as NULL when absent. total_count is a primitive and is
        // always bound.
        if (value.getNext() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getNext());
        }
        stmt.bindLong(4, value.getTotalCount());
      }
    };
    this.__preparedStmtOfDeleteQueryPagingResult = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM clients_query_paging_result WHERE query_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertPageResult(final ClientsQueryPagingResult result) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One row per call, inside its own transaction, so a failed insert leaves no partial write.
      __insertionAdapterOfClientsQueryPagingResult.insert(result);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteQueryPagingResult(final String queryId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken for this call and returned in the finally block, even if the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteQueryPagingResult.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and "query_id = NULL" matches no row in SQL, so nothing is deleted.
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
  public LiveData<ClientsQueryPagingResult> findClientsPageResult(final String queryId) {
    // Runs the same query as queryClientsPaged, so both methods give the same kind of LiveData.
    return queryClientsPaged(queryId);
  }

  @Override
  public LiveData<ClientsQueryPagingResult> queryClientsPaged(final String queryId) {
    final String _sql = "SELECT * FROM clients_query_paging_result WHERE query_id = ?";
    // The statement is bound once here, and every later run of the LiveData reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (queryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, queryId);
    }
    // inTransaction is false here, so this single-table read runs without a wrapping transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"clients_query_paging_result"}, false, new Callable<ClientsQueryPagingResult>() {
      @Override
      public ClientsQueryPagingResult call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfQueryId = CursorUtil.getColumnIndexOrThrow(_cursor, "query_id");
          final int _cursorIndexOfResultIds = CursorUtil.getColumnIndexOrThrow(_cursor, "result_ids");
          final int _cursorIndexOfNext = CursorUtil.getColumnIndexOrThrow(_cursor, "next");
          final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_count");
          final ClientsQueryPagingResult _result;
          // Only the first row is used. When no row matches, the result is null and the LiveData
          // emits null.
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
            final List<String> _tmpResultIds;
            // A NULL column is turned into null before conversion, so the converter decides what a
            // missing list becomes.
            _tmpResultIds = OneClickTypeConverters.INSTANCE.jsonStringToStringList(_tmp);
            final Integer _tmpNext;
            if (_cursor.isNull(_cursorIndexOfNext)) {
              _tmpNext = null;
            } else {
              // next stays null when the column is NULL, which keeps a stored NULL apart from 0.
              _tmpNext = _cursor.getInt(_cursorIndexOfNext);
            }
            final int _tmpTotalCount;
            _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount);
            _result = new ClientsQueryPagingResult(_tmpQueryId, _tmpResultIds, _tmpNext, _tmpTotalCount);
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
        // The statement is released only when the Callable is garbage-collected, because the
        // LiveData may call it many times.
        _statement.release();
      }
    });
  }

  @Override
  protected LiveData<Client> loadOrganizationById(final String clientId) {
    // Reads the organization table. __queryClients wraps each row as a Client and adds its events.
    final String _sql = "SELECT * FROM organization WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (clientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientId);
    }
    // Watches all three tables that feed a Client, so a change to an organization, its event or
    // its summaries refreshes the value. true runs each query in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"organization", "organization_event", "event_summary"}, true, new Callable<Client>() {
      @Override
      public Client call() throws Exception {
        final List<Client> _clients = __queryClients(_statement);
        // The first matching client, or null when no organization has that id.
        return _clients.isEmpty() ? null : _clients.get(0);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  protected LiveData<List<Client>> loadOrganizationsById(final List<String> organizationIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM organization WHERE id in (");
    // One placeholder per id. For example, three ids give "id in (?,?,?)" and bind positions 1 to
    // 3.
    final int _inputSize = organizationIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    // Ids are bound in list order, starting at position 1. A null id binds NULL and matches no
    // row.
    for (String _item : organizationIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"organization", "organization_event", "event_summary"}, true, new Callable<List<Client>>() {
      @Override
      public List<Client> call() throws Exception {
        // The query has no ORDER BY, so SQLite does not promise that the result follows the order
        // of organizationIds.
        return __queryClients(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads the organizations of the statement in one transaction, together with each one's
   * organization event and event summaries.
   */
  private List<Client> __queryClients(final RoomSQLiteQuery _statement) {
    // The transaction puts the organization read and the two follow-up reads in one unit. It is
    // committed only after all three succeed.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      // The list is sized from the cursor's row count before any row is read.
      final List<Client> _result = new ArrayList<Client>(_cursor.getCount());
      try {
        while (_cursor.moveToNext()) {
          final Organization _tmpOrganization = readOrganization(_cursor);
          _result.add(new Client(_tmpOrganization));
        }
      } finally {
        // The organization cursor is closed before the follow-up queries open their own cursors.
        _cursor.close();
      }
      // Skipped when there are no clients, so the IN lists built by the fetch methods are never
      // empty.
      if (!_result.isEmpty()) {
        final List<String> _ids = new ArrayList<String>(_result.size());
        for (Client _client : _result) {
          _ids.add(_client.getOrganizationId());
        }
        // Two batched queries over all ids, instead of one query per client.
        final Map<String, OrganizationEvent> _events = __fetchOrganizationEvents(_ids);
        final Map<String, Set<EventSummary>> _summaries = __fetchEventSummaries(_ids);
        for (Client _client : _result) {
          final OrganizationEvent _event = _events.get(_client.getOrganizationId());
          // Only clients that have an organization event get their event and summaries set. For
          // those clients, missing summaries become an empty set, not null.
          if (_event != null) {
            _client.setOrganizationEvent(Collections.singleton(_event));
            final Set<EventSummary> _clientSummaries = _summaries.get(_client.getOrganizationId());
            _client.setEventSummaries(_clientSummaries != null ? _clientSummaries : new HashSet<EventSummary>());
          }
        }
      }
      // Marked successful only after every client has been put together. An exception before this
      // point makes endTransaction roll back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Column indices are looked up by name for every row, so the column order of SELECT * does not
  // matter here.
  private static Organization readOrganization(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
    final int _cursorIndexOfExternalKey = CursorUtil.getColumnIndexOrThrow(_cursor, "external_key");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
    final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
    final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
    final int _cursorIndexOfFormattedAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "formatted_address");
    final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
    final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
    final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
    final String _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId);
    final String _tmpExternalKey = _cursor.isNull(_cursorIndexOfExternalKey) ? null : _cursor.getString(_cursorIndexOfExternalKey);
    final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
    final String _tmpCity = _cursor.isNull(_cursorIndexOfCity) ? null : _cursor.getString(_cursorIndexOfCity);
    final String _tmpZip = _cursor.isNull(_cursorIndexOfZip) ? null : _cursor.getString(_cursorIndexOfZip);
    final String _tmpStreet = _cursor.isNull(_cursorIndexOfStreet) ? null : _cursor.getString(_cursorIndexOfStreet);
    final String _tmpFormattedAddress = _cursor.isNull(_cursorIndexOfFormattedAddress) ? null : _cursor.getString(_cursorIndexOfFormattedAddress);
    final String _tmpAvatarUrl = _cursor.isNull(_cursorIndexOfAvatarUrl) ? null : _cursor.getString(_cursorIndexOfAvatarUrl);
    final Boolean _tmpHidden;
    if (_cursor.isNull(_cursorIndexOfHidden)) {
      _tmpHidden = null;
    } else {
      // hidden keeps three states: NULL gives null, 0 gives false, and any other number gives
      // true.
      _tmpHidden = _cursor.getInt(_cursorIndexOfHidden) != 0;
    }
    return new Organization(_tmpId, _tmpParentId, _tmpExternalKey, _tmpName, _tmpCity, _tmpZip,
        _tmpStreet, _tmpFormattedAddress, _tmpAvatarUrl, _tmpHidden);
  }

  private Map<String, OrganizationEvent> __fetchOrganizationEvents(final Collection<String> ids) {
    final Map<String, OrganizationEvent> _map = new HashMap<String, OrganizationEvent>();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Columns are read below by position 0 to 3, so this select list and those reads must keep the
    // same order.
    _stringBuilder.append("SELECT `organization_id`,`last_logged_in`,`persona`,`lastFetched` FROM `organization_event` WHERE `organization_id` IN (");
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), ids.size());
    int _argIndex = 1;
    for (String _item : ids) {
      // The ids come from the organization rows just read, one bind position each, starting at 1.
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      while (_cursor.moveToNext()) {
        final String _tmpOrganizationId = _cursor.getString(0);
        final Long _tmp = _cursor.isNull(1) ? null : _cursor.getLong(1);
        // last_logged_in is stored as a number and turned into a Date by the converter. A NULL
        // column stays null until it reaches the converter.
        final Date _tmpLastLoggedIn = OneClickTypeConverters.INSTANCE.toDate(_tmp);
        final String _tmpPersona = _cursor.isNull(2) ? null : _cursor.getString(2);
        final Long _tmpLastFetched = _cursor.isNull(3) ? null : _cursor.getLong(3);
        // The map is keyed by organization id, so a second row with the same id would replace the
        // first.
        _map.put(_tmpOrganizationId, new OrganizationEvent(_tmpOrganizationId, _tmpLastLoggedIn, _tmpPersona, _tmpLastFetched));
      }
    } finally {
      _cursor.close();
      // This statement is used once, so it is released here at once rather than when a Callable is
      // garbage-collected.
      _stmt.release();
    }
    return _map;
  }

  // Collects every event summary row for the given ids and groups the rows by organization id.
  private Map<String, Set<EventSummary>> __fetchEventSummaries(final Collection<String> ids) {
    final Map<String, Set<EventSummary>> _map = new HashMap<String, Set<EventSummary>>();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `organization_id`,`type`,`status`,`count` FROM `event_summary` WHERE `organization_id` IN (");
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), ids.size());
    int _argIndex = 1;
    for (String _item : ids) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      while (_cursor.moveToNext()) {
        final String _tmpOrganizationId = _cursor.getString(0);
        final String _tmpType = _cursor.isNull(1) ? null : _cursor.getString(1);
        // status is read as a primitive int. count keeps NULL as null.
        final int _tmpStatus = _cursor.getInt(2);
        final Integer _tmpCount = _cursor.isNull(3) ? null : _cursor.getInt(3);
        // The set for an organization is created on the first row with that id and reused for its
        // later rows.
        Set<EventSummary> _set = _map.get(_tmpOrganizationId);
        if (_set == null) {
          _set = new HashSet<EventSummary>();
          _map.put(_tmpOrganizationId, _set);
        }
        _set.add(new EventSummary(_tmpOrganizationId, _tmpType, _tmpStatus, _tmpCount));
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
    return _map;
  }

  @Override
  protected LiveData<OrganizationColor> loadColor(final String clientId) {
    final String _sql = "SELECT * FROM organization_color WHERE organization_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (clientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"organization_color"}, false, new Callable<OrganizationColor>() {
      @Override
      public OrganizationColor call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final OrganizationColor _result;
          // Only the first row is used. When no color row exists, the result is null.
          if (_cursor.moveToFirst()) {
            _result = readOrganizationColor(_cursor);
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
        _statement.release();
      }
    });
  }

  // Builds the same kind of IN list as loadOrganizationsById. For example, two ids give "IN (?,?)"
  // and bind positions 1 and 2.
  @Override
  protected LiveData<List<OrganizationColor>> loadColor(final List<String> clientId) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM organization_color WHERE organization_id IN (");
    final int _inputSize = clientId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (String _item : clientId) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"organization_color"}, false, new Callable<List<OrganizationColor>>() {
      @Override
      public List<OrganizationColor> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // No matching row gives an empty list, never null.
          final List<OrganizationColor> _result = new ArrayList<OrganizationColor>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(readOrganizationColor(_cursor));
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

  // Shared by both loadColor overloads. Columns are looked up by name, so either query's SELECT *
  // works.
  private static OrganizationColor readOrganizationColor(final Cursor _cursor) {
    final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
    final int _cursorIndexOfRandomColorNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "random_color_number");
    final String _tmpOrganizationId = _cursor.isNull(_cursorIndexOfOrganizationId) ? null : _cursor.getString(_cursorIndexOfOrganizationId);
    final double _tmpRandomColorNumber = _cursor.getDouble(_cursorIndexOfRandomColorNumber);
    return new OrganizationColor(_tmpOrganizationId, _tmpRandomColorNumber);
  }

  public static List<Class<?>> getRequiredConverters() {
    // The list is empty because this class calls OneClickTypeConverters directly through INSTANCE.
    return Collections.emptyList();
  }
}
