/*
 * Defines the app's Room database over SQLite. The open helper it builds creates 55 tables, with
 * their indexes and foreign keys, at schema version 1. On every open it checks each existing table
 * against an expected description, and it switches on foreign-key enforcement so the ON DELETE
 * CASCADE rules take effect. Table names appear in four parallel lists that use the same order:
 * creation, dropping, change tracking and row clearing. Adding or renaming a table therefore means
 * editing every one of those lists plus its block in onValidateSchema. DAO objects are built
 * lazily, one per accessor, and then cached for as long as this database object lives.
 */
package com.calvelio.oneclick.db;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.calvelio.oneclick.assignment.db.AssignmentDao;
import com.calvelio.oneclick.assignment.db.AssignmentDao_Impl;
import com.calvelio.oneclick.blob.kotlin.db.BlobDao;
import com.calvelio.oneclick.blob.kotlin.db.BlobDao_Impl;
import com.calvelio.oneclick.circle.kotlin.db.CircleDao;
import com.calvelio.oneclick.circle.kotlin.db.CircleDao_Impl;
import com.calvelio.oneclick.client.kotlin.db.ClientDao;
import com.calvelio.oneclick.client.kotlin.db.ClientDao_Impl;
import com.calvelio.oneclick.conversation.kotlin.db.ConversationDao;
import com.calvelio.oneclick.conversation.kotlin.db.ConversationDao_Impl;
import com.calvelio.oneclick.document.kotlin.db.DocumentDao;
import com.calvelio.oneclick.document.kotlin.db.DocumentDao_Impl;
import com.calvelio.oneclick.employee.db.EmployeeDao;
import com.calvelio.oneclick.employee.db.EmployeeDao_Impl;
import com.calvelio.oneclick.globalevent.db.GlobalEventDao;
import com.calvelio.oneclick.globalevent.db.GlobalEventDao_Impl;
import com.calvelio.oneclick.item.kotlin.db.ItemDao;
import com.calvelio.oneclick.item.kotlin.db.ItemDao_Impl;
import com.calvelio.oneclick.networkmember.kotlin.db.MemberDao;
import com.calvelio.oneclick.networkmember.kotlin.db.MemberDao_Impl;
import com.calvelio.oneclick.organization.db.OrganizationDao;
import com.calvelio.oneclick.organization.db.OrganizationDao_Impl;
import com.calvelio.oneclick.principal.cpm.kotlin.db.CpmPrincipalDao;
import com.calvelio.oneclick.principal.cpm.kotlin.db.CpmPrincipalDao_Impl;
import com.calvelio.oneclick.principal.portal.kotlin.db.PrincipalDao;
import com.calvelio.oneclick.principal.portal.kotlin.db.PrincipalDao_Impl;
import com.calvelio.oneclick.push.registration.kotlin.db.PushRegistrationDao;
import com.calvelio.oneclick.push.registration.kotlin.db.PushRegistrationDao_Impl;
import com.calvelio.oneclick.sicknote.db.SickNoteDao;
import com.calvelio.oneclick.sicknote.db.SickNoteDao_Impl;
import com.calvelio.oneclick.tags.db.TagDao;
import com.calvelio.oneclick.tags.db.TagDao_Impl;
import com.calvelio.oneclick.tasks.kotlin.db.TaskDao;
import com.calvelio.oneclick.tasks.kotlin.db.TaskDao_Impl;
import com.calvelio.oneclick.workflow.kotlin.db.WorkflowDao;
import com.calvelio.oneclick.workflow.kotlin.db.WorkflowDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database class built on OneClickDb. It relies on the base class for mCallbacks,
 * mDatabase, the transaction methods and getOpenHelper. Its own state is only the cached DAO
 * references below, and each of them is written once and never cleared in this class.
 */
@SuppressWarnings("unchecked")
public final class OneClickDb_Impl extends OneClickDb {
  /**
   * OrganizationDao cache, null until organizations() first runs. It is volatile so that a
   * reference stored inside the synchronized block is seen by threads that read it on the unlocked
   * fast path.
   */
  private volatile OrganizationDao _organizationDao;

  /**
   * DocumentDao cache, filled by documents(). Once set, the same instance is returned for every
   * later call on this database object.
   */
  private volatile DocumentDao _documentDao;

  /**
   * BlobDao cache, filled by blobs(). It follows the same publish-once rule as _organizationDao.
   */
  private volatile BlobDao _blobDao;

  /**
   * ConversationDao cache, filled by conversations(). It is never reset, so it lives as long as
   * this database object.
   */
  private volatile ConversationDao _conversationDao;

  /**
   * WorkflowDao cache, filled by workflow(). It is read without locking once it is non-null.
   */
  private volatile WorkflowDao _workflowDao;

  /**
   * CircleDao cache, filled by circle(). It is null until the first call.
   */
  private volatile CircleDao _circleDao;

  /**
   * TaskDao cache, filled by task(). It is written only inside task(), under the lock on this
   * object.
   */
  private volatile TaskDao _taskDao;

  /**
   * GlobalEventDao cache, filled by globalEvent(). It follows the same lazy rule as the fields
   * above.
   */
  private volatile GlobalEventDao _globalEventDao;

  /**
   * MemberDao cache, filled by member(). It is assigned at most once, because the accessor
   * re-checks under the lock.
   */
  private volatile MemberDao _memberDao;

  /**
   * ClientDao cache, filled by client(). It is volatile for the same visibility reason as
   * _organizationDao.
   */
  private volatile ClientDao _clientDao;

  /**
   * PrincipalDao cache, filled by principal(). It stays null until a caller first asks for it.
   */
  private volatile PrincipalDao _principalDao;

  /**
   * CpmPrincipalDao cache, filled by cpmPrincipal(). It is built on first use, not when the
   * database is built.
   */
  private volatile CpmPrincipalDao _cpmPrincipalDao;

  /**
   * PushRegistrationDao cache, filled by pushRegistration(). It is written once and then shared by
   * all callers.
   */
  private volatile PushRegistrationDao _pushRegistrationDao;

  /**
   * TagDao cache, filled by tag(). Its instance is created with this database object as its
   * argument.
   */
  private volatile TagDao _tagDao;

  /**
   * AssignmentDao cache, filled by assignment(). It is read on the fast path without
   * synchronization.
   */
  private volatile AssignmentDao _assignmentDao;

  /**
   * ItemDao cache, filled by item(). It follows the same lazy, lock-on-first-use pattern.
   */
  private volatile ItemDao _itemDao;

  /**
   * SickNoteDao cache, filled by sickNotes(). It is null until the first request.
   */
  private volatile SickNoteDao _sickNoteDao;

  /**
   * EmployeeDao cache, filled by employee(). It is the last of the 18 cached DAO fields.
   */
  private volatile EmployeeDao _employeeDao;

