/*
 * Stores organizations, their display colours and the organization ids returned for a query id in
 * three SQLite tables through Room. Writes go through insertion adapters or shared delete
 * statements, and each write runs in its own transaction. Reads bind one id and map rows with
 * readOrganization or readOrganizationColor. findById and loadColor return LiveData that reruns
 * the query whenever its table is invalidated, while getColor and getNextIndexInQueryResult query
 * once on the calling thread. getNextIndexInQueryResult reports the highest index stored for a
 * query, and deleteQueryResult clears that query's rows.
 */
package com.calvelio.oneclick.organization.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calvelio.oneclick.organization.db.model.Organization;
import com.calvelio.oneclick.organization.db.model.OrganizationColor;
import com.calvelio.oneclick.organization.db.model.OrganizationsQueryResult;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements OrganizationDao against the database given to the constructor; one instance holds
 * three insertion adapters and two reusable delete statements, all tied to that database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OrganizationDao_Impl extends OrganizationDao {
  // Every statement and query runs against this database, which also supplies the transactions and
  // the invalidation tracker behind the LiveData reads.
  private final RoomDatabase __db;

  // INSERT OR REPLACE means a row that clashes with a stored one on a unique or primary key column
  // replaces it instead of failing.
  private final EntityInsertionAdapter<Organization> __insertionAdapterOfOrganization;

  private final EntityInsertionAdapter<OrganizationColor> __insertionAdapterOfOrganizationColor;

  // INSERT OR IGNORE means a result row that clashes with a stored one on a unique key is skipped,
  // and the stored row keeps its index.
  private final EntityInsertionAdapter<OrganizationsQueryResult> __insertionAdapterOfOrganizationsQueryResult;

  // Shared statements are acquired for each call and must be released afterwards, so the next call
  // can reuse them.
  private final SharedSQLiteStatement __preparedStmtOfDeleteQueryResult;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOrganizationById;

  // The adapters and statements are built once here and reused by every DAO call on this instance.
  public OrganizationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrganization = new EntityInsertionAdapter<Organization>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `organization` (`id`,`parent_id`,`external_key`,`name`,`city`,`zip`,`street`,`formatted_address`,`avatar_url`,`hidden`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Organization value) {
        // Binding lives in the package-visible bindOrganization, so the column order of this
        // insert is kept in one place.
        bindOrganization(stmt, value);
      }
    };
    this.__insertionAdapterOfOrganizationColor = new EntityInsertionAdapter<OrganizationColor>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `organization_color` (`organization_id`,`random_color_number`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrganizationColor value) {
        // A null organization id becomes SQL NULL; the colour number is a primitive double, so it
        // is bound without a null check.
        if (value.getOrganizationId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrganizationId());
        }
        stmt.bindDouble(2, value.getRandomColorNumber());
      }
    };
    this.__insertionAdapterOfOrganizationsQueryResult = new EntityInsertionAdapter<OrganizationsQueryResult>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `organizations_query_result` (`query_id`,`organization_id`,`index_in_response`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrganizationsQueryResult value) {
        if (value.getQueryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQueryId());
        }
        if (value.getOrganizationId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrganizationId());
        }
        // The response index is bound as a long, so its ordering in SQL is numeric.
        stmt.bindLong(3, value.getIndexInResponse());
      }
    };
    this.__preparedStmtOfDeleteQueryResult = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM organizations_query_result WHERE ? = query_id";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrganizationById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM organization WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Binds the ten organization columns in table order, starting at index 1.
   */
  static void bindOrganization(SupportSQLiteStatement stmt, Organization value) {
    // Each nullable String maps to bindNull or bindString at its own index. Changing the column
    // list of the insert query needs the same change here, or values land in the wrong columns.
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getId());
    }
    if (value.getParentId() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getParentId());
    }
    if (value.getExternalKey() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getExternalKey());
    }
    if (value.getName() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getName());
    }
    if (value.getCity() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getCity());
    }
    if (value.getZip() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getZip());
    }
    if (value.getStreet() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getStreet());
    }
    if (value.getFormattedAddress() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getFormattedAddress());
    }
    if (value.getAvatarUrl() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.getAvatarUrl());
    }
    final Integer _tmp;
    // hidden is stored as a three-state integer: true gives 1, false gives 0, and null stays NULL.
    // A missing flag is therefore not read back as false.
    _tmp = value.getHidden() == null ? null : (value.getHidden() ? 1 : 0);
    if (_tmp == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindLong(10, _tmp);
    }
  }

  /**
   * Reads an organization row of the cursor's current position; the colour is left null.
   */
  static Organization readOrganization(Cursor _cursor) {
    // Columns are found by name, so a SELECT * cursor works in any column order, and a missing
    // column throws. Only the current row is read, so the caller must already have moved the
    // cursor onto a row.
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
      // Any non-zero value reads as true, so 2 gives true; only 0 gives false.
      _tmpHidden = _cursor.getInt(_cursorIndexOfHidden) != 0;
    }
    return new Organization(_tmpId, _tmpParentId, _tmpExternalKey, _tmpName, _tmpCity, _tmpZip,
        _tmpStreet, _tmpFormattedAddress, _tmpAvatarUrl, _tmpHidden);
  }

  // Maps the current row to an OrganizationColor. organization_id may be null, but
  // random_color_number is read as a primitive double with no null check.
  static OrganizationColor readOrganizationColor(Cursor _cursor) {
    final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
    final int _cursorIndexOfRandomColorNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "random_color_number");
    final String _tmpOrganizationId = _cursor.isNull(_cursorIndexOfOrganizationId) ? null : _cursor.getString(_cursorIndexOfOrganizationId);
    final double _tmpRandomColorNumber = _cursor.getDouble(_cursorIndexOfRandomColorNumber);
    return new OrganizationColor(_tmpOrganizationId, _tmpRandomColorNumber);
  }

  // The assert throws when the method is called inside a suspending Room transaction. Each insert
  // then runs in its own transaction.
  @Override
  public void insert(final Organization organization) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOrganization.insert(organization);
      // If this line is not reached, endTransaction rolls back, so an exception from the adapter
      // leaves the table unchanged.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<Organization> organizations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in one transaction; if any row throws, none of the list is committed.
      __insertionAdapterOfOrganization.insert(organizations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertColor(final OrganizationColor organizationColor) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOrganizationColor.insert(organizationColor);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertColors(final List<OrganizationColor> organizationColors) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOrganizationColor.insert(organizationColors);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertQueryResult(final List<OrganizationsQueryResult> organizationsQueryResult) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With INSERT OR IGNORE, a row that clashes with a stored one is skipped on its own and does
      // not fail the batch.
      __insertionAdapterOfOrganizationsQueryResult.insert(organizationsQueryResult);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteQueryResult(final String queryId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction begins and released in finally after it
    // ends, so it is returned to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteQueryResult.acquire();
    int _argIndex = 1;
    // With a null queryId the query becomes NULL = query_id, which is never true in SQL, so
    // nothing is deleted.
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

  @Override
  public void deleteOrganizationById(final String organizationId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrganizationById.acquire();
    int _argIndex = 1;
    // A null organizationId compares with = and matches no row, so nothing is deleted.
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
      __preparedStmtOfDeleteOrganizationById.release(_stmt);
    }
  }

  @Override
  protected LiveData<Organization> findById(final String organizationId) {
    // IS rather than = lets a null organizationId match a row whose id is NULL. With no match, the
    // LiveData emits null.
    final String _sql = "SELECT * FROM organization o WHERE o.id IS ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (organizationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, organizationId);
    }
    // false means the query runs outside a transaction. The callable reruns each time the
    // organization table is invalidated, reusing the same bound statement.
    return __db.getInvalidationTracker().createLiveData(new String[]{"organization"}, false, new Callable<Organization>() {
      @Override
      public Organization call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Organization _result;
          if (_cursor.moveToFirst()) {
            _result = readOrganization(_cursor);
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
        // The statement stays bound for every rerun, so it is released only when the callable is
        // finalized.
        _statement.release();
      }
    });
  }

  @Override
  public int getNextIndexInQueryResult(final String queryId) {
    // Returns the largest index_in_response for the query. With indices 0, 1 and 2 stored it
    // returns 2, and with none stored it returns 0, so an empty query and one with a single row at
    // index 0 both give 0. A null queryId matches nothing under =, so the result is 0.
    final String _sql = "SELECT index_in_response FROM organizations_query_result WHERE query_id = ? ORDER BY index_in_response DESC LIMIT 1";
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
      final int _result;
      if (_cursor.moveToFirst()) {
        // Column 0 is the only selected column, index_in_response.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  protected LiveData<OrganizationColor> loadColor(final String organizationId) {
    // IS lets a null organizationId match a NULL organization_id. The LiveData emits null while no
    // colour row exists and reruns when organization_color changes.
    final String _sql = "SELECT * FROM organization_color oc WHERE oc.organization_id IS ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (organizationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, organizationId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"organization_color"}, false, new Callable<OrganizationColor>() {
      @Override
      public OrganizationColor call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final OrganizationColor _result;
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

  @Override
  protected OrganizationColor getColor(final String organizationId) {
    // Runs the same query as loadColor, but once and synchronously, returning null when no colour
    // row matches.
    final String _sql = "SELECT * FROM organization_color oc WHERE oc.organization_id IS ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (organizationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, organizationId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final OrganizationColor _result;
      if (_cursor.moveToFirst()) {
        _result = readOrganizationColor(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because the only non-primitive mapping, hidden, is converted
    // inline.
    return Collections.emptyList();
  }
}
