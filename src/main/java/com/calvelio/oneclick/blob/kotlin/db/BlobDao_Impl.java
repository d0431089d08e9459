/*
 * Stores blob metadata and upload and download progress records in a Room SQLite database, and
 * exposes lookups of single rows that can be observed. The constructor builds one insert adapter
 * for each entity, two update adapters that find their row by key, and one shared delete
 * statement. Each write method runs its adapter or statement inside a transaction on __db. Each
 * read method binds its key into a pooled query and gives the invalidation tracker a Callable that
 * reruns whenever the named table changes, mapping the first row column by column to a model
 * object, or to null. An embedded Progress is flattened into five columns, with its state
 * converted by BlobProgressConverters and dates converted by OneClickTypeConverters to and from
 * Long values.
 */
package com.calvelio.oneclick.blob.kotlin.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calvelio.oneclick.blob.kotlin.db.model.BlobInfo;
import com.calvelio.oneclick.blob.kotlin.db.model.DownloadBlobProgress;
import com.calvelio.oneclick.blob.kotlin.db.model.Progress;
import com.calvelio.oneclick.blob.kotlin.db.model.ProgressState;
import com.calvelio.oneclick.blob.kotlin.db.model.UploadBlobProgress;
import com.calvelio.oneclick.db.converters.OneClickTypeConverters;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every field is final and is set once in the constructor. No SQL runs until a DAO method calls an
 * adapter, the shared statement or a query.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BlobDao_Impl implements BlobDao {
  // The single database handle. All transactions, cursors and the invalidation tracker used below
  // come from it, so every method reads and writes through the same connection pool.
  private final RoomDatabase __db;

  // Upserts one BlobInfo. Because the statement is INSERT OR REPLACE, a row that clashes on a
  // unique or primary key is deleted and replaced instead of causing an error.
  private final EntityInsertionAdapter<BlobInfo> __insertionAdapterOfBlobInfo;

  // Upserts an upload progress row with INSERT OR REPLACE. Calling insert again with the same key
  // overwrites the earlier progress.
  private final EntityInsertionAdapter<UploadBlobProgress> __insertionAdapterOfUploadBlobProgress;

  // Upserts a download progress row with INSERT OR REPLACE. The row is keyed by blob_id, as the
  // matching update's WHERE clause shows.
  private final EntityInsertionAdapter<DownloadBlobProgress> __insertionAdapterOfDownloadBlobProgress;

  // Rewrites an existing upload progress row that matches on id. handle returns the number of rows
  // changed, but this DAO ignores that count.
  private final EntityDeletionOrUpdateAdapter<UploadBlobProgress> __updateAdapterOfUploadBlobProgress;

  // Rewrites an existing download progress row that matches on blob_id. If no row matches, nothing
  // is written and no row is inserted.
  private final EntityDeletionOrUpdateAdapter<DownloadBlobProgress> __updateAdapterOfDownloadBlobProgress;

  // The delete statement is shared and reused between calls. Every acquire must be paired with a
  // release so that later callers can reuse the compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteUploadBlobProgress;

  // Only builds the adapter objects. Each adapter supplies its SQL text and a bind routine that
  // maps entity fields to the 1-based ? positions of that SQL.
  public BlobDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBlobInfo = new EntityInsertionAdapter<BlobInfo>(__db) {
      @Override
      public String createQuery() {
        // The column order here sets the bind indices 1 to 14 used below. Adding, removing or
        // reordering a column means renumbering every bind call to match, or values land in the
        // wrong columns.
        return "INSERT OR REPLACE INTO `blob_info` (`id`,`blob_id`,`container_id`,`source_table`,`source_column`,`source_id`,`file_name`,`file_size`,`description`,`content`,`file_creation_date`,`preview_content_small`,`preview_content_large`,`deleted_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BlobInfo value) {
        // Each nullable String is bound as SQL NULL or as text. Binding text directly would fail
        // on a null value, so the null check has to come first.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getBlobId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBlobId());
        }
        if (value.getContainerId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContainerId());
        }
        if (value.getSourceTable() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSourceTable());
        }
        if (value.getSourceColumn() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSourceColumn());
        }
        if (value.getSourceId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSourceId());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFileName());
        }
        // file_size comes from a primitive long, so it is always bound and has no null branch. A
        // size of zero is stored as 0, not NULL.
        stmt.bindLong(8, value.getFileSize());
        if (value.getDescription() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDescription());
        }
        if (value.getContent() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getContent());
        }
        final Long _tmp;
        // The Date is turned into a Long by the shared converter. A null Long, such as a missing
        // creation date, is stored as NULL in column 11.
        _tmp = OneClickTypeConverters.INSTANCE.fromDate(value.getFileCreationDate());
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp);
        }
        // The two preview images are byte arrays bound as BLOB values. A null array is stored as
        // NULL, not as an empty blob.
        if (value.getPreviewContentSmall() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindBlob(12, value.getPreviewContentSmall());
        }
        if (value.getPreviewContentLarge() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindBlob(13, value.getPreviewContentLarge());
        }
        final Long _tmp_1;
        // deleted_date uses the same Date to Long conversion. A row with no deletion date
        // therefore keeps NULL in column 14, and the read path turns that back into a null Date.
        _tmp_1 = OneClickTypeConverters.INSTANCE.fromDate(value.getDeletedDate());
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_1);
        }
      }
    };
    // Binds an upload progress row. Columns 1 and 2 are its own fields, and columns 3 to 7 hold
    // the embedded Progress.
    this.__insertionAdapterOfUploadBlobProgress = new EntityInsertionAdapter<UploadBlobProgress>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `upload_blob_progress` (`id`,`blob_info_id`,`totalSize`,`size`,`timestamp`,`state`,`error`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UploadBlobProgress value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getBlobInfoId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBlobInfoId());
        }
        // The Progress is read once into a local variable so that all five columns come from the
        // same object.
        final Progress _tmpProgress = value.getProgress();
        if (_tmpProgress != null) {
          stmt.bindLong(3, _tmpProgress.getTotalSize());
          stmt.bindLong(4, _tmpProgress.getSize());
          stmt.bindLong(5, _tmpProgress.getTimestamp());
          final Integer _tmp;
          // The state enum is stored as an Integer through BlobProgressConverters. A null result
          // from the converter becomes NULL in column 6.
          _tmp = BlobProgressConverters.INSTANCE.progressStateToInt(_tmpProgress.getState());
          if (_tmp == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindLong(6, _tmp);
          }
          if (_tmpProgress.getError() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpProgress.getError());
          }
        } else {
          // With no Progress, all five progress columns are written as NULL. The read path treats
          // that all-NULL pattern as no progress and rebuilds a null Progress.
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
        }
      }
    };
    // Binds a download progress row. The first two columns are blob_id and uri_string, then the
    // same five Progress columns as the upload table.
    this.__insertionAdapterOfDownloadBlobProgress = new EntityInsertionAdapter<DownloadBlobProgress>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `download_blob_progress` (`blob_id`,`uri_string`,`totalSize`,`size`,`timestamp`,`state`,`error`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadBlobProgress value) {
        if (value.getBlobId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBlobId());
        }
        if (value.getUriString() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUriString());
        }
        final Progress _tmpProgress = value.getProgress();
        // Same flattening of Progress as the upload insert: totalSize, size and timestamp are
        // always bound as longs when Progress is present.
        if (_tmpProgress != null) {
          stmt.bindLong(3, _tmpProgress.getTotalSize());
          stmt.bindLong(4, _tmpProgress.getSize());
          stmt.bindLong(5, _tmpProgress.getTimestamp());
          final Integer _tmp;
          _tmp = BlobProgressConverters.INSTANCE.progressStateToInt(_tmpProgress.getState());
          if (_tmp == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindLong(6, _tmp);
          }
          if (_tmpProgress.getError() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpProgress.getError());
          }
        } else {
          // A null Progress clears all five columns to NULL, so loadDownloadBlobProgress later
          // returns a record whose progress is null.
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
        }
      }
    };
    // UPDATE OR ABORT stops the statement and undoes its changes on a constraint violation. An id
    // with no matching row updates zero rows and does not insert one.
    this.__updateAdapterOfUploadBlobProgress = new EntityDeletionOrUpdateAdapter<UploadBlobProgress>(__db) {
      @Override
      public String createQuery() {
        // The eight placeholders are the seven SET values followed by the WHERE key. The SET
        // clause rewrites id too, but with the same value that the WHERE clause matched.
        return "UPDATE OR ABORT `upload_blob_progress` SET `id` = ?,`blob_info_id` = ?,`totalSize` = ?,`size` = ?,`timestamp` = ?,`state` = ?,`error` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UploadBlobProgress value) {
        // Parameters 1 to 7 are bound in the same way as the upload insert adapter, so both
        // statements write identical column values.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getBlobInfoId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBlobInfoId());
        }
        final Progress _tmpProgress = value.getProgress();
        if (_tmpProgress != null) {
          stmt.bindLong(3, _tmpProgress.getTotalSize());
          stmt.bindLong(4, _tmpProgress.getSize());
          stmt.bindLong(5, _tmpProgress.getTimestamp());
          final Integer _tmp;
          _tmp = BlobProgressConverters.INSTANCE.progressStateToInt(_tmpProgress.getState());
          if (_tmp == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindLong(6, _tmp);
          }
          if (_tmpProgress.getError() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpProgress.getError());
          }
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
        }
        // Parameter 8 is the WHERE key, taken from the same getId as parameter 1, so the update
        // never moves a row to a different id. A null id binds NULL, which matches no row.
        if (value.getId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getId());
        }
      }
    };
    this.__updateAdapterOfDownloadBlobProgress = new EntityDeletionOrUpdateAdapter<DownloadBlobProgress>(__db) {
      @Override
      public String createQuery() {
        // Finds the row by blob_id. Like the upload update, it rewrites blob_id with the value it
        // matched on.
        return "UPDATE OR ABORT `download_blob_progress` SET `blob_id` = ?,`uri_string` = ?,`totalSize` = ?,`size` = ?,`timestamp` = ?,`state` = ?,`error` = ? WHERE `blob_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadBlobProgress value) {
        if (value.getBlobId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBlobId());
        }
        if (value.getUriString() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUriString());
        }
        final Progress _tmpProgress = value.getProgress();
        if (_tmpProgress != null) {
          // The Progress columns are bound exactly as in the download insert, keeping updates and
          // inserts in step for the same record.
          stmt.bindLong(3, _tmpProgress.getTotalSize());
          stmt.bindLong(4, _tmpProgress.getSize());
          stmt.bindLong(5, _tmpProgress.getTimestamp());
          final Integer _tmp;
          _tmp = BlobProgressConverters.INSTANCE.progressStateToInt(_tmpProgress.getState());
          if (_tmp == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindLong(6, _tmp);
          }
          if (_tmpProgress.getError() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpProgress.getError());
          }
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
        }
        // blob_id is bound a second time as the WHERE parameter. A null blob_id compares with =
        // NULL, which is never true, so nothing is updated.
        if (value.getBlobId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBlobId());
        }
      }
    };
    // A single statement is compiled lazily and reused by deleteUploadBlobProgress through acquire
    // and release.
    this.__preparedStmtOfDeleteUploadBlobProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM upload_blob_progress WHERE id = ?";
        return _query;
      }
    };
  }

  // Writes a BlobInfo in its own transaction. assertNotSuspendingTransaction throws if a
  // suspending transaction is active on this thread, because a blocking write there could
  // deadlock.
  @Override
  public void insert(final BlobInfo blobInfo) {
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful runs only if the insert returns normally. If insert throws, the
    // flag stays unset, and endTransaction in the finally block rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBlobInfo.insert(blobInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Upserts upload progress using the same transaction pattern as insert, so a failing bind or
  // insert leaves the table unchanged.
  @Override
  public void insertUploadBlobProgress(final UploadBlobProgress blobProgress) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUploadBlobProgress.insert(blobProgress);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Upserts download progress in its own transaction. Repeated calls for one blob_id replace the
  // earlier row instead of adding more.
  @Override
  public void insertDownloadBlobProgress(final DownloadBlobProgress blobProgress) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownloadBlobProgress.insert(blobProgress);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Applies the upload update adapter in a transaction. If the row does not exist yet, nothing
  // changes, so callers need insertUploadBlobProgress first.
  @Override
  public void updateUploadBlobProgress(final UploadBlobProgress blobProgress) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUploadBlobProgress.handle(blobProgress);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Applies the download update adapter in a transaction. As with uploads, a missing blob_id row
  // is not created here.
  @Override
  public void updateDownloadBlobProgress(final DownloadBlobProgress blobProgress) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDownloadBlobProgress.handle(blobProgress);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the upload progress row with the given id. The statement is borrowed from the shared
  // slot and bound before the transaction starts.
  @Override
  public void deleteUploadBlobProgress(final String uploadId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUploadBlobProgress.acquire();
    int _argIndex = 1;
    // A null uploadId binds NULL. Since id = NULL is never true in SQL, the delete then removes no
    // rows.
    if (uploadId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uploadId);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, but the count is discarded, so
      // deleting a missing id is silent.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release sits in finally so that the shared statement is returned even when the delete
      // throws. Without it, later calls would have to compile fresh statements.
      __preparedStmtOfDeleteUploadBlobProgress.release(_stmt);
    }
  }

  // Returns a LiveData that emits the blob_info row with this id, or null. It emits again each
  // time blob_info is modified.
  @Override
  public LiveData<BlobInfo> findById(final String blobInfoId) {
    final String _sql = "SELECT * FROM blob_info WHERE id = ? LIMIT 1";
    // Takes a pooled query with one argument slot. It is bound once here and reused on every rerun
    // of the Callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL. Because id = NULL matches nothing, the LiveData then always emits
    // null.
    if (blobInfoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, blobInfoId);
    }
    // Watches only the blob_info table, and the query does not run inside a transaction (false).
    // The Callable runs when the LiveData becomes active and again after each change to that
    // table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"blob_info"}, false, new Callable<BlobInfo>() {
      @Override
      public BlobInfo call() throws Exception {
        // Opens a fresh cursor on each run. The two extra arguments mean the cursor is not copied
        // and no cancellation signal is used.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name, so the order of columns from SELECT * does not
          // matter. A missing column throws instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBlobId = CursorUtil.getColumnIndexOrThrow(_cursor, "blob_id");
          final int _cursorIndexOfContainerId = CursorUtil.getColumnIndexOrThrow(_cursor, "container_id");
          final int _cursorIndexOfSourceTable = CursorUtil.getColumnIndexOrThrow(_cursor, "source_table");
          final int _cursorIndexOfSourceColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "source_column");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfFileCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "file_creation_date");
          final int _cursorIndexOfPreviewContentSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_content_small");
          final int _cursorIndexOfPreviewContentLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_content_large");
          final int _cursorIndexOfDeletedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_date");
          final BlobInfo _result;
          // moveToFirst is false when no row matches, which yields null. With LIMIT 1, at most one
          // row is ever read.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpBlobId;
            if (_cursor.isNull(_cursorIndexOfBlobId)) {
              _tmpBlobId = null;
            } else {
              _tmpBlobId = _cursor.getString(_cursorIndexOfBlobId);
            }
            final String _tmpContainerId;
            if (_cursor.isNull(_cursorIndexOfContainerId)) {
              _tmpContainerId = null;
            } else {
              _tmpContainerId = _cursor.getString(_cursorIndexOfContainerId);
            }
            final String _tmpSourceTable;
            if (_cursor.isNull(_cursorIndexOfSourceTable)) {
              _tmpSourceTable = null;
            } else {
              _tmpSourceTable = _cursor.getString(_cursorIndexOfSourceTable);
            }
            final String _tmpSourceColumn;
            if (_cursor.isNull(_cursorIndexOfSourceColumn)) {
              _tmpSourceColumn = null;
            } else {
              _tmpSourceColumn = _cursor.getString(_cursorIndexOfSourceColumn);
            }
            final String _tmpSourceId;
            if (_cursor.isNull(_cursorIndexOfSourceId)) {
              _tmpSourceId = null;
            } else {
              _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
            }
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final long _tmpFileSize;
            // file_size is read with no null check, because the model field is a primitive long.
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            // The creation date is read as a nullable Long, so NULL stays null instead of becoming
            // 0. toDate then turns that Long into the Date.
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfFileCreationDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfFileCreationDate);
            }
            final Date _tmpFileCreationDate;
            _tmpFileCreationDate = OneClickTypeConverters.INSTANCE.toDate(_tmp);
            final byte[] _tmpPreviewContentSmall;
            if (_cursor.isNull(_cursorIndexOfPreviewContentSmall)) {
              _tmpPreviewContentSmall = null;
            } else {
              // Preview images come back as byte arrays. NULL columns become null arrays, matching
              // how they were bound on insert.
              _tmpPreviewContentSmall = _cursor.getBlob(_cursorIndexOfPreviewContentSmall);
            }
            final byte[] _tmpPreviewContentLarge;
            if (_cursor.isNull(_cursorIndexOfPreviewContentLarge)) {
              _tmpPreviewContentLarge = null;
            } else {
              _tmpPreviewContentLarge = _cursor.getBlob(_cursorIndexOfPreviewContentLarge);
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDeletedDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDeletedDate);
            }
            final Date _tmpDeletedDate;
            // Converts deleted_date in the same way as the creation date, through a nullable Long.
            _tmpDeletedDate = OneClickTypeConverters.INSTANCE.toDate(_tmp_1);
            // Arguments follow the BlobInfo constructor's parameter order. Swapping two String
            // fields here would compile but would fill the wrong properties.
            _result = new BlobInfo(_tmpId,_tmpBlobId,_tmpContainerId,_tmpSourceTable,_tmpSourceColumn,_tmpSourceId,_tmpFileName,_tmpFileSize,_tmpDescription,_tmpContent,_tmpFileCreationDate,_tmpPreviewContentSmall,_tmpPreviewContentLarge,_tmpDeletedDate);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after every run, but the query itself is kept, because the
          // LiveData may rerun it after later changes.
          _cursor.close();
        }
      }

      // The pooled query cannot be released after each run, since later reruns reuse it. It is
      // released only when this Callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Same mapping as findById, but filtered on blob_id. If several rows share a blob_id, LIMIT 1
  // with no ORDER BY returns one of them in an unspecified order.
  @Override
  public LiveData<BlobInfo> findByBlobId(final String blobId) {
    final String _sql = "SELECT * FROM blob_info WHERE blob_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (blobId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, blobId);
    }
    // Also watches blob_info, so any insert, update or delete in that table reruns this lookup,
    // even for rows with other blob ids.
    return __db.getInvalidationTracker().createLiveData(new String[]{"blob_info"}, false, new Callable<BlobInfo>() {
      @Override
      public BlobInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBlobId = CursorUtil.getColumnIndexOrThrow(_cursor, "blob_id");
          final int _cursorIndexOfContainerId = CursorUtil.getColumnIndexOrThrow(_cursor, "container_id");
          final int _cursorIndexOfSourceTable = CursorUtil.getColumnIndexOrThrow(_cursor, "source_table");
          final int _cursorIndexOfSourceColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "source_column");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfFileCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "file_creation_date");
          final int _cursorIndexOfPreviewContentSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_content_small");
          final int _cursorIndexOfPreviewContentLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_content_large");
          final int _cursorIndexOfDeletedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_date");
          final BlobInfo _result;
          // No matching row gives null. Once a BlobInfo with this blob_id is inserted, the tracker
          // reruns the query and the LiveData emits the row.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpBlobId;
            if (_cursor.isNull(_cursorIndexOfBlobId)) {
              _tmpBlobId = null;
            } else {
              _tmpBlobId = _cursor.getString(_cursorIndexOfBlobId);
            }
            final String _tmpContainerId;
            if (_cursor.isNull(_cursorIndexOfContainerId)) {
              _tmpContainerId = null;
            } else {
              _tmpContainerId = _cursor.getString(_cursorIndexOfContainerId);
            }
            final String _tmpSourceTable;
            if (_cursor.isNull(_cursorIndexOfSourceTable)) {
              _tmpSourceTable = null;
            } else {
              _tmpSourceTable = _cursor.getString(_cursorIndexOfSourceTable);
            }
            final String _tmpSourceColumn;
            if (_cursor.isNull(_cursorIndexOfSourceColumn)) {
              _tmpSourceColumn = null;
            } else {
              _tmpSourceColumn = _cursor.getString(_cursorIndexOfSourceColumn);
            }
            final String _tmpSourceId;
            if (_cursor.isNull(_cursorIndexOfSourceId)) {
              _tmpSourceId = null;
            } else {
              _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
            }
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final long _tmpFileSize;
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfFileCreationDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfFileCreationDate);
            }
            final Date _tmpFileCreationDate;
            _tmpFileCreationDate = OneClickTypeConverters.INSTANCE.toDate(_tmp);
            final byte[] _tmpPreviewContentSmall;
            if (_cursor.isNull(_cursorIndexOfPreviewContentSmall)) {
              _tmpPreviewContentSmall = null;
            } else {
              _tmpPreviewContentSmall = _cursor.getBlob(_cursorIndexOfPreviewContentSmall);
            }
            final byte[] _tmpPreviewContentLarge;
            if (_cursor.isNull(_cursorIndexOfPreviewContentLarge)) {
              _tmpPreviewContentLarge = null;
            } else {
              _tmpPreviewContentLarge = _cursor.getBlob(_cursorIndexOfPreviewContentLarge);
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDeletedDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDeletedDate);
            }
            final Date _tmpDeletedDate;
            _tmpDeletedDate = OneClickTypeConverters.INSTANCE.toDate(_tmp_1);
            // Builds BlobInfo with the same argument order as findById.
            _result = new BlobInfo(_tmpId,_tmpBlobId,_tmpContainerId,_tmpSourceTable,_tmpSourceColumn,_tmpSourceId,_tmpFileName,_tmpFileSize,_tmpDescription,_tmpContent,_tmpFileCreationDate,_tmpPreviewContentSmall,_tmpPreviewContentLarge,_tmpDeletedDate);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query when this Callable is finalized, as in findById.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns a LiveData over the upload_blob_progress row with this id. It emits a new
  // UploadBlobProgress each time that table changes, or null when the row is gone.
  @Override
  public LiveData<UploadBlobProgress> loadUploadBlobProgress(final String id) {
    final String _sql = "SELECT * FROM upload_blob_progress WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Watching upload_blob_progress means that insert, update and deleteUploadBlobProgress on this
    // DAO each cause a fresh emission.
    return __db.getInvalidationTracker().createLiveData(new String[]{"upload_blob_progress"}, false, new Callable<UploadBlobProgress>() {
      @Override
      public UploadBlobProgress call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBlobInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "blob_info_id");
          final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
          final UploadBlobProgress _result;
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpBlobInfoId;
            if (_cursor.isNull(_cursorIndexOfBlobInfoId)) {
              _tmpBlobInfoId = null;
            } else {
              _tmpBlobInfoId = _cursor.getString(_cursorIndexOfBlobInfoId);
            }
            final Progress _tmpProgress;
            // Progress is rebuilt if any of its five columns is non-NULL. A row written with a
            // null Progress has all five NULL, so it reads back with progress null. A row with
            // only size set to 40 still yields a Progress.
            if (!_cursor.isNull(_cursorIndexOfTotalSize) || !_cursor.isNull(_cursorIndexOfSize) || !_cursor.isNull(_cursorIndexOfTimestamp) || !_cursor.isNull(_cursorIndexOfState) || !_cursor.isNull(_cursorIndexOfError)) {
              final long _tmpTotalSize;
              _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
              final long _tmpSize;
              _tmpSize = _cursor.getLong(_cursorIndexOfSize);
              final long _tmpTimestamp;
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
              final Integer _tmp;
              // state is read as a nullable Integer, so NULL reaches intToProgressState as null
              // instead of as 0.
              if (_cursor.isNull(_cursorIndexOfState)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfState);
              }
              final ProgressState _tmpState;
              // The stored Integer is mapped back to the enum by the same converter that stored
              // it. What the converter does with null is decided by the converter itself.
              _tmpState = BlobProgressConverters.INSTANCE.intToProgressState(_tmp);
              final String _tmpError;
              if (_cursor.isNull(_cursorIndexOfError)) {
                _tmpError = null;
              } else {
                _tmpError = _cursor.getString(_cursorIndexOfError);
              }
              // Progress arguments follow the same order as the columns: totalSize, size,
              // timestamp, state, error.
              _tmpProgress = new Progress(_tmpTotalSize,_tmpSize,_tmpTimestamp,_tmpState,_tmpError);
            } else {
              _tmpProgress = null;
            }
            // The wrapper holds the two key columns plus the rebuilt Progress, which may be null.
            _result = new UploadBlobProgress(_tmpId,_tmpBlobInfoId,_tmpProgress);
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

  // Returns a LiveData over the download_blob_progress row for this blob_id. It reruns whenever
  // that table changes.
  @Override
  public LiveData<DownloadBlobProgress> loadDownloadBlobProgress(final String blobId) {
    final String _sql = "SELECT * FROM download_blob_progress WHERE blob_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null blobId binds NULL, which matches no row, so the LiveData emits null.
    if (blobId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, blobId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"download_blob_progress"}, false, new Callable<DownloadBlobProgress>() {
      @Override
      public DownloadBlobProgress call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBlobId = CursorUtil.getColumnIndexOrThrow(_cursor, "blob_id");
          final int _cursorIndexOfUriString = CursorUtil.getColumnIndexOrThrow(_cursor, "uri_string");
          final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
          final DownloadBlobProgress _result;
          if(_cursor.moveToFirst()) {
            final String _tmpBlobId;
            if (_cursor.isNull(_cursorIndexOfBlobId)) {
              _tmpBlobId = null;
            } else {
              _tmpBlobId = _cursor.getString(_cursorIndexOfBlobId);
            }
            final String _tmpUriString;
            if (_cursor.isNull(_cursorIndexOfUriString)) {
              _tmpUriString = null;
            } else {
              _tmpUriString = _cursor.getString(_cursorIndexOfUriString);
            }
            final Progress _tmpProgress;
            // The same any-column-non-NULL test as the upload read. For example, a row written
            // with a null Progress reads back with all five columns NULL and a null progress.
            if (!_cursor.isNull(_cursorIndexOfTotalSize) || !_cursor.isNull(_cursorIndexOfSize) || !_cursor.isNull(_cursorIndexOfTimestamp) || !_cursor.isNull(_cursorIndexOfState) || !_cursor.isNull(_cursorIndexOfError)) {
              final long _tmpTotalSize;
              _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
              final long _tmpSize;
              _tmpSize = _cursor.getLong(_cursorIndexOfSize);
              final long _tmpTimestamp;
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
              final Integer _tmp;
              if (_cursor.isNull(_cursorIndexOfState)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfState);
              }
              final ProgressState _tmpState;
              // State is converted back to the enum through BlobProgressConverters, mirroring
              // progressStateToInt in the insert and update binds.
              _tmpState = BlobProgressConverters.INSTANCE.intToProgressState(_tmp);
              final String _tmpError;
              if (_cursor.isNull(_cursorIndexOfError)) {
                _tmpError = null;
              } else {
                _tmpError = _cursor.getString(_cursorIndexOfError);
              }
              _tmpProgress = new Progress(_tmpTotalSize,_tmpSize,_tmpTimestamp,_tmpState,_tmpError);
            } else {
              _tmpProgress = null;
            }
            // Fields are passed as blob_id, uri_string, then the embedded Progress, matching the
            // DownloadBlobProgress constructor order.
            _result = new DownloadBlobProgress(_tmpBlobId,_tmpUriString,_tmpProgress);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query only when the Callable is finalized, because each LiveData rerun
      // reuses the bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list because both converters this DAO uses are reached directly through their
  // INSTANCE fields, so none have to be supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
