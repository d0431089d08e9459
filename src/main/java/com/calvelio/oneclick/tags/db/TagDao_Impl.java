/*
 * Implements the tag data operations on a Room database: saving tag rows and cached tag query
 * results, deleting one cached result, and exposing rows as LiveData that re-runs its query when
 * the watched table changes. Each write method runs in its own transaction after checking it is
 * not called from inside a suspending transaction. The two read methods bind their arguments once,
 * up front. They return LiveData whose callable opens a fresh cursor on every recomputation and
 * maps columns back into Tag or TagsQueryResult objects. Result ID lists are turned into one text
 * column, and back, by OneClickTypeConverters.
 */
package com.calvelio.oneclick.tags.db;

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
import com.calvelio.oneclick.tags.db.model.Tag;
import com.calvelio.oneclick.tags.db.model.TagsQueryResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TagDao_Impl extends TagDao {
  // Every statement, transaction and invalidation tracker in this class goes through this one
  // database.
  private final RoomDatabase __db;

  // Holds one compiled insert statement that is reused for each Tag written, including every
  // element of a list.
  private final EntityInsertionAdapter<Tag> __insertionAdapterOfTag;

  private final EntityInsertionAdapter<TagsQueryResult> __insertionAdapterOfTagsQueryResult;

  // A single statement object that deleteQueryResult acquires and releases on every call, instead
  // of compiling the SQL each time.
  private final SharedSQLiteStatement __preparedStmtOfDeleteQueryResult;

  public TagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTag = new EntityInsertionAdapter<Tag>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that conflicts on a unique key replace the stored row instead of
        // failing the insert.
        return "INSERT OR REPLACE INTO `tag` (`unique_id`,`id`,`member_id`,`title`,`color`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tag value) {
        // Binds the five properties to placeholders 1 to 5 in the column order above; a null
        // property must go through bindNull, because bindString does not take null.
        if (value.getUniqueId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUniqueId());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getMemberId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMemberId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getColor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getColor());
        }
      }
    };
    this.__insertionAdapterOfTagsQueryResult = new EntityInsertionAdapter<TagsQueryResult>(__db) {
      @Override
      public String createQuery() {
        // A result row that conflicts on a unique key replaces the stored row, so writing a result
        // again overwrites it instead of throwing.
        return "INSERT OR REPLACE INTO `tags_query_result` (`query_id`,`result_ids`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TagsQueryResult value) {
        if (value.getQueryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQueryId());
        }
        final String _tmp;
        // The ID list is stored as a single string column; if the converter returns null, the
        // column is written as NULL.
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
        final String _query = "DELETE FROM tags_query_result WHERE query_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<Tag> tags) {
    // Without setTransactionSuccessful, endTransaction rolls back, so a failure part-way through
    // the list leaves none of its tags inserted.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTag.insert(tags);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertQueryResult(final TagsQueryResult result) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTagsQueryResult.insert(result);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteQueryResult(final String queryId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before binding and released in the finally block, so it is
    // returned even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteQueryResult.acquire();
    // With a null id the SQL becomes query_id = NULL, which matches no row in SQL, so nothing is
    // deleted.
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
      __preparedStmtOfDeleteQueryResult.release(_stmt);
    }
  }

  @Override
  public LiveData<TagsQueryResult> queryTags(final String queryId) {
    final String _sql = "SELECT * FROM tags_query_result WHERE query_id = ?";
    // Takes a pooled query with one argument slot; the binding below is done once and reused by
    // every later recomputation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (queryId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, queryId);
    }
    // The LiveData re-runs the callable whenever tags_query_result is invalidated, for example
    // after insertQueryResult or deleteQueryResult.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tags_query_result"}, false, new Callable<TagsQueryResult>() {
      @Override
      public TagsQueryResult call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfQueryId = CursorUtil.getColumnIndexOrThrow(_cursor, "query_id");
          final int _cursorIndexOfResultIds = CursorUtil.getColumnIndexOrThrow(_cursor, "result_ids");
          final TagsQueryResult _result;
          // Only the first matching row is read; when no row matches, the LiveData emits null.
          if(_cursor.moveToFirst()) {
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
            // A NULL column reaches the converter as null, and whatever it returns is stored in
            // the result.
            _tmpResultIds = OneClickTypeConverters.INSTANCE.jsonStringToStringList(_tmp);
            _result = new TagsQueryResult(_tmpQueryId,_tmpResultIds);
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
        // The pooled query is released only when this callable is garbage-collected, because the
        // LiveData may re-run it at any time until then.
        _statement.release();
      }
    });
  }

  @Override
  protected LiveData<List<Tag>> loadTagsByUniqueId(final List<String> tagIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM tag WHERE unique_id in (");
    // tagIds must not be null. For three IDs the SQL becomes "SELECT * FROM tag WHERE unique_id in
    // (?,?,?)" and _argCount is 3.
    final int _inputSize = tagIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Placeholders count from 1, and each list item advances the index by one, in the order
    // appendPlaceholders wrote the question marks.
    int _argIndex = 1;
    for (String _item : tagIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Watching the tag table means any insert into tag, such as one from insert, triggers a fresh
    // query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tag"}, false, new Callable<List<Tag>>() {
      @Override
      public List<Tag> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "member_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          // The list is sized to the row count. With no ORDER BY, rows come back in database
          // order, not tagIds order, and an ID repeated in tagIds still yields its row once.
          final List<Tag> _result = new ArrayList<Tag>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Tag _item_1;
            final String _tmpUniqueId;
            if (_cursor.isNull(_cursorIndexOfUniqueId)) {
              _tmpUniqueId = null;
            } else {
              _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
            }
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpMemberId;
            if (_cursor.isNull(_cursorIndexOfMemberId)) {
              _tmpMemberId = null;
            } else {
              _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            _item_1 = new Tag(_tmpUniqueId,_tmpId,_tmpMemberId,_tmpTitle,_tmpColor);
            _result.add(_item_1);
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

  // Lists no converter classes to be supplied; the converter used above is reached through its
  // static INSTANCE.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