  /**
   * Builds the SQLite open helper. A RoomOpenHelper callback carries the schema logic for
   * creating, opening, migrating and validating the database. The factory taken from the
   * configuration then turns the name and that callback into the helper the base class uses for
   * its connections.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to the delegate is the schema version handed to SQLite. An existing file at a
    // different version goes through the helper's upgrade handling instead of a plain open. The
    // first string passed after the delegate equals the identity_hash that createAllTables writes
    // into room_master_table. The helper compares the stored row with that string when an existing
    // file opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs when the database file is new. Every statement uses IF NOT EXISTS, so objects that
      // already exist are skipped rather than causing an error. Each CREATE must agree column for
      // column, and index for index, with the expectations in onValidateSchema, or the next open
      // reports a mismatch for that table.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Organizations keyed by id. external_key and name use COLLATE NOCASE, so comparisons and
        // sorting on them ignore ASCII letter case; for example, 'Alpha' = 'ALPHA' is true in a
        // WHERE clause. Every other column is nullable, including hidden, which is stored as an
        // INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `organization` (`id` TEXT NOT NULL, `parent_id` TEXT, `external_key` TEXT COLLATE NOCASE, `name` TEXT COLLATE NOCASE, `city` TEXT, `zip` TEXT, `street` TEXT, `formatted_address` TEXT, `avatar_url` TEXT, `hidden` INTEGER, PRIMARY KEY(`id`))");
        // Holds one row per organization per query. The composite key (query_id, organization_id)
        // stops the same organization from appearing twice in one query's result, and
        // index_in_response keeps its position in that result. The foreign key cascades, so
        // deleting an organization removes its query-result rows once onOpen has enabled foreign
        // keys.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `organizations_query_result` (`query_id` TEXT NOT NULL, `organization_id` TEXT NOT NULL, `index_in_response` INTEGER NOT NULL, PRIMARY KEY(`query_id`, `organization_id`), FOREIGN KEY(`organization_id`) REFERENCES `organization`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Lets lookups by query_id alone use an index. Its name and column must match the
        // non-unique Index that onValidateSchema expects.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_organizations_query_result_query_id` ON `organizations_query_result` (`query_id`)");
        // Index on the foreign-key column. SQLite can use it when a cascade must find the child
        // rows of a deleted organization.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_organizations_query_result_organization_id` ON `organizations_query_result` (`organization_id`)");
        // Paging state for one query. result_ids is held as a single required text value, next may
        // be null, and total_count is required. No foreign key ties the ids to the organization
        // table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `organizations_query_paging_result` (`query_id` TEXT NOT NULL, `result_ids` TEXT NOT NULL, `next` INTEGER, `total_count` INTEGER NOT NULL, PRIMARY KEY(`query_id`))");
        // Stores a REAL value per organization, keyed by organization_id. There is no foreign key,
        // so these rows are not removed by the cascade when the organization is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `organization_color` (`organization_id` TEXT NOT NULL, `random_color_number` REAL NOT NULL, PRIMARY KEY(`organization_id`))");
        // Documents. id uses COLLATE NOCASE, so the primary key treats 'doc-A' and 'DOC-a' as the
        // same key, and inserting both conflicts. Besides id, only circle_ids, has_been_read and
        // has_been_deleted are NOT NULL; every date and size column may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `document` (`id` TEXT NOT NULL COLLATE NOCASE, `name` TEXT, `workflow_step_id` TEXT, `label` TEXT, `type` INTEGER, `description` TEXT, `folder_id` TEXT, `application_id` INTEGER, `file_name` TEXT, `file_size` INTEGER, `blob_id` TEXT, `period_from` INTEGER, `period_to` INTEGER, `created` INTEGER, `updated` INTEGER, `created_by_member_id` TEXT, `updated_by_member_id` TEXT, `created_by_organization_id` TEXT, `created_by_member_name` TEXT, `created_by_organization_name` TEXT, `circle_ids` TEXT NOT NULL, `has_been_read` INTEGER NOT NULL, `has_been_deleted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // document_id carries the same NOCASE collation as document.id. Each document appears at
        // most once per query, and its rows here cascade away when the document row is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `documents_query_result` (`query_id` TEXT NOT NULL, `document_id` TEXT NOT NULL COLLATE NOCASE, `index_in_response` INTEGER NOT NULL, PRIMARY KEY(`query_id`, `document_id`), FOREIGN KEY(`document_id`) REFERENCES `document`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index for reading one query's rows. Together with the next index, it must appear in
        // _indicesDocumentsQueryResult under exactly these names.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_documents_query_result_query_id` ON `documents_query_result` (`query_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_documents_query_result_document_id` ON `documents_query_result` (`document_id`)");
        // Note the mixed-case name documents_Query_Paging_Result. The drop, tracker, clear and
        // validation lists spell it identically, and a query must use the same spelling. Besides
        // paging data it keeps the query itself: query_json is required and query_search is
        // optional.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `documents_Query_Paging_Result` (`result_ids` TEXT NOT NULL, `next` INTEGER, `total_count` INTEGER NOT NULL, `should_fetch` INTEGER NOT NULL, `query_id` TEXT NOT NULL, `query_json` TEXT NOT NULL, `query_search` TEXT, PRIMARY KEY(`query_id`))");
        // One unread count per query_id, plus a should_fetch flag. There are no indexes beyond the
        // primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `documents_unread_count` (`query_id` TEXT NOT NULL, `count` INTEGER NOT NULL, `should_fetch` INTEGER NOT NULL, PRIMARY KEY(`query_id`))");
        // File metadata keyed by id. Eight columns are required, ending with file_size. The two
        // preview columns are BLOB-typed and nullable, as is deleted_date.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `blob_info` (`id` TEXT NOT NULL, `blob_id` TEXT NOT NULL, `container_id` TEXT NOT NULL, `source_table` TEXT NOT NULL, `source_column` TEXT NOT NULL, `source_id` TEXT NOT NULL, `file_name` TEXT NOT NULL, `file_size` INTEGER NOT NULL, `description` TEXT, `content` TEXT, `file_creation_date` INTEGER, `preview_content_small` BLOB, `preview_content_large` BLOB, `deleted_date` INTEGER, PRIMARY KEY(`id`))");
        // Index on id, which is also the primary key. onValidateSchema expects it, so removing it
        // here without removing it there would fail validation.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_blob_info_id` ON `blob_info` (`id`)");
        // Index on blob_id, which is not unique here, so several blob_info rows may share one
        // blob_id.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_blob_info_blob_id` ON `blob_info` (`blob_id`)");
        // Upload progress keyed by id. blob_info_id is not declared as a foreign key. The
        // camel-case column totalSize must be written with that exact spelling in queries.
        // upload_message_attachment references this table's id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `upload_blob_progress` (`id` TEXT NOT NULL, `blob_info_id` TEXT NOT NULL, `totalSize` INTEGER NOT NULL, `size` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `state` INTEGER NOT NULL, `error` TEXT, PRIMARY KEY(`id`))");
        // Download progress keyed by blob_id, so the table holds at most one download row per
        // blob. uri_string, the size counters, timestamp and state are all required; error is
        // optional.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `download_blob_progress` (`blob_id` TEXT NOT NULL, `uri_string` TEXT NOT NULL, `totalSize` INTEGER NOT NULL, `size` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `state` INTEGER NOT NULL, `error` TEXT, PRIMARY KEY(`blob_id`))");
        // Repeats the document columns with nullability matching document, plus upload_id,
        // uri_string and prg_ progress columns. The key is upload_id, not id, so the same document
        // id may appear in several upload rows. id keeps its NOCASE collation even though it is
        // not a key here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `upload_document` (`upload_id` TEXT NOT NULL, `uri_string` TEXT NOT NULL, `id` TEXT NOT NULL COLLATE NOCASE, `name` TEXT, `workflow_step_id` TEXT, `label` TEXT, `type` INTEGER, `description` TEXT, `folder_id` TEXT, `application_id` INTEGER, `file_name` TEXT, `file_size` INTEGER, `blob_id` TEXT, `period_from` INTEGER, `period_to` INTEGER, `created` INTEGER, `updated` INTEGER, `created_by_member_id` TEXT, `updated_by_member_id` TEXT, `created_by_organization_id` TEXT, `created_by_member_name` TEXT, `created_by_organization_name` TEXT, `circle_ids` TEXT NOT NULL, `has_been_read` INTEGER NOT NULL, `has_been_deleted` INTEGER NOT NULL, `prg_totalSize` INTEGER NOT NULL, `prg_size` INTEGER NOT NULL, `prg_timestamp` INTEGER NOT NULL, `prg_state` INTEGER NOT NULL, `prg_error` TEXT, PRIMARY KEY(`upload_id`))");
        // Conversations keyed by id. partner_id, topic_id, attachments, should_fetch and
        // unread_count are required; every timestamp and the flags column may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `conversation` (`id` TEXT NOT NULL, `partner_name` TEXT, `partner_id` TEXT NOT NULL, `title` TEXT, `last_message_time_stamp` INTEGER, `is_initiator` INTEGER, `related_object_id` TEXT, `related_object_type` TEXT, `message_to_show` TEXT, `archived_on_by_me` INTEGER, `deleted_on_by_me` INTEGER, `attachments` INTEGER NOT NULL, `should_fetch` INTEGER NOT NULL, `topic_id` TEXT NOT NULL, `unread_count` INTEGER NOT NULL, `last_seen_on` INTEGER, `archived_on` INTEGER, `deleted_on` INTEGER, `added_on` INTEGER, `removed_on` INTEGER, `flags` INTEGER, PRIMARY KEY(`id`))");
        // Messages keyed by id. topic_id, author_organization_id, author_id and should_fetch are
        // required. No foreign key links topic_id to the topic table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`id` TEXT NOT NULL, `topic_id` TEXT NOT NULL, `timestamp` INTEGER, `content` TEXT, `author_organization_id` TEXT NOT NULL, `author` TEXT, `author_id` TEXT NOT NULL, `deleted_on` INTEGER, `deleted_by` TEXT, `should_fetch` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Index on the primary-key column id. It is kept because validation expects it by name.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_id` ON `message` (`id`)");
        // Index for listing the messages of one topic.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_topic_id` ON `message` (`topic_id`)");
        // Attachments of a message, keyed by id. The foreign key on message_id cascades, so
        // deleting a message deletes its attachments. ordering is required; blob_id, file_name and
        // size may be null until known.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_attachment` (`id` TEXT NOT NULL, `message_id` TEXT NOT NULL, `blob_id` TEXT, `file_name` TEXT, `file_size_in_bytes` INTEGER, `ordering` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`message_id`) REFERENCES `message`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on id. onValidateSchema lists it first for this table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_attachment_id` ON `message_attachment` (`id`)");
        // Index on the foreign-key column, used when a message's attachments are looked up or
        // cascade-deleted.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_attachment_message_id` ON `message_attachment` (`message_id`)");
        // One state row per attachment and action type, enforced by the composite key
        // (attachment_id, action_state_type). The prg_ columns hold progress counters, a
        // timestamp, a state and an optional error text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_attachment_action_state` (`attachment_id` TEXT NOT NULL, `action_state_type` INTEGER NOT NULL, `topic_id` TEXT NOT NULL, `message_id` TEXT NOT NULL, `prg_totalSize` INTEGER NOT NULL, `prg_size` INTEGER NOT NULL, `prg_timestamp` INTEGER NOT NULL, `prg_state` INTEGER NOT NULL, `prg_error` TEXT, PRIMARY KEY(`attachment_id`, `action_state_type`))");
        // Index on attachment_id alone. The next index covers attachment_id with
        // action_state_type.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_attachment_action_state_attachment_id` ON `message_attachment_action_state` (`attachment_id`)");
        // Two-column index matching the primary-key order. It is expected by name in validation.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_attachment_action_state_attachment_id_action_state_type` ON `message_attachment_action_state` (`attachment_id`, `action_state_type`)");
        // Index for finding the action states within one topic.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_attachment_action_state_topic_id` ON `message_attachment_action_state` (`topic_id`)");
        // Index for finding the action states of one message.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_attachment_action_state_message_id` ON `message_attachment_action_state` (`message_id`)");
        // Topic-wide action state, one row per (topic_id, action_state_type), with the same prg_
        // progress columns as the per-attachment table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `topic_attachments_action_state` (`topic_id` TEXT NOT NULL, `action_state_type` INTEGER NOT NULL, `prg_totalSize` INTEGER NOT NULL, `prg_size` INTEGER NOT NULL, `prg_timestamp` INTEGER NOT NULL, `prg_state` INTEGER NOT NULL, `prg_error` TEXT, PRIMARY KEY(`topic_id`, `action_state_type`))");
        // Index over the same two columns as the primary key, in the same order.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_topic_attachments_action_state_topic_id_action_state_type` ON `topic_attachments_action_state` (`topic_id`, `action_state_type`)");
        // Pending content edits, one per message_id. content is required here, while
        // message.content is nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_update_content_state` (`message_id` TEXT NOT NULL, `topic_id` TEXT NOT NULL, `content` TEXT NOT NULL, `prg_totalSize` INTEGER NOT NULL, `prg_size` INTEGER NOT NULL, `prg_timestamp` INTEGER NOT NULL, `prg_state` INTEGER NOT NULL, `prg_error` TEXT, PRIMARY KEY(`message_id`))");
        // Index on message_id, the primary-key column.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_update_content_state_message_id` ON `message_update_content_state` (`message_id`)");
        // Index for finding the pending edits within one topic.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_update_content_state_topic_id` ON `message_update_content_state` (`topic_id`)");
        // Paging state for conversation queries. It has the same seven columns and nullability as
        // documents_Query_Paging_Result.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `conversations_query_paging_result` (`result_ids` TEXT NOT NULL, `next` INTEGER, `total_count` INTEGER NOT NULL, `should_fetch` INTEGER NOT NULL, `query_id` TEXT NOT NULL, `query_json` TEXT NOT NULL, `query_search` TEXT, PRIMARY KEY(`query_id`))");
        // Outgoing messages keyed by send_id, so one message id may be tracked by more than one
        // send row. The columns are those of message plus the prg_ progress fields.
        // upload_message_attachment cascades from this table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `send_message` (`send_id` TEXT NOT NULL, `id` TEXT NOT NULL, `topic_id` TEXT NOT NULL, `timestamp` INTEGER, `content` TEXT, `author_organization_id` TEXT NOT NULL, `author` TEXT, `author_id` TEXT NOT NULL, `deleted_on` INTEGER, `deleted_by` TEXT, `should_fetch` INTEGER NOT NULL, `prg_totalSize` INTEGER NOT NULL, `prg_size` INTEGER NOT NULL, `prg_timestamp` INTEGER NOT NULL, `prg_state` INTEGER NOT NULL, `prg_error` TEXT, PRIMARY KEY(`send_id`))");
        // Draft topics keyed by topic_id. circle_ids and both organization ids are required; title
        // and related_object_id may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `editor_topic` (`topic_id` TEXT NOT NULL, `circle_ids` TEXT NOT NULL, `title` TEXT, `initiator_organization_id` TEXT NOT NULL, `receiver_organization_id` TEXT NOT NULL, `related_object_id` TEXT, PRIMARY KEY(`topic_id`))");
        // Index on topic_id, the primary-key column.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_editor_topic_topic_id` ON `editor_topic` (`topic_id`)");
        // Index for draft topics by initiator organization.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_editor_topic_initiator_organization_id` ON `editor_topic` (`initiator_organization_id`)");
        // Index for draft topics by receiver organization.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_editor_topic_receiver_organization_id` ON `editor_topic` (`receiver_organization_id`)");
        // Index for draft topics by related object. The column is nullable, and rows with NULL are
        // still indexed.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_editor_topic_related_object_id` ON `editor_topic` (`related_object_id`)");
        // One draft message per topic_id. send_id is nullable and not a foreign key. is_cancelling
        // is a required INTEGER flag.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `editor_message` (`topic_id` TEXT NOT NULL, `content` TEXT, `send_id` TEXT, `is_cancelling` INTEGER NOT NULL, PRIMARY KEY(`topic_id`))");
        // Index on topic_id, the primary-key column.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_editor_message_topic_id` ON `editor_message` (`topic_id`)");
        // Index for finding a draft by its send_id.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_editor_message_send_id` ON `editor_message` (`send_id`)");
        // Draft attachments. The composite key (topic_id, uri_string) stops the same URI from
        // being attached twice to one draft, and rows cascade away with their editor_message row.
        // The column named `order` is an SQL keyword, so it needs backtick quoting in every query.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `editor_message_attachment` (`topic_id` TEXT NOT NULL, `uri_string` TEXT NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`topic_id`, `uri_string`), FOREIGN KEY(`topic_id`) REFERENCES `editor_message`(`topic_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on the foreign-key column topic_id.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_editor_message_attachment_topic_id` ON `editor_message_attachment` (`topic_id`)");
        // Index for finding drafts that use a given URI.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_editor_message_attachment_uri_string` ON `editor_message_attachment` (`uri_string`)");
        // Attachment uploads keyed by upload_id, with two foreign keys. Deleting the parent
        // send_message row cascades here. Deleting an upload_blob_progress row that this table
        // still references is rejected under enforcement, because that key uses NO ACTION.
        // upload_id is both the primary key and a foreign key, so each upload row backs at most
        // one attachment.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `upload_message_attachment` (`upload_id` TEXT NOT NULL, `send_message_id` TEXT NOT NULL, `uri_string` TEXT NOT NULL, `id` TEXT NOT NULL, `message_id` TEXT NOT NULL, `blob_id` TEXT, `file_name` TEXT, `file_size_in_bytes` INTEGER, `ordering` INTEGER NOT NULL, PRIMARY KEY(`upload_id`), FOREIGN KEY(`send_message_id`) REFERENCES `send_message`(`send_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`upload_id`) REFERENCES `upload_blob_progress`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Index on upload_id, the primary-key and foreign-key column.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_upload_message_attachment_upload_id` ON `upload_message_attachment` (`upload_id`)");
        // Index on send_message_id, used to find the attachments of one outgoing message and for
        // the cascade.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_upload_message_attachment_send_message_id` ON `upload_message_attachment` (`send_message_id`)");
        // Topics keyed by id. title, both organization ids, is_initiator, circle_ids, should_fetch
        // and is_temp are all required; archive fields and related_object fields are optional.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `topic` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `initiator_organization_id` TEXT NOT NULL, `receiver_organization_id` TEXT NOT NULL, `is_initiator` INTEGER NOT NULL, `related_object_id` TEXT, `related_object_type` TEXT, `archived_on` INTEGER, `archived_by` TEXT, `circle_ids` TEXT NOT NULL, `should_fetch` INTEGER NOT NULL, `is_temp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Index on id, the primary-key column.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_topic_id` ON `topic` (`id`)");
        // Index for topics by initiator organization.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_topic_initiator_organization_id` ON `topic` (`initiator_organization_id`)");
        // Index for topics by receiver organization.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_topic_receiver_organization_id` ON `topic` (`receiver_organization_id`)");
        // Index for topics by related object id.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_topic_related_object_id` ON `topic` (`related_object_id`)");
        // Index on the is_temp flag column, for filtering temporary topics.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_topic_is_temp` ON `topic` (`is_temp`)");
        // Topic change events keyed by id. Each row requires a type, old and new text values, the
        // creating id and created_on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `topic_event` (`id` TEXT NOT NULL, `topic_id` TEXT NOT NULL, `type` INTEGER NOT NULL, `old_value` TEXT NOT NULL, `new_value` TEXT NOT NULL, `created_by_id` TEXT NOT NULL, `created_on` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Index on id, the primary-key column.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_topic_event_id` ON `topic_event` (`id`)");
        // Index for listing the events of one topic.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_topic_event_topic_id` ON `topic_event` (`topic_id`)");
        // Unread counts for conversations per query_id. partner_id is optional; count and
        // should_fetch are required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `conversations_unread_count` (`query_id` TEXT NOT NULL, `partner_id` TEXT, `count` INTEGER NOT NULL, `should_fetch` INTEGER NOT NULL, PRIMARY KEY(`query_id`))");
        // Index for looking up counts by partner_id.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_conversations_unread_count_partner_id` ON `conversations_unread_count` (`partner_id`)");
        // Workflows keyed by id. organization_id is nullable, while type, culture and is_default
        // are required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `workflow` (`id` TEXT NOT NULL, `organization_id` TEXT, `type` TEXT NOT NULL, `culture` TEXT NOT NULL, `is_default` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Index on id, the primary-key column.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_workflow_id` ON `workflow` (`id`)");
        // Unique over (organization_id, type, culture): a second workflow with the same three
        // values fails to insert. SQLite treats NULLs as distinct in unique indexes, so two rows
        // with a NULL organization_id, type 'x' and culture 'de' do not conflict.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_workflow_organization_id_type_culture` ON `workflow` (`organization_id`, `type`, `culture`)");
        // Non-unique index over organization_id, type and is_default, for finding default
        // workflows.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_workflow_organization_id_type_is_default` ON `workflow` (`organization_id`, `type`, `is_default`)");
        // Steps of a workflow. They cascade away with their workflow row. The `order` column needs
        // backtick quoting. unique_step_id is required but carries no unique index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `workflowStep` (`id` TEXT NOT NULL, `workflow_id` TEXT NOT NULL, `title` TEXT NOT NULL, `order` INTEGER NOT NULL, `status` INTEGER NOT NULL, `unique_step_id` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`workflow_id`) REFERENCES `workflow`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on id, the primary-key column.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_workflowStep_id` ON `workflowStep` (`id`)");
        // Index on the foreign-key column workflow_id.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_workflowStep_workflow_id` ON `workflowStep` (`workflow_id`)");
        // Maps each query_id to exactly one result_id, enforced by the single-column primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `workflow_query_result` (`query_id` TEXT NOT NULL, `result_id` TEXT NOT NULL, PRIMARY KEY(`query_id`))");
        // Circles keyed by id. organization_id, name and flags are required; description is
        // optional. There is no foreign key to organization.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `circle` (`id` TEXT NOT NULL, `organization_id` TEXT NOT NULL, `description` TEXT, `name` TEXT NOT NULL, `flags` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Index on id, the primary-key column.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_circle_id` ON `circle` (`id`)");
        // Index for listing the circles of one organization.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_circle_organization_id` ON `circle` (`organization_id`)");
        // Activities keyed by a TEXT id, while task_id is a separate required INTEGER. Only
        // responsible, app_link_name and process_instance_name may be null. due_date is a required
        // INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `activity` (`id` TEXT NOT NULL, `task_id` INTEGER NOT NULL, `process_chain_position` INTEGER NOT NULL, `process_origin_id` TEXT NOT NULL, `task_state` INTEGER NOT NULL, `due_date` INTEGER NOT NULL, `task_name` TEXT NOT NULL, `process_name` TEXT NOT NULL, `responsible` TEXT, `firm_is_responsible` INTEGER NOT NULL, `app_link_name` TEXT, `service_agreement_id` TEXT NOT NULL, `process_instance_name` TEXT, PRIMARY KEY(`id`))");
        // Maps each query_id to one required result_ids text value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `activities_query_result` (`query_id` TEXT NOT NULL, `result_ids` TEXT NOT NULL, PRIMARY KEY(`query_id`))");
        // At most one row per organization, because organization_id is both the primary key and
        // the cascading foreign key. Deleting the organization removes this row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `organization_event` (`organization_id` TEXT NOT NULL, `last_logged_in` INTEGER, `persona` TEXT, `lastFetched` INTEGER, PRIMARY KEY(`organization_id`), FOREIGN KEY(`organization_id`) REFERENCES `organization`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Keyed by (organization_id, type, status) and cascading from organization_event. Deleting
        // an organization therefore deletes its organization_event row, and that deletion in turn
        // deletes every matching event_summary row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `event_summary` (`organization_id` TEXT NOT NULL, `type` TEXT NOT NULL, `status` INTEGER NOT NULL, `count` INTEGER, PRIMARY KEY(`organization_id`, `type`, `status`), FOREIGN KEY(`organization_id`) REFERENCES `organization_event`(`organization_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Members keyed by id, each tied to an organization through a cascading foreign key.
        // Deleting an organization removes all of its members.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `member` (`id` TEXT NOT NULL, `organization_id` TEXT NOT NULL, `login_name` TEXT, `title` TEXT, `name1` TEXT, `name2` TEXT, `email` TEXT, `country` TEXT, `city` TEXT, `street` TEXT, `zip` TEXT, `formatted_address` TEXT, `type` TEXT, `password` TEXT, `is_deactivated` INTEGER, `culture` TEXT, `require_password_change` INTEGER, `require_confirm_email` INTEGER, `last_logged_in` INTEGER, `avatar_url` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`organization_id`) REFERENCES `organization`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on id, the primary-key column.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_member_id` ON `member` (`id`)");
        // Index on the foreign-key column organization_id.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_member_organization_id` ON `member` (`organization_id`)");
        // Per-member REAL value keyed by member_id. There is no foreign key, so deleting a member
        // does not remove this row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `member_color` (`member_id` TEXT NOT NULL, `random_color_number` REAL NOT NULL, PRIMARY KEY(`member_id`))");
        // Paging state for client queries. It has the four-column layout used by
        // organizations_query_paging_result, without should_fetch or the query text columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `clients_query_paging_result` (`query_id` TEXT NOT NULL, `result_ids` TEXT NOT NULL, `next` INTEGER, `total_count` INTEGER NOT NULL, PRIMARY KEY(`query_id`))");
        // Principals keyed by id. They repeat the member columns and add organization_name,
        // parent_organization and properties, of which parent_organization is optional. There is
        // no foreign key and no secondary index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `principal` (`organization_name` TEXT NOT NULL, `parent_organization` TEXT, `properties` TEXT NOT NULL, `id` TEXT NOT NULL, `organization_id` TEXT NOT NULL, `login_name` TEXT, `title` TEXT, `name1` TEXT, `name2` TEXT, `email` TEXT, `country` TEXT, `city` TEXT, `street` TEXT, `zip` TEXT, `formatted_address` TEXT, `type` TEXT, `password` TEXT, `is_deactivated` INTEGER, `culture` TEXT, `require_password_change` INTEGER, `require_confirm_email` INTEGER, `last_logged_in` INTEGER, `avatar_url` TEXT, PRIMARY KEY(`id`))");
        // Push registrations keyed by id. member_id and device_id are required; the remaining
        // columns are optional.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `push_registration` (`id` TEXT NOT NULL, `member_id` TEXT NOT NULL, `device_id` TEXT NOT NULL, `device_type` TEXT, `app_id` TEXT, `fcm_package_name` TEXT, `created_on` INTEGER, `changed_on` INTEGER, `ready_for_messages` INTEGER, `counter` INTEGER, PRIMARY KEY(`id`))");
        // Index on id, the primary-key column.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_push_registration_id` ON `push_registration` (`id`)");
        // Index for listing the registrations of one member.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_push_registration_member_id` ON `push_registration` (`member_id`)");
        // One row per organization_id, with a required member_org_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cpm_principal` (`organization_id` TEXT NOT NULL, `member_org_id` TEXT NOT NULL, PRIMARY KEY(`organization_id`))");
        // Tags keyed by unique_id rather than id, so the same id may appear on several rows; for
        // example, the same tag id can appear for different member_id values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tag` (`unique_id` TEXT NOT NULL, `id` TEXT NOT NULL, `member_id` TEXT, `title` TEXT NOT NULL, `color` TEXT NOT NULL, PRIMARY KEY(`unique_id`))");
        // Index for listing the tags of one member. member_id is nullable.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_tag_member_id` ON `tag` (`member_id`)");
        // Maps each query_id to one result_ids text value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tags_query_result` (`query_id` TEXT NOT NULL, `result_ids` TEXT NOT NULL, PRIMARY KEY(`query_id`))");
        // Assignments keyed by id. member_id is required; organization_id and assignment_type are
        // optional.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `assignment` (`id` TEXT NOT NULL, `member_id` TEXT NOT NULL, `organization_id` TEXT, `assignment_type` TEXT, PRIMARY KEY(`id`))");
        // Index for listing the assignments of one member.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_assignment_member_id` ON `assignment` (`member_id`)");
        // Maps each query_id to one result_ids text value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `assignments_query_result` (`query_id` TEXT NOT NULL, `result_ids` TEXT NOT NULL, PRIMARY KEY(`query_id`))");
        // Item lists keyed by (culture, list_key). items is a single required text value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `item_list` (`culture` TEXT NOT NULL, `list_key` TEXT NOT NULL, `items` TEXT NOT NULL, PRIMARY KEY(`culture`, `list_key`))");
        // Unique index over the same columns as the primary key. Validation expects it with unique
        // set to true.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_item_list_culture_list_key` ON `item_list` (`culture`, `list_key`)");
        // One row per object_id, holding two required INTEGER flags.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `object_topic_relation` (`object_id` TEXT NOT NULL, `has_topic` INTEGER NOT NULL, `should_fetch` INTEGER NOT NULL, PRIMARY KEY(`object_id`))");
        // Topic query results per query_id, with a should_fetch flag.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `topics_query_result` (`query_id` TEXT NOT NULL, `result_ids` TEXT NOT NULL, `should_fetch` INTEGER NOT NULL, PRIMARY KEY(`query_id`))");
        // Composite key (id, app_key), so one id may carry several app keys. member_id is
        // required; name is optional.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_info` (`id` TEXT NOT NULL, `app_key` TEXT NOT NULL, `member_id` TEXT NOT NULL, `name` TEXT, PRIMARY KEY(`id`, `app_key`))");
        // Claims keyed by id. The four black_list columns are required TEXT values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `claim` (`id` TEXT NOT NULL, `member_id` TEXT NOT NULL, `name` TEXT NOT NULL, `black_list_read` TEXT NOT NULL, `black_list_delete` TEXT NOT NULL, `black_list_create` TEXT NOT NULL, `black_list_update` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Sick notes keyed by an id with COLLATE NOCASE, so ids that differ only in ASCII case
        // collide. Unlike document, period_from and period_to are required here. employee_id,
        // consultation_on, both info texts and deleted_on_by_me may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sick_note` (`id` TEXT NOT NULL COLLATE NOCASE, `period_from` INTEGER NOT NULL, `period_to` INTEGER NOT NULL, `employee_id` TEXT, `consultation_on` INTEGER, `certificate_available` INTEGER NOT NULL, `exclude_from_clearing_procedure` INTEGER NOT NULL, `info_text` TEXT, `info_text_employer` TEXT, `status` TEXT NOT NULL, `unread` INTEGER NOT NULL, `version` INTEGER NOT NULL, `deleted_on_by_me` INTEGER, PRIMARY KEY(`id`))");
        // Paging state for sick-note queries. It has the same seven-column layout as the other
        // query paging tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sick_notes_query_paging_result` (`result_ids` TEXT NOT NULL, `next` INTEGER, `total_count` INTEGER NOT NULL, `should_fetch` INTEGER NOT NULL, `query_id` TEXT NOT NULL, `query_json` TEXT NOT NULL, `query_search` TEXT, PRIMARY KEY(`query_id`))");
        // Configuration rows keyed by a NOCASE id. It holds two required flags, three optional
        // texts and a required version.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sick_note_configuration` (`id` TEXT NOT NULL COLLATE NOCASE, `sick_leave_feature_enabled` INTEGER NOT NULL, `self_service_enabled` INTEGER NOT NULL, `error_message` TEXT, `exclude_from_clearing_procedure_info_text` TEXT, `exclude_from_clearing_procedure_checkbox_text` TEXT, `version` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Employees keyed by a NOCASE id. network_member_id, personnel_number,
        // private_health_insurance and version are required; the name columns are optional.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `employee` (`id` TEXT NOT NULL COLLATE NOCASE, `network_member_id` TEXT NOT NULL, `personnel_number` INTEGER NOT NULL, `first_name` TEXT, `last_name` TEXT, `display_name` TEXT, `private_health_insurance` INTEGER NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Paging state for employee queries. It has the same layout as
        // sick_notes_query_paging_result.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `employees_query_paging_result` (`result_ids` TEXT NOT NULL, `next` INTEGER, `total_count` INTEGER NOT NULL, `should_fetch` INTEGER NOT NULL, `query_id` TEXT NOT NULL, `query_json` TEXT NOT NULL, `query_search` TEXT, PRIMARY KEY(`query_id`))");
        // Bookkeeping table read by the open helper. It is not in the drop, tracker or clear
        // lists, so it survives both dropAllTables and clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps this a single row even if creation runs again. The stored string
        // is the same one passed to the RoomOpenHelper constructor, which is what lets a later
        // open confirm that the schema matches.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5a7e108b625645306fa9de6a867a4436')");
      }

      // Drops the same 55 tables, in the same order as creation, then tells every registered
      // callback that a destructive migration happened, passing the same connection. It leaves
      // room_master_table in place.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `organization`");
        _db.execSQL("DROP TABLE IF EXISTS `organizations_query_result`");
        _db.execSQL("DROP TABLE IF EXISTS `organizations_query_paging_result`");
        _db.execSQL("DROP TABLE IF EXISTS `organization_color`");
        _db.execSQL("DROP TABLE IF EXISTS `document`");
        _db.execSQL("DROP TABLE IF EXISTS `documents_query_result`");
        _db.execSQL("DROP TABLE IF EXISTS `documents_Query_Paging_Result`");
        _db.execSQL("DROP TABLE IF EXISTS `documents_unread_count`");
        _db.execSQL("DROP TABLE IF EXISTS `blob_info`");
        _db.execSQL("DROP TABLE IF EXISTS `upload_blob_progress`");
        _db.execSQL("DROP TABLE IF EXISTS `download_blob_progress`");
        _db.execSQL("DROP TABLE IF EXISTS `upload_document`");
        _db.execSQL("DROP TABLE IF EXISTS `conversation`");
        _db.execSQL("DROP TABLE IF EXISTS `message`");
        _db.execSQL("DROP TABLE IF EXISTS `message_attachment`");
        _db.execSQL("DROP TABLE IF EXISTS `message_attachment_action_state`");
        _db.execSQL("DROP TABLE IF EXISTS `topic_attachments_action_state`");
        _db.execSQL("DROP TABLE IF EXISTS `message_update_content_state`");
        _db.execSQL("DROP TABLE IF EXISTS `conversations_query_paging_result`");
        _db.execSQL("DROP TABLE IF EXISTS `send_message`");
        _db.execSQL("DROP TABLE IF EXISTS `editor_topic`");
        _db.execSQL("DROP TABLE IF EXISTS `editor_message`");
        _db.execSQL("DROP TABLE IF EXISTS `editor_message_attachment`");
        _db.execSQL("DROP TABLE IF EXISTS `upload_message_attachment`");
        _db.execSQL("DROP TABLE IF EXISTS `topic`");
        _db.execSQL("DROP TABLE IF EXISTS `topic_event`");
        _db.execSQL("DROP TABLE IF EXISTS `conversations_unread_count`");
        _db.execSQL("DROP TABLE IF EXISTS `workflow`");
        _db.execSQL("DROP TABLE IF EXISTS `workflowStep`");
        _db.execSQL("DROP TABLE IF EXISTS `workflow_query_result`");
        _db.execSQL("DROP TABLE IF EXISTS `circle`");
        _db.execSQL("DROP TABLE IF EXISTS `activity`");
        _db.execSQL("DROP TABLE IF EXISTS `activities_query_result`");
        _db.execSQL("DROP TABLE IF EXISTS `organization_event`");
        _db.execSQL("DROP TABLE IF EXISTS `event_summary`");
        _db.execSQL("DROP TABLE IF EXISTS `member`");
        _db.execSQL("DROP TABLE IF EXISTS `member_color`");
        _db.execSQL("DROP TABLE IF EXISTS `clients_query_paging_result`");
        _db.execSQL("DROP TABLE IF EXISTS `principal`");
        _db.execSQL("DROP TABLE IF EXISTS `push_registration`");
        _db.execSQL("DROP TABLE IF EXISTS `cpm_principal`");
        _db.execSQL("DROP TABLE IF EXISTS `tag`");
        _db.execSQL("DROP TABLE IF EXISTS `tags_query_result`");
        _db.execSQL("DROP TABLE IF EXISTS `assignment`");
        _db.execSQL("DROP TABLE IF EXISTS `assignments_query_result`");
        _db.execSQL("DROP TABLE IF EXISTS `item_list`");
        _db.execSQL("DROP TABLE IF EXISTS `object_topic_relation`");
        _db.execSQL("DROP TABLE IF EXISTS `topics_query_result`");
        _db.execSQL("DROP TABLE IF EXISTS `app_info`");
        _db.execSQL("DROP TABLE IF EXISTS `claim`");
        _db.execSQL("DROP TABLE IF EXISTS `sick_note`");
        _db.execSQL("DROP TABLE IF EXISTS `sick_notes_query_paging_result`");
        _db.execSQL("DROP TABLE IF EXISTS `sick_note_configuration`");
        _db.execSQL("DROP TABLE IF EXISTS `employee`");
        _db.execSQL("DROP TABLE IF EXISTS `employees_query_paging_result`");
        // mCallbacks may be null when no callbacks were registered, so the loop is skipped. The
        // size is read once before looping.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called when the database file is first created, after the tables exist. It forwards to
      // each registered callback in list order.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open of the database. The order is fixed: store the connection, enable
      // foreign keys, start change tracking, and only then run user callbacks, so the callbacks
      // see a fully prepared connection.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection in the base class field before anything else, so code reached
        // from the later steps can use it.
        mDatabase = _db;
        // SQLite leaves foreign keys off on each new connection. Without this line, none of the ON
        // DELETE CASCADE clauses or NO ACTION checks above would be applied.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares change tracking on this connection for the tables named in
        // createInvalidationTracker, so writes after this point reach observers.
        internalInitInvalidationTracker(_db);
        // Callbacks run last, so any statement they execute is already subject to foreign-key
        // enforcement and change tracking.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before a migration, drops the triggers that keep full-text-search tables in sync. The
      // shadow-table map in createInvalidationTracker is empty, so no full-text tables are
      // registered with this database.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks the live schema one table at a time. For each table it builds the expected columns,
      // foreign keys and indexes, reads the actual description from the database and compares the
      // two. The first mismatch returns a failed result with a message, so only one table is
      // reported per open. A missing table reads back with no columns and cannot match.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column takes a name, a type affinity, a not-null flag, a primary-key position (0
        // for columns outside the key, 1 and up for their position in the key), a default value
        // (null here) and a marker saying the expectation comes from the entity. Because columns
        // sit in a HashMap keyed by name, their order does not matter. For organization, only id
        // has position 1 and notNull true, and there are no foreign keys or indexes.
        final HashMap<String, TableInfo.Column> _columnsOrganization = new HashMap<String, TableInfo.Column>(10);
        _columnsOrganization.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganization.put("parent_id", new TableInfo.Column("parent_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganization.put("external_key", new TableInfo.Column("external_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganization.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganization.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganization.put("zip", new TableInfo.Column("zip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganization.put("street", new TableInfo.Column("street", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganization.put("formatted_address", new TableInfo.Column("formatted_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganization.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganization.put("hidden", new TableInfo.Column("hidden", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrganization = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrganization = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrganization = new TableInfo("organization", _columnsOrganization, _foreignKeysOrganization, _indicesOrganization);
        final TableInfo _existingOrganization = TableInfo.read(_db, "organization");
        if (! _infoOrganization.equals(_existingOrganization)) {
          // The message gives the table name, the model class in parentheses, and then the
          // expected and found descriptions on separate lines, so a log shows both side by side.
          return new RoomOpenHelper.ValidationResult(false, "organization(com.calvelio.oneclick.organization.db.model.Organization).\n"
                  + " Expected:\n" + _infoOrganization + "\n"
                  + " Found:\n" + _existingOrganization);
        }
        // Expects query_id at key position 1 and organization_id at position 2, matching PRIMARY
        // KEY(query_id, organization_id). The single ForeignKey must read CASCADE on delete and NO
        // ACTION on update, mapping organization_id to organization.id. Both non-unique indexes
        // must also exist.
        final HashMap<String, TableInfo.Column> _columnsOrganizationsQueryResult = new HashMap<String, TableInfo.Column>(3);
        _columnsOrganizationsQueryResult.put("query_id", new TableInfo.Column("query_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationsQueryResult.put("organization_id", new TableInfo.Column("organization_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationsQueryResult.put("index_in_response", new TableInfo.Column("index_in_response", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrganizationsQueryResult = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysOrganizationsQueryResult.add(new TableInfo.ForeignKey("organization", "CASCADE", "NO ACTION", Arrays.asList("organization_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesOrganizationsQueryResult = new HashSet<TableInfo.Index>(2);
        _indicesOrganizationsQueryResult.add(new TableInfo.Index("index_organizations_query_result_query_id", false, Arrays.asList("query_id")));
        _indicesOrganizationsQueryResult.add(new TableInfo.Index("index_organizations_query_result_organization_id", false, Arrays.asList("organization_id")));
        final TableInfo _infoOrganizationsQueryResult = new TableInfo("organizations_query_result", _columnsOrganizationsQueryResult, _foreignKeysOrganizationsQueryResult, _indicesOrganizationsQueryResult);
        final TableInfo _existingOrganizationsQueryResult = TableInfo.read(_db, "organizations_query_result");
        if (! _infoOrganizationsQueryResult.equals(_existingOrganizationsQueryResult)) {
          return new RoomOpenHelper.ValidationResult(false, "organizations_query_result(com.calvelio.oneclick.organization.db.model.OrganizationsQueryResult).\n"
                  + " Expected:\n" + _infoOrganizationsQueryResult + "\n"
                  + " Found:\n" + _existingOrganizationsQueryResult);
        }
        // Expects query_id as the only key column. next is the sole nullable column, so a live
        // table where total_count accepts NULL would fail this comparison.
        final HashMap<String, TableInfo.Column> _columnsOrganizationsQueryPagingResult = new HashMap<String, TableInfo.Column>(4);
        _columnsOrganizationsQueryPagingResult.put("query_id", new TableInfo.Column("query_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationsQueryPagingResult.put("result_ids", new TableInfo.Column("result_ids", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationsQueryPagingResult.put("next", new TableInfo.Column("next", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationsQueryPagingResult.put("total_count", new TableInfo.Column("total_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrganizationsQueryPagingResult = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrganizationsQueryPagingResult = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrganizationsQueryPagingResult = new TableInfo("organizations_query_paging_result", _columnsOrganizationsQueryPagingResult, _foreignKeysOrganizationsQueryPagingResult, _indicesOrganizationsQueryPagingResult);
        final TableInfo _existingOrganizationsQueryPagingResult = TableInfo.read(_db, "organizations_query_paging_result");
        if (! _infoOrganizationsQueryPagingResult.equals(_existingOrganizationsQueryPagingResult)) {
          return new RoomOpenHelper.ValidationResult(false, "organizations_query_paging_result(com.calvelio.oneclick.organization.db.model.OrganizationsQueryPagingResult).\n"
                  + " Expected:\n" + _infoOrganizationsQueryPagingResult + "\n"
                  + " Found:\n" + _existingOrganizationsQueryPagingResult);
        }
        // Two columns: organization_id as the key and random_color_number with REAL affinity, both
        // not null. There are no foreign keys or indexes.
        final HashMap<String, TableInfo.Column> _columnsOrganizationColor = new HashMap<String, TableInfo.Column>(2);
        _columnsOrganizationColor.put("organization_id", new TableInfo.Column("organization_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationColor.put("random_color_number", new TableInfo.Column("random_color_number", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrganizationColor = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrganizationColor = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrganizationColor = new TableInfo("organization_color", _columnsOrganizationColor, _foreignKeysOrganizationColor, _indicesOrganizationColor);
        final TableInfo _existingOrganizationColor = TableInfo.read(_db, "organization_color");
        if (! _infoOrganizationColor.equals(_existingOrganizationColor)) {
          return new RoomOpenHelper.ValidationResult(false, "organization_color(com.calvelio.oneclick.organization.db.model.OrganizationColor).\n"
                  + " Expected:\n" + _infoOrganizationColor + "\n"
                  + " Found:\n" + _existingOrganizationColor);
        }
        // Expects 23 columns, with id alone at key position 1. The NOT NULL flags must be true
        // exactly for id, circle_ids, has_been_read and has_been_deleted, and false for the other
        // 19.
        final HashMap<String, TableInfo.Column> _columnsDocument = new HashMap<String, TableInfo.Column>(23);
        _columnsDocument.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("workflow_step_id", new TableInfo.Column("workflow_step_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("folder_id", new TableInfo.Column("folder_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("application_id", new TableInfo.Column("application_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("file_size", new TableInfo.Column("file_size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("blob_id", new TableInfo.Column("blob_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("period_from", new TableInfo.Column("period_from", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("period_to", new TableInfo.Column("period_to", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("created", new TableInfo.Column("created", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("updated", new TableInfo.Column("updated", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("created_by_member_id", new TableInfo.Column("created_by_member_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("updated_by_member_id", new TableInfo.Column("updated_by_member_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("created_by_organization_id", new TableInfo.Column("created_by_organization_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("created_by_member_name", new TableInfo.Column("created_by_member_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("created_by_organization_name", new TableInfo.Column("created_by_organization_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("circle_ids", new TableInfo.Column("circle_ids", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("has_been_read", new TableInfo.Column("has_been_read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("has_been_deleted", new TableInfo.Column("has_been_deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocument = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDocument = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDocument = new TableInfo("document", _columnsDocument, _foreignKeysDocument, _indicesDocument);
        final TableInfo _existingDocument = TableInfo.read(_db, "document");
        if (! _infoDocument.equals(_existingDocument)) {
          return new RoomOpenHelper.ValidationResult(false, "document(com.calvelio.oneclick.document.kotlin.db.model.Document).\n"
                  + " Expected:\n" + _infoDocument + "\n"
                  + " Found:\n" + _existingDocument);
        }
        // Mirrors organizations_query_result: a two-column key with query_id first and document_id
        // second, one cascading ForeignKey to document.id, and indexes on each key column.
        final HashMap<String, TableInfo.Column> _columnsDocumentsQueryResult = new HashMap<String, TableInfo.Column>(3);
        _columnsDocumentsQueryResult.put("query_id", new TableInfo.Column("query_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentsQueryResult.put("document_id", new TableInfo.Column("document_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentsQueryResult.put("index_in_response", new TableInfo.Column("index_in_response", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocumentsQueryResult = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDocumentsQueryResult.add(new TableInfo.ForeignKey("document", "CASCADE", "NO ACTION", Arrays.asList("document_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDocumentsQueryResult = new HashSet<TableInfo.Index>(2);
        _indicesDocumentsQueryResult.add(new TableInfo.Index("index_documents_query_result_query_id", false, Arrays.asList("query_id")));
        _indicesDocumentsQueryResult.add(new TableInfo.Index("index_documents_query_result_document_id", false, Arrays.asList("document_id")));
        final TableInfo _infoDocumentsQueryResult = new TableInfo("documents_query_result", _columnsDocumentsQueryResult, _foreignKeysDocumentsQueryResult, _indicesDocumentsQueryResult);
        final TableInfo _existingDocumentsQueryResult = TableInfo.read(_db, "documents_query_result");
        if (! _infoDocumentsQueryResult.equals(_existingDocumentsQueryResult)) {
          return new RoomOpenHelper.ValidationResult(false, "documents_query_result(com.calvelio.oneclick.document.kotlin.db.model.DocumentsQueryResult).\n"
                  + " Expected:\n" + _infoDocumentsQueryResult + "\n"
                  + " Found:\n" + _existingDocumentsQueryResult);
        }
        // Seven columns, with query_id at key position 1 even though it is put fifth into the map;
        // map order plays no part in the comparison. The expected name keeps the mixed case of
        // documents_Query_Paging_Result.
        final HashMap<String, TableInfo.Column> _columnsDocumentsQueryPagingResult = new HashMap<String, TableInfo.Column>(7);
        _columnsDocumentsQueryPagingResult.put("result_ids", new TableInfo.Column("result_ids", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentsQueryPagingResult.put("next", new TableInfo.Column("next", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentsQueryPagingResult.put("total_count", new TableInfo.Column("total_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentsQueryPagingResult.put("should_fetch", new TableInfo.Column("should_fetch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentsQueryPagingResult.put("query_id", new TableInfo.Column("query_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentsQueryPagingResult.put("query_json", new TableInfo.Column("query_json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentsQueryPagingResult.put("query_search", new TableInfo.Column("query_search", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocumentsQueryPagingResult = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDocumentsQueryPagingResult = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDocumentsQueryPagingResult = new TableInfo("documents_Query_Paging_Result", _columnsDocumentsQueryPagingResult, _foreignKeysDocumentsQueryPagingResult, _indicesDocumentsQueryPagingResult);
        final TableInfo _existingDocumentsQueryPagingResult = TableInfo.read(_db, "documents_Query_Paging_Result");
        if (! _infoDocumentsQueryPagingResult.equals(_existingDocumentsQueryPagingResult)) {
          return new RoomOpenHelper.ValidationResult(false, "documents_Query_Paging_Result(com.calvelio.oneclick.document.kotlin.db.model.DocumentsQueryPagingResult).\n"
                  + " Expected:\n" + _infoDocumentsQueryPagingResult + "\n"
                  + " Found:\n" + _existingDocumentsQueryPagingResult);
        }
        // Three required columns keyed by query_id. There are no foreign keys or indexes.
        final HashMap<String, TableInfo.Column> _columnsDocumentsUnreadCount = new HashMap<String, TableInfo.Column>(3);
        _columnsDocumentsUnreadCount.put("query_id", new TableInfo.Column("query_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentsUnreadCount.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentsUnreadCount.put("should_fetch", new TableInfo.Column("should_fetch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocumentsUnreadCount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDocumentsUnreadCount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDocumentsUnreadCount = new TableInfo("documents_unread_count", _columnsDocumentsUnreadCount, _foreignKeysDocumentsUnreadCount, _indicesDocumentsUnreadCount);
        final TableInfo _existingDocumentsUnreadCount = TableInfo.read(_db, "documents_unread_count");
        if (! _infoDocumentsUnreadCount.equals(_existingDocumentsUnreadCount)) {
          return new RoomOpenHelper.ValidationResult(false, "documents_unread_count(com.calvelio.oneclick.document.kotlin.db.model.DocumentsUnreadCount).\n"
                  + " Expected:\n" + _infoDocumentsUnreadCount + "\n"
                  + " Found:\n" + _existingDocumentsUnreadCount);
        }
        // Fourteen columns. The two preview columns are expected with BLOB type, and both indexes,
        // on id and on blob_id, must be present and non-unique.
        final HashMap<String, TableInfo.Column> _columnsBlobInfo = new HashMap<String, TableInfo.Column>(14);
        _columnsBlobInfo.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlobInfo.put("blob_id", new TableInfo.Column("blob_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlobInfo.put("container_id", new TableInfo.Column("container_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlobInfo.put("source_table", new TableInfo.Column("source_table", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlobInfo.put("source_column", new TableInfo.Column("source_column", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlobInfo.put("source_id", new TableInfo.Column("source_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlobInfo.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlobInfo.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlobInfo.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlobInfo.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlobInfo.put("file_creation_date", new TableInfo.Column("file_creation_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlobInfo.put("preview_content_small", new TableInfo.Column("preview_content_small", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlobInfo.put("preview_content_large", new TableInfo.Column("preview_content_large", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlobInfo.put("deleted_date", new TableInfo.Column("deleted_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBlobInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBlobInfo = new HashSet<TableInfo.Index>(2);
        _indicesBlobInfo.add(new TableInfo.Index("index_blob_info_id", false, Arrays.asList("id")));
        _indicesBlobInfo.add(new TableInfo.Index("index_blob_info_blob_id", false, Arrays.asList("blob_id")));
        final TableInfo _infoBlobInfo = new TableInfo("blob_info", _columnsBlobInfo, _foreignKeysBlobInfo, _indicesBlobInfo);
        final TableInfo _existingBlobInfo = TableInfo.read(_db, "blob_info");
        if (! _infoBlobInfo.equals(_existingBlobInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "blob_info(com.calvelio.oneclick.blob.kotlin.db.model.BlobInfo).\n"
                  + " Expected:\n" + _infoBlobInfo + "\n"
                  + " Found:\n" + _existingBlobInfo);
        }
        // Seven columns keyed by id. The expectation uses the exact camel-case name totalSize.
        // This table has no foreign keys of its own, even though upload_message_attachment points
        // at it.
        final HashMap<String, TableInfo.Column> _columnsUploadBlobProgress = new HashMap<String, TableInfo.Column>(7);
        _columnsUploadBlobProgress.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadBlobProgress.put("blob_info_id", new TableInfo.Column("blob_info_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadBlobProgress.put("totalSize", new TableInfo.Column("totalSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadBlobProgress.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadBlobProgress.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadBlobProgress.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadBlobProgress.put("error", new TableInfo.Column("error", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUploadBlobProgress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUploadBlobProgress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUploadBlobProgress = new TableInfo("upload_blob_progress", _columnsUploadBlobProgress, _foreignKeysUploadBlobProgress, _indicesUploadBlobProgress);
        final TableInfo _existingUploadBlobProgress = TableInfo.read(_db, "upload_blob_progress");
        if (! _infoUploadBlobProgress.equals(_existingUploadBlobProgress)) {
          return new RoomOpenHelper.ValidationResult(false, "upload_blob_progress(com.calvelio.oneclick.blob.kotlin.db.model.UploadBlobProgress).\n"
                  + " Expected:\n" + _infoUploadBlobProgress + "\n"
                  + " Found:\n" + _existingUploadBlobProgress);
        }
        // Seven columns keyed by blob_id. Only error may be null.
        final HashMap<String, TableInfo.Column> _columnsDownloadBlobProgress = new HashMap<String, TableInfo.Column>(7);
        _columnsDownloadBlobProgress.put("blob_id", new TableInfo.Column("blob_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadBlobProgress.put("uri_string", new TableInfo.Column("uri_string", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadBlobProgress.put("totalSize", new TableInfo.Column("totalSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadBlobProgress.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadBlobProgress.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadBlobProgress.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadBlobProgress.put("error", new TableInfo.Column("error", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadBlobProgress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadBlobProgress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadBlobProgress = new TableInfo("download_blob_progress", _columnsDownloadBlobProgress, _foreignKeysDownloadBlobProgress, _indicesDownloadBlobProgress);
        final TableInfo _existingDownloadBlobProgress = TableInfo.read(_db, "download_blob_progress");
        if (! _infoDownloadBlobProgress.equals(_existingDownloadBlobProgress)) {
          return new RoomOpenHelper.ValidationResult(false, "download_blob_progress(com.calvelio.oneclick.blob.kotlin.db.model.DownloadBlobProgress).\n"
                  + " Expected:\n" + _infoDownloadBlobProgress + "\n"
                  + " Found:\n" + _existingDownloadBlobProgress);
        }
        // Thirty columns with upload_id at key position 1. id appears with position 0 and notNull
        // true, so it is required but not part of the key.
        final HashMap<String, TableInfo.Column> _columnsUploadDocument = new HashMap<String, TableInfo.Column>(30);
        _columnsUploadDocument.put("upload_id", new TableInfo.Column("upload_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadDocument.put("uri_string", new TableInfo.Column("uri_string", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadDocument.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadDocument.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadDocument.put("workflow_step_id", new TableInfo.Column("workflow_step_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadDocument.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadDocument.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadDocument.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadDocument.put("folder_id", new TableInfo.Column("folder_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadDocument.put("application_id", new TableInfo.Column("application_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadDocument.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadDocument.put("file_size", new TableInfo.Column("file_size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadDocument.put("blob_id", new TableInfo.Column("blob_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadDocument.put("period_from", new TableInfo.Column("period_from", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadDocument.put("period_to", new TableInfo.Column("period_to", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadDocument.put("created", new TableInfo.Column("created", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadDocument.put("updated", new TableInfo.Column("updated", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadDocument.put("created_by_member_id", new TableInfo.Column("created_by_member_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadDocument.put("updated_by_member_id", new TableInfo.Column("updated_by_member_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadDocument.put("created_by_organization_id", new TableInfo.Column("created_by_organization_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadDocument.put("created_by_member_name", new TableInfo.Column("created_by_member_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadDocument.put("created_by_organization_name", new TableInfo.Column("created_by_organization_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadDocument.put("circle_ids", new TableInfo.Column("circle_ids", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadDocument.put("has_been_read", new TableInfo.Column("has_been_read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadDocument.put("has_been_deleted", new TableInfo.Column("has_been_deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadDocument.put("prg_totalSize", new TableInfo.Column("prg_totalSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadDocument.put("prg_size", new TableInfo.Column("prg_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadDocument.put("prg_timestamp", new TableInfo.Column("prg_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadDocument.put("prg_state", new TableInfo.Column("prg_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadDocument.put("prg_error", new TableInfo.Column("prg_error", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUploadDocument = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUploadDocument = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUploadDocument = new TableInfo("upload_document", _columnsUploadDocument, _foreignKeysUploadDocument, _indicesUploadDocument);
        final TableInfo _existingUploadDocument = TableInfo.read(_db, "upload_document");
        if (! _infoUploadDocument.equals(_existingUploadDocument)) {
          return new RoomOpenHelper.ValidationResult(false, "upload_document(com.calvelio.oneclick.document.kotlin.db.model.UploadDocument).\n"
                  + " Expected:\n" + _infoUploadDocument + "\n"
                  + " Found:\n" + _existingUploadDocument);
        }
        // Twenty-one columns keyed by id. Five columns besides id are not null: partner_id,
        // attachments, should_fetch, topic_id and unread_count.
        final HashMap<String, TableInfo.Column> _columnsConversation = new HashMap<String, TableInfo.Column>(21);
        _columnsConversation.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("partner_name", new TableInfo.Column("partner_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("partner_id", new TableInfo.Column("partner_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("last_message_time_stamp", new TableInfo.Column("last_message_time_stamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("is_initiator", new TableInfo.Column("is_initiator", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("related_object_id", new TableInfo.Column("related_object_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("related_object_type", new TableInfo.Column("related_object_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("message_to_show", new TableInfo.Column("message_to_show", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("archived_on_by_me", new TableInfo.Column("archived_on_by_me", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("deleted_on_by_me", new TableInfo.Column("deleted_on_by_me", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("attachments", new TableInfo.Column("attachments", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("should_fetch", new TableInfo.Column("should_fetch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("topic_id", new TableInfo.Column("topic_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("unread_count", new TableInfo.Column("unread_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("last_seen_on", new TableInfo.Column("last_seen_on", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("archived_on", new TableInfo.Column("archived_on", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("deleted_on", new TableInfo.Column("deleted_on", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("added_on", new TableInfo.Column("added_on", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("removed_on", new TableInfo.Column("removed_on", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("flags", new TableInfo.Column("flags", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConversation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConversation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConversation = new TableInfo("conversation", _columnsConversation, _foreignKeysConversation, _indicesConversation);
        final TableInfo _existingConversation = TableInfo.read(_db, "conversation");
        if (! _infoConversation.equals(_existingConversation)) {
          return new RoomOpenHelper.ValidationResult(false, "conversation(com.calvelio.oneclick.conversation.kotlin.db.model.Conversation).\n"
                  + " Expected:\n" + _infoConversation + "\n"
                  + " Found:\n" + _existingConversation);
        }
        // Ten columns. Both indexes, on id and on topic_id, are expected, and there is no foreign
        // key.
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(10);
        _columnsMessage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("topic_id", new TableInfo.Column("topic_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("author_organization_id", new TableInfo.Column("author_organization_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("author_id", new TableInfo.Column("author_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("deleted_on", new TableInfo.Column("deleted_on", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("deleted_by", new TableInfo.Column("deleted_by", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("should_fetch", new TableInfo.Column("should_fetch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(2);
        _indicesMessage.add(new TableInfo.Index("index_message_id", false, Arrays.asList("id")));
        _indicesMessage.add(new TableInfo.Index("index_message_topic_id", false, Arrays.asList("topic_id")));
        final TableInfo _infoMessage = new TableInfo("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final TableInfo _existingMessage = TableInfo.read(_db, "message");
        if (! _infoMessage.equals(_existingMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "message(com.calvelio.oneclick.conversation.kotlin.db.model.Message).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        // Six columns. One ForeignKey cascades from message.id to message_id, and two non-unique
        // indexes are expected, on id and on message_id.
        final HashMap<String, TableInfo.Column> _columnsMessageAttachment = new HashMap<String, TableInfo.Column>(6);
        _columnsMessageAttachment.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageAttachment.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageAttachment.put("blob_id", new TableInfo.Column("blob_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageAttachment.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageAttachment.put("file_size_in_bytes", new TableInfo.Column("file_size_in_bytes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageAttachment.put("ordering", new TableInfo.Column("ordering", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageAttachment = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMessageAttachment.add(new TableInfo.ForeignKey("message", "CASCADE", "NO ACTION", Arrays.asList("message_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesMessageAttachment = new HashSet<TableInfo.Index>(2);
        _indicesMessageAttachment.add(new TableInfo.Index("index_message_attachment_id", false, Arrays.asList("id")));
        _indicesMessageAttachment.add(new TableInfo.Index("index_message_attachment_message_id", false, Arrays.asList("message_id")));
        final TableInfo _infoMessageAttachment = new TableInfo("message_attachment", _columnsMessageAttachment, _foreignKeysMessageAttachment, _indicesMessageAttachment);
        final TableInfo _existingMessageAttachment = TableInfo.read(_db, "message_attachment");
        if (! _infoMessageAttachment.equals(_existingMessageAttachment)) {
          return new RoomOpenHelper.ValidationResult(false, "message_attachment(com.calvelio.oneclick.conversation.kotlin.db.model.MessageAttachment).\n"
                  + " Expected:\n" + _infoMessageAttachment + "\n"
                  + " Found:\n" + _existingMessageAttachment);
        }
        // Two-part key: attachment_id at position 1 and action_state_type at position 2. All four
        // indexes must exist, including the two-column one.
        final HashMap<String, TableInfo.Column> _columnsMessageAttachmentActionState = new HashMap<String, TableInfo.Column>(9);
        _columnsMessageAttachmentActionState.put("attachment_id", new TableInfo.Column("attachment_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageAttachmentActionState.put("action_state_type", new TableInfo.Column("action_state_type", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageAttachmentActionState.put("topic_id", new TableInfo.Column("topic_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageAttachmentActionState.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageAttachmentActionState.put("prg_totalSize", new TableInfo.Column("prg_totalSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageAttachmentActionState.put("prg_size", new TableInfo.Column("prg_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageAttachmentActionState.put("prg_timestamp", new TableInfo.Column("prg_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageAttachmentActionState.put("prg_state", new TableInfo.Column("prg_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageAttachmentActionState.put("prg_error", new TableInfo.Column("prg_error", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageAttachmentActionState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageAttachmentActionState = new HashSet<TableInfo.Index>(4);
        _indicesMessageAttachmentActionState.add(new TableInfo.Index("index_message_attachment_action_state_attachment_id", false, Arrays.asList("attachment_id")));
        _indicesMessageAttachmentActionState.add(new TableInfo.Index("index_message_attachment_action_state_attachment_id_action_state_type", false, Arrays.asList("attachment_id", "action_state_type")));
        _indicesMessageAttachmentActionState.add(new TableInfo.Index("index_message_attachment_action_state_topic_id", false, Arrays.asList("topic_id")));
        _indicesMessageAttachmentActionState.add(new TableInfo.Index("index_message_attachment_action_state_message_id", false, Arrays.asList("message_id")));
        final TableInfo _infoMessageAttachmentActionState = new TableInfo("message_attachment_action_state", _columnsMessageAttachmentActionState, _foreignKeysMessageAttachmentActionState, _indicesMessageAttachmentActionState);
        final TableInfo _existingMessageAttachmentActionState = TableInfo.read(_db, "message_attachment_action_state");
        if (! _infoMessageAttachmentActionState.equals(_existingMessageAttachmentActionState)) {
          return new RoomOpenHelper.ValidationResult(false, "message_attachment_action_state(com.calvelio.oneclick.conversation.kotlin.db.model.MessageAttachmentActionState).\n"
                  + " Expected:\n" + _infoMessageAttachmentActionState + "\n"
                  + " Found:\n" + _existingMessageAttachmentActionState);
        }
        // Two-part key (topic_id at 1, action_state_type at 2). One two-column index is expected.
        final HashMap<String, TableInfo.Column> _columnsTopicAttachmentsActionState = new HashMap<String, TableInfo.Column>(7);
        _columnsTopicAttachmentsActionState.put("topic_id", new TableInfo.Column("topic_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopicAttachmentsActionState.put("action_state_type", new TableInfo.Column("action_state_type", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopicAttachmentsActionState.put("prg_totalSize", new TableInfo.Column("prg_totalSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopicAttachmentsActionState.put("prg_size", new TableInfo.Column("prg_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopicAttachmentsActionState.put("prg_timestamp", new TableInfo.Column("prg_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopicAttachmentsActionState.put("prg_state", new TableInfo.Column("prg_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopicAttachmentsActionState.put("prg_error", new TableInfo.Column("prg_error", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTopicAttachmentsActionState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTopicAttachmentsActionState = new HashSet<TableInfo.Index>(1);
        _indicesTopicAttachmentsActionState.add(new TableInfo.Index("index_topic_attachments_action_state_topic_id_action_state_type", false, Arrays.asList("topic_id", "action_state_type")));
        final TableInfo _infoTopicAttachmentsActionState = new TableInfo("topic_attachments_action_state", _columnsTopicAttachmentsActionState, _foreignKeysTopicAttachmentsActionState, _indicesTopicAttachmentsActionState);
        final TableInfo _existingTopicAttachmentsActionState = TableInfo.read(_db, "topic_attachments_action_state");
        if (! _infoTopicAttachmentsActionState.equals(_existingTopicAttachmentsActionState)) {
          return new RoomOpenHelper.ValidationResult(false, "topic_attachments_action_state(com.calvelio.oneclick.conversation.kotlin.db.model.TopicAttachmentsActionState).\n"
                  + " Expected:\n" + _infoTopicAttachmentsActionState + "\n"
                  + " Found:\n" + _existingTopicAttachmentsActionState);
        }
        // Keyed by message_id. content is expected not null. There are two indexes, on message_id
        // and on topic_id.
        final HashMap<String, TableInfo.Column> _columnsMessageUpdateContentState = new HashMap<String, TableInfo.Column>(8);
        _columnsMessageUpdateContentState.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageUpdateContentState.put("topic_id", new TableInfo.Column("topic_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageUpdateContentState.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageUpdateContentState.put("prg_totalSize", new TableInfo.Column("prg_totalSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageUpdateContentState.put("prg_size", new TableInfo.Column("prg_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageUpdateContentState.put("prg_timestamp", new TableInfo.Column("prg_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageUpdateContentState.put("prg_state", new TableInfo.Column("prg_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageUpdateContentState.put("prg_error", new TableInfo.Column("prg_error", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageUpdateContentState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageUpdateContentState = new HashSet<TableInfo.Index>(2);
        _indicesMessageUpdateContentState.add(new TableInfo.Index("index_message_update_content_state_message_id", false, Arrays.asList("message_id")));
        _indicesMessageUpdateContentState.add(new TableInfo.Index("index_message_update_content_state_topic_id", false, Arrays.asList("topic_id")));
        final TableInfo _infoMessageUpdateContentState = new TableInfo("message_update_content_state", _columnsMessageUpdateContentState, _foreignKeysMessageUpdateContentState, _indicesMessageUpdateContentState);
        final TableInfo _existingMessageUpdateContentState = TableInfo.read(_db, "message_update_content_state");
        if (! _infoMessageUpdateContentState.equals(_existingMessageUpdateContentState)) {
          return new RoomOpenHelper.ValidationResult(false, "message_update_content_state(com.calvelio.oneclick.conversation.kotlin.db.model.MessageUpdateContentState).\n"
                  + " Expected:\n" + _infoMessageUpdateContentState + "\n"
                  + " Found:\n" + _existingMessageUpdateContentState);
        }
        // The same seven-column paging layout as the documents paging table, checked under the
        // name conversations_query_paging_result.
        final HashMap<String, TableInfo.Column> _columnsConversationsQueryPagingResult = new HashMap<String, TableInfo.Column>(7);
        _columnsConversationsQueryPagingResult.put("result_ids", new TableInfo.Column("result_ids", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationsQueryPagingResult.put("next", new TableInfo.Column("next", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationsQueryPagingResult.put("total_count", new TableInfo.Column("total_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationsQueryPagingResult.put("should_fetch", new TableInfo.Column("should_fetch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationsQueryPagingResult.put("query_id", new TableInfo.Column("query_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationsQueryPagingResult.put("query_json", new TableInfo.Column("query_json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationsQueryPagingResult.put("query_search", new TableInfo.Column("query_search", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConversationsQueryPagingResult = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConversationsQueryPagingResult = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConversationsQueryPagingResult = new TableInfo("conversations_query_paging_result", _columnsConversationsQueryPagingResult, _foreignKeysConversationsQueryPagingResult, _indicesConversationsQueryPagingResult);
        final TableInfo _existingConversationsQueryPagingResult = TableInfo.read(_db, "conversations_query_paging_result");
        if (! _infoConversationsQueryPagingResult.equals(_existingConversationsQueryPagingResult)) {
          return new RoomOpenHelper.ValidationResult(false, "conversations_query_paging_result(com.calvelio.oneclick.conversation.kotlin.db.model.ConversationsQueryPagingResult).\n"
                  + " Expected:\n" + _infoConversationsQueryPagingResult + "\n"
                  + " Found:\n" + _existingConversationsQueryPagingResult);
        }
        // Sixteen columns with send_id at position 1. The message id column is required but
        // outside the key. There are no indexes or foreign keys.
        final HashMap<String, TableInfo.Column> _columnsSendMessage = new HashMap<String, TableInfo.Column>(16);
        _columnsSendMessage.put("send_id", new TableInfo.Column("send_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessage.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessage.put("topic_id", new TableInfo.Column("topic_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessage.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessage.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessage.put("author_organization_id", new TableInfo.Column("author_organization_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessage.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessage.put("author_id", new TableInfo.Column("author_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessage.put("deleted_on", new TableInfo.Column("deleted_on", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessage.put("deleted_by", new TableInfo.Column("deleted_by", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessage.put("should_fetch", new TableInfo.Column("should_fetch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessage.put("prg_totalSize", new TableInfo.Column("prg_totalSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessage.put("prg_size", new TableInfo.Column("prg_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessage.put("prg_timestamp", new TableInfo.Column("prg_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessage.put("prg_state", new TableInfo.Column("prg_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendMessage.put("prg_error", new TableInfo.Column("prg_error", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSendMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSendMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSendMessage = new TableInfo("send_message", _columnsSendMessage, _foreignKeysSendMessage, _indicesSendMessage);
        final TableInfo _existingSendMessage = TableInfo.read(_db, "send_message");
        if (! _infoSendMessage.equals(_existingSendMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "send_message(com.calvelio.oneclick.conversation.kotlin.db.model.SendMessage).\n"
                  + " Expected:\n" + _infoSendMessage + "\n"
                  + " Found:\n" + _existingSendMessage);
        }
        // Six columns keyed by topic_id. Four non-unique indexes are expected, one each on
        // topic_id, the two organization ids and related_object_id.
        final HashMap<String, TableInfo.Column> _columnsEditorTopic = new HashMap<String, TableInfo.Column>(6);
        _columnsEditorTopic.put("topic_id", new TableInfo.Column("topic_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEditorTopic.put("circle_ids", new TableInfo.Column("circle_ids", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEditorTopic.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEditorTopic.put("initiator_organization_id", new TableInfo.Column("initiator_organization_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEditorTopic.put("receiver_organization_id", new TableInfo.Column("receiver_organization_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEditorTopic.put("related_object_id", new TableInfo.Column("related_object_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEditorTopic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEditorTopic = new HashSet<TableInfo.Index>(4);
        _indicesEditorTopic.add(new TableInfo.Index("index_editor_topic_topic_id", false, Arrays.asList("topic_id")));
        _indicesEditorTopic.add(new TableInfo.Index("index_editor_topic_initiator_organization_id", false, Arrays.asList("initiator_organization_id")));
        _indicesEditorTopic.add(new TableInfo.Index("index_editor_topic_receiver_organization_id", false, Arrays.asList("receiver_organization_id")));
        _indicesEditorTopic.add(new TableInfo.Index("index_editor_topic_related_object_id", false, Arrays.asList("related_object_id")));
        final TableInfo _infoEditorTopic = new TableInfo("editor_topic", _columnsEditorTopic, _foreignKeysEditorTopic, _indicesEditorTopic);
        final TableInfo _existingEditorTopic = TableInfo.read(_db, "editor_topic");
        if (! _infoEditorTopic.equals(_existingEditorTopic)) {
          return new RoomOpenHelper.ValidationResult(false, "editor_topic(com.calvelio.oneclick.conversation.kotlin.db.model.EditorTopic).\n"
                  + " Expected:\n" + _infoEditorTopic + "\n"
                  + " Found:\n" + _existingEditorTopic);
        }
        // Four columns keyed by topic_id. Indexes are expected on topic_id and send_id. It has no
        // foreign keys, though editor_message_attachment references it.
        final HashMap<String, TableInfo.Column> _columnsEditorMessage = new HashMap<String, TableInfo.Column>(4);
        _columnsEditorMessage.put("topic_id", new TableInfo.Column("topic_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEditorMessage.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEditorMessage.put("send_id", new TableInfo.Column("send_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEditorMessage.put("is_cancelling", new TableInfo.Column("is_cancelling", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEditorMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEditorMessage = new HashSet<TableInfo.Index>(2);
        _indicesEditorMessage.add(new TableInfo.Index("index_editor_message_topic_id", false, Arrays.asList("topic_id")));
        _indicesEditorMessage.add(new TableInfo.Index("index_editor_message_send_id", false, Arrays.asList("send_id")));
        final TableInfo _infoEditorMessage = new TableInfo("editor_message", _columnsEditorMessage, _foreignKeysEditorMessage, _indicesEditorMessage);
        final TableInfo _existingEditorMessage = TableInfo.read(_db, "editor_message");
        if (! _infoEditorMessage.equals(_existingEditorMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "editor_message(com.calvelio.oneclick.conversation.kotlin.db.model.EditorMessage).\n"
                  + " Expected:\n" + _infoEditorMessage + "\n"
                  + " Found:\n" + _existingEditorMessage);
        }
        // Two-part key with topic_id at 1 and uri_string at 2. The `order` column is named here
        // without quotes, and one ForeignKey cascades from editor_message.topic_id.
        final HashMap<String, TableInfo.Column> _columnsEditorMessageAttachment = new HashMap<String, TableInfo.Column>(3);
        _columnsEditorMessageAttachment.put("topic_id", new TableInfo.Column("topic_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEditorMessageAttachment.put("uri_string", new TableInfo.Column("uri_string", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEditorMessageAttachment.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEditorMessageAttachment = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysEditorMessageAttachment.add(new TableInfo.ForeignKey("editor_message", "CASCADE", "NO ACTION", Arrays.asList("topic_id"), Arrays.asList("topic_id")));
        final HashSet<TableInfo.Index> _indicesEditorMessageAttachment = new HashSet<TableInfo.Index>(2);
        _indicesEditorMessageAttachment.add(new TableInfo.Index("index_editor_message_attachment_topic_id", false, Arrays.asList("topic_id")));
        _indicesEditorMessageAttachment.add(new TableInfo.Index("index_editor_message_attachment_uri_string", false, Arrays.asList("uri_string")));
        final TableInfo _infoEditorMessageAttachment = new TableInfo("editor_message_attachment", _columnsEditorMessageAttachment, _foreignKeysEditorMessageAttachment, _indicesEditorMessageAttachment);
        final TableInfo _existingEditorMessageAttachment = TableInfo.read(_db, "editor_message_attachment");
        if (! _infoEditorMessageAttachment.equals(_existingEditorMessageAttachment)) {
          return new RoomOpenHelper.ValidationResult(false, "editor_message_attachment(com.calvelio.oneclick.conversation.kotlin.db.model.EditorMessageAttachment).\n"
                  + " Expected:\n" + _infoEditorMessageAttachment + "\n"
                  + " Found:\n" + _existingEditorMessageAttachment);
        }
        // Nine columns. Two ForeignKeys are expected: send_message with CASCADE on delete, and
        // upload_blob_progress with NO ACTION on both delete and update. Both lines must match, or
        // the table fails validation.
        final HashMap<String, TableInfo.Column> _columnsUploadMessageAttachment = new HashMap<String, TableInfo.Column>(9);
        _columnsUploadMessageAttachment.put("upload_id", new TableInfo.Column("upload_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadMessageAttachment.put("send_message_id", new TableInfo.Column("send_message_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadMessageAttachment.put("uri_string", new TableInfo.Column("uri_string", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadMessageAttachment.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadMessageAttachment.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadMessageAttachment.put("blob_id", new TableInfo.Column("blob_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadMessageAttachment.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadMessageAttachment.put("file_size_in_bytes", new TableInfo.Column("file_size_in_bytes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadMessageAttachment.put("ordering", new TableInfo.Column("ordering", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUploadMessageAttachment = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysUploadMessageAttachment.add(new TableInfo.ForeignKey("send_message", "CASCADE", "NO ACTION", Arrays.asList("send_message_id"), Arrays.asList("send_id")));
        _foreignKeysUploadMessageAttachment.add(new TableInfo.ForeignKey("upload_blob_progress", "NO ACTION", "NO ACTION", Arrays.asList("upload_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUploadMessageAttachment = new HashSet<TableInfo.Index>(2);
        _indicesUploadMessageAttachment.add(new TableInfo.Index("index_upload_message_attachment_upload_id", false, Arrays.asList("upload_id")));
        _indicesUploadMessageAttachment.add(new TableInfo.Index("index_upload_message_attachment_send_message_id", false, Arrays.asList("send_message_id")));
        final TableInfo _infoUploadMessageAttachment = new TableInfo("upload_message_attachment", _columnsUploadMessageAttachment, _foreignKeysUploadMessageAttachment, _indicesUploadMessageAttachment);
        final TableInfo _existingUploadMessageAttachment = TableInfo.read(_db, "upload_message_attachment");
        if (! _infoUploadMessageAttachment.equals(_existingUploadMessageAttachment)) {
          return new RoomOpenHelper.ValidationResult(false, "upload_message_attachment(com.calvelio.oneclick.conversation.kotlin.db.model.UploadMessageAttachment).\n"
                  + " Expected:\n" + _infoUploadMessageAttachment + "\n"
                  + " Found:\n" + _existingUploadMessageAttachment);
        }
        // Twelve columns keyed by id. Five indexes are expected, the last on is_temp. title is
        // required here, while it is optional in editor_topic.
        final HashMap<String, TableInfo.Column> _columnsTopic = new HashMap<String, TableInfo.Column>(12);
        _columnsTopic.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopic.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopic.put("initiator_organization_id", new TableInfo.Column("initiator_organization_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopic.put("receiver_organization_id", new TableInfo.Column("receiver_organization_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopic.put("is_initiator", new TableInfo.Column("is_initiator", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopic.put("related_object_id", new TableInfo.Column("related_object_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopic.put("related_object_type", new TableInfo.Column("related_object_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopic.put("archived_on", new TableInfo.Column("archived_on", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopic.put("archived_by", new TableInfo.Column("archived_by", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopic.put("circle_ids", new TableInfo.Column("circle_ids", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopic.put("should_fetch", new TableInfo.Column("should_fetch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopic.put("is_temp", new TableInfo.Column("is_temp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTopic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTopic = new HashSet<TableInfo.Index>(5);
        _indicesTopic.add(new TableInfo.Index("index_topic_id", false, Arrays.asList("id")));
        _indicesTopic.add(new TableInfo.Index("index_topic_initiator_organization_id", false, Arrays.asList("initiator_organization_id")));
        _indicesTopic.add(new TableInfo.Index("index_topic_receiver_organization_id", false, Arrays.asList("receiver_organization_id")));
        _indicesTopic.add(new TableInfo.Index("index_topic_related_object_id", false, Arrays.asList("related_object_id")));
        _indicesTopic.add(new TableInfo.Index("index_topic_is_temp", false, Arrays.asList("is_temp")));
        final TableInfo _infoTopic = new TableInfo("topic", _columnsTopic, _foreignKeysTopic, _indicesTopic);
        final TableInfo _existingTopic = TableInfo.read(_db, "topic");
        if (! _infoTopic.equals(_existingTopic)) {
          return new RoomOpenHelper.ValidationResult(false, "topic(com.calvelio.oneclick.conversation.kotlin.db.model.Topic).\n"
                  + " Expected:\n" + _infoTopic + "\n"
                  + " Found:\n" + _existingTopic);
        }
        // Seven required columns keyed by id. There are indexes on id and on topic_id.
        final HashMap<String, TableInfo.Column> _columnsTopicEvent = new HashMap<String, TableInfo.Column>(7);
        _columnsTopicEvent.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopicEvent.put("topic_id", new TableInfo.Column("topic_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopicEvent.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopicEvent.put("old_value", new TableInfo.Column("old_value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopicEvent.put("new_value", new TableInfo.Column("new_value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopicEvent.put("created_by_id", new TableInfo.Column("created_by_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopicEvent.put("created_on", new TableInfo.Column("created_on", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTopicEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTopicEvent = new HashSet<TableInfo.Index>(2);
        _indicesTopicEvent.add(new TableInfo.Index("index_topic_event_id", false, Arrays.asList("id")));
        _indicesTopicEvent.add(new TableInfo.Index("index_topic_event_topic_id", false, Arrays.asList("topic_id")));
        final TableInfo _infoTopicEvent = new TableInfo("topic_event", _columnsTopicEvent, _foreignKeysTopicEvent, _indicesTopicEvent);
        final TableInfo _existingTopicEvent = TableInfo.read(_db, "topic_event");
        if (! _infoTopicEvent.equals(_existingTopicEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "topic_event(com.calvelio.oneclick.conversation.kotlin.db.model.TopicEvent).\n"
                  + " Expected:\n" + _infoTopicEvent + "\n"
                  + " Found:\n" + _existingTopicEvent);
        }
        // Four columns keyed by query_id, with partner_id nullable. One index on partner_id is
        // expected.
        final HashMap<String, TableInfo.Column> _columnsConversationsUnreadCount = new HashMap<String, TableInfo.Column>(4);
        _columnsConversationsUnreadCount.put("query_id", new TableInfo.Column("query_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationsUnreadCount.put("partner_id", new TableInfo.Column("partner_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationsUnreadCount.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationsUnreadCount.put("should_fetch", new TableInfo.Column("should_fetch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConversationsUnreadCount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConversationsUnreadCount = new HashSet<TableInfo.Index>(1);
        _indicesConversationsUnreadCount.add(new TableInfo.Index("index_conversations_unread_count_partner_id", false, Arrays.asList("partner_id")));
        final TableInfo _infoConversationsUnreadCount = new TableInfo("conversations_unread_count", _columnsConversationsUnreadCount, _foreignKeysConversationsUnreadCount, _indicesConversationsUnreadCount);
        final TableInfo _existingConversationsUnreadCount = TableInfo.read(_db, "conversations_unread_count");
        if (! _infoConversationsUnreadCount.equals(_existingConversationsUnreadCount)) {
          return new RoomOpenHelper.ValidationResult(false, "conversations_unread_count(com.calvelio.oneclick.conversation.kotlin.db.model.ConversationsUnreadCount).\n"
                  + " Expected:\n" + _infoConversationsUnreadCount + "\n"
                  + " Found:\n" + _existingConversationsUnreadCount);
        }
        // Five columns. Of the three indexes, only index_workflow_organization_id_type_culture has
        // the unique flag set to true, so dropping UNIQUE from its CREATE statement would fail
        // validation.
        final HashMap<String, TableInfo.Column> _columnsWorkflow = new HashMap<String, TableInfo.Column>(5);
        _columnsWorkflow.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkflow.put("organization_id", new TableInfo.Column("organization_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkflow.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkflow.put("culture", new TableInfo.Column("culture", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkflow.put("is_default", new TableInfo.Column("is_default", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkflow = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWorkflow = new HashSet<TableInfo.Index>(3);
        _indicesWorkflow.add(new TableInfo.Index("index_workflow_id", false, Arrays.asList("id")));
        _indicesWorkflow.add(new TableInfo.Index("index_workflow_organization_id_type_culture", true, Arrays.asList("organization_id", "type", "culture")));
        _indicesWorkflow.add(new TableInfo.Index("index_workflow_organization_id_type_is_default", false, Arrays.asList("organization_id", "type", "is_default")));
        final TableInfo _infoWorkflow = new TableInfo("workflow", _columnsWorkflow, _foreignKeysWorkflow, _indicesWorkflow);
        final TableInfo _existingWorkflow = TableInfo.read(_db, "workflow");
        if (! _infoWorkflow.equals(_existingWorkflow)) {
          return new RoomOpenHelper.ValidationResult(false, "workflow(com.calvelio.oneclick.workflow.kotlin.db.model.Workflow).\n"
                  + " Expected:\n" + _infoWorkflow + "\n"
                  + " Found:\n" + _existingWorkflow);
        }
        // Six columns. One cascading ForeignKey from workflow.id to workflow_id, and indexes on id
        // and workflow_id, are expected under the mixed-case table name workflowStep.
        final HashMap<String, TableInfo.Column> _columnsWorkflowStep = new HashMap<String, TableInfo.Column>(6);
        _columnsWorkflowStep.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkflowStep.put("workflow_id", new TableInfo.Column("workflow_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkflowStep.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkflowStep.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkflowStep.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkflowStep.put("unique_step_id", new TableInfo.Column("unique_step_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkflowStep = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysWorkflowStep.add(new TableInfo.ForeignKey("workflow", "CASCADE", "NO ACTION", Arrays.asList("workflow_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesWorkflowStep = new HashSet<TableInfo.Index>(2);
        _indicesWorkflowStep.add(new TableInfo.Index("index_workflowStep_id", false, Arrays.asList("id")));
        _indicesWorkflowStep.add(new TableInfo.Index("index_workflowStep_workflow_id", false, Arrays.asList("workflow_id")));
        final TableInfo _infoWorkflowStep = new TableInfo("workflowStep", _columnsWorkflowStep, _foreignKeysWorkflowStep, _indicesWorkflowStep);
        final TableInfo _existingWorkflowStep = TableInfo.read(_db, "workflowStep");
        if (! _infoWorkflowStep.equals(_existingWorkflowStep)) {
          return new RoomOpenHelper.ValidationResult(false, "workflowStep(com.calvelio.oneclick.workflow.kotlin.db.model.WorkflowStep).\n"
                  + " Expected:\n" + _infoWorkflowStep + "\n"
                  + " Found:\n" + _existingWorkflowStep);
        }
        // Two required columns keyed by query_id. There are no indexes or foreign keys.
        final HashMap<String, TableInfo.Column> _columnsWorkflowQueryResult = new HashMap<String, TableInfo.Column>(2);
        _columnsWorkflowQueryResult.put("query_id", new TableInfo.Column("query_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkflowQueryResult.put("result_id", new TableInfo.Column("result_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkflowQueryResult = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWorkflowQueryResult = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWorkflowQueryResult = new TableInfo("workflow_query_result", _columnsWorkflowQueryResult, _foreignKeysWorkflowQueryResult, _indicesWorkflowQueryResult);
        final TableInfo _existingWorkflowQueryResult = TableInfo.read(_db, "workflow_query_result");
        if (! _infoWorkflowQueryResult.equals(_existingWorkflowQueryResult)) {
          return new RoomOpenHelper.ValidationResult(false, "workflow_query_result(com.calvelio.oneclick.workflow.kotlin.db.model.WorkflowQueryResult).\n"
                  + " Expected:\n" + _infoWorkflowQueryResult + "\n"
                  + " Found:\n" + _existingWorkflowQueryResult);
        }
        // Five columns keyed by id. Two indexes are expected, on id and on organization_id.
        final HashMap<String, TableInfo.Column> _columnsCircle = new HashMap<String, TableInfo.Column>(5);
        _columnsCircle.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCircle.put("organization_id", new TableInfo.Column("organization_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCircle.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCircle.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCircle.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCircle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCircle = new HashSet<TableInfo.Index>(2);
        _indicesCircle.add(new TableInfo.Index("index_circle_id", false, Arrays.asList("id")));
        _indicesCircle.add(new TableInfo.Index("index_circle_organization_id", false, Arrays.asList("organization_id")));
        final TableInfo _infoCircle = new TableInfo("circle", _columnsCircle, _foreignKeysCircle, _indicesCircle);
        final TableInfo _existingCircle = TableInfo.read(_db, "circle");
        if (! _infoCircle.equals(_existingCircle)) {
          return new RoomOpenHelper.ValidationResult(false, "circle(com.calvelio.oneclick.circle.kotlin.db.model.Circle).\n"
                  + " Expected:\n" + _infoCircle + "\n"
                  + " Found:\n" + _existingCircle);
        }
        // Thirteen columns keyed by the TEXT id. task_id and due_date are expected as required
        // INTEGER columns.
        final HashMap<String, TableInfo.Column> _columnsActivity = new HashMap<String, TableInfo.Column>(13);
        _columnsActivity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivity.put("task_id", new TableInfo.Column("task_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivity.put("process_chain_position", new TableInfo.Column("process_chain_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivity.put("process_origin_id", new TableInfo.Column("process_origin_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivity.put("task_state", new TableInfo.Column("task_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivity.put("due_date", new TableInfo.Column("due_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivity.put("task_name", new TableInfo.Column("task_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivity.put("process_name", new TableInfo.Column("process_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivity.put("responsible", new TableInfo.Column("responsible", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivity.put("firm_is_responsible", new TableInfo.Column("firm_is_responsible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivity.put("app_link_name", new TableInfo.Column("app_link_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivity.put("service_agreement_id", new TableInfo.Column("service_agreement_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivity.put("process_instance_name", new TableInfo.Column("process_instance_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActivity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActivity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActivity = new TableInfo("activity", _columnsActivity, _foreignKeysActivity, _indicesActivity);
        final TableInfo _existingActivity = TableInfo.read(_db, "activity");
        if (! _infoActivity.equals(_existingActivity)) {
          return new RoomOpenHelper.ValidationResult(false, "activity(com.calvelio.oneclick.tasks.kotlin.db.model.ActivityTask).\n"
                  + " Expected:\n" + _infoActivity + "\n"
                  + " Found:\n" + _existingActivity);
        }
        // Two required columns keyed by query_id.
        final HashMap<String, TableInfo.Column> _columnsActivitiesQueryResult = new HashMap<String, TableInfo.Column>(2);
        _columnsActivitiesQueryResult.put("query_id", new TableInfo.Column("query_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivitiesQueryResult.put("result_ids", new TableInfo.Column("result_ids", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActivitiesQueryResult = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActivitiesQueryResult = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActivitiesQueryResult = new TableInfo("activities_query_result", _columnsActivitiesQueryResult, _foreignKeysActivitiesQueryResult, _indicesActivitiesQueryResult);
        final TableInfo _existingActivitiesQueryResult = TableInfo.read(_db, "activities_query_result");
        if (! _infoActivitiesQueryResult.equals(_existingActivitiesQueryResult)) {
          return new RoomOpenHelper.ValidationResult(false, "activities_query_result(com.calvelio.oneclick.tasks.kotlin.db.model.ActivityTasksQueryResult).\n"
                  + " Expected:\n" + _infoActivitiesQueryResult + "\n"
                  + " Found:\n" + _existingActivitiesQueryResult);
        }
        // Four columns with organization_id as the key. The ForeignKey to organization.id must
        // read CASCADE on delete.
        final HashMap<String, TableInfo.Column> _columnsOrganizationEvent = new HashMap<String, TableInfo.Column>(4);
        _columnsOrganizationEvent.put("organization_id", new TableInfo.Column("organization_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationEvent.put("last_logged_in", new TableInfo.Column("last_logged_in", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationEvent.put("persona", new TableInfo.Column("persona", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationEvent.put("lastFetched", new TableInfo.Column("lastFetched", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrganizationEvent = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysOrganizationEvent.add(new TableInfo.ForeignKey("organization", "CASCADE", "NO ACTION", Arrays.asList("organization_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesOrganizationEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrganizationEvent = new TableInfo("organization_event", _columnsOrganizationEvent, _foreignKeysOrganizationEvent, _indicesOrganizationEvent);
        final TableInfo _existingOrganizationEvent = TableInfo.read(_db, "organization_event");
        if (! _infoOrganizationEvent.equals(_existingOrganizationEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "organization_event(com.calvelio.oneclick.globalevent.db.model.OrganizationEvent).\n"
                  + " Expected:\n" + _infoOrganizationEvent + "\n"
                  + " Found:\n" + _existingOrganizationEvent);
        }
        // Three-part key: organization_id at 1, type at 2 and status at 3. count is nullable. The
        // ForeignKey points to organization_event.organization_id with CASCADE on delete.
        final HashMap<String, TableInfo.Column> _columnsEventSummary = new HashMap<String, TableInfo.Column>(4);
        _columnsEventSummary.put("organization_id", new TableInfo.Column("organization_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventSummary.put("type", new TableInfo.Column("type", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventSummary.put("status", new TableInfo.Column("status", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventSummary.put("count", new TableInfo.Column("count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventSummary = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysEventSummary.add(new TableInfo.ForeignKey("organization_event", "CASCADE", "NO ACTION", Arrays.asList("organization_id"), Arrays.asList("organization_id")));
        final HashSet<TableInfo.Index> _indicesEventSummary = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventSummary = new TableInfo("event_summary", _columnsEventSummary, _foreignKeysEventSummary, _indicesEventSummary);
        final TableInfo _existingEventSummary = TableInfo.read(_db, "event_summary");
        if (! _infoEventSummary.equals(_existingEventSummary)) {
          return new RoomOpenHelper.ValidationResult(false, "event_summary(com.calvelio.oneclick.globalevent.db.model.EventSummary).\n"
                  + " Expected:\n" + _infoEventSummary + "\n"
                  + " Found:\n" + _existingEventSummary);
        }
        // Twenty columns. One cascading ForeignKey from organization.id and two indexes, on id and
        // on organization_id, are expected. Only id and organization_id are not null.
        final HashMap<String, TableInfo.Column> _columnsMember = new HashMap<String, TableInfo.Column>(20);
        _columnsMember.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("organization_id", new TableInfo.Column("organization_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("login_name", new TableInfo.Column("login_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("name1", new TableInfo.Column("name1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("name2", new TableInfo.Column("name2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("street", new TableInfo.Column("street", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("zip", new TableInfo.Column("zip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("formatted_address", new TableInfo.Column("formatted_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("is_deactivated", new TableInfo.Column("is_deactivated", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("culture", new TableInfo.Column("culture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("require_password_change", new TableInfo.Column("require_password_change", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("require_confirm_email", new TableInfo.Column("require_confirm_email", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("last_logged_in", new TableInfo.Column("last_logged_in", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMember = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMember.add(new TableInfo.ForeignKey("organization", "CASCADE", "NO ACTION", Arrays.asList("organization_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesMember = new HashSet<TableInfo.Index>(2);
        _indicesMember.add(new TableInfo.Index("index_member_id", false, Arrays.asList("id")));
        _indicesMember.add(new TableInfo.Index("index_member_organization_id", false, Arrays.asList("organization_id")));
        final TableInfo _infoMember = new TableInfo("member", _columnsMember, _foreignKeysMember, _indicesMember);
        final TableInfo _existingMember = TableInfo.read(_db, "member");
        if (! _infoMember.equals(_existingMember)) {
          return new RoomOpenHelper.ValidationResult(false, "member(com.calvelio.oneclick.networkmember.kotlin.db.model.Member).\n"
                  + " Expected:\n" + _infoMember + "\n"
                  + " Found:\n" + _existingMember);
        }
        // Two required columns keyed by member_id, with REAL affinity for the value column.
        final HashMap<String, TableInfo.Column> _columnsMemberColor = new HashMap<String, TableInfo.Column>(2);
        _columnsMemberColor.put("member_id", new TableInfo.Column("member_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberColor.put("random_color_number", new TableInfo.Column("random_color_number", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMemberColor = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMemberColor = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMemberColor = new TableInfo("member_color", _columnsMemberColor, _foreignKeysMemberColor, _indicesMemberColor);
        final TableInfo _existingMemberColor = TableInfo.read(_db, "member_color");
        if (! _infoMemberColor.equals(_existingMemberColor)) {
          return new RoomOpenHelper.ValidationResult(false, "member_color(com.calvelio.oneclick.networkmember.kotlin.db.model.MemberColor).\n"
                  + " Expected:\n" + _infoMemberColor + "\n"
                  + " Found:\n" + _existingMemberColor);
        }
        // The four-column paging layout: query_id key, required result_ids and total_count,
        // nullable next.
        final HashMap<String, TableInfo.Column> _columnsClientsQueryPagingResult = new HashMap<String, TableInfo.Column>(4);
        _columnsClientsQueryPagingResult.put("query_id", new TableInfo.Column("query_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientsQueryPagingResult.put("result_ids", new TableInfo.Column("result_ids", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientsQueryPagingResult.put("next", new TableInfo.Column("next", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientsQueryPagingResult.put("total_count", new TableInfo.Column("total_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClientsQueryPagingResult = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClientsQueryPagingResult = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoClientsQueryPagingResult = new TableInfo("clients_query_paging_result", _columnsClientsQueryPagingResult, _foreignKeysClientsQueryPagingResult, _indicesClientsQueryPagingResult);
        final TableInfo _existingClientsQueryPagingResult = TableInfo.read(_db, "clients_query_paging_result");
        if (! _infoClientsQueryPagingResult.equals(_existingClientsQueryPagingResult)) {
          return new RoomOpenHelper.ValidationResult(false, "clients_query_paging_result(com.calvelio.oneclick.client.kotlin.db.model.ClientsQueryPagingResult).\n"
                  + " Expected:\n" + _infoClientsQueryPagingResult + "\n"
                  + " Found:\n" + _existingClientsQueryPagingResult);
        }
        // Twenty-three columns keyed by id. organization_name, properties and organization_id are
        // required. There are no foreign keys or indexes.
        final HashMap<String, TableInfo.Column> _columnsPrincipal = new HashMap<String, TableInfo.Column>(23);
        _columnsPrincipal.put("organization_name", new TableInfo.Column("organization_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrincipal.put("parent_organization", new TableInfo.Column("parent_organization", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrincipal.put("properties", new TableInfo.Column("properties", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrincipal.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrincipal.put("organization_id", new TableInfo.Column("organization_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrincipal.put("login_name", new TableInfo.Column("login_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrincipal.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrincipal.put("name1", new TableInfo.Column("name1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrincipal.put("name2", new TableInfo.Column("name2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrincipal.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrincipal.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrincipal.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrincipal.put("street", new TableInfo.Column("street", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrincipal.put("zip", new TableInfo.Column("zip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrincipal.put("formatted_address", new TableInfo.Column("formatted_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrincipal.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrincipal.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrincipal.put("is_deactivated", new TableInfo.Column("is_deactivated", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrincipal.put("culture", new TableInfo.Column("culture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrincipal.put("require_password_change", new TableInfo.Column("require_password_change", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrincipal.put("require_confirm_email", new TableInfo.Column("require_confirm_email", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrincipal.put("last_logged_in", new TableInfo.Column("last_logged_in", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrincipal.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrincipal = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrincipal = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrincipal = new TableInfo("principal", _columnsPrincipal, _foreignKeysPrincipal, _indicesPrincipal);
        final TableInfo _existingPrincipal = TableInfo.read(_db, "principal");
        if (! _infoPrincipal.equals(_existingPrincipal)) {
          return new RoomOpenHelper.ValidationResult(false, "principal(com.calvelio.oneclick.principal.portal.kotlin.db.model.Principal).\n"
                  + " Expected:\n" + _infoPrincipal + "\n"
                  + " Found:\n" + _existingPrincipal);
        }
        // Ten columns keyed by id. Indexes on id and member_id are expected.
        final HashMap<String, TableInfo.Column> _columnsPushRegistration = new HashMap<String, TableInfo.Column>(10);
        _columnsPushRegistration.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushRegistration.put("member_id", new TableInfo.Column("member_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushRegistration.put("device_id", new TableInfo.Column("device_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushRegistration.put("device_type", new TableInfo.Column("device_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushRegistration.put("app_id", new TableInfo.Column("app_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushRegistration.put("fcm_package_name", new TableInfo.Column("fcm_package_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushRegistration.put("created_on", new TableInfo.Column("created_on", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushRegistration.put("changed_on", new TableInfo.Column("changed_on", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushRegistration.put("ready_for_messages", new TableInfo.Column("ready_for_messages", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushRegistration.put("counter", new TableInfo.Column("counter", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPushRegistration = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPushRegistration = new HashSet<TableInfo.Index>(2);
        _indicesPushRegistration.add(new TableInfo.Index("index_push_registration_id", false, Arrays.asList("id")));
        _indicesPushRegistration.add(new TableInfo.Index("index_push_registration_member_id", false, Arrays.asList("member_id")));
        final TableInfo _infoPushRegistration = new TableInfo("push_registration", _columnsPushRegistration, _foreignKeysPushRegistration, _indicesPushRegistration);
        final TableInfo _existingPushRegistration = TableInfo.read(_db, "push_registration");
        if (! _infoPushRegistration.equals(_existingPushRegistration)) {
          return new RoomOpenHelper.ValidationResult(false, "push_registration(com.calvelio.oneclick.push.registration.kotlin.db.model.PushRegistration).\n"
                  + " Expected:\n" + _infoPushRegistration + "\n"
                  + " Found:\n" + _existingPushRegistration);
        }
        // Two required columns keyed by organization_id.
        final HashMap<String, TableInfo.Column> _columnsCpmPrincipal = new HashMap<String, TableInfo.Column>(2);
        _columnsCpmPrincipal.put("organization_id", new TableInfo.Column("organization_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCpmPrincipal.put("member_org_id", new TableInfo.Column("member_org_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCpmPrincipal = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCpmPrincipal = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCpmPrincipal = new TableInfo("cpm_principal", _columnsCpmPrincipal, _foreignKeysCpmPrincipal, _indicesCpmPrincipal);
        final TableInfo _existingCpmPrincipal = TableInfo.read(_db, "cpm_principal");
        if (! _infoCpmPrincipal.equals(_existingCpmPrincipal)) {
          return new RoomOpenHelper.ValidationResult(false, "cpm_principal(com.calvelio.oneclick.principal.cpm.kotlin.db.model.CpmPrincipal).\n"
                  + " Expected:\n" + _infoCpmPrincipal + "\n"
                  + " Found:\n" + _existingCpmPrincipal);
        }
        // Five columns keyed by unique_id. id, title and color are required, member_id is
        // optional, and one index on member_id is expected.
        final HashMap<String, TableInfo.Column> _columnsTag = new HashMap<String, TableInfo.Column>(5);
        _columnsTag.put("unique_id", new TableInfo.Column("unique_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTag.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTag.put("member_id", new TableInfo.Column("member_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTag.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTag.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTag = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTag = new HashSet<TableInfo.Index>(1);
        _indicesTag.add(new TableInfo.Index("index_tag_member_id", false, Arrays.asList("member_id")));
        final TableInfo _infoTag = new TableInfo("tag", _columnsTag, _foreignKeysTag, _indicesTag);
        final TableInfo _existingTag = TableInfo.read(_db, "tag");
        if (! _infoTag.equals(_existingTag)) {
          return new RoomOpenHelper.ValidationResult(false, "tag(com.calvelio.oneclick.tags.db.model.Tag).\n"
                  + " Expected:\n" + _infoTag + "\n"
                  + " Found:\n" + _existingTag);
        }
        // Two required columns keyed by query_id.
        final HashMap<String, TableInfo.Column> _columnsTagsQueryResult = new HashMap<String, TableInfo.Column>(2);
        _columnsTagsQueryResult.put("query_id", new TableInfo.Column("query_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagsQueryResult.put("result_ids", new TableInfo.Column("result_ids", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTagsQueryResult = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTagsQueryResult = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTagsQueryResult = new TableInfo("tags_query_result", _columnsTagsQueryResult, _foreignKeysTagsQueryResult, _indicesTagsQueryResult);
        final TableInfo _existingTagsQueryResult = TableInfo.read(_db, "tags_query_result");
        if (! _infoTagsQueryResult.equals(_existingTagsQueryResult)) {
          return new RoomOpenHelper.ValidationResult(false, "tags_query_result(com.calvelio.oneclick.tags.db.model.TagsQueryResult).\n"
                  + " Expected:\n" + _infoTagsQueryResult + "\n"
                  + " Found:\n" + _existingTagsQueryResult);
        }
        // Four columns keyed by id. One index on member_id is expected.
        final HashMap<String, TableInfo.Column> _columnsAssignment = new HashMap<String, TableInfo.Column>(4);
        _columnsAssignment.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignment.put("member_id", new TableInfo.Column("member_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignment.put("organization_id", new TableInfo.Column("organization_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignment.put("assignment_type", new TableInfo.Column("assignment_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAssignment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAssignment = new HashSet<TableInfo.Index>(1);
        _indicesAssignment.add(new TableInfo.Index("index_assignment_member_id", false, Arrays.asList("member_id")));
        final TableInfo _infoAssignment = new TableInfo("assignment", _columnsAssignment, _foreignKeysAssignment, _indicesAssignment);
        final TableInfo _existingAssignment = TableInfo.read(_db, "assignment");
        if (! _infoAssignment.equals(_existingAssignment)) {
          return new RoomOpenHelper.ValidationResult(false, "assignment(com.calvelio.oneclick.assignment.db.model.Assignment).\n"
                  + " Expected:\n" + _infoAssignment + "\n"
                  + " Found:\n" + _existingAssignment);
        }
        // Two required columns keyed by query_id.
        final HashMap<String, TableInfo.Column> _columnsAssignmentsQueryResult = new HashMap<String, TableInfo.Column>(2);
        _columnsAssignmentsQueryResult.put("query_id", new TableInfo.Column("query_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignmentsQueryResult.put("result_ids", new TableInfo.Column("result_ids", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAssignmentsQueryResult = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAssignmentsQueryResult = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAssignmentsQueryResult = new TableInfo("assignments_query_result", _columnsAssignmentsQueryResult, _foreignKeysAssignmentsQueryResult, _indicesAssignmentsQueryResult);
        final TableInfo _existingAssignmentsQueryResult = TableInfo.read(_db, "assignments_query_result");
        if (! _infoAssignmentsQueryResult.equals(_existingAssignmentsQueryResult)) {
          return new RoomOpenHelper.ValidationResult(false, "assignments_query_result(com.calvelio.oneclick.assignment.db.model.AssignmentsQueryResult).\n"
                  + " Expected:\n" + _infoAssignmentsQueryResult + "\n"
                  + " Found:\n" + _existingAssignmentsQueryResult);
        }
        // Two-part key: culture at 1 and list_key at 2. The one index over the same pair must have
        // unique set to true.
        final HashMap<String, TableInfo.Column> _columnsItemList = new HashMap<String, TableInfo.Column>(3);
        _columnsItemList.put("culture", new TableInfo.Column("culture", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemList.put("list_key", new TableInfo.Column("list_key", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemList.put("items", new TableInfo.Column("items", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItemList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesItemList = new HashSet<TableInfo.Index>(1);
        _indicesItemList.add(new TableInfo.Index("index_item_list_culture_list_key", true, Arrays.asList("culture", "list_key")));
        final TableInfo _infoItemList = new TableInfo("item_list", _columnsItemList, _foreignKeysItemList, _indicesItemList);
        final TableInfo _existingItemList = TableInfo.read(_db, "item_list");
        if (! _infoItemList.equals(_existingItemList)) {
          return new RoomOpenHelper.ValidationResult(false, "item_list(com.calvelio.oneclick.item.kotlin.db.model.ItemList).\n"
                  + " Expected:\n" + _infoItemList + "\n"
                  + " Found:\n" + _existingItemList);
        }
        // Three required columns keyed by object_id.
        final HashMap<String, TableInfo.Column> _columnsObjectTopicRelation = new HashMap<String, TableInfo.Column>(3);
        _columnsObjectTopicRelation.put("object_id", new TableInfo.Column("object_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObjectTopicRelation.put("has_topic", new TableInfo.Column("has_topic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObjectTopicRelation.put("should_fetch", new TableInfo.Column("should_fetch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysObjectTopicRelation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesObjectTopicRelation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoObjectTopicRelation = new TableInfo("object_topic_relation", _columnsObjectTopicRelation, _foreignKeysObjectTopicRelation, _indicesObjectTopicRelation);
        final TableInfo _existingObjectTopicRelation = TableInfo.read(_db, "object_topic_relation");
        if (! _infoObjectTopicRelation.equals(_existingObjectTopicRelation)) {
          return new RoomOpenHelper.ValidationResult(false, "object_topic_relation(com.calvelio.oneclick.conversation.kotlin.db.model.ObjectTopicRelation).\n"
                  + " Expected:\n" + _infoObjectTopicRelation + "\n"
                  + " Found:\n" + _existingObjectTopicRelation);
        }
        // Three required columns keyed by query_id, including should_fetch.
        final HashMap<String, TableInfo.Column> _columnsTopicsQueryResult = new HashMap<String, TableInfo.Column>(3);
        _columnsTopicsQueryResult.put("query_id", new TableInfo.Column("query_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopicsQueryResult.put("result_ids", new TableInfo.Column("result_ids", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopicsQueryResult.put("should_fetch", new TableInfo.Column("should_fetch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTopicsQueryResult = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTopicsQueryResult = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTopicsQueryResult = new TableInfo("topics_query_result", _columnsTopicsQueryResult, _foreignKeysTopicsQueryResult, _indicesTopicsQueryResult);
        final TableInfo _existingTopicsQueryResult = TableInfo.read(_db, "topics_query_result");
        if (! _infoTopicsQueryResult.equals(_existingTopicsQueryResult)) {
          return new RoomOpenHelper.ValidationResult(false, "topics_query_result(com.calvelio.oneclick.conversation.kotlin.db.model.TopicsQueryResult).\n"
                  + " Expected:\n" + _infoTopicsQueryResult + "\n"
                  + " Found:\n" + _existingTopicsQueryResult);
        }
        // Two-part key with id at 1 and app_key at 2. member_id is required and name is optional.
        final HashMap<String, TableInfo.Column> _columnsAppInfo = new HashMap<String, TableInfo.Column>(4);
        _columnsAppInfo.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("app_key", new TableInfo.Column("app_key", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("member_id", new TableInfo.Column("member_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppInfo = new TableInfo("app_info", _columnsAppInfo, _foreignKeysAppInfo, _indicesAppInfo);
        final TableInfo _existingAppInfo = TableInfo.read(_db, "app_info");
        if (! _infoAppInfo.equals(_existingAppInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "app_info(com.calvelio.oneclick.principal.portal.kotlin.db.model.AppInfo).\n"
                  + " Expected:\n" + _infoAppInfo + "\n"
                  + " Found:\n" + _existingAppInfo);
        }
        // Seven required TEXT columns keyed by id.
        final HashMap<String, TableInfo.Column> _columnsClaim = new HashMap<String, TableInfo.Column>(7);
        _columnsClaim.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaim.put("member_id", new TableInfo.Column("member_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaim.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaim.put("black_list_read", new TableInfo.Column("black_list_read", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaim.put("black_list_delete", new TableInfo.Column("black_list_delete", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaim.put("black_list_create", new TableInfo.Column("black_list_create", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaim.put("black_list_update", new TableInfo.Column("black_list_update", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClaim = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClaim = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoClaim = new TableInfo("claim", _columnsClaim, _foreignKeysClaim, _indicesClaim);
        final TableInfo _existingClaim = TableInfo.read(_db, "claim");
        if (! _infoClaim.equals(_existingClaim)) {
          return new RoomOpenHelper.ValidationResult(false, "claim(com.calvelio.oneclick.principal.portal.kotlin.db.model.Claim).\n"
                  + " Expected:\n" + _infoClaim + "\n"
                  + " Found:\n" + _existingClaim);
        }
        // Thirteen columns keyed by id. period_from, period_to, certificate_available,
        // exclude_from_clearing_procedure, status, unread and version are all expected not null.
        final HashMap<String, TableInfo.Column> _columnsSickNote = new HashMap<String, TableInfo.Column>(13);
        _columnsSickNote.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSickNote.put("period_from", new TableInfo.Column("period_from", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSickNote.put("period_to", new TableInfo.Column("period_to", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSickNote.put("employee_id", new TableInfo.Column("employee_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSickNote.put("consultation_on", new TableInfo.Column("consultation_on", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSickNote.put("certificate_available", new TableInfo.Column("certificate_available", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSickNote.put("exclude_from_clearing_procedure", new TableInfo.Column("exclude_from_clearing_procedure", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSickNote.put("info_text", new TableInfo.Column("info_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSickNote.put("info_text_employer", new TableInfo.Column("info_text_employer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSickNote.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSickNote.put("unread", new TableInfo.Column("unread", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSickNote.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSickNote.put("deleted_on_by_me", new TableInfo.Column("deleted_on_by_me", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSickNote = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSickNote = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSickNote = new TableInfo("sick_note", _columnsSickNote, _foreignKeysSickNote, _indicesSickNote);
        final TableInfo _existingSickNote = TableInfo.read(_db, "sick_note");
        if (! _infoSickNote.equals(_existingSickNote)) {
          return new RoomOpenHelper.ValidationResult(false, "sick_note(com.calvelio.oneclick.sicknote.db.model.SickNote).\n"
                  + " Expected:\n" + _infoSickNote + "\n"
                  + " Found:\n" + _existingSickNote);
        }
        // The seven-column paging layout again, checked under sick_notes_query_paging_result.
        final HashMap<String, TableInfo.Column> _columnsSickNotesQueryPagingResult = new HashMap<String, TableInfo.Column>(7);
        _columnsSickNotesQueryPagingResult.put("result_ids", new TableInfo.Column("result_ids", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSickNotesQueryPagingResult.put("next", new TableInfo.Column("next", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSickNotesQueryPagingResult.put("total_count", new TableInfo.Column("total_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSickNotesQueryPagingResult.put("should_fetch", new TableInfo.Column("should_fetch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSickNotesQueryPagingResult.put("query_id", new TableInfo.Column("query_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSickNotesQueryPagingResult.put("query_json", new TableInfo.Column("query_json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSickNotesQueryPagingResult.put("query_search", new TableInfo.Column("query_search", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSickNotesQueryPagingResult = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSickNotesQueryPagingResult = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSickNotesQueryPagingResult = new TableInfo("sick_notes_query_paging_result", _columnsSickNotesQueryPagingResult, _foreignKeysSickNotesQueryPagingResult, _indicesSickNotesQueryPagingResult);
        final TableInfo _existingSickNotesQueryPagingResult = TableInfo.read(_db, "sick_notes_query_paging_result");
        if (! _infoSickNotesQueryPagingResult.equals(_existingSickNotesQueryPagingResult)) {
          return new RoomOpenHelper.ValidationResult(false, "sick_notes_query_paging_result(com.calvelio.oneclick.sicknote.db.model.SickNotesQueryPagingResult).\n"
                  + " Expected:\n" + _infoSickNotesQueryPagingResult + "\n"
                  + " Found:\n" + _existingSickNotesQueryPagingResult);
        }
        // Seven columns keyed by id. The two feature flags and version are required; the three
        // texts are optional.
        final HashMap<String, TableInfo.Column> _columnsSickNoteConfiguration = new HashMap<String, TableInfo.Column>(7);
        _columnsSickNoteConfiguration.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSickNoteConfiguration.put("sick_leave_feature_enabled", new TableInfo.Column("sick_leave_feature_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSickNoteConfiguration.put("self_service_enabled", new TableInfo.Column("self_service_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSickNoteConfiguration.put("error_message", new TableInfo.Column("error_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSickNoteConfiguration.put("exclude_from_clearing_procedure_info_text", new TableInfo.Column("exclude_from_clearing_procedure_info_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSickNoteConfiguration.put("exclude_from_clearing_procedure_checkbox_text", new TableInfo.Column("exclude_from_clearing_procedure_checkbox_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSickNoteConfiguration.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSickNoteConfiguration = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSickNoteConfiguration = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSickNoteConfiguration = new TableInfo("sick_note_configuration", _columnsSickNoteConfiguration, _foreignKeysSickNoteConfiguration, _indicesSickNoteConfiguration);
        final TableInfo _existingSickNoteConfiguration = TableInfo.read(_db, "sick_note_configuration");
        if (! _infoSickNoteConfiguration.equals(_existingSickNoteConfiguration)) {
          return new RoomOpenHelper.ValidationResult(false, "sick_note_configuration(com.calvelio.oneclick.sicknote.db.model.SickNoteConfiguration).\n"
                  + " Expected:\n" + _infoSickNoteConfiguration + "\n"
                  + " Found:\n" + _existingSickNoteConfiguration);
        }
        // Eight columns keyed by id. personnel_number and private_health_insurance are required
        // INTEGER columns.
        final HashMap<String, TableInfo.Column> _columnsEmployee = new HashMap<String, TableInfo.Column>(8);
        _columnsEmployee.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployee.put("network_member_id", new TableInfo.Column("network_member_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployee.put("personnel_number", new TableInfo.Column("personnel_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployee.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployee.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployee.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployee.put("private_health_insurance", new TableInfo.Column("private_health_insurance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployee.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmployee = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmployee = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmployee = new TableInfo("employee", _columnsEmployee, _foreignKeysEmployee, _indicesEmployee);
        final TableInfo _existingEmployee = TableInfo.read(_db, "employee");
        if (! _infoEmployee.equals(_existingEmployee)) {
          return new RoomOpenHelper.ValidationResult(false, "employee(com.calvelio.oneclick.employee.db.model.Employee).\n"
                  + " Expected:\n" + _infoEmployee + "\n"
                  + " Found:\n" + _existingEmployee);
        }
        // The last table checked: the seven-column paging layout under
        // employees_query_paging_result.
        final HashMap<String, TableInfo.Column> _columnsEmployeesQueryPagingResult = new HashMap<String, TableInfo.Column>(7);
        _columnsEmployeesQueryPagingResult.put("result_ids", new TableInfo.Column("result_ids", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeesQueryPagingResult.put("next", new TableInfo.Column("next", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeesQueryPagingResult.put("total_count", new TableInfo.Column("total_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeesQueryPagingResult.put("should_fetch", new TableInfo.Column("should_fetch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeesQueryPagingResult.put("query_id", new TableInfo.Column("query_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeesQueryPagingResult.put("query_json", new TableInfo.Column("query_json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeesQueryPagingResult.put("query_search", new TableInfo.Column("query_search", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmployeesQueryPagingResult = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmployeesQueryPagingResult = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmployeesQueryPagingResult = new TableInfo("employees_query_paging_result", _columnsEmployeesQueryPagingResult, _foreignKeysEmployeesQueryPagingResult, _indicesEmployeesQueryPagingResult);
        final TableInfo _existingEmployeesQueryPagingResult = TableInfo.read(_db, "employees_query_paging_result");
        if (! _infoEmployeesQueryPagingResult.equals(_existingEmployeesQueryPagingResult)) {
          return new RoomOpenHelper.ValidationResult(false, "employees_query_paging_result(com.calvelio.oneclick.employee.db.model.EmployeesQueryPagingResult).\n"
                  + " Expected:\n" + _infoEmployeesQueryPagingResult + "\n"
                  + " Found:\n" + _existingEmployeesQueryPagingResult);
        }
        // Reached only when all 55 tables matched, so the result is valid and has no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing runs after a migration. Of the migration hooks, only onPreMigrate does work.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "5a7e108b625645306fa9de6a867a4436", "734674db9997717896a1841d4b7520db");
    // The helper configuration carries the context and name from the Room configuration, plus the
    // callback built above, which supplies every schema step.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration decides which SQLite implementation backs the helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Registers all 55 table names, in creation order, with the change tracker. A table missing from
   * this list would never notify observers when its rows change. The names must match the CREATE
   * statements exactly, including documents_Query_Paging_Result and workflowStep.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty: no table here is a shadow of a full-text-search table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty: the schema defines no views, so no view has to be mapped to the tables it reads.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "organization","organizations_query_result","organizations_query_paging_result","organization_color","document","documents_query_result","documents_Query_Paging_Result","documents_unread_count","blob_info","upload_blob_progress","download_blob_progress","upload_document","conversation","message","message_attachment","message_attachment_action_state","topic_attachments_action_state","message_update_content_state","conversations_query_paging_result","send_message","editor_topic","editor_message","editor_message_attachment","upload_message_attachment","topic","topic_event","conversations_unread_count","workflow","workflowStep","workflow_query_result","circle","activity","activities_query_result","organization_event","event_summary","member","member_color","clients_query_paging_result","principal","push_registration","cpm_principal","tag","tags_query_result","assignment","assignments_query_result","item_list","object_topic_relation","topics_query_result","app_info","claim","sick_note","sick_notes_query_paging_result","sick_note_configuration","employee","employees_query_paging_result");
  }

  /**
   * Deletes every row from all 55 tables while keeping the schema, then compacts the file. If any
   * DELETE throws, the transaction is not marked successful and all deletions roll back, but the
   * cleanup in the finally block still runs.
   */
  @Override
  public void clearAllTables() {
    // Stops this from running on the main thread, since the deletes, the checkpoint and VACUUM can
    // take a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // LOLLIPOP is API level 21. On 21 and above, foreign-key checks are deferred inside the
    // transaction; below it, foreign keys are switched off instead.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      // foreign_keys cannot be changed inside a transaction, so on older devices it is turned off
      // before the transaction begins.
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // All deletes run in one transaction, so other readers see either the old contents or empty
      // tables, never a partial clear.
      super.beginTransaction();
      // defer_foreign_keys resets at every commit or rollback, so it is set after the transaction
      // begins. It postpones constraint checks to commit time, while CASCADE actions still fire at
      // once.
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // On the deferred path, deleting organization here at once cascades to
      // organizations_query_result, organization_event, member and then event_summary, so the
      // later DELETEs on those tables find no matching rows. With foreign keys off, nothing
      // cascades and each DELETE empties only its own table. Either way, all 55 tables end empty.
      _db.execSQL("DELETE FROM `organization`");
      _db.execSQL("DELETE FROM `organizations_query_result`");
      _db.execSQL("DELETE FROM `organizations_query_paging_result`");
      _db.execSQL("DELETE FROM `organization_color`");
      _db.execSQL("DELETE FROM `document`");
      _db.execSQL("DELETE FROM `documents_query_result`");
      _db.execSQL("DELETE FROM `documents_Query_Paging_Result`");
      _db.execSQL("DELETE FROM `documents_unread_count`");
      _db.execSQL("DELETE FROM `blob_info`");
      _db.execSQL("DELETE FROM `upload_blob_progress`");
      _db.execSQL("DELETE FROM `download_blob_progress`");
      _db.execSQL("DELETE FROM `upload_document`");
      _db.execSQL("DELETE FROM `conversation`");
      _db.execSQL("DELETE FROM `message`");
      _db.execSQL("DELETE FROM `message_attachment`");
      _db.execSQL("DELETE FROM `message_attachment_action_state`");
      _db.execSQL("DELETE FROM `topic_attachments_action_state`");
      _db.execSQL("DELETE FROM `message_update_content_state`");
      _db.execSQL("DELETE FROM `conversations_query_paging_result`");
      _db.execSQL("DELETE FROM `send_message`");
      _db.execSQL("DELETE FROM `editor_topic`");
      _db.execSQL("DELETE FROM `editor_message`");
      _db.execSQL("DELETE FROM `editor_message_attachment`");
      _db.execSQL("DELETE FROM `upload_message_attachment`");
      _db.execSQL("DELETE FROM `topic`");
      _db.execSQL("DELETE FROM `topic_event`");
      _db.execSQL("DELETE FROM `conversations_unread_count`");
      _db.execSQL("DELETE FROM `workflow`");
      _db.execSQL("DELETE FROM `workflowStep`");
      _db.execSQL("DELETE FROM `workflow_query_result`");
      _db.execSQL("DELETE FROM `circle`");
      _db.execSQL("DELETE FROM `activity`");
      _db.execSQL("DELETE FROM `activities_query_result`");
      _db.execSQL("DELETE FROM `organization_event`");
      _db.execSQL("DELETE FROM `event_summary`");
      _db.execSQL("DELETE FROM `member`");
      _db.execSQL("DELETE FROM `member_color`");
      _db.execSQL("DELETE FROM `clients_query_paging_result`");
      _db.execSQL("DELETE FROM `principal`");
      _db.execSQL("DELETE FROM `push_registration`");
      _db.execSQL("DELETE FROM `cpm_principal`");
      _db.execSQL("DELETE FROM `tag`");
      _db.execSQL("DELETE FROM `tags_query_result`");
      _db.execSQL("DELETE FROM `assignment`");
      _db.execSQL("DELETE FROM `assignments_query_result`");
      _db.execSQL("DELETE FROM `item_list`");
      _db.execSQL("DELETE FROM `object_topic_relation`");
      _db.execSQL("DELETE FROM `topics_query_result`");
      _db.execSQL("DELETE FROM `app_info`");
      _db.execSQL("DELETE FROM `claim`");
      _db.execSQL("DELETE FROM `sick_note`");
      _db.execSQL("DELETE FROM `sick_notes_query_paging_result`");
      _db.execSQL("DELETE FROM `sick_note_configuration`");
      _db.execSQL("DELETE FROM `employee`");
      _db.execSQL("DELETE FROM `employees_query_paging_result`");
      // Reached only if all 55 DELETEs succeeded; without it, endTransaction rolls everything
      // back.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction whether or not it succeeded.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // In write-ahead-log mode this copies the log into the main file, so VACUUM works on the
      // full data. The cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside an open transaction. If the caller still holds an outer transaction,
      // compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each of the 18 DAO interfaces to the converter classes its implementation reports. The
   * base class uses this map to check that converters passed in when the database is built cover
   * what each DAO needs. A new DAO accessor needs an entry here as well.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(OrganizationDao.class, OrganizationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DocumentDao.class, DocumentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BlobDao.class, BlobDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConversationDao.class, ConversationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WorkflowDao.class, WorkflowDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CircleDao.class, CircleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TaskDao.class, TaskDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GlobalEventDao.class, GlobalEventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MemberDao.class, MemberDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ClientDao.class, ClientDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PrincipalDao.class, PrincipalDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CpmPrincipalDao.class, CpmPrincipalDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PushRegistrationDao.class, PushRegistrationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TagDao.class, TagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AssignmentDao.class, AssignmentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ItemDao.class, ItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SickNoteDao.class, SickNoteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EmployeeDao.class, EmployeeDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Returns the single OrganizationDao for this database. The first check skips locking once the
   * field is set. Callers that find it null synchronize on this object and check again, so two
   * threads arriving together create only one instance. The new instance receives this database
   * object.
   */
  @Override
  public OrganizationDao organizations() {
    // Fast path: after the first creation, the volatile read alone returns the cached instance.
    if (_organizationDao != null) {
      return _organizationDao;
    } else {
      synchronized(this) {
        // The second check matters because another thread may have created the DAO while this one
        // waited for the lock.
        if(_organizationDao == null) {
          _organizationDao = new OrganizationDao_Impl(this);
        }
        // Returns the field from inside the lock, so the caller gets the instance that was
        // actually stored.
        return _organizationDao;
      }
    }
  }

  /**
   * Returns the cached DocumentDao, creating it under the lock on this object on first use.
   * Repeated calls return the same instance.
   */
  @Override
  public DocumentDao documents() {
    if (_documentDao != null) {
      return _documentDao;
    } else {
      synchronized(this) {
        if(_documentDao == null) {
          _documentDao = new DocumentDao_Impl(this);
        }
        return _documentDao;
      }
    }
  }

  /**
   * Returns the cached BlobDao, using the same check, lock, re-check sequence as organizations().
   */
  @Override
  public BlobDao blobs() {
    if (_blobDao != null) {
      return _blobDao;
    } else {
      synchronized(this) {
        if(_blobDao == null) {
          _blobDao = new BlobDao_Impl(this);
        }
        return _blobDao;
      }
    }
  }

  /**
   * Returns the cached ConversationDao and builds it only once per database object.
   */
  @Override
  public ConversationDao conversations() {
    if (_conversationDao != null) {
      return _conversationDao;
    } else {
      synchronized(this) {
        if(_conversationDao == null) {
          _conversationDao = new ConversationDao_Impl(this);
        }
        return _conversationDao;
      }
    }
  }

  /**
   * Returns the cached WorkflowDao. The lock is taken only while the field is still null.
   */
  @Override
  public WorkflowDao workflow() {
    if (_workflowDao != null) {
      return _workflowDao;
    } else {
      synchronized(this) {
        if(_workflowDao == null) {
          _workflowDao = new WorkflowDao_Impl(this);
        }
        return _workflowDao;
      }
    }
  }

  /**
   * Returns the cached CircleDao, constructed with this database on the first call.
   */
  @Override
  public CircleDao circle() {
    if (_circleDao != null) {
      return _circleDao;
    } else {
      synchronized(this) {
        if(_circleDao == null) {
          _circleDao = new CircleDao_Impl(this);
        }
        return _circleDao;
      }
    }
  }

  /**
   * Returns the cached TaskDao. Concurrent first calls still produce only one instance, because of
   * the re-check inside the lock.
   */
  @Override
  public TaskDao task() {
    if (_taskDao != null) {
      return _taskDao;
    } else {
      synchronized(this) {
        if(_taskDao == null) {
          _taskDao = new TaskDao_Impl(this);
        }
        return _taskDao;
      }
    }
  }

  /**
   * Returns the cached GlobalEventDao, lazily created like the others.
   */
  @Override
  public GlobalEventDao globalEvent() {
    if (_globalEventDao != null) {
      return _globalEventDao;
    } else {
      synchronized(this) {
        if(_globalEventDao == null) {
          _globalEventDao = new GlobalEventDao_Impl(this);
        }
        return _globalEventDao;
      }
    }
  }

  /**
   * Returns the cached MemberDao. Once set, later calls skip synchronization.
   */
  @Override
  public MemberDao member() {
    if (_memberDao != null) {
      return _memberDao;
    } else {
      synchronized(this) {
        if(_memberDao == null) {
          _memberDao = new MemberDao_Impl(this);
        }
        return _memberDao;
      }
    }
  }

  /**
   * Returns the cached ClientDao, built on first request and kept for the life of this object.
   */
  @Override
  public ClientDao client() {
    if (_clientDao != null) {
      return _clientDao;
    } else {
      synchronized(this) {
        if(_clientDao == null) {
          _clientDao = new ClientDao_Impl(this);
        }
        return _clientDao;
      }
    }
  }

  /**
   * Returns the cached PrincipalDao, using the same lazy creation under the lock on this object.
   */
  @Override
  public PrincipalDao principal() {
    if (_principalDao != null) {
      return _principalDao;
    } else {
      synchronized(this) {
        if(_principalDao == null) {
          _principalDao = new PrincipalDao_Impl(this);
        }
        return _principalDao;
      }
    }
  }

  /**
   * Returns the cached CpmPrincipalDao, created once and then returned without locking.
   */
  @Override
  public CpmPrincipalDao cpmPrincipal() {
    if (_cpmPrincipalDao != null) {
      return _cpmPrincipalDao;
    } else {
      synchronized(this) {
        if(_cpmPrincipalDao == null) {
          _cpmPrincipalDao = new CpmPrincipalDao_Impl(this);
        }
        return _cpmPrincipalDao;
      }
    }
  }

  /**
   * Returns the cached PushRegistrationDao. Its field is only ever assigned inside this method.
   */
  @Override
  public PushRegistrationDao pushRegistration() {
    if (_pushRegistrationDao != null) {
      return _pushRegistrationDao;
    } else {
      synchronized(this) {
        if(_pushRegistrationDao == null) {
          _pushRegistrationDao = new PushRegistrationDao_Impl(this);
        }
        return _pushRegistrationDao;
      }
    }
  }

  /**
   * Returns the cached TagDao, with the same double check around the lock.
   */
  @Override
  public TagDao tag() {
    if (_tagDao != null) {
      return _tagDao;
    } else {
      synchronized(this) {
        if(_tagDao == null) {
          _tagDao = new TagDao_Impl(this);
        }
        return _tagDao;
      }
    }
  }

  /**
   * Returns the cached AssignmentDao, constructed from this database on first use.
   */
  @Override
  public AssignmentDao assignment() {
    if (_assignmentDao != null) {
      return _assignmentDao;
    } else {
      synchronized(this) {
        if(_assignmentDao == null) {
          _assignmentDao = new AssignmentDao_Impl(this);
        }
        return _assignmentDao;
      }
    }
  }

  /**
   * Returns the cached ItemDao. Repeated calls hand back the same object.
   */
  @Override
  public ItemDao item() {
    if (_itemDao != null) {
      return _itemDao;
    } else {
      synchronized(this) {
        if(_itemDao == null) {
          _itemDao = new ItemDao_Impl(this);
        }
        return _itemDao;
      }
    }
  }

  /**
   * Returns the cached SickNoteDao, created under the lock when still null.
   */
  @Override
  public SickNoteDao sickNotes() {
    if (_sickNoteDao != null) {
      return _sickNoteDao;
    } else {
      synchronized(this) {
        if(_sickNoteDao == null) {
          _sickNoteDao = new SickNoteDao_Impl(this);
        }
        return _sickNoteDao;
      }
    }
  }

  /**
   * Returns the cached EmployeeDao, the last lazily built DAO. It is assigned once and never
   * cleared.
   */
  @Override
  public EmployeeDao employee() {
    if (_employeeDao != null) {
      return _employeeDao;
    } else {
      synchronized(this) {
        if(_employeeDao == null) {
          _employeeDao = new EmployeeDao_Impl(this);
        }
        return _employeeDao;
      }
    }
  }
}
