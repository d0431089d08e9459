package com.calvelio.oneclick.document.kotlin.db;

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
import com.calvelio.oneclick.db.converters.ProgressConverters;
import com.calvelio.oneclick.db.model.Progress;
import com.calvelio.oneclick.db.model.ProgressState;
import com.calvelio.oneclick.db.model.Query;
import com.calvelio.oneclick.document.kotlin.db.model.Document;
import com.calvelio.oneclick.document.kotlin.db.model.DocumentType;
import com.calvelio.oneclick.document.kotlin.db.model.DocumentsQueryPagingResult;
import com.calvelio.oneclick.document.kotlin.db.model.DocumentsQueryResult;
import com.calvelio.oneclick.document.kotlin.db.model.DocumentsUnreadCount;
import com.calvelio.oneclick.document.kotlin.db.model.UploadDocument;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DocumentDao_Impl extends DocumentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Document> __insertionAdapterOfDocument;

  private final EntityInsertionAdapter<DocumentsQueryResult> __insertionAdapterOfDocumentsQueryResult;

  private final EntityInsertionAdapter<DocumentsUnreadCount> __insertionAdapterOfDocumentsUnreadCount;

  private final EntityInsertionAdapter<DocumentsQueryPagingResult> __insertionAdapterOfDocumentsQueryPagingResult;

  private final EntityInsertionAdapter<UploadDocument> __insertionAdapterOfUploadDocument;

  private final EntityDeletionOrUpdateAdapter<Document> __updateAdapterOfDocument;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDocumentById;

  private final SharedSQLiteStatement __preparedStmtOfSetDocumentRead;

  private final SharedSQLiteStatement __preparedStmtOfSetDocumentDeleted;

  private final SharedSQLiteStatement __preparedStmtOfSetDocumentsUnreadCountShouldFetch;

  private final SharedSQLiteStatement __preparedStmtOfSetDocumentsShouldFetch;

  private final SharedSQLiteStatement __preparedStmtOfSetDocumentsShouldFetch_1;

  private final SharedSQLiteStatement __preparedStmtOfDeleteQueryResult;

  private final SharedSQLiteStatement __preparedStmtOfDeleteQueryPagingResult;

  public DocumentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDocument = new EntityInsertionAdapter<Document>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `document` (`id`,`name`,`workflow_step_id`,`label`,`type`,`description`,`folder_id`,`application_id`,`file_name`,`file_size`,`blob_id`,`period_from`,`period_to`,`created`,`updated`,`created_by_member_id`,`updated_by_member_id`,`created_by_organization_id`,`created_by_member_name`,`created_by_organization_name`,`circle_ids`,`has_been_read`,`has_been_deleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Document value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getWorkflowStepId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getWorkflowStepId());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLabel());
        }
        final Integer _tmp;
        _tmp = DocumentConverters.INSTANCE.documentTypeToInt(value.getType());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        if (value.getFolderId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFolderId());
        }
        if (value.getApplicationId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getApplicationId());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFileName());
        }
        if (value.getFileSize() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getFileSize());
        }
        if (value.getBlobId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBlobId());
        }
        final Long _tmp_1;
        _tmp_1 = OneClickTypeConverters.INSTANCE.fromDate(value.getPeriodFrom());
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = OneClickTypeConverters.INSTANCE.fromDate(value.getPeriodTo());
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_2);
        }
        final Long _tmp_3;
        _tmp_3 = OneClickTypeConverters.INSTANCE.fromDate(value.getCreated());
        if (_tmp_3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_3);
        }
        final Long _tmp_4;
        _tmp_4 = OneClickTypeConverters.INSTANCE.fromDate(value.getUpdated());
        if (_tmp_4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_4);
        }
        if (value.getCreatedByMemberId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCreatedByMemberId());
        }
        if (value.getUpdatedByMemberId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUpdatedByMemberId());
        }
        if (value.getCreatedByOrganizationId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCreatedByOrganizationId());
        }
        if (value.getCreatedByMemberName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCreatedByMemberName());
        }
        if (value.getCreatedByOrganizationName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCreatedByOrganizationName());
        }
        final String _tmp_5;
        _tmp_5 = OneClickTypeConverters.INSTANCE.stringListToJsonString(value.getCircleIds());
        if (_tmp_5 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_5);
        }
        final int _tmp_6;
        _tmp_6 = value.getHasBeenRead() ? 1 : 0;
        stmt.bindLong(22, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.getHasBeenDeleted() ? 1 : 0;
        stmt.bindLong(23, _tmp_7);
      }
    };
    this.__insertionAdapterOfDocumentsQueryResult = new EntityInsertionAdapter<DocumentsQueryResult>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `documents_query_result` (`query_id`,`document_id`,`index_in_response`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocumentsQueryResult value) {
        if (value.getQueryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQueryId());
        }
        if (value.getDocumentId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDocumentId());
        }
        stmt.bindLong(3, value.getIndexInResponse());
      }
    };
    this.__insertionAdapterOfDocumentsUnreadCount = new EntityInsertionAdapter<DocumentsUnreadCount>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `documents_unread_count` (`query_id`,`count`,`should_fetch`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocumentsUnreadCount value) {
        if (value.getQueryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQueryId());
        }
        stmt.bindLong(2, value.getCount());
        final int _tmp;
        _tmp = value.getShouldFetch() ? 1 : 0;
        stmt.bindLong(3, _tmp);
      }
    };
    this.__insertionAdapterOfDocumentsQueryPagingResult = new EntityInsertionAdapter<DocumentsQueryPagingResult>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `documents_Query_Paging_Result` (`result_ids`,`next`,`total_count`,`should_fetch`,`query_id`,`query_json`,`query_search`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocumentsQueryPagingResult value) {
        final String _tmp;
        _tmp = OneClickTypeConverters.INSTANCE.stringListToJsonString(value.getResultIds());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (value.getNext() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getNext());
        }
        stmt.bindLong(3, value.getTotalCount());
        final int _tmp_1;
        _tmp_1 = value.getShouldFetch() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final Query _tmpQuery = value.getQuery();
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
    this.__insertionAdapterOfUploadDocument = new EntityInsertionAdapter<UploadDocument>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `upload_document` (`upload_id`,`uri_string`,`id`,`name`,`workflow_step_id`,`label`,`type`,`description`,`folder_id`,`application_id`,`file_name`,`file_size`,`blob_id`,`period_from`,`period_to`,`created`,`updated`,`created_by_member_id`,`updated_by_member_id`,`created_by_organization_id`,`created_by_member_name`,`created_by_organization_name`,`circle_ids`,`has_been_read`,`has_been_deleted`,`prg_totalSize`,`prg_size`,`prg_timestamp`,`prg_state`,`prg_error`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UploadDocument value) {
        if (value.getUploadId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUploadId());
        }
        if (value.getUriString() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUriString());
        }
        final Document _tmpDocument = value.getDocument();
        if (_tmpDocument != null) {
          if (_tmpDocument.getId() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpDocument.getId());
          }
          if (_tmpDocument.getName() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpDocument.getName());
          }
          if (_tmpDocument.getWorkflowStepId() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpDocument.getWorkflowStepId());
          }
          if (_tmpDocument.getLabel() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpDocument.getLabel());
          }
          final Integer _tmp;
          _tmp = DocumentConverters.INSTANCE.documentTypeToInt(_tmpDocument.getType());
          if (_tmp == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindLong(7, _tmp);
          }
          if (_tmpDocument.getDescription() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpDocument.getDescription());
          }
          if (_tmpDocument.getFolderId() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpDocument.getFolderId());
          }
          if (_tmpDocument.getApplicationId() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindLong(10, _tmpDocument.getApplicationId());
          }
          if (_tmpDocument.getFileName() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpDocument.getFileName());
          }
          if (_tmpDocument.getFileSize() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindLong(12, _tmpDocument.getFileSize());
          }
          if (_tmpDocument.getBlobId() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpDocument.getBlobId());
          }
          final Long _tmp_1;
          _tmp_1 = OneClickTypeConverters.INSTANCE.fromDate(_tmpDocument.getPeriodFrom());
          if (_tmp_1 == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindLong(14, _tmp_1);
          }
          final Long _tmp_2;
          _tmp_2 = OneClickTypeConverters.INSTANCE.fromDate(_tmpDocument.getPeriodTo());
          if (_tmp_2 == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindLong(15, _tmp_2);
          }
          final Long _tmp_3;
          _tmp_3 = OneClickTypeConverters.INSTANCE.fromDate(_tmpDocument.getCreated());
          if (_tmp_3 == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindLong(16, _tmp_3);
          }
          final Long _tmp_4;
          _tmp_4 = OneClickTypeConverters.INSTANCE.fromDate(_tmpDocument.getUpdated());
          if (_tmp_4 == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindLong(17, _tmp_4);
          }
          if (_tmpDocument.getCreatedByMemberId() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpDocument.getCreatedByMemberId());
          }
          if (_tmpDocument.getUpdatedByMemberId() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpDocument.getUpdatedByMemberId());
          }
          if (_tmpDocument.getCreatedByOrganizationId() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpDocument.getCreatedByOrganizationId());
          }
          if (_tmpDocument.getCreatedByMemberName() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpDocument.getCreatedByMemberName());
          }
          if (_tmpDocument.getCreatedByOrganizationName() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpDocument.getCreatedByOrganizationName());
          }
          final String _tmp_5;
          _tmp_5 = OneClickTypeConverters.INSTANCE.stringListToJsonString(_tmpDocument.getCircleIds());
          if (_tmp_5 == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmp_5);
          }
          final int _tmp_6;
          _tmp_6 = _tmpDocument.getHasBeenRead() ? 1 : 0;
          stmt.bindLong(24, _tmp_6);
          final int _tmp_7;
          _tmp_7 = _tmpDocument.getHasBeenDeleted() ? 1 : 0;
          stmt.bindLong(25, _tmp_7);
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
        }
        final Progress _tmpProgress = value.getProgress();
        if (_tmpProgress != null) {
          stmt.bindLong(26, _tmpProgress.getTotalSize());
          stmt.bindLong(27, _tmpProgress.getSize());
          stmt.bindLong(28, _tmpProgress.getTimestamp());
          final int _tmp_8;
          _tmp_8 = ProgressConverters.INSTANCE.progressStateToInt(_tmpProgress.getState());
          stmt.bindLong(29, _tmp_8);
          if (_tmpProgress.getError() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpProgress.getError());
          }
        } else {
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
        }
      }
    };
    this.__updateAdapterOfDocument = new EntityDeletionOrUpdateAdapter<Document>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `document` SET `id` = ?,`name` = ?,`workflow_step_id` = ?,`label` = ?,`type` = ?,`description` = ?,`folder_id` = ?,`application_id` = ?,`file_name` = ?,`file_size` = ?,`blob_id` = ?,`period_from` = ?,`period_to` = ?,`created` = ?,`updated` = ?,`created_by_member_id` = ?,`updated_by_member_id` = ?,`created_by_organization_id` = ?,`created_by_member_name` = ?,`created_by_organization_name` = ?,`circle_ids` = ?,`has_been_read` = ?,`has_been_deleted` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Document value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getWorkflowStepId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getWorkflowStepId());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLabel());
        }
        final Integer _tmp;
        _tmp = DocumentConverters.INSTANCE.documentTypeToInt(value.getType());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        if (value.getFolderId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFolderId());
        }
        if (value.getApplicationId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getApplicationId());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFileName());
        }
        if (value.getFileSize() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getFileSize());
        }
        if (value.getBlobId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBlobId());
        }
        final Long _tmp_1;
        _tmp_1 = OneClickTypeConverters.INSTANCE.fromDate(value.getPeriodFrom());
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = OneClickTypeConverters.INSTANCE.fromDate(value.getPeriodTo());
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_2);
        }
        final Long _tmp_3;
        _tmp_3 = OneClickTypeConverters.INSTANCE.fromDate(value.getCreated());
        if (_tmp_3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_3);
        }
        final Long _tmp_4;
        _tmp_4 = OneClickTypeConverters.INSTANCE.fromDate(value.getUpdated());
        if (_tmp_4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_4);
        }
        if (value.getCreatedByMemberId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCreatedByMemberId());
        }
        if (value.getUpdatedByMemberId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUpdatedByMemberId());
        }
        if (value.getCreatedByOrganizationId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCreatedByOrganizationId());
        }
        if (value.getCreatedByMemberName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCreatedByMemberName());
        }
        if (value.getCreatedByOrganizationName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCreatedByOrganizationName());
        }
        final String _tmp_5;
        _tmp_5 = OneClickTypeConverters.INSTANCE.stringListToJsonString(value.getCircleIds());
        if (_tmp_5 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_5);
        }
        final int _tmp_6;
        _tmp_6 = value.getHasBeenRead() ? 1 : 0;
        stmt.bindLong(22, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.getHasBeenDeleted() ? 1 : 0;
        stmt.bindLong(23, _tmp_7);
        if (value.getId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteDocumentById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM document WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetDocumentRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE document SET has_been_read = 1 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetDocumentDeleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE document SET has_been_deleted = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetDocumentsUnreadCountShouldFetch = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE documents_unread_count SET should_fetch = 1";
        return _query;
      }
    };
    this.__preparedStmtOfSetDocumentsShouldFetch = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE documents_query_paging_result SET should_fetch = 1";
        return _query;
      }
    };
    this.__preparedStmtOfSetDocumentsShouldFetch_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE documents_query_paging_result SET should_fetch = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteQueryResult = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM documents_query_result WHERE query_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteQueryPagingResult = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM documents_Query_Paging_Result WHERE query_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<Document> documents) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDocument.insert(documents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final Document document) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDocument.insert(document);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertQueryResult(final List<DocumentsQueryResult> documentsQueryResult) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDocumentsQueryResult.insert(documentsQueryResult);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDocumentsUnreadCount(final DocumentsUnreadCount item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDocumentsUnreadCount.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertPageResult(final DocumentsQueryPagingResult result) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDocumentsQueryPagingResult.insert(result);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final UploadDocument uploadDocument) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUploadDocument.insert(uploadDocument);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Document document) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDocument.handle(document);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDocumentById(final String documentId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDocumentById.acquire();
    int _argIndex = 1;
    if (documentId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, documentId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDocumentById.release(_stmt);
    }
  }

  @Override
  public int setDocumentRead(final String documentId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetDocumentRead.acquire();
    int _argIndex = 1;
    if (documentId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, documentId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetDocumentRead.release(_stmt);
    }
  }

  @Override
  public int setDocumentDeleted(final String documentId, final boolean deleted) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetDocumentDeleted.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = deleted ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (documentId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, documentId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetDocumentDeleted.release(_stmt);
    }
  }

  @Override
  public void setDocumentsUnreadCountShouldFetch() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetDocumentsUnreadCountShouldFetch.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetDocumentsUnreadCountShouldFetch.release(_stmt);
    }
  }

  @Override
  public void setDocumentsShouldFetch() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetDocumentsShouldFetch.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetDocumentsShouldFetch.release(_stmt);
    }
  }

  @Override
  public void setDocumentsShouldFetch(final boolean shouldFetch) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetDocumentsShouldFetch_1.acquire();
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
      __preparedStmtOfSetDocumentsShouldFetch_1.release(_stmt);
    }
  }

  @Override
  public void deleteQueryResult(final String queryId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteQueryResult.acquire();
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
      __preparedStmtOfDeleteQueryResult.release(_stmt);
    }
  }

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

  @Override
  public LiveData<Document> findById(final String documentId) {
    final String _sql = "SELECT * FROM document WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (documentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, documentId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"document"}, false, new Callable<Document>() {
      @Override
      public Document call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfWorkflowStepId = CursorUtil.getColumnIndexOrThrow(_cursor, "workflow_step_id");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
          final int _cursorIndexOfApplicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "application_id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfBlobId = CursorUtil.getColumnIndexOrThrow(_cursor, "blob_id");
          final int _cursorIndexOfPeriodFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "period_from");
          final int _cursorIndexOfPeriodTo = CursorUtil.getColumnIndexOrThrow(_cursor, "period_to");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfCreatedByMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by_member_id");
          final int _cursorIndexOfUpdatedByMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_by_member_id");
          final int _cursorIndexOfCreatedByOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by_organization_id");
          final int _cursorIndexOfCreatedByMemberName = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by_member_name");
          final int _cursorIndexOfCreatedByOrganizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by_organization_name");
          final int _cursorIndexOfCircleIds = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_ids");
          final int _cursorIndexOfHasBeenRead = CursorUtil.getColumnIndexOrThrow(_cursor, "has_been_read");
          final int _cursorIndexOfHasBeenDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "has_been_deleted");
          final Document _result;
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpWorkflowStepId;
            if (_cursor.isNull(_cursorIndexOfWorkflowStepId)) {
              _tmpWorkflowStepId = null;
            } else {
              _tmpWorkflowStepId = _cursor.getString(_cursorIndexOfWorkflowStepId);
            }
            final String _tmpLabel;
            if (_cursor.isNull(_cursorIndexOfLabel)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            }
            final DocumentType _tmpType;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfType);
            }
            _tmpType = DocumentConverters.INSTANCE.intToDocumentType(_tmp);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpFolderId;
            if (_cursor.isNull(_cursorIndexOfFolderId)) {
              _tmpFolderId = null;
            } else {
              _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
            }
            final Integer _tmpApplicationId;
            if (_cursor.isNull(_cursorIndexOfApplicationId)) {
              _tmpApplicationId = null;
            } else {
              _tmpApplicationId = _cursor.getInt(_cursorIndexOfApplicationId);
            }
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final Integer _tmpFileSize;
            if (_cursor.isNull(_cursorIndexOfFileSize)) {
              _tmpFileSize = null;
            } else {
              _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
            }
            final String _tmpBlobId;
            if (_cursor.isNull(_cursorIndexOfBlobId)) {
              _tmpBlobId = null;
            } else {
              _tmpBlobId = _cursor.getString(_cursorIndexOfBlobId);
            }
            final Date _tmpPeriodFrom;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPeriodFrom)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfPeriodFrom);
            }
            _tmpPeriodFrom = OneClickTypeConverters.INSTANCE.toDate(_tmp_1);
            final Date _tmpPeriodTo;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPeriodTo)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfPeriodTo);
            }
            _tmpPeriodTo = OneClickTypeConverters.INSTANCE.toDate(_tmp_2);
            final Date _tmpCreated;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfCreated);
            }
            _tmpCreated = OneClickTypeConverters.INSTANCE.toDate(_tmp_3);
            final Date _tmpUpdated;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfUpdated)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfUpdated);
            }
            _tmpUpdated = OneClickTypeConverters.INSTANCE.toDate(_tmp_4);
            final String _tmpCreatedByMemberId;
            if (_cursor.isNull(_cursorIndexOfCreatedByMemberId)) {
              _tmpCreatedByMemberId = null;
            } else {
              _tmpCreatedByMemberId = _cursor.getString(_cursorIndexOfCreatedByMemberId);
            }
            final String _tmpUpdatedByMemberId;
            if (_cursor.isNull(_cursorIndexOfUpdatedByMemberId)) {
              _tmpUpdatedByMemberId = null;
            } else {
              _tmpUpdatedByMemberId = _cursor.getString(_cursorIndexOfUpdatedByMemberId);
            }
            final String _tmpCreatedByOrganizationId;
            if (_cursor.isNull(_cursorIndexOfCreatedByOrganizationId)) {
              _tmpCreatedByOrganizationId = null;
            } else {
              _tmpCreatedByOrganizationId = _cursor.getString(_cursorIndexOfCreatedByOrganizationId);
            }
            final String _tmpCreatedByMemberName;
            if (_cursor.isNull(_cursorIndexOfCreatedByMemberName)) {
              _tmpCreatedByMemberName = null;
            } else {
              _tmpCreatedByMemberName = _cursor.getString(_cursorIndexOfCreatedByMemberName);
            }
            final String _tmpCreatedByOrganizationName;
            if (_cursor.isNull(_cursorIndexOfCreatedByOrganizationName)) {
              _tmpCreatedByOrganizationName = null;
            } else {
              _tmpCreatedByOrganizationName = _cursor.getString(_cursorIndexOfCreatedByOrganizationName);
            }
            final List<String> _tmpCircleIds;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCircleIds)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfCircleIds);
            }
            _tmpCircleIds = OneClickTypeConverters.INSTANCE.jsonStringToStringList(_tmp_5);
            final boolean _tmpHasBeenRead;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfHasBeenRead);
            _tmpHasBeenRead = _tmp_6 != 0;
            final boolean _tmpHasBeenDeleted;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfHasBeenDeleted);
            _tmpHasBeenDeleted = _tmp_7 != 0;
            _result = new Document(_tmpId,_tmpName,_tmpWorkflowStepId,_tmpLabel,_tmpType,_tmpDescription,_tmpFolderId,_tmpApplicationId,_tmpFileName,_tmpFileSize,_tmpBlobId,_tmpPeriodFrom,_tmpPeriodTo,_tmpCreated,_tmpUpdated,_tmpCreatedByMemberId,_tmpUpdatedByMemberId,_tmpCreatedByOrganizationId,_tmpCreatedByMemberName,_tmpCreatedByOrganizationName,_tmpCircleIds,_tmpHasBeenRead,_tmpHasBeenDeleted);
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
  public Document getDocument(final String documentId) {
    final String _sql = "SELECT * FROM document WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (documentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, documentId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfWorkflowStepId = CursorUtil.getColumnIndexOrThrow(_cursor, "workflow_step_id");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
      final int _cursorIndexOfApplicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "application_id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfBlobId = CursorUtil.getColumnIndexOrThrow(_cursor, "blob_id");
      final int _cursorIndexOfPeriodFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "period_from");
      final int _cursorIndexOfPeriodTo = CursorUtil.getColumnIndexOrThrow(_cursor, "period_to");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfCreatedByMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by_member_id");
      final int _cursorIndexOfUpdatedByMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_by_member_id");
      final int _cursorIndexOfCreatedByOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by_organization_id");
      final int _cursorIndexOfCreatedByMemberName = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by_member_name");
      final int _cursorIndexOfCreatedByOrganizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by_organization_name");
      final int _cursorIndexOfCircleIds = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_ids");
      final int _cursorIndexOfHasBeenRead = CursorUtil.getColumnIndexOrThrow(_cursor, "has_been_read");
      final int _cursorIndexOfHasBeenDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "has_been_deleted");
      final Document _result;
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpWorkflowStepId;
        if (_cursor.isNull(_cursorIndexOfWorkflowStepId)) {
          _tmpWorkflowStepId = null;
        } else {
          _tmpWorkflowStepId = _cursor.getString(_cursorIndexOfWorkflowStepId);
        }
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        final DocumentType _tmpType;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfType);
        }
        _tmpType = DocumentConverters.INSTANCE.intToDocumentType(_tmp);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpFolderId;
        if (_cursor.isNull(_cursorIndexOfFolderId)) {
          _tmpFolderId = null;
        } else {
          _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
        }
        final Integer _tmpApplicationId;
        if (_cursor.isNull(_cursorIndexOfApplicationId)) {
          _tmpApplicationId = null;
        } else {
          _tmpApplicationId = _cursor.getInt(_cursorIndexOfApplicationId);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final Integer _tmpFileSize;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFileSize = null;
        } else {
          _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
        }
        final String _tmpBlobId;
        if (_cursor.isNull(_cursorIndexOfBlobId)) {
          _tmpBlobId = null;
        } else {
          _tmpBlobId = _cursor.getString(_cursorIndexOfBlobId);
        }
        final Date _tmpPeriodFrom;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPeriodFrom)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfPeriodFrom);
        }
        _tmpPeriodFrom = OneClickTypeConverters.INSTANCE.toDate(_tmp_1);
        final Date _tmpPeriodTo;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPeriodTo)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfPeriodTo);
        }
        _tmpPeriodTo = OneClickTypeConverters.INSTANCE.toDate(_tmp_2);
        final Date _tmpCreated;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfCreated);
        }
        _tmpCreated = OneClickTypeConverters.INSTANCE.toDate(_tmp_3);
        final Date _tmpUpdated;
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfUpdated)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfUpdated);
        }
        _tmpUpdated = OneClickTypeConverters.INSTANCE.toDate(_tmp_4);
        final String _tmpCreatedByMemberId;
        if (_cursor.isNull(_cursorIndexOfCreatedByMemberId)) {
          _tmpCreatedByMemberId = null;
        } else {
          _tmpCreatedByMemberId = _cursor.getString(_cursorIndexOfCreatedByMemberId);
        }
        final String _tmpUpdatedByMemberId;
        if (_cursor.isNull(_cursorIndexOfUpdatedByMemberId)) {
          _tmpUpdatedByMemberId = null;
        } else {
          _tmpUpdatedByMemberId = _cursor.getString(_cursorIndexOfUpdatedByMemberId);
        }
        final String _tmpCreatedByOrganizationId;
        if (_cursor.isNull(_cursorIndexOfCreatedByOrganizationId)) {
          _tmpCreatedByOrganizationId = null;
        } else {
          _tmpCreatedByOrganizationId = _cursor.getString(_cursorIndexOfCreatedByOrganizationId);
        }
        final String _tmpCreatedByMemberName;
        if (_cursor.isNull(_cursorIndexOfCreatedByMemberName)) {
          _tmpCreatedByMemberName = null;
        } else {
          _tmpCreatedByMemberName = _cursor.getString(_cursorIndexOfCreatedByMemberName);
        }
        final String _tmpCreatedByOrganizationName;
        if (_cursor.isNull(_cursorIndexOfCreatedByOrganizationName)) {
          _tmpCreatedByOrganizationName = null;
        } else {
          _tmpCreatedByOrganizationName = _cursor.getString(_cursorIndexOfCreatedByOrganizationName);
        }
        final List<String> _tmpCircleIds;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfCircleIds)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfCircleIds);
        }
        _tmpCircleIds = OneClickTypeConverters.INSTANCE.jsonStringToStringList(_tmp_5);
        final boolean _tmpHasBeenRead;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfHasBeenRead);
        _tmpHasBeenRead = _tmp_6 != 0;
        final boolean _tmpHasBeenDeleted;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfHasBeenDeleted);
        _tmpHasBeenDeleted = _tmp_7 != 0;
        _result = new Document(_tmpId,_tmpName,_tmpWorkflowStepId,_tmpLabel,_tmpType,_tmpDescription,_tmpFolderId,_tmpApplicationId,_tmpFileName,_tmpFileSize,_tmpBlobId,_tmpPeriodFrom,_tmpPeriodTo,_tmpCreated,_tmpUpdated,_tmpCreatedByMemberId,_tmpUpdatedByMemberId,_tmpCreatedByOrganizationId,_tmpCreatedByMemberName,_tmpCreatedByOrganizationName,_tmpCircleIds,_tmpHasBeenRead,_tmpHasBeenDeleted);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<DocumentsUnreadCount> loadDocumentsUnreadCount(final String queryId) {
    final String _sql = "SELECT * FROM documents_unread_count WHERE query_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (queryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, queryId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"documents_unread_count"}, false, new Callable<DocumentsUnreadCount>() {
      @Override
      public DocumentsUnreadCount call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfQueryId = CursorUtil.getColumnIndexOrThrow(_cursor, "query_id");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfShouldFetch = CursorUtil.getColumnIndexOrThrow(_cursor, "should_fetch");
          final DocumentsUnreadCount _result;
          if(_cursor.moveToFirst()) {
            final String _tmpQueryId;
            if (_cursor.isNull(_cursorIndexOfQueryId)) {
              _tmpQueryId = null;
            } else {
              _tmpQueryId = _cursor.getString(_cursorIndexOfQueryId);
            }
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            final boolean _tmpShouldFetch;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShouldFetch);
            _tmpShouldFetch = _tmp != 0;
            _result = new DocumentsUnreadCount(_tmpQueryId,_tmpCount,_tmpShouldFetch);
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
  public List<DocumentsQueryPagingResult> getDocumentsQueryResults() {
    final String _sql = "SELECT * FROM documents_query_paging_result";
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
      final List<DocumentsQueryPagingResult> _result = new ArrayList<DocumentsQueryPagingResult>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DocumentsQueryPagingResult _item;
        final List<String> _tmpResultIds;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfResultIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfResultIds);
        }
        _tmpResultIds = OneClickTypeConverters.INSTANCE.jsonStringToStringList(_tmp);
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
        if (! (_cursor.isNull(_cursorIndexOfQueryId) && _cursor.isNull(_cursorIndexOfQueryJson) && _cursor.isNull(_cursorIndexOfQuerySearch))) {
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
        _item = new DocumentsQueryPagingResult(_tmpQuery,_tmpResultIds,_tmpNext,_tmpTotalCount,_tmpShouldFetch);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getNextIndexInQueryResult(final String queryId) {
    final String _sql = "SELECT MAX(index_in_response) + 1 FROM documents_query_result WHERE query_id = ?";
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
      if(_cursor.moveToFirst()) {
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
  public LiveData<DocumentsQueryPagingResult> queryDocumentsPaged(final String queryId) {
    final String _sql = "SELECT * FROM documents_Query_Paging_Result WHERE query_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (queryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, queryId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"documents_Query_Paging_Result"}, false, new Callable<DocumentsQueryPagingResult>() {
      @Override
      public DocumentsQueryPagingResult call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfResultIds = CursorUtil.getColumnIndexOrThrow(_cursor, "result_ids");
          final int _cursorIndexOfNext = CursorUtil.getColumnIndexOrThrow(_cursor, "next");
          final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_count");
          final int _cursorIndexOfShouldFetch = CursorUtil.getColumnIndexOrThrow(_cursor, "should_fetch");
          final int _cursorIndexOfQueryId = CursorUtil.getColumnIndexOrThrow(_cursor, "query_id");
          final int _cursorIndexOfQueryJson = CursorUtil.getColumnIndexOrThrow(_cursor, "query_json");
          final int _cursorIndexOfQuerySearch = CursorUtil.getColumnIndexOrThrow(_cursor, "query_search");
          final DocumentsQueryPagingResult _result;
          if(_cursor.moveToFirst()) {
            final List<String> _tmpResultIds;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfResultIds)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfResultIds);
            }
            _tmpResultIds = OneClickTypeConverters.INSTANCE.jsonStringToStringList(_tmp);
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
            if (! (_cursor.isNull(_cursorIndexOfQueryId) && _cursor.isNull(_cursorIndexOfQueryJson) && _cursor.isNull(_cursorIndexOfQuerySearch))) {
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
            _result = new DocumentsQueryPagingResult(_tmpQuery,_tmpResultIds,_tmpNext,_tmpTotalCount,_tmpShouldFetch);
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
  protected LiveData<List<Document>> loadDocumentsById(final List<String> documentIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM document WHERE id in (");
    final int _inputSize = documentIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : documentIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"document"}, false, new Callable<List<Document>>() {
      @Override
      public List<Document> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfWorkflowStepId = CursorUtil.getColumnIndexOrThrow(_cursor, "workflow_step_id");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
          final int _cursorIndexOfApplicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "application_id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfBlobId = CursorUtil.getColumnIndexOrThrow(_cursor, "blob_id");
          final int _cursorIndexOfPeriodFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "period_from");
          final int _cursorIndexOfPeriodTo = CursorUtil.getColumnIndexOrThrow(_cursor, "period_to");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfCreatedByMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by_member_id");
          final int _cursorIndexOfUpdatedByMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_by_member_id");
          final int _cursorIndexOfCreatedByOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by_organization_id");
          final int _cursorIndexOfCreatedByMemberName = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by_member_name");
          final int _cursorIndexOfCreatedByOrganizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by_organization_name");
          final int _cursorIndexOfCircleIds = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_ids");
          final int _cursorIndexOfHasBeenRead = CursorUtil.getColumnIndexOrThrow(_cursor, "has_been_read");
          final int _cursorIndexOfHasBeenDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "has_been_deleted");
          final List<Document> _result = new ArrayList<Document>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Document _item_1;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpWorkflowStepId;
            if (_cursor.isNull(_cursorIndexOfWorkflowStepId)) {
              _tmpWorkflowStepId = null;
            } else {
              _tmpWorkflowStepId = _cursor.getString(_cursorIndexOfWorkflowStepId);
            }
            final String _tmpLabel;
            if (_cursor.isNull(_cursorIndexOfLabel)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            }
            final DocumentType _tmpType;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfType);
            }
            _tmpType = DocumentConverters.INSTANCE.intToDocumentType(_tmp);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpFolderId;
            if (_cursor.isNull(_cursorIndexOfFolderId)) {
              _tmpFolderId = null;
            } else {
              _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
            }
            final Integer _tmpApplicationId;
            if (_cursor.isNull(_cursorIndexOfApplicationId)) {
              _tmpApplicationId = null;
            } else {
              _tmpApplicationId = _cursor.getInt(_cursorIndexOfApplicationId);
            }
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final Integer _tmpFileSize;
            if (_cursor.isNull(_cursorIndexOfFileSize)) {
              _tmpFileSize = null;
            } else {
              _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
            }
            final String _tmpBlobId;
            if (_cursor.isNull(_cursorIndexOfBlobId)) {
              _tmpBlobId = null;
            } else {
              _tmpBlobId = _cursor.getString(_cursorIndexOfBlobId);
            }
            final Date _tmpPeriodFrom;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPeriodFrom)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfPeriodFrom);
            }
            _tmpPeriodFrom = OneClickTypeConverters.INSTANCE.toDate(_tmp_1);
            final Date _tmpPeriodTo;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPeriodTo)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfPeriodTo);
            }
            _tmpPeriodTo = OneClickTypeConverters.INSTANCE.toDate(_tmp_2);
            final Date _tmpCreated;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfCreated);
            }
            _tmpCreated = OneClickTypeConverters.INSTANCE.toDate(_tmp_3);
            final Date _tmpUpdated;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfUpdated)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfUpdated);
            }
            _tmpUpdated = OneClickTypeConverters.INSTANCE.toDate(_tmp_4);
            final String _tmpCreatedByMemberId;
            if (_cursor.isNull(_cursorIndexOfCreatedByMemberId)) {
              _tmpCreatedByMemberId = null;
            } else {
              _tmpCreatedByMemberId = _cursor.getString(_cursorIndexOfCreatedByMemberId);
            }
            final String _tmpUpdatedByMemberId;
            if (_cursor.isNull(_cursorIndexOfUpdatedByMemberId)) {
              _tmpUpdatedByMemberId = null;
            } else {
              _tmpUpdatedByMemberId = _cursor.getString(_cursorIndexOfUpdatedByMemberId);
            }
            final String _tmpCreatedByOrganizationId;
            if (_cursor.isNull(_cursorIndexOfCreatedByOrganizationId)) {
              _tmpCreatedByOrganizationId = null;
            } else {
              _tmpCreatedByOrganizationId = _cursor.getString(_cursorIndexOfCreatedByOrganizationId);
            }
            final String _tmpCreatedByMemberName;
            if (_cursor.isNull(_cursorIndexOfCreatedByMemberName)) {
              _tmpCreatedByMemberName = null;
            } else {
              _tmpCreatedByMemberName = _cursor.getString(_cursorIndexOfCreatedByMemberName);
            }
            final String _tmpCreatedByOrganizationName;
            if (_cursor.isNull(_cursorIndexOfCreatedByOrganizationName)) {
              _tmpCreatedByOrganizationName = null;
            } else {
              _tmpCreatedByOrganizationName = _cursor.getString(_cursorIndexOfCreatedByOrganizationName);
            }
            final List<String> _tmpCircleIds;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCircleIds)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfCircleIds);
            }
            _tmpCircleIds = OneClickTypeConverters.INSTANCE.jsonStringToStringList(_tmp_5);
            final boolean _tmpHasBeenRead;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfHasBeenRead);
            _tmpHasBeenRead = _tmp_6 != 0;
            final boolean _tmpHasBeenDeleted;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfHasBeenDeleted);
            _tmpHasBeenDeleted = _tmp_7 != 0;
            _item_1 = new Document(_tmpId,_tmpName,_tmpWorkflowStepId,_tmpLabel,_tmpType,_tmpDescription,_tmpFolderId,_tmpApplicationId,_tmpFileName,_tmpFileSize,_tmpBlobId,_tmpPeriodFrom,_tmpPeriodTo,_tmpCreated,_tmpUpdated,_tmpCreatedByMemberId,_tmpUpdatedByMemberId,_tmpCreatedByOrganizationId,_tmpCreatedByMemberName,_tmpCreatedByOrganizationName,_tmpCircleIds,_tmpHasBeenRead,_tmpHasBeenDeleted);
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

  @Override
  protected List<Boolean> getHasBeenReadOfDocumentsInFolder(final String folderId) {
    final String _sql = "SELECT has_been_read FROM document WHERE folder_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (folderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Boolean> _result = new ArrayList<Boolean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Boolean _tmp;
        final Integer _tmp_1;
        if (_cursor.isNull(0)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(0);
        }
        _tmp = _tmp_1 == null ? null : _tmp_1 != 0;
        _result.add(_tmp);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<UploadDocument> loadUploadDocument(final String uploadId) {
    final String _sql = "SELECT * FROM upload_document WHERE upload_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uploadId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uploadId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"upload_document"}, false, new Callable<UploadDocument>() {
      @Override
      public UploadDocument call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
          final int _cursorIndexOfUriString = CursorUtil.getColumnIndexOrThrow(_cursor, "uri_string");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfWorkflowStepId = CursorUtil.getColumnIndexOrThrow(_cursor, "workflow_step_id");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
          final int _cursorIndexOfApplicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "application_id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfBlobId = CursorUtil.getColumnIndexOrThrow(_cursor, "blob_id");
          final int _cursorIndexOfPeriodFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "period_from");
          final int _cursorIndexOfPeriodTo = CursorUtil.getColumnIndexOrThrow(_cursor, "period_to");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfCreatedByMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by_member_id");
          final int _cursorIndexOfUpdatedByMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_by_member_id");
          final int _cursorIndexOfCreatedByOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by_organization_id");
          final int _cursorIndexOfCreatedByMemberName = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by_member_name");
          final int _cursorIndexOfCreatedByOrganizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by_organization_name");
          final int _cursorIndexOfCircleIds = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_ids");
          final int _cursorIndexOfHasBeenRead = CursorUtil.getColumnIndexOrThrow(_cursor, "has_been_read");
          final int _cursorIndexOfHasBeenDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "has_been_deleted");
          final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "prg_totalSize");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "prg_size");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "prg_timestamp");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "prg_state");
          final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "prg_error");
          final UploadDocument _result;
          if(_cursor.moveToFirst()) {
            final String _tmpUploadId;
            if (_cursor.isNull(_cursorIndexOfUploadId)) {
              _tmpUploadId = null;
            } else {
              _tmpUploadId = _cursor.getString(_cursorIndexOfUploadId);
            }
            final String _tmpUriString;
            if (_cursor.isNull(_cursorIndexOfUriString)) {
              _tmpUriString = null;
            } else {
              _tmpUriString = _cursor.getString(_cursorIndexOfUriString);
            }
            final Document _tmpDocument;
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfWorkflowStepId) && _cursor.isNull(_cursorIndexOfLabel) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfFolderId) && _cursor.isNull(_cursorIndexOfApplicationId) && _cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfFileSize) && _cursor.isNull(_cursorIndexOfBlobId) && _cursor.isNull(_cursorIndexOfPeriodFrom) && _cursor.isNull(_cursorIndexOfPeriodTo) && _cursor.isNull(_cursorIndexOfCreated) && _cursor.isNull(_cursorIndexOfUpdated) && _cursor.isNull(_cursorIndexOfCreatedByMemberId) && _cursor.isNull(_cursorIndexOfUpdatedByMemberId) && _cursor.isNull(_cursorIndexOfCreatedByOrganizationId) && _cursor.isNull(_cursorIndexOfCreatedByMemberName) && _cursor.isNull(_cursorIndexOfCreatedByOrganizationName) && _cursor.isNull(_cursorIndexOfCircleIds) && _cursor.isNull(_cursorIndexOfHasBeenRead) && _cursor.isNull(_cursorIndexOfHasBeenDeleted))) {
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpWorkflowStepId;
              if (_cursor.isNull(_cursorIndexOfWorkflowStepId)) {
                _tmpWorkflowStepId = null;
              } else {
                _tmpWorkflowStepId = _cursor.getString(_cursorIndexOfWorkflowStepId);
              }
              final String _tmpLabel;
              if (_cursor.isNull(_cursorIndexOfLabel)) {
                _tmpLabel = null;
              } else {
                _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
              }
              final DocumentType _tmpType;
              final Integer _tmp;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfType);
              }
              _tmpType = DocumentConverters.INSTANCE.intToDocumentType(_tmp);
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final String _tmpFolderId;
              if (_cursor.isNull(_cursorIndexOfFolderId)) {
                _tmpFolderId = null;
              } else {
                _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
              }
              final Integer _tmpApplicationId;
              if (_cursor.isNull(_cursorIndexOfApplicationId)) {
                _tmpApplicationId = null;
              } else {
                _tmpApplicationId = _cursor.getInt(_cursorIndexOfApplicationId);
              }
              final String _tmpFileName;
              if (_cursor.isNull(_cursorIndexOfFileName)) {
                _tmpFileName = null;
              } else {
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
              }
              final Integer _tmpFileSize;
              if (_cursor.isNull(_cursorIndexOfFileSize)) {
                _tmpFileSize = null;
              } else {
                _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
              }
              final String _tmpBlobId;
              if (_cursor.isNull(_cursorIndexOfBlobId)) {
                _tmpBlobId = null;
              } else {
                _tmpBlobId = _cursor.getString(_cursorIndexOfBlobId);
              }
              final Date _tmpPeriodFrom;
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfPeriodFrom)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfPeriodFrom);
              }
              _tmpPeriodFrom = OneClickTypeConverters.INSTANCE.toDate(_tmp_1);
              final Date _tmpPeriodTo;
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfPeriodTo)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfPeriodTo);
              }
              _tmpPeriodTo = OneClickTypeConverters.INSTANCE.toDate(_tmp_2);
              final Date _tmpCreated;
              final Long _tmp_3;
              if (_cursor.isNull(_cursorIndexOfCreated)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfCreated);
              }
              _tmpCreated = OneClickTypeConverters.INSTANCE.toDate(_tmp_3);
              final Date _tmpUpdated;
              final Long _tmp_4;
              if (_cursor.isNull(_cursorIndexOfUpdated)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfUpdated);
              }
              _tmpUpdated = OneClickTypeConverters.INSTANCE.toDate(_tmp_4);
              final String _tmpCreatedByMemberId;
              if (_cursor.isNull(_cursorIndexOfCreatedByMemberId)) {
                _tmpCreatedByMemberId = null;
              } else {
                _tmpCreatedByMemberId = _cursor.getString(_cursorIndexOfCreatedByMemberId);
              }
              final String _tmpUpdatedByMemberId;
              if (_cursor.isNull(_cursorIndexOfUpdatedByMemberId)) {
                _tmpUpdatedByMemberId = null;
              } else {
                _tmpUpdatedByMemberId = _cursor.getString(_cursorIndexOfUpdatedByMemberId);
              }
              final String _tmpCreatedByOrganizationId;
              if (_cursor.isNull(_cursorIndexOfCreatedByOrganizationId)) {
                _tmpCreatedByOrganizationId = null;
              } else {
                _tmpCreatedByOrganizationId = _cursor.getString(_cursorIndexOfCreatedByOrganizationId);
              }
              final String _tmpCreatedByMemberName;
              if (_cursor.isNull(_cursorIndexOfCreatedByMemberName)) {
                _tmpCreatedByMemberName = null;
              } else {
                _tmpCreatedByMemberName = _cursor.getString(_cursorIndexOfCreatedByMemberName);
              }
              final String _tmpCreatedByOrganizationName;
              if (_cursor.isNull(_cursorIndexOfCreatedByOrganizationName)) {
                _tmpCreatedByOrganizationName = null;
              } else {
                _tmpCreatedByOrganizationName = _cursor.getString(_cursorIndexOfCreatedByOrganizationName);
              }
              final List<String> _tmpCircleIds;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfCircleIds)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfCircleIds);
              }
              _tmpCircleIds = OneClickTypeConverters.INSTANCE.jsonStringToStringList(_tmp_5);
              final boolean _tmpHasBeenRead;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfHasBeenRead);
              _tmpHasBeenRead = _tmp_6 != 0;
              final boolean _tmpHasBeenDeleted;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfHasBeenDeleted);
              _tmpHasBeenDeleted = _tmp_7 != 0;
              _tmpDocument = new Document(_tmpId,_tmpName,_tmpWorkflowStepId,_tmpLabel,_tmpType,_tmpDescription,_tmpFolderId,_tmpApplicationId,_tmpFileName,_tmpFileSize,_tmpBlobId,_tmpPeriodFrom,_tmpPeriodTo,_tmpCreated,_tmpUpdated,_tmpCreatedByMemberId,_tmpUpdatedByMemberId,_tmpCreatedByOrganizationId,_tmpCreatedByMemberName,_tmpCreatedByOrganizationName,_tmpCircleIds,_tmpHasBeenRead,_tmpHasBeenDeleted);
            }  else  {
              _tmpDocument = null;
            }
            final Progress _tmpProgress;
            if (! (_cursor.isNull(_cursorIndexOfTotalSize) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfError))) {
              final long _tmpTotalSize;
              _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
              final long _tmpSize;
              _tmpSize = _cursor.getLong(_cursorIndexOfSize);
              final long _tmpTimestamp;
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
              final ProgressState _tmpState;
              final int _tmp_8;
              _tmp_8 = _cursor.getInt(_cursorIndexOfState);
              _tmpState = ProgressConverters.INSTANCE.intToProgressState(_tmp_8);
              final String _tmpError;
              if (_cursor.isNull(_cursorIndexOfError)) {
                _tmpError = null;
              } else {
                _tmpError = _cursor.getString(_cursorIndexOfError);
              }
              _tmpProgress = new Progress(_tmpTotalSize,_tmpSize,_tmpTimestamp,_tmpState,_tmpError);
            }  else  {
              _tmpProgress = null;
            }
            _result = new UploadDocument(_tmpUploadId,_tmpUriString,_tmpDocument,_tmpProgress);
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
  public void setDocumentsShouldFetch(final List<String> queryIds) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE documents_query_paging_result SET should_fetch = 1 WHERE query_id in (");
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
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
