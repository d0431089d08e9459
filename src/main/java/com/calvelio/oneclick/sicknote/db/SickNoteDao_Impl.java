/*
 * Stores sick notes, sick-note configuration rows and cached paging results of sick-note queries
 * in three SQLite tables through Room, and reads sick notes back together with matching employee
 * rows. Writes go through prebuilt insert and update adapters or shared statements, each in its
 * own transaction that commits only if the statement finishes without throwing. Reads either run
 * once and return a value, or return LiveData whose query the invalidation tracker re-runs when
 * one of its named tables changes. Reads that attach employees walk the sick-note cursor twice:
 * first to gather distinct employee_id keys, then, after one batched employee lookup fills a map
 * of sets, to build each result. Dates, booleans and the list of result ids become column values
 * through the converter singleton or 1/0 mapping, and are turned back the same way on read.
 */
package com.calvelio.oneclick.sicknote.db;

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

import com.calvelio.oneclick.db.converters.OneClickTypeConverters;
import com.calvelio.oneclick.db.model.Query;
import com.calvelio.oneclick.employee.db.model.Employee;
import com.calvelio.oneclick.sicknote.db.model.ChangeSickNoteStatus;
import com.calvelio.oneclick.sicknote.db.model.SickNote;
import com.calvelio.oneclick.sicknote.db.model.SickNoteConfiguration;
import com.calvelio.oneclick.sicknote.db.model.SickNoteWithEmployee;
import com.calvelio.oneclick.sicknote.db.model.SickNotesQueryPagingResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Concrete DAO over a single RoomDatabase. All adapters and shared statements are built once in
 * the constructor and reused for the life of this object, so the SQL text in them must stay in
 * step with the entity columns read back by the query methods below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SickNoteDao_Impl extends SickNoteDao {
  // Database every adapter, statement and query in this class runs against; it also supplies the
  // transactions and the invalidation tracker behind the LiveData readers.
  private final RoomDatabase __db;

  // Upsert adapter for sick_note rows, used by both insert overloads that take SickNote.
  private final EntityInsertionAdapter<SickNote> __insertionAdapterOfSickNote;

  private final EntityInsertionAdapter<SickNoteConfiguration> __insertionAdapterOfSickNoteConfiguration;

  private final EntityInsertionAdapter<SickNotesQueryPagingResult> __insertionAdapterOfSickNotesQueryPagingResult;

  // Full-row update adapter for sick_note, matched by the id column.
  private final EntityDeletionOrUpdateAdapter<SickNote> __updateAdapterOfSickNote;

  // Partial update adapter that writes only id, status and unread of a sick_note row, leaving
  // every other column as it was.
  private final EntityDeletionOrUpdateAdapter<ChangeSickNoteStatus> __updateAdapterOfChangeSickNoteStatusAsSickNote;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSickNoteById;

  private final SharedSQLiteStatement __preparedStmtOfSetSickNoteDeleted;

  // Marks every paging result row for refetch; it has no parameter and no WHERE clause.
  private final SharedSQLiteStatement __preparedStmtOfSetSickNotesShouldFetch;

  // Same update as the field above but with the flag value bound as a parameter, so callers can
  // also clear it on every row.
  private final SharedSQLiteStatement __preparedStmtOfSetSickNotesShouldFetch_1;

  private final SharedSQLiteStatement __preparedStmtOfDeleteQueryPagingResult;

  // Builds every adapter and shared statement up front. A SharedSQLiteStatement compiles its SQL
  // when it is first acquired and can hand the same compiled statement out again later, which is
  // why each write method acquires and releases rather than compiling its own.
  public SickNoteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE makes insertion an upsert: a new row that clashes with an existing one on
    // a unique or primary key causes the old row to be deleted and the new one written in its
    // place, so writing the same note twice leaves one row.
    this.__insertionAdapterOfSickNote = new EntityInsertionAdapter<SickNote>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indices below: id is 1, period_from 2 and so on up
        // to deleted_on_by_me at 13. Adding or reordering a column means changing both this string
        // and every bind index after it.
        return "INSERT OR REPLACE INTO `sick_note` (`id`,`period_from`,`period_to`,`employee_id`,`consultation_on`,`certificate_available`,`exclude_from_clearing_procedure`,`info_text`,`info_text_employer`,`status`,`unread`,`version`,`deleted_on_by_me`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SickNote value) {
        // Nullable object fields are bound as SQL NULL rather than passed on, because bindString
        // does not take null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final Long _tmp;
        // Dates go through the shared converter to a Long; when the converter yields null the
        // column gets NULL, and the readers below turn NULL back into a null Date through toDate.
        _tmp = com.calvelio.oneclick.db.converters.OneClickTypeConverters.INSTANCE.fromDate(value.getPeriodFrom());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = com.calvelio.oneclick.db.converters.OneClickTypeConverters.INSTANCE.fromDate(value.getPeriodTo());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        if (value.getEmployeeId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEmployeeId());
        }
        final Long _tmp_2;
        _tmp_2 = com.calvelio.oneclick.db.converters.OneClickTypeConverters.INSTANCE.fromDate(value.getConsultationOn());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_2);
        }
        final int _tmp_3;
        // Booleans are stored as 1 or 0; the readers treat any nonzero integer as true, so a
        // stored 2 would also read as true.
        _tmp_3 = value.getCertificateOfIncapacityForWorkAvailable() ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getExcludeFromClearingProcedure() ? 1 : 0;
        stmt.bindLong(7, _tmp_4);
        if (value.getInfoText() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getInfoText());
        }
        if (value.getInfoTextEmployer() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getInfoTextEmployer());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStatus());
        }
        final int _tmp_5;
        _tmp_5 = value.getUnread() ? 1 : 0;
        stmt.bindLong(11, _tmp_5);
        // version is a primitive and always bound as a number, never NULL.
        stmt.bindLong(12, value.getVersion());
        final Long _tmp_6;
        _tmp_6 = com.calvelio.oneclick.db.converters.OneClickTypeConverters.INSTANCE.fromDate(value.getDeletedOnByMe());
        if (_tmp_6 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_6);
        }
      }
    };
    // Upsert adapter for the configuration table; its seven placeholders line up with the seven
    // bind calls below in the same order.
    this.__insertionAdapterOfSickNoteConfiguration = new EntityInsertionAdapter<SickNoteConfiguration>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `sick_note_configuration` (`id`,`sick_leave_feature_enabled`,`self_service_enabled`,`error_message`,`exclude_from_clearing_procedure_info_text`,`exclude_from_clearing_procedure_checkbox_text`,`version`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SickNoteConfiguration value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final int _tmp;
        _tmp = value.isSickLeaveFeatureEnabled() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isSelfServiceEnabled() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        if (value.getErrorMessage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getErrorMessage());
        }
        if (value.getExcludeFromClearingProcedureInfoText() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExcludeFromClearingProcedureInfoText());
        }
        if (value.getExcludeFromClearingProcedureCheckboxText() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExcludeFromClearingProcedureCheckboxText());
        }
        stmt.bindLong(7, value.getVersion());
      }
    };
    // Upsert adapter for cached paging results. The embedded Query object is spread over three
    // columns, query_id, query_json and query_search, alongside the result list and paging
    // counters.
    this.__insertionAdapterOfSickNotesQueryPagingResult = new EntityInsertionAdapter<SickNotesQueryPagingResult>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `sick_notes_query_paging_result` (`result_ids`,`next`,`total_count`,`should_fetch`,`query_id`,`query_json`,`query_search`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SickNotesQueryPagingResult value) {
        final String _tmp;
        // The list of result ids is stored as one text column produced by the converter;
        // getSickNotesQueryResults and querySickNotesPaged decode it with the matching converter
        // call.
        _tmp = com.calvelio.oneclick.db.converters.OneClickTypeConverters.INSTANCE.stringListToJsonString(value.getResultIds());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        // next is a nullable Integer and becomes NULL when absent; on read a NULL next comes back
        // as null, not 0.
        if (value.getNext() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getNext());
        }
        stmt.bindLong(3, value.getTotalCount());
        final int _tmp_1;
        _tmp_1 = value.getShouldFetch() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        // A null Query writes NULL into all three query columns. The readers map a row whose three
        // query columns are all NULL back to a null Query, so null round-trips; a Query whose
        // three fields are all null also reads back as a null Query.
        final Query _tmpQuery;
        _tmpQuery = value.getQuery();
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
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
        }
      }
    };
    // UPDATE OR ABORT fails the statement with an exception on a constraint conflict. The row to
    // change is found by id, and id is also written back from the same getter, so this path can
    // never change a note's id; a note whose id matches no row changes nothing.
    this.__updateAdapterOfSickNote = new EntityDeletionOrUpdateAdapter<SickNote>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `sick_note` SET `id` = ?,`period_from` = ?,`period_to` = ?,`employee_id` = ?,`consultation_on` = ?,`certificate_available` = ?,`exclude_from_clearing_procedure` = ?,`info_text` = ?,`info_text_employer` = ?,`status` = ?,`unread` = ?,`version` = ?,`deleted_on_by_me` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SickNote value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final Long _tmp;
        _tmp = com.calvelio.oneclick.db.converters.OneClickTypeConverters.INSTANCE.fromDate(value.getPeriodFrom());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = com.calvelio.oneclick.db.converters.OneClickTypeConverters.INSTANCE.fromDate(value.getPeriodTo());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        if (value.getEmployeeId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEmployeeId());
        }
        final Long _tmp_2;
        _tmp_2 = com.calvelio.oneclick.db.converters.OneClickTypeConverters.INSTANCE.fromDate(value.getConsultationOn());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_2);
        }
        final int _tmp_3;
        _tmp_3 = value.getCertificateOfIncapacityForWorkAvailable() ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getExcludeFromClearingProcedure() ? 1 : 0;
        stmt.bindLong(7, _tmp_4);
        if (value.getInfoText() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getInfoText());
        }
        if (value.getInfoTextEmployer() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getInfoTextEmployer());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStatus());
        }
        final int _tmp_5;
        _tmp_5 = value.getUnread() ? 1 : 0;
        stmt.bindLong(11, _tmp_5);
        stmt.bindLong(12, value.getVersion());
        final Long _tmp_6;
        _tmp_6 = com.calvelio.oneclick.db.converters.OneClickTypeConverters.INSTANCE.fromDate(value.getDeletedOnByMe());
        if (_tmp_6 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_6);
        }
        // Index 14 is the WHERE id = ? parameter; it reuses the object's own id, so the SET id = ?
        // at index 1 always writes the value already stored.
        if (value.getId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getId());
        }
      }
    };
    // Status change that leaves dates, texts, version and the deletion mark untouched, because
    // only id, status and unread appear in the SET list; id is again bound twice, once in SET and
    // once in WHERE.
    this.__updateAdapterOfChangeSickNoteStatusAsSickNote = new EntityDeletionOrUpdateAdapter<ChangeSickNoteStatus>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `sick_note` SET `id` = ?,`status` = ?,`unread` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChangeSickNoteStatus value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStatus());
        }
        final int _tmp;
        _tmp = value.getUnread() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }
      }
    };
    // Hard delete of a single sick_note row, in contrast to the statement below that only sets
    // deleted_on_by_me.
    this.__preparedStmtOfDeleteSickNoteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sick_note WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetSickNoteDeleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets or clears the deletion mark of one note; the first placeholder is the date and the
        // second the id, and setSickNoteDeleted binds them in that order.
        final String _query = "UPDATE sick_note SET deleted_on_by_me = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetSickNotesShouldFetch = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE sick_notes_query_paging_result SET should_fetch = 1";
        return _query;
      }
    };
    this.__preparedStmtOfSetSickNotesShouldFetch_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE sick_notes_query_paging_result SET should_fetch = ?";
        return _query;
      }
    };
    // Removes the cached paging result of one query, matched on the query_id column written from
    // the embedded Query.
    this.__preparedStmtOfDeleteQueryPagingResult = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sick_notes_query_paging_result WHERE query_id = ?";
        return _query;
      }
    };
  }

  // Inserts the whole list inside one transaction: if any row throws, setTransactionSuccessful is
  // never reached and endTransaction rolls back, so none of the list is kept.
  // assertNotSuspendingTransaction is Room's check against blocking calls made while a coroutine
  // transaction is active on another thread.
  @Override
  public void insert(final List<SickNote> sickNotes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSickNote.insert(sickNotes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Single-note upsert with the same transaction pattern; endTransaction in finally commits only
  // when setTransactionSuccessful ran.
  @Override
  public void insert(final SickNote sickNote) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSickNote.insert(sickNote);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Upserts one configuration row, replacing any existing row that clashes on its keys.
  @Override
  public void insert(final SickNoteConfiguration sickNoteConfiguration) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSickNoteConfiguration.insert(sickNoteConfiguration);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Upserts one cached paging result. LiveData from querySickNotesPaged observes this table, so a
  // commit here makes it re-run its query.
  @Override
  public void insertPageResult(final SickNotesQueryPagingResult result) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSickNotesQueryPagingResult.insert(result);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Full update through the update adapter; the affected-row count from handle is discarded, so
  // updating a note that is not stored throws nothing and changes nothing.
  @Override
  public void update(final SickNote sickNote) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSickNote.handle(sickNote);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes only status and unread for the note with the given id; a missing id is a silent no-op
  // as in update.
  @Override
  public void setSickNoteStatus(final ChangeSickNoteStatus value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfChangeSickNoteStatusAsSickNote.handle(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Binds the id before opening the transaction and releases the shared statement in finally after
  // endTransaction, so it is returned for reuse even if the delete throws. A null id binds NULL,
  // and id = NULL is never true in SQL, so that call deletes no row.
  @Override
  public void deleteSickNoteById(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSickNoteById.acquire();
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
      __preparedStmtOfDeleteSickNoteById.release(_stmt);
    }
  }

  // Returns the number of changed rows from executeUpdateDelete: 1 when a note with that id
  // exists, 0 otherwise. Passing a null date makes the converter path bind NULL, which clears the
  // deletion mark instead of setting it.
  @Override
  public int setSickNoteDeleted(final String sickNoteId, final Date deletedOnByMe) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetSickNoteDeleted.acquire();
    int _argIndex = 1;
    final Long _tmp;
    _tmp = com.calvelio.oneclick.db.converters.OneClickTypeConverters.INSTANCE.fromDate(deletedOnByMe);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    // The index jumps to 2 because the id is the second placeholder in the SQL, after the date.
    _argIndex = 2;
    if (sickNoteId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sickNoteId);
    }
    __db.beginTransaction();
    try {
      // The count is read before setTransactionSuccessful and returned from inside try, so the
      // finally block still ends the transaction and releases the statement before the caller sees
      // it.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetSickNoteDeleted.release(_stmt);
    }
  }

  // Flags every cached paging result for refetch in one statement; with an empty table it changes
  // nothing.
  @Override
  public void setSickNotesShouldFetch() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetSickNotesShouldFetch.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetSickNotesShouldFetch.release(_stmt);
    }
  }

  // Sets should_fetch on every row to 1 for true or 0 for false, unlike the list overload below,
  // which can only set 1 and only for chosen query ids.
  @Override
  public void setSickNotesShouldFetch(final boolean shouldFetch) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetSickNotesShouldFetch_1.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = shouldFetch ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetSickNotesShouldFetch_1.release(_stmt);
    }
  }

  // Deletes the paging result of one query; a null queryId binds NULL and so matches no row.
  @Override
  public void deleteQueryPagingResult(final String queryId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteQueryPagingResult.acquire();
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
      __preparedStmtOfDeleteQueryPagingResult.release(_stmt);
    }
  }

  // Observable single-note read. Because both employee and sick_note are named, a change to either
  // table re-runs call(), so a renamed employee also refreshes the note. The LiveData value is
  // null when no note has the id.
  @Override
  public LiveData<SickNoteWithEmployee> findById(final String id) {
    final String _sql = "SELECT * FROM sick_note WHERE id = ? LIMIT 1";
    // The statement is bound once here and reused by every re-run of call(); it is released only
    // in finalize below, not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"employee",
        "sick_note"}, false, new Callable<SickNoteWithEmployee>() {
      @Override
      public SickNoteWithEmployee call() throws Exception {
        // The third argument is true in every reader here that walks the cursor twice, once for
        // employee keys and once for values, and false in readers that walk it once.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPeriodFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "period_from");
          final int _cursorIndexOfPeriodTo = CursorUtil.getColumnIndexOrThrow(_cursor, "period_to");
          final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employee_id");
          final int _cursorIndexOfConsultationOn = CursorUtil.getColumnIndexOrThrow(_cursor, "consultation_on");
          final int _cursorIndexOfCertificateOfIncapacityForWorkAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "certificate_available");
          final int _cursorIndexOfExcludeFromClearingProcedure = CursorUtil.getColumnIndexOrThrow(_cursor, "exclude_from_clearing_procedure");
          final int _cursorIndexOfInfoText = CursorUtil.getColumnIndexOrThrow(_cursor, "info_text");
          final int _cursorIndexOfInfoTextEmployer = CursorUtil.getColumnIndexOrThrow(_cursor, "info_text_employer");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfDeletedOnByMe = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_on_by_me");
          // Keys are employee_id values, each mapped to an initially empty set that the fetch
          // helper fills; ArrayMap keeps one entry per key, so two notes of the same employee
          // share one set.
          final ArrayMap<String, HashSet<Employee>> _collectionEmployee = new ArrayMap<String, HashSet<Employee>>();
          while (_cursor.moveToNext()) {
            if (!_cursor.isNull(_cursorIndexOfEmployeeId)) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfEmployeeId);
              if (_collectionEmployee.get(_tmpKey) == null) {
                _collectionEmployee.put(_tmpKey, new HashSet<Employee>());
              }
            }
          }
          // Rewinds to before the first row so the pass that builds results starts at the
          // beginning after the key-gathering loop left the cursor past the end.
          _cursor.moveToPosition(-1);
          // Must run after the key map is complete and before results are built, because the sets
          // it fills are the ones attached to each result.
          __fetchRelationshipemployeeAscomCalvelioOneclickEmployeeDbModelEmployee(_collectionEmployee);
          final SickNoteWithEmployee _result;
          // LIMIT 1 means at most one row; an empty cursor gives a null result instead of a
          // wrapper around a null note.
          if(_cursor.moveToFirst()) {
            final SickNote _tmpSickNote;
            // The note is left null only when every one of its thirteen columns is NULL; a row
            // with any non-null column, even just the id, yields a SickNote with the missing
            // fields as null, false or 0.
            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPeriodFrom) && _cursor.isNull(_cursorIndexOfPeriodTo) && _cursor.isNull(_cursorIndexOfEmployeeId) && _cursor.isNull(_cursorIndexOfConsultationOn) && _cursor.isNull(_cursorIndexOfCertificateOfIncapacityForWorkAvailable) && _cursor.isNull(_cursorIndexOfExcludeFromClearingProcedure) && _cursor.isNull(_cursorIndexOfInfoText) && _cursor.isNull(_cursorIndexOfInfoTextEmployer) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfUnread) && _cursor.isNull(_cursorIndexOfVersion) && _cursor.isNull(_cursorIndexOfDeletedOnByMe))) {
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfPeriodFrom)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfPeriodFrom);
              }
              final Date _tmpPeriodFrom;
              _tmpPeriodFrom = com.calvelio.oneclick.db.converters.OneClickTypeConverters.INSTANCE.toDate(_tmp);
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfPeriodTo)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfPeriodTo);
              }
              final Date _tmpPeriodTo;
              _tmpPeriodTo = com.calvelio.oneclick.db.converters.OneClickTypeConverters.INSTANCE.toDate(_tmp_1);
              final String _tmpEmployeeId;
              if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
                _tmpEmployeeId = null;
              } else {
                _tmpEmployeeId = _cursor.getString(_cursorIndexOfEmployeeId);
              }
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfConsultationOn)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfConsultationOn);
              }
              final Date _tmpConsultationOn;
              _tmpConsultationOn = com.calvelio.oneclick.db.converters.OneClickTypeConverters.INSTANCE.toDate(_tmp_2);
              final boolean _tmpCertificateOfIncapacityForWorkAvailable;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfCertificateOfIncapacityForWorkAvailable);
              // A NULL in a boolean or int column reads as 0 through getInt, so it becomes false
              // here rather than an error.
              _tmpCertificateOfIncapacityForWorkAvailable = _tmp_3 != 0;
              final boolean _tmpExcludeFromClearingProcedure;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfExcludeFromClearingProcedure);
              _tmpExcludeFromClearingProcedure = _tmp_4 != 0;
              final String _tmpInfoText;
              if (_cursor.isNull(_cursorIndexOfInfoText)) {
                _tmpInfoText = null;
              } else {
                _tmpInfoText = _cursor.getString(_cursorIndexOfInfoText);
              }
              final String _tmpInfoTextEmployer;
              if (_cursor.isNull(_cursorIndexOfInfoTextEmployer)) {
                _tmpInfoTextEmployer = null;
              } else {
                _tmpInfoTextEmployer = _cursor.getString(_cursorIndexOfInfoTextEmployer);
              }
              final String _tmpStatus;
              if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmpStatus = null;
              } else {
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
              }
              final boolean _tmpUnread;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfUnread);
              _tmpUnread = _tmp_5 != 0;
              final int _tmpVersion;
              _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
              final Long _tmp_6;
              if (_cursor.isNull(_cursorIndexOfDeletedOnByMe)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getLong(_cursorIndexOfDeletedOnByMe);
              }
              final Date _tmpDeletedOnByMe;
              _tmpDeletedOnByMe = com.calvelio.oneclick.db.converters.OneClickTypeConverters.INSTANCE.toDate(_tmp_6);
              _tmpSickNote = new SickNote(_tmpId,_tmpPeriodFrom,_tmpPeriodTo,_tmpEmployeeId,_tmpConsultationOn,_tmpCertificateOfIncapacityForWorkAvailable,_tmpExcludeFromClearingProcedure,_tmpInfoText,_tmpInfoTextEmployer,_tmpStatus,_tmpUnread,_tmpVersion,_tmpDeletedOnByMe);
            }  else  {
              _tmpSickNote = null;
            }
            // A note whose employee_id is NULL, or whose key got no set from the map, still
            // receives an empty set, so getEmployee-style access on the result never sees null
            // from this path.
            HashSet<Employee> _tmpEmployeeCollection = null;
            if (!_cursor.isNull(_cursorIndexOfEmployeeId)) {
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfEmployeeId);
              _tmpEmployeeCollection = _collectionEmployee.get(_tmpKey_1);
            }
            if (_tmpEmployeeCollection == null) {
              _tmpEmployeeCollection = new HashSet<Employee>();
            }
            _result = new SickNoteWithEmployee(_tmpSickNote);
            _result.setEmployee(_tmpEmployeeCollection);
          } else  {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the bound statement to Room's shared pool once the callable is garbage collected,
      // since the LiveData may re-run it any number of times before that.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking read of one note without employees; returns null when no row has the id. The cursor
  // is walked once, so the copy flag is false.
  @Override
  public SickNote getSickNote(final String id) {
    final String _sql = "SELECT * FROM sick_note WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Checked only after binding and just before querying; nothing before this point touches the
    // database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPeriodFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "period_from");
      final int _cursorIndexOfPeriodTo = CursorUtil.getColumnIndexOrThrow(_cursor, "period_to");
      final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employee_id");
      final int _cursorIndexOfConsultationOn = CursorUtil.getColumnIndexOrThrow(_cursor, "consultation_on");
      final int _cursorIndexOfCertificateOfIncapacityForWorkAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "certificate_available");
      final int _cursorIndexOfExcludeFromClearingProcedure = CursorUtil.getColumnIndexOrThrow(_cursor, "exclude_from_clearing_procedure");
      final int _cursorIndexOfInfoText = CursorUtil.getColumnIndexOrThrow(_cursor, "info_text");
      final int _cursorIndexOfInfoTextEmployer = CursorUtil.getColumnIndexOrThrow(_cursor, "info_text_employer");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfDeletedOnByMe = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_on_by_me");
      final SickNote _result;
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfPeriodFrom)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfPeriodFrom);
        }
        final Date _tmpPeriodFrom;
        _tmpPeriodFrom = com.calvelio.oneclick.db.converters.OneClickTypeConverters.INSTANCE.toDate(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPeriodTo)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfPeriodTo);
        }
        final Date _tmpPeriodTo;
        _tmpPeriodTo = com.calvelio.oneclick.db.converters.OneClickTypeConverters.INSTANCE.toDate(_tmp_1);
        final String _tmpEmployeeId;
        if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
          _tmpEmployeeId = null;
        } else {
          _tmpEmployeeId = _cursor.getString(_cursorIndexOfEmployeeId);
        }
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfConsultationOn)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfConsultationOn);
        }
        final Date _tmpConsultationOn;
        _tmpConsultationOn = com.calvelio.oneclick.db.converters.OneClickTypeConverters.INSTANCE.toDate(_tmp_2);
        final boolean _tmpCertificateOfIncapacityForWorkAvailable;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfCertificateOfIncapacityForWorkAvailable);
        _tmpCertificateOfIncapacityForWorkAvailable = _tmp_3 != 0;
        final boolean _tmpExcludeFromClearingProcedure;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfExcludeFromClearingProcedure);
        _tmpExcludeFromClearingProcedure = _tmp_4 != 0;
        final String _tmpInfoText;
        if (_cursor.isNull(_cursorIndexOfInfoText)) {
          _tmpInfoText = null;
        } else {
          _tmpInfoText = _cursor.getString(_cursorIndexOfInfoText);
        }
        final String _tmpInfoTextEmployer;
        if (_cursor.isNull(_cursorIndexOfInfoTextEmployer)) {
          _tmpInfoTextEmployer = null;
        } else {
          _tmpInfoTextEmployer = _cursor.getString(_cursorIndexOfInfoTextEmployer);
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final boolean _tmpUnread;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfUnread);
        _tmpUnread = _tmp_5 != 0;
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfDeletedOnByMe)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfDeletedOnByMe);
        }
        final Date _tmpDeletedOnByMe;
        _tmpDeletedOnByMe = com.calvelio.oneclick.db.converters.OneClickTypeConverters.INSTANCE.toDate(_tmp_6);
        _result = new SickNote(_tmpId,_tmpPeriodFrom,_tmpPeriodTo,_tmpEmployeeId,_tmpConsultationOn,_tmpCertificateOfIncapacityForWorkAvailable,_tmpExcludeFromClearingProcedure,_tmpInfoText,_tmpInfoTextEmployer,_tmpStatus,_tmpUnread,_tmpVersion,_tmpDeletedOnByMe);
      }  else  {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData readers, this one-shot read releases the statement right after closing
      // the cursor, since it is never reused.
      _statement.release();
    }
  }

  // Blocking counterpart of findById: same SQL, same two-pass employee attachment and same null
  // rules, but it runs once on the calling thread and frees cursor and statement before returning.
  @Override
  public SickNoteWithEmployee getSickNoteWithEmployee(final String id) {
    final String _sql = "SELECT * FROM sick_note WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPeriodFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "period_from");
      final int _cursorIndexOfPeriodTo = CursorUtil.getColumnIndexOrThrow(_cursor, "period_to");
      final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employee_id");
      final int _cursorIndexOfConsultationOn = CursorUtil.getColumnIndexOrThrow(_cursor, "consultation_on");
      final int _cursorIndexOfCertificateOfIncapacityForWorkAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "certificate_available");
      final int _cursorIndexOfExcludeFromClearingProcedure = CursorUtil.getColumnIndexOrThrow(_cursor, "exclude_from_clearing_procedure");
      final int _cursorIndexOfInfoText = CursorUtil.getColumnIndexOrThrow(_cursor, "info_text");
      final int _cursorIndexOfInfoTextEmployer = CursorUtil.getColumnIndexOrThrow(_cursor, "info_text_employer");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfDeletedOnByMe = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_on_by_me");
      final ArrayMap<String, HashSet<Employee>> _collectionEmployee = new ArrayMap<String, HashSet<Employee>>();
      // First pass: collects the employee_id of the single row, if any, skipping NULL keys so no
      // set is created for them.
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfEmployeeId)) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfEmployeeId);
          if (_collectionEmployee.get(_tmpKey) == null) {
            _collectionEmployee.put(_tmpKey, new HashSet<Employee>());
          }
        }
      }
      _cursor.moveToPosition(-1);
      // With no row or a NULL employee_id the map is empty and the helper returns without querying
      // the employee table.
      __fetchRelationshipemployeeAscomCalvelioOneclickEmployeeDbModelEmployee(_collectionEmployee);
      final SickNoteWithEmployee _result;
      if(_cursor.moveToFirst()) {
        final SickNote _tmpSickNote;
        // Same all-columns-NULL rule as in findById: only a fully NULL row leaves the wrapped note
        // null.
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPeriodFrom) && _cursor.isNull(_cursorIndexOfPeriodTo) && _cursor.isNull(_cursorIndexOfEmployeeId) && _cursor.isNull(_cursorIndexOfConsultationOn) && _cursor.isNull(_cursorIndexOfCertificateOfIncapacityForWorkAvailable) && _cursor.isNull(_cursorIndexOfExcludeFromClearingProcedure) && _cursor.isNull(_cursorIndexOfInfoText) && _cursor.isNull(_cursorIndexOfInfoTextEmployer) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfUnread) && _cursor.isNull(_cursorIndexOfVersion) && _cursor.isNull(_cursorIndexOfDeletedOnByMe))) {
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfPeriodFrom)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfPeriodFrom);
          }
          final Date _tmpPeriodFrom;
          _tmpPeriodFrom = com.calvelio.oneclick.db.converters.OneClickTypeConverters.INSTANCE.toDate(_tmp);
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfPeriodTo)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfPeriodTo);
          }
          final Date _tmpPeriodTo;
          _tmpPeriodTo = com.calvelio.oneclick.db.converters.OneClickTypeConverters.INSTANCE.toDate(_tmp_1);
          final String _tmpEmployeeId;
          if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
            _tmpEmployeeId = null;
          } else {
            _tmpEmployeeId = _cursor.getString(_cursorIndexOfEmployeeId);
          }
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfConsultationOn)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfConsultationOn);
          }
          final Date _tmpConsultationOn;
          _tmpConsultationOn = com.calvelio.oneclick.db.converters.OneClickTypeConverters.INSTANCE.toDate(_tmp_2);
          final boolean _tmpCertificateOfIncapacityForWorkAvailable;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfCertificateOfIncapacityForWorkAvailable);
          _tmpCertificateOfIncapacityForWorkAvailable = _tmp_3 != 0;
          final boolean _tmpExcludeFromClearingProcedure;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfExcludeFromClearingProcedure);
          _tmpExcludeFromClearingProcedure = _tmp_4 != 0;
          final String _tmpInfoText;
          if (_cursor.isNull(_cursorIndexOfInfoText)) {
            _tmpInfoText = null;
          } else {
            _tmpInfoText = _cursor.getString(_cursorIndexOfInfoText);
          }
          final String _tmpInfoTextEmployer;
          if (_cursor.isNull(_cursorIndexOfInfoTextEmployer)) {
            _tmpInfoTextEmployer = null;
          } else {
            _tmpInfoTextEmployer = _cursor.getString(_cursorIndexOfInfoTextEmployer);
          }
          final String _tmpStatus;
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
          }
          final boolean _tmpUnread;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfUnread);
          _tmpUnread = _tmp_5 != 0;
          final int _tmpVersion;
          _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
          final Long _tmp_6;
          if (_cursor.isNull(_cursorIndexOfDeletedOnByMe)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getLong(_cursorIndexOfDeletedOnByMe);
          }
          final Date _tmpDeletedOnByMe;
          _tmpDeletedOnByMe = com.calvelio.oneclick.db.converters.OneClickTypeConverters.INSTANCE.toDate(_tmp_6);
          _tmpSickNote = new SickNote(_tmpId,_tmpPeriodFrom,_tmpPeriodTo,_tmpEmployeeId,_tmpConsultationOn,_tmpCertificateOfIncapacityForWorkAvailable,_tmpExcludeFromClearingProcedure,_tmpInfoText,_tmpInfoTextEmployer,_tmpStatus,_tmpUnread,_tmpVersion,_tmpDeletedOnByMe);
        }  else  {
          _tmpSickNote = null;
        }
        HashSet<Employee> _tmpEmployeeCollection = null;
        if (!_cursor.isNull(_cursorIndexOfEmployeeId)) {
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfEmployeeId);
          _tmpEmployeeCollection = _collectionEmployee.get(_tmpKey_1);
        }
        // Falls back to an empty set so a missing employee shows up as an empty collection rather
        // than null.
        if (_tmpEmployeeCollection == null) {
          _tmpEmployeeCollection = new HashSet<Employee>();
        }
        _result = new SickNoteWithEmployee(_tmpSickNote);
        _result.setEmployee(_tmpEmployeeCollection);
      } else  {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Observable configuration read for the given organizationId, which is matched against the id
  // column. Only sick_note_configuration is observed, so an upsert through
  // insert(SickNoteConfiguration) triggers a re-run and the value becomes the new row, or null
  // when none matches.
  @Override
  public LiveData<SickNoteConfiguration> findSickNoteConfiguration(final String organizationId) {
    final String _sql = "SELECT * FROM sick_note_configuration WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (organizationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, organizationId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"sick_note_configuration"}, false, new Callable<SickNoteConfiguration>() {
      @Override
      public SickNoteConfiguration call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSickLeaveFeatureEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "sick_leave_feature_enabled");
          final int _cursorIndexOfSelfServiceEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "self_service_enabled");
          final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
          final int _cursorIndexOfExcludeFromClearingProcedureInfoText = CursorUtil.getColumnIndexOrThrow(_cursor, "exclude_from_clearing_procedure_info_text");
          final int _cursorIndexOfExcludeFromClearingProcedureCheckboxText = CursorUtil.getColumnIndexOrThrow(_cursor, "exclude_from_clearing_procedure_checkbox_text");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final SickNoteConfiguration _result;
          // No matching row gives a null configuration; otherwise every column is read, with
          // booleans decoded as nonzero and text columns kept null when NULL.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final boolean _tmpSickLeaveFeatureEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSickLeaveFeatureEnabled);
            _tmpSickLeaveFeatureEnabled = _tmp != 0;
            final boolean _tmpSelfServiceEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSelfServiceEnabled);
            _tmpSelfServiceEnabled = _tmp_1 != 0;
            final String _tmpErrorMessage;
            if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
              _tmpErrorMessage = null;
            } else {
              _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
            }
            final String _tmpExcludeFromClearingProcedureInfoText;
            if (_cursor.isNull(_cursorIndexOfExcludeFromClearingProcedureInfoText)) {
              _tmpExcludeFromClearingProcedureInfoText = null;
            } else {
              _tmpExcludeFromClearingProcedureInfoText = _cursor.getString(_cursorIndexOfExcludeFromClearingProcedureInfoText);
            }
            final String _tmpExcludeFromClearingProcedureCheckboxText;
            if (_cursor.isNull(_cursorIndexOfExcludeFromClearingProcedureCheckboxText)) {
              _tmpExcludeFromClearingProcedureCheckboxText = null;
            } else {
              _tmpExcludeFromClearingProcedureCheckboxText = _cursor.getString(_cursorIndexOfExcludeFromClearingProcedureCheckboxText);
            }
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            _result = new SickNoteConfiguration(_tmpId,_tmpSickLeaveFeatureEnabled,_tmpSelfServiceEnabled,_tmpErrorMessage,_tmpExcludeFromClearingProcedureInfoText,_tmpExcludeFromClearingProcedureCheckboxText,_tmpVersion);
          }  else  {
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

  // Blocking version of findSickNoteConfiguration with the same mapping; returns null when no row
  // has that id.
  @Override
  public SickNoteConfiguration getSickNoteConfiguration(final String organizationId) {
    final String _sql = "SELECT * FROM sick_note_configuration WHERE id = ? LIMIT 1";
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
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSickLeaveFeatureEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "sick_leave_feature_enabled");
      final int _cursorIndexOfSelfServiceEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "self_service_enabled");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
      final int _cursorIndexOfExcludeFromClearingProcedureInfoText = CursorUtil.getColumnIndexOrThrow(_cursor, "exclude_from_clearing_procedure_info_text");
      final int _cursorIndexOfExcludeFromClearingProcedureCheckboxText = CursorUtil.getColumnIndexOrThrow(_cursor, "exclude_from_clearing_procedure_checkbox_text");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final SickNoteConfiguration _result;
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final boolean _tmpSickLeaveFeatureEnabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSickLeaveFeatureEnabled);
        _tmpSickLeaveFeatureEnabled = _tmp != 0;
        final boolean _tmpSelfServiceEnabled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSelfServiceEnabled);
        _tmpSelfServiceEnabled = _tmp_1 != 0;
        final String _tmpErrorMessage;
        if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
          _tmpErrorMessage = null;
        } else {
          _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
        }
        final String _tmpExcludeFromClearingProcedureInfoText;
        if (_cursor.isNull(_cursorIndexOfExcludeFromClearingProcedureInfoText)) {
          _tmpExcludeFromClearingProcedureInfoText = null;
        } else {
          _tmpExcludeFromClearingProcedureInfoText = _cursor.getString(_cursorIndexOfExcludeFromClearingProcedureInfoText);
        }
        final String _tmpExcludeFromClearingProcedureCheckboxText;
        if (_cursor.isNull(_cursorIndexOfExcludeFromClearingProcedureCheckboxText)) {
          _tmpExcludeFromClearingProcedureCheckboxText = null;
        } else {
          _tmpExcludeFromClearingProcedureCheckboxText = _cursor.getString(_cursorIndexOfExcludeFromClearingProcedureCheckboxText);
        }
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        _result = new SickNoteConfiguration(_tmpId,_tmpSickLeaveFeatureEnabled,_tmpSelfServiceEnabled,_tmpErrorMessage,_tmpExcludeFromClearingProcedureInfoText,_tmpExcludeFromClearingProcedureCheckboxText,_tmpVersion);
      }  else  {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every cached paging result in whatever order SQLite yields them, since there is no
  // ORDER BY. An empty table yields an empty list, never null.
  @Override
  public List<SickNotesQueryPagingResult> getSickNotesQueryResults() {
    final String _sql = "SELECT * FROM sick_notes_query_paging_result";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfResultIds = CursorUtil.getColumnIndexOrThrow(_cursor, "result_ids");
      final int _cursorIndexOfNext = CursorUtil.getColumnIndexOrThrow(_cursor, "next");
      final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_count");
      final int _cursorIndexOfShouldFetch = CursorUtil.getColumnIndexOrThrow(_cursor, "should_fetch");
      final int _cursorIndexOfQueryId = CursorUtil.getColumnIndexOrThrow(_cursor, "query_id");
      final int _cursorIndexOfQueryJson = CursorUtil.getColumnIndexOrThrow(_cursor, "query_json");
      final int _cursorIndexOfQuerySearch = CursorUtil.getColumnIndexOrThrow(_cursor, "query_search");
      // Presized to the row count so adding the items never has to grow the list.
      final List<SickNotesQueryPagingResult> _result = new ArrayList<SickNotesQueryPagingResult>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SickNotesQueryPagingResult _item;
        final List<String> _tmpResultIds;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfResultIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfResultIds);
        }
        // Decodes the stored text back into the id list with the converter paired with the one
        // used when binding; a NULL column passes null into it.
        _tmpResultIds = com.calvelio.oneclick.db.converters.OneClickTypeConverters.INSTANCE.jsonStringToStringList(_tmp);
        final Integer _tmpNext;
        if (_cursor.isNull(_cursorIndexOfNext)) {
          _tmpNext = null;
        } else {
          _tmpNext = _cursor.getInt(_cursorIndexOfNext);
        }
        final int _tmpTotalCount;
        _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount);
        final boolean _tmpShouldFetch;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShouldFetch);
        _tmpShouldFetch = _tmp_1 != 0;
        final Query _tmpQuery;
        // Rebuilds the embedded Query only when at least one of its three columns is non-null. For
        // example, query_id set and the other two NULL gives a Query holding that id and two
        // nulls; all three NULL gives a null Query.
        if (!(_cursor.isNull(_cursorIndexOfQueryId) && _cursor.isNull(_cursorIndexOfQueryJson) && _cursor.isNull(_cursorIndexOfQuerySearch))) {
          final String _tmpQueryId;
          if (_cursor.isNull(_cursorIndexOfQueryId)) {
            _tmpQueryId = null;
          } else {
            _tmpQueryId = _cursor.getString(_cursorIndexOfQueryId);
          }
          final String _tmpQueryJson;
          if (_cursor.isNull(_cursorIndexOfQueryJson)) {
            _tmpQueryJson = null;
          } else {
            _tmpQueryJson = _cursor.getString(_cursorIndexOfQueryJson);
          }
          final String _tmpSearch;
          if (_cursor.isNull(_cursorIndexOfQuerySearch)) {
            _tmpSearch = null;
          } else {
            _tmpSearch = _cursor.getString(_cursorIndexOfQuerySearch);
          }
          _tmpQuery = new Query(_tmpQueryId,_tmpQueryJson,_tmpSearch);
        }  else  {
          _tmpQuery = null;
        }
        // The constructor takes the Query first, unlike the column order in the table, so
        // arguments here follow the constructor and not the SELECT.
        _item = new SickNotesQueryPagingResult(_tmpQuery,_tmpResultIds,_tmpNext,_tmpTotalCount,_tmpShouldFetch);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Observes the paging result for one query id. There is no LIMIT, but only the first row is
  // mapped through moveToFirst, so if several rows shared a query_id only one would be returned;
  // no row gives null.
  @Override
  public LiveData<SickNotesQueryPagingResult> querySickNotesPaged(final String queryId) {
    final String _sql = "SELECT * FROM sick_notes_query_paging_result WHERE query_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (queryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, queryId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"sick_notes_query_paging_result"}, false, new Callable<SickNotesQueryPagingResult>() {
      @Override
      public SickNotesQueryPagingResult call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfResultIds = CursorUtil.getColumnIndexOrThrow(_cursor, "result_ids");
          final int _cursorIndexOfNext = CursorUtil.getColumnIndexOrThrow(_cursor, "next");
          final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_count");
          final int _cursorIndexOfShouldFetch = CursorUtil.getColumnIndexOrThrow(_cursor, "should_fetch");
          final int _cursorIndexOfQueryId = CursorUtil.getColumnIndexOrThrow(_cursor, "query_id");
          final int _cursorIndexOfQueryJson = CursorUtil.getColumnIndexOrThrow(_cursor, "query_json");
          final int _cursorIndexOfQuerySearch = CursorUtil.getColumnIndexOrThrow(_cursor, "query_search");
          final SickNotesQueryPagingResult _result;
          if(_cursor.moveToFirst()) {
            final List<String> _tmpResultIds;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfResultIds)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfResultIds);
            }
            _tmpResultIds = com.calvelio.oneclick.db.converters.OneClickTypeConverters.INSTANCE.jsonStringToStringList(_tmp);
            final Integer _tmpNext;
            if (_cursor.isNull(_cursorIndexOfNext)) {
              _tmpNext = null;
            } else {
              _tmpNext = _cursor.getInt(_cursorIndexOfNext);
            }
            final int _tmpTotalCount;
            _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount);
            final boolean _tmpShouldFetch;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShouldFetch);
            _tmpShouldFetch = _tmp_1 != 0;
            final Query _tmpQuery;
            if (!(_cursor.isNull(_cursorIndexOfQueryId) && _cursor.isNull(_cursorIndexOfQueryJson) && _cursor.isNull(_cursorIndexOfQuerySearch))) {
              final String _tmpQueryId;
              if (_cursor.isNull(_cursorIndexOfQueryId)) {
                _tmpQueryId = null;
              } else {
                _tmpQueryId = _cursor.getString(_cursorIndexOfQueryId);
              }
              final String _tmpQueryJson;
              if (_cursor.isNull(_cursorIndexOfQueryJson)) {
                _tmpQueryJson = null;
              } else {
                _tmpQueryJson = _cursor.getString(_cursorIndexOfQueryJson);
              }
              final String _tmpSearch;
              if (_cursor.isNull(_cursorIndexOfQuerySearch)) {
                _tmpSearch = null;
              } else {
                _tmpSearch = _cursor.getString(_cursorIndexOfQuerySearch);
              }
              _tmpQuery = new Query(_tmpQueryId,_tmpQueryJson,_tmpSearch);
            }  else  {
              _tmpQuery = null;
            }
            _result = new SickNotesQueryPagingResult(_tmpQuery,_tmpResultIds,_tmpNext,_tmpTotalCount,_tmpShouldFetch);
          }  else  {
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

  // Observable read of several notes with their employees. The SQL is built per call because the
  // IN list needs one placeholder per id: three ids give "SELECT * FROM sick_note WHERE id in
  // (?,?,?)". Rows come back in SQLite's order, not the order of sickNoteIds, and an id listed
  // twice still yields its row once.
  @Override
  protected LiveData<List<SickNoteWithEmployee>> loadSickNotesById(final List<String> sickNoteIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM sick_note WHERE id in (");
    final int _inputSize = sickNoteIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bind argument per id and none besides, so the argument count equals the list size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds ids at 1, 2, 3 and so on in list order; a null entry binds NULL, which matches no row.
    for (String _item : sickNoteIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Re-runs when either employee or sick_note changes, for the same reason as findById, using
    // the statement bound above for every run.
    return __db.getInvalidationTracker().createLiveData(new String[]{"employee",
        "sick_note"}, false, new Callable<List<SickNoteWithEmployee>>() {
      @Override
      public List<SickNoteWithEmployee> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPeriodFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "period_from");
          final int _cursorIndexOfPeriodTo = CursorUtil.getColumnIndexOrThrow(_cursor, "period_to");
          final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employee_id");
          final int _cursorIndexOfConsultationOn = CursorUtil.getColumnIndexOrThrow(_cursor, "consultation_on");
          final int _cursorIndexOfCertificateOfIncapacityForWorkAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "certificate_available");
          final int _cursorIndexOfExcludeFromClearingProcedure = CursorUtil.getColumnIndexOrThrow(_cursor, "exclude_from_clearing_procedure");
          final int _cursorIndexOfInfoText = CursorUtil.getColumnIndexOrThrow(_cursor, "info_text");
          final int _cursorIndexOfInfoTextEmployer = CursorUtil.getColumnIndexOrThrow(_cursor, "info_text_employer");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfDeletedOnByMe = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_on_by_me");
          final ArrayMap<String, HashSet<Employee>> _collectionEmployee = new ArrayMap<String, HashSet<Employee>>();
          // First pass over all rows gathers the distinct employee ids so the helper can fetch
          // every needed employee in one batched lookup instead of one per note.
          while (_cursor.moveToNext()) {
            if (!_cursor.isNull(_cursorIndexOfEmployeeId)) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfEmployeeId);
              if (_collectionEmployee.get(_tmpKey) == null) {
                _collectionEmployee.put(_tmpKey, new HashSet<Employee>());
              }
            }
          }
          // Rewind required before the second while loop; without it moveToNext would return false
          // at once and the result list would be empty.
          _cursor.moveToPosition(-1);
          __fetchRelationshipemployeeAscomCalvelioOneclickEmployeeDbModelEmployee(_collectionEmployee);
          // Sized to the row count; each row becomes exactly one list entry, including a wrapper
          // around a null note when a row is entirely NULL.
          final List<SickNoteWithEmployee> _result = new ArrayList<SickNoteWithEmployee>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SickNoteWithEmployee _item_1;
            final SickNote _tmpSickNote;
            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPeriodFrom) && _cursor.isNull(_cursorIndexOfPeriodTo) && _cursor.isNull(_cursorIndexOfEmployeeId) && _cursor.isNull(_cursorIndexOfConsultationOn) && _cursor.isNull(_cursorIndexOfCertificateOfIncapacityForWorkAvailable) && _cursor.isNull(_cursorIndexOfExcludeFromClearingProcedure) && _cursor.isNull(_cursorIndexOfInfoText) && _cursor.isNull(_cursorIndexOfInfoTextEmployer) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfUnread) && _cursor.isNull(_cursorIndexOfVersion) && _cursor.isNull(_cursorIndexOfDeletedOnByMe))) {
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfPeriodFrom)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfPeriodFrom);
              }
              final Date _tmpPeriodFrom;
              _tmpPeriodFrom = com.calvelio.oneclick.db.converters.OneClickTypeConverters.INSTANCE.toDate(_tmp);
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfPeriodTo)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfPeriodTo);
              }
              final Date _tmpPeriodTo;
              _tmpPeriodTo = com.calvelio.oneclick.db.converters.OneClickTypeConverters.INSTANCE.toDate(_tmp_1);
              final String _tmpEmployeeId;
              if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
                _tmpEmployeeId = null;
              } else {
                _tmpEmployeeId = _cursor.getString(_cursorIndexOfEmployeeId);
              }
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfConsultationOn)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfConsultationOn);
              }
              final Date _tmpConsultationOn;
              _tmpConsultationOn = com.calvelio.oneclick.db.converters.OneClickTypeConverters.INSTANCE.toDate(_tmp_2);
              final boolean _tmpCertificateOfIncapacityForWorkAvailable;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfCertificateOfIncapacityForWorkAvailable);
              _tmpCertificateOfIncapacityForWorkAvailable = _tmp_3 != 0;
              final boolean _tmpExcludeFromClearingProcedure;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfExcludeFromClearingProcedure);
              _tmpExcludeFromClearingProcedure = _tmp_4 != 0;
              final String _tmpInfoText;
              if (_cursor.isNull(_cursorIndexOfInfoText)) {
                _tmpInfoText = null;
              } else {
                _tmpInfoText = _cursor.getString(_cursorIndexOfInfoText);
              }
              final String _tmpInfoTextEmployer;
              if (_cursor.isNull(_cursorIndexOfInfoTextEmployer)) {
                _tmpInfoTextEmployer = null;
              } else {
                _tmpInfoTextEmployer = _cursor.getString(_cursorIndexOfInfoTextEmployer);
              }
              final String _tmpStatus;
              if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmpStatus = null;
              } else {
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
              }
              final boolean _tmpUnread;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfUnread);
              _tmpUnread = _tmp_5 != 0;
              final int _tmpVersion;
              _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
              final Long _tmp_6;
              if (_cursor.isNull(_cursorIndexOfDeletedOnByMe)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getLong(_cursorIndexOfDeletedOnByMe);
              }
              final Date _tmpDeletedOnByMe;
              _tmpDeletedOnByMe = com.calvelio.oneclick.db.converters.OneClickTypeConverters.INSTANCE.toDate(_tmp_6);
              _tmpSickNote = new SickNote(_tmpId,_tmpPeriodFrom,_tmpPeriodTo,_tmpEmployeeId,_tmpConsultationOn,_tmpCertificateOfIncapacityForWorkAvailable,_tmpExcludeFromClearingProcedure,_tmpInfoText,_tmpInfoTextEmployer,_tmpStatus,_tmpUnread,_tmpVersion,_tmpDeletedOnByMe);
            }  else  {
              _tmpSickNote = null;
            }
            // Notes of the same employee receive the same set instance from the map, so a change
            // to one note's set would show in the others.
            HashSet<Employee> _tmpEmployeeCollection = null;
            if (!_cursor.isNull(_cursorIndexOfEmployeeId)) {
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfEmployeeId);
              _tmpEmployeeCollection = _collectionEmployee.get(_tmpKey_1);
            }
            if (_tmpEmployeeCollection == null) {
              _tmpEmployeeCollection = new HashSet<Employee>();
            }
            _item_1 = new SickNoteWithEmployee(_tmpSickNote);
            _item_1.setEmployee(_tmpEmployeeCollection);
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

  // Marks only the listed query ids for refetch. Because the placeholder count depends on the list
  // size, a fresh statement is compiled on each call and closed in finally instead of using a
  // shared one; an IOException from close is ignored. Two ids produce "... WHERE query_id in
  // (?,?)".
  @Override
  public void setSickNotesShouldFetch(final List<String> queryIds) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE sick_notes_query_paging_result SET should_fetch = 1 WHERE query_id in (");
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
      // Runs inside a transaction so the flags of all listed queries change together or not at
      // all.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      try {
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  // Tells Room that no converter instances have to be supplied for this DAO; the converter used
  // above is reached through its INSTANCE field directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills the sets in the given map in place with employees whose network_member_id equals a map
  // key; the map's keys are sick_note.employee_id values. Nothing is returned, callers read the
  // filled sets afterwards. An empty map returns at once without a query.
  private void __fetchRelationshipemployeeAscomCalvelioOneclickEmployeeDbModelEmployee(
      final ArrayMap<String, HashSet<Employee>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Maps with more than 999 keys are split into chunks of at most 999 and each chunk is handled
    // by a recursive call; for example 2100 keys run as 999, 999 and 102. The chunk maps hold the
    // same set objects, so filling them fills the caller's map.
    if (_map.size() > 999) {
      // One inner map is reused for every chunk and cleared after each recursive call, which works
      // because the recursive call has finished filling the sets before the clear.
      final ArrayMap<String, HashSet<Employee>> _tmpInnerMap = new ArrayMap<String, HashSet<Employee>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipemployeeAscomCalvelioOneclickEmployeeDbModelEmployee(_tmpInnerMap);
          _tmpInnerMap.clear();
          _tmpIndex = 0;
        }
      }
      // Handles the leftover keys after the last full chunk; when the count is an exact multiple
      // of 999 this is skipped because the counter is back to 0.
      if (_tmpIndex > 0) {
        __fetchRelationshipemployeeAscomCalvelioOneclickEmployeeDbModelEmployee(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // One placeholder per key in the IN list, so within a chunk the whole lookup is a single
    // query.
    _stringBuilder.append("SELECT `id`,`network_member_id`,`personnel_number`,`first_name`,`last_name`,`display_name`,`private_health_insurance`,`version` FROM `employee` WHERE `network_member_id` IN (");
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
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the key column is not in the result the method returns and every set stays empty; the
      // cursor is still closed by the finally block.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "network_member_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNetworkMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "network_member_id");
      final int _cursorIndexOfPersonnelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "personnel_number");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfPrivateHealthInsurance = CursorUtil.getColumnIndexOrThrow(_cursor, "private_health_insurance");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      while(_cursor.moveToNext()) {
        // Rows with a NULL network_member_id, or a key that is not in this map, are skipped, so
        // each employee lands only in the set of the key it matches.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          final HashSet<Employee> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Employee _item_1;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpNetworkMemberId;
            if (_cursor.isNull(_cursorIndexOfNetworkMemberId)) {
              _tmpNetworkMemberId = null;
            } else {
              _tmpNetworkMemberId = _cursor.getString(_cursorIndexOfNetworkMemberId);
            }
            final int _tmpPersonnelNumber;
            _tmpPersonnelNumber = _cursor.getInt(_cursorIndexOfPersonnelNumber);
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final boolean _tmpPrivateHealthInsurance;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPrivateHealthInsurance);
            _tmpPrivateHealthInsurance = _tmp != 0;
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            _item_1 = new Employee(_tmpId,_tmpNetworkMemberId,_tmpPersonnelNumber,_tmpFirstName,_tmpLastName,_tmpDisplayName,_tmpPrivateHealthInsurance,_tmpVersion);
            // Every matching employee row is added, so an employee_id shared by several employee
            // rows yields a set with several entries for the notes that reference it.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Closing in finally frees the cursor on both the normal path and the early return above.
      _cursor.close();
    }
  }
}
