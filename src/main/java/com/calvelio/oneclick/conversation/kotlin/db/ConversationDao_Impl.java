/*
 * Implements the conversation DAO on Room's lower-level API. Each written table has an insertion
 * adapter that pairs its SQL with a bind method, and shared helpers bind query arguments and run
 * UPDATE or DELETE statements and inserts, each in its own transaction. RowReader lambdas map
 * cursor rows back to model objects by column name. get methods query once on the calling thread,
 * while load methods return LiveData that Room's invalidation tracker reruns whenever one of the
 * listed tables changes. Messages, send messages and editor drafts are built from a parent row
 * plus a second query for their attachment rows.
 */
package com.calvelio.oneclick.conversation.kotlin.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calvelio.oneclick.conversation.kotlin.db.model.Conversation;
import com.calvelio.oneclick.conversation.kotlin.db.model.Converters;
import com.calvelio.oneclick.conversation.kotlin.db.model.ConversationsQueryPagingResult;
import com.calvelio.oneclick.conversation.kotlin.db.model.ConversationsUnreadCount;
import com.calvelio.oneclick.conversation.kotlin.db.model.EditorMessage;
import com.calvelio.oneclick.conversation.kotlin.db.model.EditorMessageAndAttachments;
import com.calvelio.oneclick.conversation.kotlin.db.model.EditorMessageAttachment;
import com.calvelio.oneclick.conversation.kotlin.db.model.EditorTopic;
import com.calvelio.oneclick.conversation.kotlin.db.model.MemberTopicInfo;
import com.calvelio.oneclick.conversation.kotlin.db.model.Message;
import com.calvelio.oneclick.conversation.kotlin.db.model.MessageAndAttachments;
import com.calvelio.oneclick.conversation.kotlin.db.model.MessageAttachment;
import com.calvelio.oneclick.conversation.kotlin.db.model.MessageAttachmentActionState;
import com.calvelio.oneclick.conversation.kotlin.db.model.MessageUpdateContentState;
import com.calvelio.oneclick.conversation.kotlin.db.model.ObjectTopicRelation;
import com.calvelio.oneclick.conversation.kotlin.db.model.SendMessage;
import com.calvelio.oneclick.conversation.kotlin.db.model.SendMessageAndAttachments;
import com.calvelio.oneclick.conversation.kotlin.db.model.Topic;
import com.calvelio.oneclick.conversation.kotlin.db.model.TopicAttachmentsActionState;
import com.calvelio.oneclick.conversation.kotlin.db.model.TopicEvent;
import com.calvelio.oneclick.conversation.kotlin.db.model.TopicsQueryResult;
import com.calvelio.oneclick.conversation.kotlin.db.model.UploadMessageAttachment;
import com.calvelio.oneclick.db.converters.OneClickTypeConverters;
import com.calvelio.oneclick.db.converters.ProgressConverters;
import com.calvelio.oneclick.db.model.AttachmentActionStateType;
import com.calvelio.oneclick.db.model.Progress;
import com.calvelio.oneclick.db.model.Query;
import com.calvelio.oneclick.networkmember.kotlin.db.model.MemberColor;
import com.calvelio.oneclick.organization.db.model.OrganizationColor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Written by hand against the schema in OneClickDb_Impl (snake_case tables and columns, the
 * embedded Progress columns prefixed prg_, the embedded Query columns query_). The unread count of a
 * topic is the unread_count of its conversation row.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversationDao_Impl extends ConversationDao {
  // The 21 conversation columns in the order the adapter binds them. The last eight, from topic_id
  // onward, come from the embedded MemberTopicInfo.
  private static final String CONVERSATION_COLUMNS = "`id`,`partner_name`,`partner_id`,`title`,`last_message_time_stamp`,`is_initiator`,`related_object_id`,`related_object_type`,`message_to_show`,`archived_on_by_me`,`deleted_on_by_me`,`attachments`,`should_fetch`,`topic_id`,`unread_count`,`last_seen_on`,`archived_on`,`deleted_on`,`added_on`,`removed_on`,`flags`";

  // The twelve topic columns. bindTopic fills indexes 1 to 12 in exactly this order, and the
  // UPDATE statement of the update adapter repeats the same list.
  private static final String TOPIC_COLUMNS = "`id`,`title`,`initiator_organization_id`,`receiver_organization_id`,`is_initiator`,`related_object_id`,`related_object_type`,`archived_on`,`archived_by`,`circle_ids`,`should_fetch`,`is_temp`";

  // The ten message columns, shared by the message table and the send_message table; that sharing
  // is why bindMessage takes a start index.
  private static final String MESSAGE_COLUMNS = "`id`,`topic_id`,`timestamp`,`content`,`author_organization_id`,`author`,`author_id`,`deleted_on`,`deleted_by`,`should_fetch`";

  // The six attachment columns, shared by message_attachment and upload_message_attachment through
  // bindAttachment's start index.
  private static final String ATTACHMENT_COLUMNS = "`id`,`message_id`,`blob_id`,`file_name`,`file_size_in_bytes`,`ordering`";

  // The five embedded Progress columns. bindProgress fills them from a start index, and
  // readProgress reads them back by these names.
  private static final String PROGRESS_COLUMNS = "`prg_totalSize`,`prg_size`,`prg_timestamp`,`prg_state`,`prg_error`";

  // Every method uses this database for its transactions, statement compilation and invalidation
  // tracking.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Conversation> __insertionAdapterOfConversation;

  private final EntityInsertionAdapter<Topic> __insertionAdapterOfTopic;

  // The second topic adapter, used by insertTopic. INSERT OR IGNORE keeps an existing row with the
  // same key, where the REPLACE adapter would overwrite it.
  private final EntityInsertionAdapter<Topic> __insertionAdapterOfTopic_1;

  // Rewrites every topic column of the row whose id matches; setTopicCircleIds is its only caller.
  private final EntityDeletionOrUpdateAdapter<Topic> __updateAdapterOfTopic;

  private final EntityInsertionAdapter<MessageUpdateContentState> __insertionAdapterOfMessageUpdateContentState;

  private final EntityInsertionAdapter<Message> __insertionAdapterOfMessage;

  private final EntityInsertionAdapter<MessageAttachment> __insertionAdapterOfMessageAttachment;

  private final EntityInsertionAdapter<MessageAttachmentActionState> __insertionAdapterOfMessageAttachmentActionState;

  private final EntityInsertionAdapter<ConversationsUnreadCount> __insertionAdapterOfConversationsUnreadCount;

  private final EntityInsertionAdapter<ConversationsQueryPagingResult> __insertionAdapterOfConversationsQueryPagingResult;

  private final EntityInsertionAdapter<EditorMessage> __insertionAdapterOfEditorMessage;

  private final EntityInsertionAdapter<EditorTopic> __insertionAdapterOfEditorTopic;

  private final EntityInsertionAdapter<EditorMessageAttachment> __insertionAdapterOfEditorMessageAttachment;

  private final EntityInsertionAdapter<SendMessage> __insertionAdapterOfSendMessage;

  private final EntityInsertionAdapter<ObjectTopicRelation> __insertionAdapterOfObjectTopicRelation;

  private final EntityInsertionAdapter<TopicEvent> __insertionAdapterOfTopicEvent;

  private final EntityInsertionAdapter<UploadMessageAttachment> __insertionAdapterOfUploadMessageAttachment;

  private final EntityInsertionAdapter<TopicsQueryResult> __insertionAdapterOfTopicsQueryResult;

  private final EntityInsertionAdapter<TopicAttachmentsActionState> __insertionAdapterOfTopicAttachmentsActionState;

  // Builds one adapter per written table. In each adapter, the bind indexes must match the
  // placeholders of its SQL, because a mismatch binds values to the wrong columns.
  public ConversationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConversation = new EntityInsertionAdapter<Conversation>(__db) {
      @Override
      public String createQuery() {
        // 21 placeholders, one per CONVERSATION_COLUMNS entry; a row whose key already exists is
        // replaced in full.
        return "INSERT OR REPLACE INTO `conversation` (" + CONVERSATION_COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Conversation value) {
        bindString(stmt, 1, value.getId());
        bindString(stmt, 2, value.getPartnerName());
        bindString(stmt, 3, value.getPartnerId());
        bindString(stmt, 4, value.getTitle());
        bindDate(stmt, 5, value.getLastMessageTimeStamp());
        bindBoolean(stmt, 6, value.isInitiator());
        bindString(stmt, 7, value.getRelatedObjectId());
        bindString(stmt, 8, value.getRelatedObjectType());
        bindString(stmt, 9, value.getMessageToShow());
        bindDate(stmt, 10, value.getArchivedOnByMe());
        bindDate(stmt, 11, value.getDeletedOnByMe());
        // attachments and should_fetch are bound as plain values, while the nullable fields go
        // through helpers that write NULL.
        stmt.bindLong(12, value.getAttachments());
        stmt.bindLong(13, value.getShouldFetch() ? 1 : 0);
        // The topic info is read without a null check, so every Conversation passed in needs one.
        // Its fields fill columns 14 to 21.
        final MemberTopicInfo _tmpTopicInfo = value.getTopicInfo();
        bindString(stmt, 14, _tmpTopicInfo.getTopicId());
        stmt.bindLong(15, _tmpTopicInfo.getUnreadCount());
        bindDate(stmt, 16, _tmpTopicInfo.getLastSeenOn());
        bindDate(stmt, 17, _tmpTopicInfo.getArchivedOn());
        bindDate(stmt, 18, _tmpTopicInfo.getDeletedOn());
        bindDate(stmt, 19, _tmpTopicInfo.getAddedOn());
        bindDate(stmt, 20, _tmpTopicInfo.getRemovedOn());
        // flags goes through the Number helper, so a null flags value is stored as NULL rather
        // than 0.
        bindLong(stmt, 21, _tmpTopicInfo.getFlags());
      }
    };
    this.__insertionAdapterOfTopic = new EntityInsertionAdapter<Topic>(__db) {
      @Override
      public String createQuery() {
        // The REPLACE topic adapter, used by insertTopics; bindTopic fills all twelve
        // placeholders.
        return "INSERT OR REPLACE INTO `topic` (" + TOPIC_COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Topic value) {
        bindTopic(stmt, value);
      }
    };
    this.__insertionAdapterOfTopic_1 = new EntityInsertionAdapter<Topic>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `topic` (" + TOPIC_COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Topic value) {
        bindTopic(stmt, value);
      }
    };
    this.__updateAdapterOfTopic = new EntityDeletionOrUpdateAdapter<Topic>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `topic` SET `id` = ?,`title` = ?,`initiator_organization_id` = ?,`receiver_organization_id` = ?,`is_initiator` = ?,`related_object_id` = ?,`related_object_type` = ?,`archived_on` = ?,`archived_by` = ?,`circle_ids` = ?,`should_fetch` = ?,`is_temp` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Topic value) {
        bindTopic(stmt, value);
        // Index 13 is the WHERE id = ? placeholder after the twelve SET columns, so the row is
        // matched by the topic's own id.
        bindString(stmt, 13, value.getId());
      }
    };
    this.__insertionAdapterOfMessageUpdateContentState = new EntityInsertionAdapter<MessageUpdateContentState>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `message_update_content_state` (`message_id`,`topic_id`,`content`," + PROGRESS_COLUMNS + ") VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageUpdateContentState value) {
        bindString(stmt, 1, value.getMessageId());
        bindString(stmt, 2, value.getTopicId());
        bindString(stmt, 3, value.getContent());
        // Progress fills indexes 4 to 8, after the three leading columns: 3 + 5 = 8 placeholders.
        bindProgress(stmt, 4, value.getProgress());
      }
    };
    this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `message` (" + MESSAGE_COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        // The message table starts with id, so bindMessage begins at index 1.
        bindMessage(stmt, 1, value);
      }
    };
    this.__insertionAdapterOfMessageAttachment = new EntityInsertionAdapter<MessageAttachment>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `message_attachment` (" + ATTACHMENT_COLUMNS + ") VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageAttachment value) {
        // Index 1 because message_attachment starts with the attachment's own columns.
        bindAttachment(stmt, 1, value);
      }
    };
    this.__insertionAdapterOfMessageAttachmentActionState = new EntityInsertionAdapter<MessageAttachmentActionState>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `message_attachment_action_state` (`attachment_id`,`action_state_type`,`topic_id`,`message_id`," + PROGRESS_COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageAttachmentActionState value) {
        bindString(stmt, 1, value.getAttachmentId());
        // The action state type is stored as its integer value. bindArg uses the same form when
        // the type is a query argument, so lookups compare like with like.
        stmt.bindLong(2, value.getActionStateType().getValue());
        bindString(stmt, 3, value.getTopicId());
        bindString(stmt, 4, value.getMessageId());
        // Progress takes indexes 5 to 9, after the four leading columns.
        bindProgress(stmt, 5, value.getProgress());
      }
    };
    this.__insertionAdapterOfConversationsUnreadCount = new EntityInsertionAdapter<ConversationsUnreadCount>(__db) {
      @Override
      public String createQuery() {
        // One row per query id and partner; REPLACE overwrites the previous count for the same
        // key.
        return "INSERT OR REPLACE INTO `conversations_unread_count` (`query_id`,`partner_id`,`count`,`should_fetch`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConversationsUnreadCount value) {
        bindString(stmt, 1, value.getQueryId());
        bindString(stmt, 2, value.getPartnerId());
        stmt.bindLong(3, value.getCount());
        stmt.bindLong(4, value.getShouldFetch() ? 1 : 0);
      }
    };
    this.__insertionAdapterOfConversationsQueryPagingResult = new EntityInsertionAdapter<ConversationsQueryPagingResult>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `conversations_query_paging_result` (`result_ids`,`next`,`total_count`,`should_fetch`,`query_id`,`query_json`,`query_search`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConversationsQueryPagingResult value) {
        // The id list is stored as one JSON string in result_ids, and PAGING_RESULT_READER turns
        // it back into a list with jsonStringToStringList.
        bindString(stmt, 1, OneClickTypeConverters.INSTANCE.stringListToJsonString(value.getResultIds()));
        // next is nullable and becomes NULL when absent; the reader keeps it as a nullable
        // Integer.
        bindLong(stmt, 2, value.getNext());
        stmt.bindLong(3, value.getTotalCount());
        stmt.bindLong(4, value.getShouldFetch() ? 1 : 0);
        // The embedded Query's id, JSON and search fill the last three columns. A null search
        // stored here keeps the row out of deleteSearchQueryPagingResult.
        final Query _tmpQuery = value.getQuery();
        bindString(stmt, 5, _tmpQuery.getQueryId());
        bindString(stmt, 6, _tmpQuery.getQueryJson());
        bindString(stmt, 7, _tmpQuery.getSearch());
      }
    };
    this.__insertionAdapterOfEditorMessage = new EntityInsertionAdapter<EditorMessage>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `editor_message` (`topic_id`,`content`,`send_id`,`is_cancelling`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EditorMessage value) {
        bindString(stmt, 1, value.getTopicId());
        bindString(stmt, 2, value.getContent());
        bindString(stmt, 3, value.getSendId());
        stmt.bindLong(4, value.isCancelling() ? 1 : 0);
      }
    };
    this.__insertionAdapterOfEditorTopic = new EntityInsertionAdapter<EditorTopic>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `editor_topic` (`topic_id`,`circle_ids`,`title`,`initiator_organization_id`,`receiver_organization_id`,`related_object_id`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EditorTopic value) {
        bindString(stmt, 1, value.getTopicId());
        // The circle ids become one string through Converters.fromList, and EDITOR_TOPIC_READER
        // reverses this with Converters.fromString.
        bindString(stmt, 2, Converters.fromList(value.getCircleIds()));
        bindString(stmt, 3, value.getTitle());
        bindString(stmt, 4, value.getInitiatorOrganizationId());
        bindString(stmt, 5, value.getReceiverOrganizationId());
        bindString(stmt, 6, value.getRelatedObjectId());
      }
    };
    this.__insertionAdapterOfEditorMessageAttachment = new EntityInsertionAdapter<EditorMessageAttachment>(__db) {
      @Override
      public String createQuery() {
        // order is quoted because it is an SQL keyword; the attachment query in
        // loadEditorMessageAndAttachments orders by the same quoted name.
        return "INSERT OR REPLACE INTO `editor_message_attachment` (`topic_id`,`uri_string`,`order`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EditorMessageAttachment value) {
        bindString(stmt, 1, value.getTopicId());
        bindString(stmt, 2, value.getUriString());
        stmt.bindLong(3, value.getOrder());
      }
    };
    this.__insertionAdapterOfSendMessage = new EntityInsertionAdapter<SendMessage>(__db) {
      @Override
      public String createQuery() {
        // 1 + 10 + 5 = 16 placeholders: send_id, then the message columns, then the progress
        // columns.
        return "INSERT OR REPLACE INTO `send_message` (`send_id`," + MESSAGE_COLUMNS + "," + PROGRESS_COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SendMessage value) {
        bindString(stmt, 1, value.getSendId());
        // The message fills indexes 2 to 11, so the progress starts right after it, at index 12,
        // and runs to 16.
        bindMessage(stmt, 2, value.getMessage());
        bindProgress(stmt, 12, value.getProgress());
      }
    };
    this.__insertionAdapterOfObjectTopicRelation = new EntityInsertionAdapter<ObjectTopicRelation>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `object_topic_relation` (`object_id`,`has_topic`,`should_fetch`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ObjectTopicRelation value) {
        bindString(stmt, 1, value.getObjectId());
        stmt.bindLong(2, value.getHasTopic() ? 1 : 0);
        stmt.bindLong(3, value.getShouldFetch() ? 1 : 0);
      }
    };
    this.__insertionAdapterOfTopicEvent = new EntityInsertionAdapter<TopicEvent>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `topic_event` (`id`,`topic_id`,`type`,`old_value`,`new_value`,`created_by_id`,`created_on`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TopicEvent value) {
        bindString(stmt, 1, value.getId());
        bindString(stmt, 2, value.getTopicId());
        // The event type is stored as a plain int, and TOPIC_EVENT_READER reads NULL back as 0.
        stmt.bindLong(3, value.getType());
        bindString(stmt, 4, value.getOldValue());
        bindString(stmt, 5, value.getNewValue());
        bindString(stmt, 6, value.getCreatedById());
        bindDate(stmt, 7, value.getCreatedOn());
      }
    };
    this.__insertionAdapterOfUploadMessageAttachment = new EntityInsertionAdapter<UploadMessageAttachment>(__db) {
      @Override
      public String createQuery() {
        // 3 + 6 = 9 placeholders; the wrapped attachment starts at index 4 and fills indexes 4 to
        // 9.
        return "INSERT OR REPLACE INTO `upload_message_attachment` (`upload_id`,`send_message_id`,`uri_string`," + ATTACHMENT_COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UploadMessageAttachment value) {
        bindString(stmt, 1, value.getUploadId());
        bindString(stmt, 2, value.getSendMessageId());
        bindString(stmt, 3, value.getUriString());
        bindAttachment(stmt, 4, value.getAttachment());
      }
    };
    this.__insertionAdapterOfTopicsQueryResult = new EntityInsertionAdapter<TopicsQueryResult>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `topics_query_result` (`query_id`,`result_ids`,`should_fetch`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TopicsQueryResult value) {
        bindString(stmt, 1, value.getQueryId());
        // The result ids are kept as one JSON string, just as for the conversation paging results.
        bindString(stmt, 2, OneClickTypeConverters.INSTANCE.stringListToJsonString(value.getResultIds()));
        stmt.bindLong(3, value.getShouldFetch() ? 1 : 0);
      }
    };
    this.__insertionAdapterOfTopicAttachmentsActionState = new EntityInsertionAdapter<TopicAttachmentsActionState>(__db) {
      @Override
      public String createQuery() {
        // 2 + 5 = 7 placeholders, with the progress at indexes 3 to 7.
        return "INSERT OR REPLACE INTO `topic_attachments_action_state` (`topic_id`,`action_state_type`," + PROGRESS_COLUMNS + ") VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TopicAttachmentsActionState value) {
        bindString(stmt, 1, value.getTopicId());
        stmt.bindLong(2, value.getActionStateType().getValue());
        bindProgress(stmt, 3, value.getProgress());
      }
    };
  }

  // region binding and reading helpers

  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    // Every nullable string column and argument goes through here, so null becomes SQL NULL
    // instead of reaching bindString.
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  // Takes a Number so that Integer and Long fields can share it. Both are stored as a 64-bit
  // integer through longValue, and null becomes SQL NULL.
  private static void bindLong(SupportSQLiteStatement stmt, int index, Number value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindLong(index, value.longValue());
    }
  }

  // Only the conversation's nullable is_initiator uses this, which keeps three states: NULL, 0 and
  // 1. The topic's is_initiator is a plain boolean that is bound directly.
  private static void bindBoolean(SupportSQLiteStatement stmt, int index, Boolean value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindLong(index, value ? 1 : 0);
    }
  }

  private static void bindDate(SupportSQLiteStatement stmt, int index, Date value) {
    // The converter's result goes through bindLong, so a date it maps to null is stored as NULL.
    bindLong(stmt, index, OneClickTypeConverters.fromDate(value));
  }

  // Fills indexes 1 to 12 in TOPIC_COLUMNS order. All three topic adapters share it, and the
  // update adapter binds index 13 itself.
  private static void bindTopic(SupportSQLiteStatement stmt, Topic value) {
    bindString(stmt, 1, value.getId());
    bindString(stmt, 2, value.getTitle());
    bindString(stmt, 3, value.getInitiatorOrganizationId());
    bindString(stmt, 4, value.getReceiverOrganizationId());
    stmt.bindLong(5, value.isInitiator() ? 1 : 0);
    bindString(stmt, 6, value.getRelatedObjectId());
    bindString(stmt, 7, value.getRelatedObjectType());
    bindDate(stmt, 8, value.getArchivedOn());
    bindString(stmt, 9, value.getArchivedBy());
    bindString(stmt, 10, Converters.fromList(value.getCircleIds()));
    stmt.bindLong(11, value.getShouldFetch() ? 1 : 0);
    stmt.bindLong(12, value.isTemp() ? 1 : 0);
  }

  /**
   * Binds the ten stored message columns from index on. randomColorNumber is not stored here.
   */
  private static void bindMessage(SupportSQLiteStatement stmt, int index, Message value) {
    // index is the position of the id column: 1 for the message table, and 2 for send_message,
    // where send_id comes first. should_fetch at index + 9 is written as 0 or 1.
    bindString(stmt, index, value.getId());
    bindString(stmt, index + 1, value.getTopicId());
    bindDate(stmt, index + 2, value.getTimestamp());
    bindString(stmt, index + 3, value.getContent());
    bindString(stmt, index + 4, value.getAuthorOrganizationId());
    bindString(stmt, index + 5, value.getAuthor());
    bindString(stmt, index + 6, value.getAuthorId());
    bindDate(stmt, index + 7, value.getDeletedOn());
    bindString(stmt, index + 8, value.getDeletedBy());
    stmt.bindLong(index + 9, value.getShouldFetch() ? 1 : 0);
  }

  // index is 1 for message_attachment and 4 for upload_message_attachment. The file size may be
  // NULL; the ordering may not.
  private static void bindAttachment(SupportSQLiteStatement stmt, int index, MessageAttachment value) {
    bindString(stmt, index, value.getId());
    bindString(stmt, index + 1, value.getMessageId());
    bindString(stmt, index + 2, value.getBlobId());
    bindString(stmt, index + 3, value.getFileName());
    bindLong(stmt, index + 4, value.getFileSizeInBytes());
    stmt.bindLong(index + 5, value.getOrdering());
  }

  // The state is stored as an int through ProgressConverters, and readProgress maps it back with
  // intToProgressState. The error text is the only value here that may be NULL.
  private static void bindProgress(SupportSQLiteStatement stmt, int index, Progress value) {
    stmt.bindLong(index, value.getTotalSize());
    stmt.bindLong(index + 1, value.getSize());
    stmt.bindLong(index + 2, value.getTimestamp());
    stmt.bindLong(index + 3, ProgressConverters.progressStateToInt(value.getState()));
    bindString(stmt, index + 4, value.getError());
  }

  /**
   * Acquires a query and binds its arguments in order: null, String, Boolean, Number or a
   * Collection (one argument a element, for an IN list that appendPlaceholders made).
   */
  private static RoomSQLiteQuery acquire(String sql, Object... args) {
    // The first pass counts placeholders: a collection adds its size and anything else adds one. A
    // list of 3 ids gives 3, and (topicId, topicId, type) also gives 3.
    int count = 0;
    for (Object arg : args) {
      count += arg instanceof Collection ? ((Collection<?>) arg).size() : 1;
    }
    // Takes a pooled query sized for count arguments. Callers return it with release, either right
    // after a one-time read or, for LiveData, when the callable is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, count);
    int _argIndex = 1;
    // The second pass binds in the same order and spreads each collection over consecutive indexes
    // from 1. The order of args must therefore match the order of the ? marks in sql.
    for (Object arg : args) {
      if (arg instanceof Collection) {
        for (Object item : (Collection<?>) arg) {
          bindArg(_statement, _argIndex++, item);
        }
      } else {
        bindArg(_statement, _argIndex++, arg);
      }
    }
    return _statement;
  }

  private static void bindArg(androidx.sqlite.db.SupportSQLiteProgram program, int index, Object arg) {
    // Type dispatch shared by queries and UPDATE or DELETE statements. A Boolean becomes 1 or 0, a
    // Date its epoch milliseconds, and an action state type its integer value.
    if (arg == null) {
      program.bindNull(index);
    } else if (arg instanceof String) {
      program.bindString(index, (String) arg);
    } else if (arg instanceof Boolean) {
      program.bindLong(index, (Boolean) arg ? 1 : 0);
    } else if (arg instanceof Date) {
      program.bindLong(index, ((Date) arg).getTime());
    } else if (arg instanceof AttachmentActionStateType) {
      program.bindLong(index, ((AttachmentActionStateType) arg).getValue());
    } else {
      // Any other non-null argument must be a Number such as Integer or Long; any other type fails
      // the cast with ClassCastException.
      program.bindLong(index, ((Number) arg).longValue());
    }
  }

  // Builds an IN list with size placeholders, so size 3 gives prefix + "?,?,?" + suffix. The
  // matching collection must then be passed as an argument, so that the counts agree.
  private static String inList(String prefix, int size, String suffix) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(prefix);
    StringUtil.appendPlaceholders(_stringBuilder, size);
    _stringBuilder.append(suffix);
    return _stringBuilder.toString();
  }

  /**
   * Runs one UPDATE or DELETE in a transaction of its own and returns the number of rows changed.
   */
  private int executeUpdateDelete(String sql, Object... args) {
    // assertNotSuspendingTransaction keeps this blocking call from running inside a transaction
    // opened by a suspend function.
    __db.assertNotSuspendingTransaction();
    // A new statement is compiled on each call, and its arguments are bound with the same
    // collection flattening as acquire.
    final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    int _argIndex = 1;
    for (Object arg : args) {
      if (arg instanceof Collection) {
        for (Object item : (Collection<?>) arg) {
          bindArg(_stmt, _argIndex++, item);
        }
      } else {
        bindArg(_stmt, _argIndex++, arg);
      }
    }
    // The change is kept only when executeUpdateDelete returns. An exception skips
    // setTransactionSuccessful, so endTransaction rolls the change back.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The statement is closed after the transaction has ended. An IOException on close is
      // ignored, so it cannot replace the result or the original exception.
      try {
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  // Wraps one entity insert in its own transaction; if the adapter throws,
  // setTransactionSuccessful is skipped and nothing is written.
  private <T> void insertInTransaction(EntityInsertionAdapter<T> adapter, T entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      adapter.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All entities go in one transaction, so a failure on any one of them rolls back the whole
  // batch.
  private <T> void insertInTransaction(EntityInsertionAdapter<T> adapter, Iterable<? extends T> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      adapter.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Maps the cursor's current row to one object. The shared readers look columns up by name, so
  // the column order of SELECT * doesn't matter.
  private interface RowReader<T> {
    T read(Cursor cursor);
  }

  private <T> List<T> queryList(RoomSQLiteQuery statement, RowReader<T> reader, boolean release) {
    // The cursor is closed in finally even when a reader throws, and so is the statement when
    // release is true.
    final Cursor _cursor = DBUtil.query(__db, statement, false, null);
    try {
      // The list is presized to the row count. An empty result gives an empty list, never null.
      final List<T> _result = new ArrayList<T>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(reader.read(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      // release is false when the statement belongs to a LiveData callable that reruns it, and
      // true for one-time reads that own the statement.
      if (release) {
        statement.release();
      }
    }
  }

  private <T> T queryFirst(RoomSQLiteQuery statement, RowReader<T> reader, boolean release) {
    // Reads every row and keeps the first, so with several matches the result is whichever row the
    // query returns first. No match gives null.
    final List<T> _list = queryList(statement, reader, release);
    return _list.isEmpty() ? null : _list.get(0);
  }

  private <T> List<T> getList(String sql, RowReader<T> reader, Object... args) {
    // One-time reads on the calling thread; the statement is released as soon as the cursor
    // closes.
    __db.assertNotSuspendingTransaction();
    return queryList(acquire(sql, args), reader, true);
  }

  private <T> T getFirst(String sql, RowReader<T> reader, Object... args) {
    __db.assertNotSuspendingTransaction();
    return queryFirst(acquire(sql, args), reader, true);
  }

  private <T> LiveData<List<T>> loadList(String[] tables, String sql, RowReader<T> reader, Object... args) {
    // The statement is acquired and bound once, then reused on every rerun of the callable. Room
    // reruns it when any of the tables changes, and false means each run is not wrapped in a
    // transaction.
    final RoomSQLiteQuery _statement = acquire(sql, args);
    return __db.getInvalidationTracker().createLiveData(tables, false, new Callable<List<T>>() {
      @Override
      public List<T> call() throws Exception {
        return queryList(_statement, reader, false);
      }

      // The pooled query is released only when the callable is garbage collected, because it may
      // be rerun until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  private <T> LiveData<T> loadFirst(String[] tables, String sql, RowReader<T> reader, Object... args) {
    // Same as loadList, but emits only the first row, or null when no row matches.
    final RoomSQLiteQuery _statement = acquire(sql, args);
    return __db.getInvalidationTracker().createLiveData(tables, false, new Callable<T>() {
      @Override
      public T call() throws Exception {
        return queryFirst(_statement, reader, false);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  private static String getString(Cursor cursor, String column) {
    // getColumnIndexOrThrow makes a missing column fail with IllegalArgumentException instead of
    // reading the wrong index. isNull keeps SQL NULL as a Java null.
    final int index = cursor.getColumnIndexOrThrow(column);
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  private static Long getLong(Cursor cursor, String column) {
    final int index = cursor.getColumnIndexOrThrow(column);
    return cursor.isNull(index) ? null : cursor.getLong(index);
  }

  private static Integer getInt(Cursor cursor, String column) {
    final int index = cursor.getColumnIndexOrThrow(column);
    return cursor.isNull(index) ? null : cursor.getInt(index);
  }

  // Turns NULL into 0 for non-nullable int fields; a NULL unread_count, for example, reads as 0.
  private static int getIntOrZero(Cursor cursor, String column) {
    final Integer value = getInt(cursor, column);
    return value != null ? value : 0;
  }

  // Any non-zero value reads as true and NULL reads as false, so a nullable column loses its third
  // state when read through here.
  private static boolean getBoolean(Cursor cursor, String column) {
    return getIntOrZero(cursor, column) != 0;
  }

  private static Date getDate(Cursor cursor, String column) {
    return OneClickTypeConverters.toDate(getLong(cursor, column));
  }

  // The reverse of stringListToJsonString, which the adapters use for result_ids.
  private static List<String> getStringList(Cursor cursor, String column) {
    return OneClickTypeConverters.jsonStringToStringList(getString(cursor, column));
  }

  private static final RowReader<Conversation> CONVERSATION_READER = cursor -> {
    // is_initiator is read as a nullable Integer so that NULL stays null. TOPIC_READER differs
    // here: it turns NULL into false.
    final Integer isInitiator = getInt(cursor, "is_initiator");
    // The eight topic columns go back into the embedded MemberTopicInfo. flags stays nullable, and
    // unread_count defaults to 0.
    final MemberTopicInfo topicInfo = new MemberTopicInfo(
        getString(cursor, "topic_id"),
        getIntOrZero(cursor, "unread_count"),
        getDate(cursor, "last_seen_on"),
        getDate(cursor, "archived_on"),
        getDate(cursor, "deleted_on"),
        getDate(cursor, "added_on"),
        getDate(cursor, "removed_on"),
        getInt(cursor, "flags"));
    // The last two constructor arguments are fixed at false and null and aren't read from any
    // column.
    return new Conversation(
        getString(cursor, "id"),
        getString(cursor, "partner_name"),
        getString(cursor, "partner_id"),
        getString(cursor, "title"),
        getDate(cursor, "last_message_time_stamp"),
        isInitiator == null ? null : isInitiator != 0,
        getString(cursor, "related_object_id"),
        getString(cursor, "related_object_type"),
        getString(cursor, "message_to_show"),
        getDate(cursor, "archived_on_by_me"),
        getDate(cursor, "deleted_on_by_me"),
        getIntOrZero(cursor, "attachments"),
        topicInfo,
        getBoolean(cursor, "should_fetch"),
        false,
        null);
  };

  private static final RowReader<Topic> TOPIC_READER = cursor -> new Topic(
      getString(cursor, "id"),
      getString(cursor, "title"),
      getString(cursor, "initiator_organization_id"),
      getString(cursor, "receiver_organization_id"),
      getBoolean(cursor, "is_initiator"),
      getString(cursor, "related_object_id"),
      getString(cursor, "related_object_type"),
      getDate(cursor, "archived_on"),
      getString(cursor, "archived_by"),
      Converters.fromString(getString(cursor, "circle_ids")),
      getBoolean(cursor, "should_fetch"),
      getBoolean(cursor, "is_temp"));

  // The null in the tenth position does not come from any column. SEND_MESSAGE_READER reuses this
  // reader on send_message rows, which carry the same column names.
  private static final RowReader<Message> MESSAGE_READER = cursor -> new Message(
      getString(cursor, "id"),
      getString(cursor, "topic_id"),
      getDate(cursor, "timestamp"),
      getString(cursor, "content"),
      getString(cursor, "author_organization_id"),
      getString(cursor, "author"),
      getString(cursor, "author_id"),
      getDate(cursor, "deleted_on"),
      getString(cursor, "deleted_by"),
      null,
      getBoolean(cursor, "should_fetch"));

  // UPLOAD_ATTACHMENT_READER also applies this reader to upload_message_attachment rows, because
  // those rows repeat the six attachment columns.
  private static final RowReader<MessageAttachment> ATTACHMENT_READER = cursor -> new MessageAttachment(
      getString(cursor, "id"),
      getString(cursor, "message_id"),
      getString(cursor, "blob_id"),
      getString(cursor, "file_name"),
      getLong(cursor, "file_size_in_bytes"),
      getIntOrZero(cursor, "ordering"));

  // A NULL state reads as 0 before conversion; the three numeric fields stay nullable.
  private static Progress readProgress(Cursor cursor) {
    return new Progress(
        getLong(cursor, "prg_totalSize"),
        getLong(cursor, "prg_size"),
        getLong(cursor, "prg_timestamp"),
        ProgressConverters.intToProgressState(getIntOrZero(cursor, "prg_state")),
        getString(cursor, "prg_error"));
  }

  // Builds a send message from one row: send_id, plus the message and progress columns, each read
  // by column name.
  private static final RowReader<SendMessage> SEND_MESSAGE_READER = cursor -> new SendMessage(
      getString(cursor, "send_id"),
      MESSAGE_READER.read(cursor),
      readProgress(cursor));

  private static final RowReader<UploadMessageAttachment> UPLOAD_ATTACHMENT_READER = cursor -> new UploadMessageAttachment(
      getString(cursor, "upload_id"),
      getString(cursor, "send_message_id"),
      getString(cursor, "uri_string"),
      ATTACHMENT_READER.read(cursor));

  // fromInt maps the stored integer back to its enum value; getInt passes a NULL on as null.
  private static final RowReader<MessageAttachmentActionState> ATTACHMENT_ACTION_STATE_READER = cursor -> new MessageAttachmentActionState(
      getString(cursor, "attachment_id"),
      AttachmentActionStateType.Companion.fromInt(getInt(cursor, "action_state_type")),
      getString(cursor, "topic_id"),
      getString(cursor, "message_id"),
      readProgress(cursor));

  private static final RowReader<TopicAttachmentsActionState> TOPIC_ATTACHMENTS_ACTION_STATE_READER = cursor -> new TopicAttachmentsActionState(
      getString(cursor, "topic_id"),
      AttachmentActionStateType.Companion.fromInt(getInt(cursor, "action_state_type")),
      readProgress(cursor));

  // query_id, query_json and query_search rebuild the embedded Query; next stays nullable.
  private static final RowReader<ConversationsQueryPagingResult> PAGING_RESULT_READER = cursor -> new ConversationsQueryPagingResult(
      new Query(getString(cursor, "query_id"), getString(cursor, "query_json"), getString(cursor, "query_search")),
      getStringList(cursor, "result_ids"),
      getInt(cursor, "next"),
      getIntOrZero(cursor, "total_count"),
      getBoolean(cursor, "should_fetch"));

  private static final RowReader<ConversationsUnreadCount> UNREAD_COUNT_READER = cursor -> new ConversationsUnreadCount(
      getString(cursor, "query_id"),
      getString(cursor, "partner_id"),
      getIntOrZero(cursor, "count"),
      getBoolean(cursor, "should_fetch"));

  private static final RowReader<EditorTopic> EDITOR_TOPIC_READER = cursor -> new EditorTopic(
      getString(cursor, "topic_id"),
      Converters.fromString(getString(cursor, "circle_ids")),
      getString(cursor, "title"),
      getString(cursor, "initiator_organization_id"),
      getString(cursor, "receiver_organization_id"),
      getString(cursor, "related_object_id"));

  private static final RowReader<EditorMessage> EDITOR_MESSAGE_READER = cursor -> new EditorMessage(
      getString(cursor, "topic_id"),
      getString(cursor, "content"),
      getString(cursor, "send_id"),
      getBoolean(cursor, "is_cancelling"));

  private static final RowReader<EditorMessageAttachment> EDITOR_MESSAGE_ATTACHMENT_READER = cursor -> new EditorMessageAttachment(
      getString(cursor, "topic_id"),
      getString(cursor, "uri_string"),
      getIntOrZero(cursor, "order"));

  private static final RowReader<ObjectTopicRelation> OBJECT_TOPIC_RELATION_READER = cursor -> new ObjectTopicRelation(
      getString(cursor, "object_id"),
      getBoolean(cursor, "has_topic"),
      getBoolean(cursor, "should_fetch"));

  private static final RowReader<TopicEvent> TOPIC_EVENT_READER = cursor -> new TopicEvent(
      getString(cursor, "id"),
      getString(cursor, "topic_id"),
      getIntOrZero(cursor, "type"),
      getString(cursor, "old_value"),
      getString(cursor, "new_value"),
      getString(cursor, "created_by_id"),
      getDate(cursor, "created_on"));

  private static final RowReader<TopicsQueryResult> TOPICS_QUERY_RESULT_READER = cursor -> new TopicsQueryResult(
      getString(cursor, "query_id"),
      getStringList(cursor, "result_ids"),
      getBoolean(cursor, "should_fetch"));

  // random_color_number is read as a double straight from the cursor. ORGANIZATION_COLOR_READER
  // reads the same column from organization rows.
  private static final RowReader<MemberColor> MEMBER_COLOR_READER = cursor -> new MemberColor(
      getString(cursor, "member_id"),
      cursor.getDouble(cursor.getColumnIndexOrThrow("random_color_number")));

  private static final RowReader<OrganizationColor> ORGANIZATION_COLOR_READER = cursor -> new OrganizationColor(
      getString(cursor, "organization_id"),
      cursor.getDouble(cursor.getColumnIndexOrThrow("random_color_number")));

  // Reads column 0, whatever its name, so it suits single-column selects such as the topic_id
  // lookup by send id.
  private static final RowReader<String> STRING_READER = cursor -> cursor.isNull(0) ? null : cursor.getString(0);

  /**
   * Reads the messages of the statement and adds each one's attachments (null when it has none).
   */
  private List<MessageAndAttachments> queryMessagesAndAttachments(RoomSQLiteQuery statement, boolean release) {
    // One transaction covers the message query and every attachment query, so they all see the
    // same database state.
    __db.beginTransaction();
    try {
      final List<Message> _messages = queryList(statement, MESSAGE_READER, release);
      final List<MessageAndAttachments> _result = new ArrayList<>(_messages.size());
      for (Message _message : _messages) {
        final MessageAndAttachments _item = new MessageAndAttachments(_message);
        // One extra query runs per message, so a topic with 20 messages runs 21 queries. Each
        // attachment statement is released right after its read.
        final List<MessageAttachment> _attachments = queryList(
            acquire("SELECT * FROM message_attachment WHERE message_id = ? ORDER BY ordering", _message.getId()),
            ATTACHMENT_READER, true);
        // A message with no attachment rows gets null, not an empty set. The LinkedHashSet keeps
        // the order of the ordering column.
        _item.setAttachments(_attachments.isEmpty() ? null : new LinkedHashSet<>(_attachments));
        _result.add(_item);
      }
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  private SendMessageAndAttachments querySendMessageAndAttachments(RoomSQLiteQuery statement, boolean release) {
    // When no send row matches, null is returned without running the second query.
    final SendMessage _message = queryFirst(statement, SEND_MESSAGE_READER, release);
    if (_message == null) {
      return null;
    }
    final SendMessageAndAttachments _result = new SendMessageAndAttachments(_message);
    // The upload rows come back in the database's order, because this query has no ORDER BY.
    final List<UploadMessageAttachment> _attachments = queryList(
        acquire("SELECT * FROM upload_message_attachment WHERE send_message_id = ?", _message.getSendId()),
        UPLOAD_ATTACHMENT_READER, true);
    // A send message without uploads gets an empty set, not null.
    _result.setAttachments(new LinkedHashSet<>(_attachments));
    return _result;
  }

  // endregion

  // region conversations

  @Override
  public void insert(final List<Conversation> conversations) {
    // The whole list is inserted with INSERT OR REPLACE in one transaction; a stored row with the
    // same key is overwritten in full.
    insertInTransaction(__insertionAdapterOfConversation, conversations);
  }

  @Override
  public int updateConversation(final String topicId, final String title) {
    // Matches on topic_id, not on the conversation id. Returns the number of changed rows, which
    // is 0 when the topic has no conversation.
    return executeUpdateDelete("UPDATE conversation SET title = ? WHERE topic_id = ?", title, topicId);
  }

  @Override
  public int setConversationArchived(final String topicId, final Date archivedOnByMe) {
    // A null date clears the archive mark, because bindArg binds null as NULL;
    // setConversationDeleted works the same way.
    return executeUpdateDelete("UPDATE conversation SET archived_on_by_me = ? WHERE topic_id = ?", archivedOnByMe, topicId);
  }

  @Override
  public int setConversationDeleted(final String topicId, final Date deletedOnByMe) {
    return executeUpdateDelete("UPDATE conversation SET deleted_on_by_me = ? WHERE topic_id = ?", deletedOnByMe, topicId);
  }

  @Override
  public void deleteConversation(final String topicId) {
    executeUpdateDelete("DELETE FROM conversation WHERE topic_id = ?", topicId);
  }

  @Override
  public void setConversationsShouldFetch() {
    // There is no WHERE clause, so every conversation row is flagged.
    executeUpdateDelete("UPDATE conversation SET should_fetch = 1");
  }

  @Override
  public void setConversationsShouldFetch(final List<String> queryIds) {
    // Flags the paging results of the given queries, not conversation rows. Two ids, for example,
    // give IN (?,?).
    executeUpdateDelete(inList("UPDATE conversations_query_paging_result SET should_fetch = 1 WHERE query_id IN (", queryIds.size(), ")"), queryIds);
  }

  @Override
  public void setConversationShouldFetch(final String topicId) {
    executeUpdateDelete("UPDATE conversation SET should_fetch = 1 WHERE topic_id = ?", topicId);
  }

  @Override
  public List<ConversationsQueryPagingResult> getConversationsQueryResults() {
    // Returns every stored page in one read on the calling thread.
    return getList("SELECT * FROM conversations_query_paging_result", PAGING_RESULT_READER);
  }

  @Override
  public LiveData<ConversationsQueryPagingResult> queryConversationsPaged(final String queryId) {
    return loadFirst(new String[]{"conversations_query_paging_result"},
        "SELECT * FROM conversations_query_paging_result WHERE query_id = ?", PAGING_RESULT_READER, queryId);
  }

  @Override
  protected void insertPageResult(final ConversationsQueryPagingResult result) {
    insertInTransaction(__insertionAdapterOfConversationsQueryPagingResult, result);
  }

  /**
   * Drops the stored pages of earlier searches; pages of queries without a search stay.
   */
  @Override
  protected void deleteSearchQueryPagingResult() {
    executeUpdateDelete("DELETE FROM conversations_query_paging_result WHERE query_search IS NOT NULL");
  }

  @Override
  public void deleteQueryPagingResult(final String queryId) {
    executeUpdateDelete("DELETE FROM conversations_query_paging_result WHERE query_id = ?", queryId);
  }

  @Override
  protected LiveData<List<Conversation>> loadConversationsById(final List<String> conversationIds) {
    // Rows are matched on topic_id. The query has no ORDER BY, so the rows don't follow the order
    // of conversationIds.
    return loadList(new String[]{"conversation"},
        inList("SELECT * FROM conversation WHERE topic_id IN (", conversationIds.size(), ")"),
        CONVERSATION_READER, conversationIds);
  }

  @Override
  protected LiveData<List<OrganizationColor>> loadOrganizationColor(final List<String> organizationIds) {
    return loadList(new String[]{"organization_color"},
        inList("SELECT * FROM organization_color WHERE organization_id IN (", organizationIds.size(), ")"),
        ORGANIZATION_COLOR_READER, organizationIds);
  }

  @Override
  public LiveData<ConversationsUnreadCount> loadConversationsUnreadCount(final String queryId) {
    // Emits null until a row exists for the query id.
    return loadFirst(new String[]{"conversations_unread_count"},
        "SELECT * FROM conversations_unread_count WHERE query_id = ?", UNREAD_COUNT_READER, queryId);
  }

  @Override
  public void insertConversationsUnreadCount(final ConversationsUnreadCount item) {
    insertInTransaction(__insertionAdapterOfConversationsUnreadCount, item);
  }

  @Override
  public void setConversationsUnreadCountShouldFetch() {
    // Flags every cached unread count for refresh.
    executeUpdateDelete("UPDATE conversations_unread_count SET should_fetch = 1");
  }

  // endregion

  // region topics

  @Override
  public void insertTopics(final List<Topic> topics) {
    // Uses the REPLACE adapter, so each topic overwrites any stored row with the same key.
    insertInTransaction(__insertionAdapterOfTopic, topics);
  }

  @Override
  protected void insertTopic(final Topic topic) {
    // Uses the IGNORE adapter. When the topic is already stored, the stored row stays and this
    // call changes nothing.
    insertInTransaction(__insertionAdapterOfTopic_1, topic);
  }

  @Override
  public Topic getTopic(final String topicId) {
    return getFirst("SELECT * FROM topic WHERE id = ?", TOPIC_READER, topicId);
  }

  @Override
  public LiveData<Topic> loadTopic(final String topicId) {
    return loadFirst(new String[]{"topic"}, "SELECT * FROM topic WHERE id = ?", TOPIC_READER, topicId);
  }

  @Override
  public void deleteTopic(final String topicId) {
    executeUpdateDelete("DELETE FROM topic WHERE id = ?", topicId);
  }

  @Override
  public int setTopicCircleIds(final Topic topic) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the full-row UPDATE, so every topic column is rewritten from the object, not
      // only circle_ids. It returns the number of updated rows, which is 0 when no topic has that
      // id.
      final int _total = __updateAdapterOfTopic.handle(topic);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int setTopicTitle(final String topicId, final String title) {
    return executeUpdateDelete("UPDATE topic SET title = ? WHERE id = ?", title, topicId);
  }

  @Override
  public void setTopicsShouldFetch() {
    // Flags every stored topic query result; topic rows themselves aren't changed.
    executeUpdateDelete("UPDATE topics_query_result SET should_fetch = 1");
  }

  @Override
  public void setTopicShouldFetch(final String topicId) {
    // Unlike setTopicsShouldFetch, this flags the topic row itself.
    executeUpdateDelete("UPDATE topic SET should_fetch = 1 WHERE id = ?", topicId);
  }

  /**
   * The unread counter of a topic is kept on its conversation row.
   */
  @Override
  public int setTopicRead(final String topicId) {
    return executeUpdateDelete("UPDATE conversation SET unread_count = 0 WHERE topic_id = ?", topicId);
  }

  @Override
  public void incrementUnreadMessagesCount(final String topicId) {
    // The addition happens in SQL (3 becomes 4), so no read is needed first. When the topic has no
    // conversation row, nothing changes.
    executeUpdateDelete("UPDATE conversation SET unread_count = unread_count + 1 WHERE topic_id = ?", topicId);
  }

  @Override
  protected LiveData<List<Topic>> loadTopicsById(final List<String> topicIds) {
    return loadList(new String[]{"topic"},
        inList("SELECT * FROM topic WHERE id IN (", topicIds.size(), ")"), TOPIC_READER, topicIds);
  }

  @Override
  public LiveData<Topic> loadTopic(final String initiatorOrganizationId, final String receiverOrganizationId,
      final String relatedObjectId, final boolean isTemp) {
    // related_object_id is not null excludes topics without a related object. isTemp is bound as 1
    // or 0.
    return loadFirst(new String[]{"topic"},
        "SELECT * FROM topic WHERE initiator_organization_id = ? and receiver_organization_id = ? and related_object_id = ? and related_object_id is not null and is_temp = ?",
        TOPIC_READER, initiatorOrganizationId, receiverOrganizationId, relatedObjectId, isTemp);
  }

  @Override
  public Topic getTopic(final String initiatorOrganizationId, final String receiverOrganizationId,
      final String relatedObjectId, final boolean isTemp) {
    // Same filter as the LiveData overload, run once on the calling thread.
    return getFirst(
        "SELECT * FROM topic WHERE initiator_organization_id = ? and receiver_organization_id = ? and related_object_id = ? and related_object_id is not null and is_temp = ?",
        TOPIC_READER, initiatorOrganizationId, receiverOrganizationId, relatedObjectId, isTemp);
  }

  @Override
  public void insertTopicsQueryResult(final TopicsQueryResult result) {
    insertInTransaction(__insertionAdapterOfTopicsQueryResult, result);
  }

  @Override
  public LiveData<TopicsQueryResult> queryTopics(final String queryId) {
    return loadFirst(new String[]{"topics_query_result"},
        "SELECT * FROM topics_query_result WHERE query_id = ?", TOPICS_QUERY_RESULT_READER, queryId);
  }

  @Override
  public LiveData<TopicsQueryResult> findTopicsResult(final String queryId) {
    // Runs exactly the same query as queryTopics.
    return loadFirst(new String[]{"topics_query_result"},
        "SELECT * FROM topics_query_result WHERE query_id = ?", TOPICS_QUERY_RESULT_READER, queryId);
  }

  @Override
  public void deleteTopicsQueryResult(final String queryId) {
    executeUpdateDelete("DELETE FROM topics_query_result WHERE query_id = ?", queryId);
  }

  @Override
  public void insertEvent(final TopicEvent event) {
    insertInTransaction(__insertionAdapterOfTopicEvent, event);
  }

  @Override
  public LiveData<List<TopicEvent>> loadTopicEvents(final String topicId) {
    // Events come newest first.
    return loadList(new String[]{"topic_event"},
        "SELECT * FROM topic_event WHERE topic_id = ? ORDER BY created_on DESC", TOPIC_EVENT_READER, topicId);
  }

  @Override
  public void deleteTopicEvents(final String topicId) {
    executeUpdateDelete("DELETE FROM topic_event WHERE topic_id = ?", topicId);
  }

  // endregion

  // region messages and attachments

  @Override
  public void insert(final MessageUpdateContentState messageUpdateContentState) {
    insertInTransaction(__insertionAdapterOfMessageUpdateContentState, messageUpdateContentState);
  }

  @Override
  public void setMessageContent(final String messageId, final String content) {
    // Only the stored content changes; attachments and the other columns stay as they are.
    executeUpdateDelete("UPDATE message SET content = ? WHERE id = ?", content, messageId);
  }

  @Override
  protected LiveData<MessageAndAttachments> loadMessageAndAttachments(final String messageId) {
    final RoomSQLiteQuery _statement = acquire("SELECT * FROM message WHERE id = ?", messageId);
    // Also observes message_attachment, so adding or deleting an attachment reruns the query. true
    // tells Room that the callable works inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"message_attachment", "message"}, true, new Callable<MessageAndAttachments>() {
      @Override
      public MessageAndAttachments call() throws Exception {
        final List<MessageAndAttachments> _list = queryMessagesAndAttachments(_statement, false);
        return _list.isEmpty() ? null : _list.get(0);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public MessageAndAttachments getMessage(final String messageId) {
    __db.assertNotSuspendingTransaction();
    // Reads the message and its attachments in one transaction; null when the id is unknown.
    final List<MessageAndAttachments> _list = queryMessagesAndAttachments(acquire("SELECT * FROM message WHERE id = ?", messageId), true);
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public void deleteMessages(final String topicId) {
    executeUpdateDelete("DELETE FROM message WHERE topic_id = ?", topicId);
  }

  @Override
  public void insertMessage(final Message message) {
    insertInTransaction(__insertionAdapterOfMessage, message);
  }

  @Override
  public void insertAttachments(final Set<MessageAttachment> attachments) {
    // The whole set is inserted with REPLACE in one transaction.
    insertInTransaction(__insertionAdapterOfMessageAttachment, attachments);
  }

  @Override
  public void deleteAttachment(final String attachmentId) {
    executeUpdateDelete("DELETE FROM message_attachment WHERE id = ?", attachmentId);
  }

  @Override
  protected LiveData<List<MessageAndAttachments>> loadMessagesAndAttachments(final String topicId) {
    // Messages come newest first, and each one carries its attachments.
    final RoomSQLiteQuery _statement = acquire("SELECT * FROM message WHERE topic_id = ? ORDER BY timestamp DESC", topicId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"message_attachment", "message"}, true, new Callable<List<MessageAndAttachments>>() {
      @Override
      public List<MessageAndAttachments> call() throws Exception {
        return queryMessagesAndAttachments(_statement, false);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  protected LiveData<MemberColor> loadMemberColor(final String memberId) {
    return loadFirst(new String[]{"member_color"},
        "SELECT * FROM member_color WHERE member_id = ?", MEMBER_COLOR_READER, memberId);
  }

  @Override
  protected LiveData<List<MemberColor>> loadMemberColor(final List<String> memberIds) {
    // An IN list sized to the member ids; the rows follow the table's order, not the order of the
    // ids.
    return loadList(new String[]{"member_color"},
        inList("SELECT * FROM member_color WHERE member_id IN (", memberIds.size(), ")"), MEMBER_COLOR_READER, memberIds);
  }

  @Override
  public void setMessageShouldFetch(final String messageId) {
    executeUpdateDelete("UPDATE message SET should_fetch = 1 WHERE id = ?", messageId);
  }

  @Override
  public void setMessagesShouldFetch(final String topicId) {
    executeUpdateDelete("UPDATE message SET should_fetch = 1 WHERE topic_id = ?", topicId);
  }

  @Override
  public void deleteUpdateMessageContentState(final String messageId) {
    executeUpdateDelete("DELETE FROM message_update_content_state WHERE message_id = ?", messageId);
  }

  @Override
  public void deleteMessageUpdateContentStates(final String topicId) {
    // Runs the same statement as deleteUpdateMessageContentStates.
    executeUpdateDelete("DELETE FROM message_update_content_state WHERE topic_id = ?", topicId);
  }

  @Override
  public void deleteUpdateMessageContentStates(final String topicId) {
    executeUpdateDelete("DELETE FROM message_update_content_state WHERE topic_id = ?", topicId);
  }

  // endregion

  // region attachment action states

  private static final String ATTACHMENT_STATES_OF_TOPIC =
      "SELECT * FROM message_attachment_action_state WHERE (topic_id = ? OR message_id IN (SELECT id FROM message WHERE topic_id = ?))";

  @Override
  public LiveData<List<MessageAttachmentActionState>> loadAttachmentActionStates(final String topicId) {
    // topicId is passed twice, once for each ? in ATTACHMENT_STATES_OF_TOPIC. The message table is
    // observed too, because its rows decide which states belong to the topic.
    return loadList(new String[]{"message_attachment_action_state", "message"},
        ATTACHMENT_STATES_OF_TOPIC, ATTACHMENT_ACTION_STATE_READER, topicId, topicId);
  }

  @Override
  public LiveData<List<MessageAttachmentActionState>> loadAttachmentActionStates(final String topicId,
      final AttachmentActionStateType actionStateType) {
    // The appended condition sits outside the parenthesised OR, so the type filter applies to both
    // branches. topicId, topicId and type make three arguments.
    return loadList(new String[]{"message_attachment_action_state", "message"},
        ATTACHMENT_STATES_OF_TOPIC + " AND action_state_type = ?", ATTACHMENT_ACTION_STATE_READER,
        topicId, topicId, actionStateType);
  }

  @Override
  public void deleteAttachmentActionState(final String attachmentId) {
    executeUpdateDelete("DELETE FROM message_attachment_action_state WHERE attachment_id = ?", attachmentId);
  }

  @Override
  public void deleteAttachmentActionStates(final String topicId, final AttachmentActionStateType actionStateType) {
    // The subquery collects the attachment ids of the topic's states of that type, and the outer
    // DELETE removes every row whose attachment_id is among them.
    executeUpdateDelete("DELETE FROM message_attachment_action_state WHERE attachment_id IN ("
            + "SELECT attachment_id FROM message_attachment_action_state "
            + "WHERE (topic_id = ? OR message_id IN (SELECT id FROM message WHERE topic_id = ?)) AND action_state_type = ?)",
        topicId, topicId, actionStateType);
  }

  @Override
  public void insert(final MessageAttachmentActionState attachmentActionState) {
    insertInTransaction(__insertionAdapterOfMessageAttachmentActionState, attachmentActionState);
  }

  @Override
  public void insert(final TopicAttachmentsActionState topicAttachmentsActionState) {
    insertInTransaction(__insertionAdapterOfTopicAttachmentsActionState, topicAttachmentsActionState);
  }

  @Override
  public TopicAttachmentsActionState getTopicAttachmentsActionState(final String topicId,
      final AttachmentActionStateType actionStateType) {
    // Null when no state of that type is stored for the topic.
    return getFirst("SELECT * FROM topic_attachments_action_state WHERE topic_id = ? AND action_state_type = ?",
        TOPIC_ATTACHMENTS_ACTION_STATE_READER, topicId, actionStateType);
  }

  @Override
  public LiveData<TopicAttachmentsActionState> loadTopicAttachmentsActionState(final String topicId,
      final AttachmentActionStateType actionStateType) {
    return loadFirst(new String[]{"topic_attachments_action_state"},
        "SELECT * FROM topic_attachments_action_state WHERE topic_id = ? AND action_state_type = ?",
        TOPIC_ATTACHMENTS_ACTION_STATE_READER, topicId, actionStateType);
  }

  @Override
  public void deleteTopicAttachmentsActionState(final String topicId, final AttachmentActionStateType actionStateType) {
    executeUpdateDelete("DELETE FROM topic_attachments_action_state WHERE topic_id = ? AND action_state_type = ?",
        topicId, actionStateType);
  }

  // endregion

  // region editor and send messages

  @Override
  public void setEditorMessageSendId(final String topicId, final String sendId) {
    // Links the topic's draft to a send id. The cancel, delete and topic-id lookups by send id
    // find the draft only after this call.
    executeUpdateDelete("UPDATE editor_message SET send_id = ? WHERE topic_id = ?", sendId, topicId);
  }

  @Override
  public void setEditorMessageCancelling(final String sendId, final boolean cancelling) {
    // The boolean is bound as 1 or 0 and matched by send id, so the draft must already carry that
    // send id.
    executeUpdateDelete("UPDATE editor_message SET is_cancelling = ? WHERE send_id = ?", cancelling, sendId);
  }

  @Override
  public void deleteSendMessageBySendId(final String sendId) {
    executeUpdateDelete("DELETE FROM send_message WHERE send_id = ?", sendId);
  }

  @Override
  public void deleteEditorMessageBySendId(final String sendId) {
    executeUpdateDelete("DELETE FROM editor_message WHERE send_id = ?", sendId);
  }

  @Override
  protected String getEditorTopicIdBySendId(final String sendId) {
    // Null when no draft has that send id, or when its topic_id is NULL.
    return getFirst("SELECT topic_id FROM editor_message WHERE send_id = ?", STRING_READER, sendId);
  }

  @Override
  public void deleteEditorMessageAttachmentByTopicId(final String topicId) {
    executeUpdateDelete("DELETE FROM editor_message_attachment WHERE topic_id = ?", topicId);
  }

  @Override
  public void deleteEditorMessage(final String topicId) {
    executeUpdateDelete("DELETE FROM editor_message WHERE topic_id = ?", topicId);
  }

  @Override
  public void deleteEditorTopic(final String topicId) {
    executeUpdateDelete("DELETE FROM editor_topic WHERE topic_id = ?", topicId);
  }

  @Override
  protected LiveData<EditorTopic> loadEditorTopicWithRelation(final String initiatorOrganizationId,
      final String receiverOrganizationId, final String relatedObjectId) {
    return loadFirst(new String[]{"editor_topic"},
        "SELECT * FROM editor_topic WHERE initiator_organization_id = ? AND receiver_organization_id = ? AND related_object_id = ?",
        EDITOR_TOPIC_READER, initiatorOrganizationId, receiverOrganizationId, relatedObjectId);
  }

  @Override
  protected LiveData<EditorTopic> loadEditorTopicWithoutRelation(final String initiatorOrganizationId,
      final String receiverOrganizationId) {
    // IS NULL is needed here, because = ? with a null argument never matches any row.
    return loadFirst(new String[]{"editor_topic"},
        "SELECT * FROM editor_topic WHERE initiator_organization_id = ? AND receiver_organization_id = ? AND related_object_id IS NULL",
        EDITOR_TOPIC_READER, initiatorOrganizationId, receiverOrganizationId);
  }

  /**
   * Null when the topic has no draft; a draft without attachments has an empty attachment list.
   */
  @Override
  public LiveData<EditorMessageAndAttachments> loadEditorMessageAndAttachments(final String topicId) {
    final RoomSQLiteQuery _statement = acquire("SELECT * FROM editor_message WHERE topic_id = ?", topicId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"editor_message_attachment", "editor_message"}, true, new Callable<EditorMessageAndAttachments>() {
      @Override
      public EditorMessageAndAttachments call() throws Exception {
        // The draft and its attachments are read in one transaction, so both reflect the same
        // state.
        __db.beginTransaction();
        try {
          final EditorMessage _message = queryFirst(_statement, EDITOR_MESSAGE_READER, false);
          EditorMessageAndAttachments _result = null;
          if (_message != null) {
            // Attachments are sorted by the quoted order column, and their statement is released
            // right after the read.
            final List<EditorMessageAttachment> _attachments = queryList(
                acquire("SELECT * FROM editor_message_attachment WHERE topic_id = ? ORDER BY `order`", _message.getTopicId()),
                EDITOR_MESSAGE_ATTACHMENT_READER, true);
            _result = new EditorMessageAndAttachments(_message, _attachments);
          }
          __db.setTransactionSuccessful();
          return _result;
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
  public void insertEditorMessage(final EditorMessage message) {
    // REPLACE: a draft stored under the same key is overwritten; the other editor inserts behave
    // the same way.
    insertInTransaction(__insertionAdapterOfEditorMessage, message);
  }

  @Override
  public void insertEditorTopic(final EditorTopic topic) {
    insertInTransaction(__insertionAdapterOfEditorTopic, topic);
  }

  @Override
  public void insertEditorMessageAttachment(final EditorMessageAttachment messageAttachment) {
    insertInTransaction(__insertionAdapterOfEditorMessageAttachment, messageAttachment);
  }

  @Override
  public void insert(final SendMessage sendMessage) {
    insertInTransaction(__insertionAdapterOfSendMessage, sendMessage);
  }

  @Override
  public void insert(final UploadMessageAttachment uploadMessageAttachment) {
    insertInTransaction(__insertionAdapterOfUploadMessageAttachment, uploadMessageAttachment);
  }

  @Override
  public SendMessage getSendMessage(final String sendId) {
    return getFirst("SELECT * FROM send_message WHERE send_id = ?", SEND_MESSAGE_READER, sendId);
  }

  @Override
  public SendMessageAndAttachments getSendMessageAndAttachments(final String sendId) {
    __db.assertNotSuspendingTransaction();
    // The statement is released after the read, unlike in the LiveData variant, which keeps its
    // statement for reruns.
    return querySendMessageAndAttachments(acquire("SELECT * FROM send_message WHERE send_id = ?", sendId), true);
  }

  @Override
  public LiveData<SendMessage> loadSendMessage(final String sendId) {
    return loadFirst(new String[]{"send_message"}, "SELECT * FROM send_message WHERE send_id = ?", SEND_MESSAGE_READER, sendId);
  }

  @Override
  public LiveData<SendMessageAndAttachments> loadSendMessageAndAttachments(final String sendId) {
    final RoomSQLiteQuery _statement = acquire("SELECT * FROM send_message WHERE send_id = ?", sendId);
    // Reruns when the send row or its uploads change. false means Room doesn't wrap the callable
    // in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"upload_message_attachment", "send_message"}, false, new Callable<SendMessageAndAttachments>() {
      @Override
      public SendMessageAndAttachments call() throws Exception {
        return querySendMessageAndAttachments(_statement, false);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<SendMessage> loadSendMessageByMessageId(final String messageId) {
    // Looks up the send row by its message id column, not by send_id.
    return loadFirst(new String[]{"send_message"}, "SELECT * FROM send_message WHERE id = ?", SEND_MESSAGE_READER, messageId);
  }

  // endregion

  // region object topic relations

  @Override
  public void deleteAllObjectTopicRelations() {
    // Empties the whole table.
    executeUpdateDelete("DELETE FROM object_topic_relation");
  }

  @Override
  public void deleteObjectTopicRelationsById(final List<String> objectIds) {
    // The IN list gets one placeholder per id in objectIds.
    executeUpdateDelete(inList("DELETE FROM object_topic_relation WHERE object_id IN (", objectIds.size(), ")"), objectIds);
  }

  @Override
  public void setObjectTopicRelationsShouldFetch(final List<String> objectIds) {
    executeUpdateDelete(inList("UPDATE object_topic_relation SET should_fetch = 1 WHERE object_id IN (", objectIds.size(), ")"), objectIds);
  }

  @Override
  public void insertObjectTopicRelation(final ObjectTopicRelation objectTopicRelation) {
    insertInTransaction(__insertionAdapterOfObjectTopicRelation, objectTopicRelation);
  }

  @Override
  public void insertObjectTopicRelations(final List<ObjectTopicRelation> objectTopicRelation) {
    // Uses the same REPLACE adapter as the single insert, with the whole list in one transaction.
    insertInTransaction(__insertionAdapterOfObjectTopicRelation, objectTopicRelation);
  }

  @Override
  public LiveData<List<ObjectTopicRelation>> loadObjectTopicRelationsById(final List<String> objectIds) {
    return loadList(new String[]{"object_topic_relation"},
        inList("SELECT * FROM object_topic_relation WHERE object_id IN (", objectIds.size(), ")"),
        OBJECT_TOPIC_RELATION_READER, objectIds);
  }

  // endregion

  public static List<Class<?>> getRequiredConverters() {
    // No type-converter classes are reported; the conversions are called directly in the binders
    // and readers.
    return Collections.emptyList();
  }
}
