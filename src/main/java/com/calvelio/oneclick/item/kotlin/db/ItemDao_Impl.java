/*
 * Stores and reads item lists in the item_list table, keyed by culture and list key, with the item
 * map held as one JSON text column. The constructor builds an insertion adapter, and
 * insertItemList runs it inside a transaction on the caller's thread. findItemList binds both keys
 * into a pooled query and returns LiveData that the invalidation tracker re-runs whenever
 * item_list changes. Each run maps the first matching row back into an ItemList, or yields null.
 */
package com.calvelio.oneclick.item.kotlin.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calvelio.oneclick.db.converters.OneClickTypeConverters;
import com.calvelio.oneclick.item.kotlin.db.model.ItemList;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ItemDao_Impl extends ItemDao {
  // Supplies the transactions, pooled queries and invalidation tracker used by both operations.
  private final RoomDatabase __db;

  // Built once here and reused by every call to insertItemList.
  private final EntityInsertionAdapter<ItemList> __insertionAdapterOfItemList;

  public ItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItemList = new EntityInsertionAdapter<ItemList>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert that conflicts on a unique or primary key overwrite the
        // earlier row instead of failing; the three placeholders match bind indices 1 to 3 below.
        return "INSERT OR REPLACE INTO `item_list` (`culture`,`list_key`,`items`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemList value) {
        // Nulls are bound explicitly because bindString does not accept a null value.
        if (value.getCulture() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCulture());
        }
        if (value.getListKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getListKey());
        }
        // The map is serialized to one JSON string so it fits a single column; a null result from
        // the converter is stored as SQL NULL.
        final String _tmp = OneClickTypeConverters.stringMapToJsonString(value.getItems());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
      }
    };
  }

  @Override
  public void insertItemList(final ItemList item) {
    // Refuses to run inside a suspending transaction; the insert commits only if
    // setTransactionSuccessful is reached, otherwise endTransaction rolls it back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfItemList.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<ItemList> findItemList(final String culture, final String listKey) {
    // Both keys must match; LIMIT 1 reads at most one row even if several match.
    final String _sql = "SELECT * FROM item_list WHERE culture = ? AND list_key = ? LIMIT 1";
    // Taken from Room's shared pool with two argument slots and released only in finalize below,
    // because the LiveData may re-run the query many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null key binds NULL, and culture = NULL is never true in SQL, so the LiveData then yields
    // null.
    if (culture == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, culture);
    }
    if (listKey == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, listKey);
    }
    // Only writes to item_list, including insertItemList, trigger a re-run of call(); false means
    // the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"item_list"}, false, new Callable<ItemList>() {
      @Override
      public ItemList call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the mapping does not depend on the column order of
          // SELECT *; a missing column throws.
          final int _cursorIndexOfCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "culture");
          final int _cursorIndexOfListKey = CursorUtil.getColumnIndexOrThrow(_cursor, "list_key");
          final int _cursorIndexOfItems = CursorUtil.getColumnIndexOrThrow(_cursor, "items");
          final ItemList _result;
          // No matching row yields null rather than an exception, so observers must handle null.
          if(_cursor.moveToFirst()) {
            final String _tmpCulture;
            if (_cursor.isNull(_cursorIndexOfCulture)) {
              _tmpCulture = null;
            } else {
              _tmpCulture = _cursor.getString(_cursorIndexOfCulture);
            }
            final String _tmpListKey;
            if (_cursor.isNull(_cursorIndexOfListKey)) {
              _tmpListKey = null;
            } else {
              _tmpListKey = _cursor.getString(_cursorIndexOfListKey);
            }
            final LinkedHashMap<String, String> _tmpItems;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfItems)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfItems);
            }
            // The converter turns the JSON text back into a LinkedHashMap; a NULL column is passed
            // to it as null.
            _tmpItems = OneClickTypeConverters.jsonStringToStringMap(_tmp);
            _result = new ItemList(_tmpCulture,_tmpListKey,_tmpItems);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Each run closes its own cursor while the shared statement stays bound for the next
          // run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Lists no converters to be supplied at runtime; OneClickTypeConverters is called statically
  // above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
