/*
 * Declares the app's Room database. The entity list defines its tables, the converters let Room
 * store dates, string lists, string maps and enum states as columns, and each abstract accessor
 * returns the Room-generated DAO for one area. Callers get one shared instance through
 * getInstance, which builds it lazily under a lock. removeInstance drops that reference so the
 * next call builds a new one. Whether the database is in memory or in a named file is fixed by
 * whichever call builds it.
 */
package com.calvelio.oneclick.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.calvelio.oneclick.R
import com.calvelio.oneclick.assignment.db.AssignmentDao
import com.calvelio.oneclick.blob.kotlin.db.BlobDao
import com.calvelio.oneclick.circle.kotlin.db.CircleDao
import com.calvelio.oneclick.client.kotlin.db.ClientDao
import com.calvelio.oneclick.conversation.kotlin.db.ConversationDao
import com.calvelio.oneclick.db.converters.AttachmentActionStateTypeConverters
import com.calvelio.oneclick.db.converters.OneClickTypeConverters
import com.calvelio.oneclick.db.converters.ProgressConverters
import com.calvelio.oneclick.db.model.Query
import com.calvelio.oneclick.document.kotlin.db.DocumentDao
import com.calvelio.oneclick.employee.db.EmployeeDao
import com.calvelio.oneclick.globalevent.db.GlobalEventDao
import com.calvelio.oneclick.item.kotlin.db.ItemDao
import com.calvelio.oneclick.networkmember.kotlin.db.MemberDao
import com.calvelio.oneclick.organization.db.OrganizationDao
import com.calvelio.oneclick.principal.cpm.kotlin.db.CpmPrincipalDao
import com.calvelio.oneclick.principal.portal.kotlin.db.PrincipalDao
import com.calvelio.oneclick.push.registration.kotlin.db.PushRegistrationDao
import com.calvelio.oneclick.sicknote.db.SickNoteDao
import com.calvelio.oneclick.tags.db.TagDao
import com.calvelio.oneclick.tasks.kotlin.db.TaskDao
import com.calvelio.oneclick.workflow.kotlin.db.WorkflowDao

/**
 * Each listed class becomes a table, and a schema change needs a higher version. Because of the
 * destructive fallback below, raising the version wipes the stored data. exportSchema asks Room to
 * export each version's schema.
 */
@Database(
    entities = [
        (Query::class),
        (com.calvelio.oneclick.assignment.db.model.Assignment::class),
        (com.calvelio.oneclick.assignment.db.model.AssignmentsQueryResult::class),
        (com.calvelio.oneclick.blob.kotlin.db.model.BlobInfo::class),
        (com.calvelio.oneclick.blob.kotlin.db.model.DownloadBlobProgress::class),
        (com.calvelio.oneclick.blob.kotlin.db.model.UploadBlobProgress::class),
        (com.calvelio.oneclick.circle.kotlin.db.model.Circle::class),
        (com.calvelio.oneclick.client.kotlin.db.model.Client::class),
        (com.calvelio.oneclick.client.kotlin.db.model.ClientsQueryPagingResult::class),
        (com.calvelio.oneclick.conversation.kotlin.db.model.EditorMessageAttachment::class),
        (com.calvelio.oneclick.conversation.kotlin.db.model.EditorTopic::class),
        (com.calvelio.oneclick.conversation.kotlin.db.model.MemberTopicInfo::class),
        (com.calvelio.oneclick.conversation.kotlin.db.model.Message::class),
        (com.calvelio.oneclick.conversation.kotlin.db.model.SendMessage::class),
        (com.calvelio.oneclick.conversation.kotlin.db.model.Topic::class),
        (com.calvelio.oneclick.conversation.kotlin.db.model.TopicAttachmentsActionState::class),
        (com.calvelio.oneclick.conversation.kotlin.db.model.TopicEvent::class),
        (com.calvelio.oneclick.globalevent.db.model.EventSummary::class),
        (com.calvelio.oneclick.globalevent.db.model.OrganizationEvent::class),
        (com.calvelio.oneclick.item.kotlin.db.model.ItemList::class),
        (com.calvelio.oneclick.networkmember.kotlin.db.model.Member::class),
        (com.calvelio.oneclick.networkmember.kotlin.db.model.MemberColor::class),
        (com.calvelio.oneclick.organization.db.model.Organization::class),
        (com.calvelio.oneclick.organization.db.model.OrganizationColor::class),
        (com.calvelio.oneclick.organization.db.model.OrganizationsQueryPagingResult::class),
        (com.calvelio.oneclick.organization.db.model.OrganizationsQueryResult::class),
        (com.calvelio.oneclick.principal.portal.kotlin.db.model.AppInfo::class),
        (com.calvelio.oneclick.principal.portal.kotlin.db.model.Claim::class),
        (com.calvelio.oneclick.principal.portal.kotlin.db.model.Principal::class),
        (com.calvelio.oneclick.push.registration.kotlin.db.model.PushRegistration::class),
        (com.calvelio.oneclick.sicknote.db.model.SickNote::class),
        (com.calvelio.oneclick.tags.db.model.Tag::class),
        (com.calvelio.oneclick.tags.db.model.TagsQueryResult::class),
        (com.calvelio.oneclick.tasks.kotlin.db.model.ActivityTask::class),
        (com.calvelio.oneclick.tasks.kotlin.db.model.ActivityTasksQueryResult::class),
        (com.calvelio.oneclick.workflow.kotlin.db.model.Workflow::class),
        (com.calvelio.oneclick.workflow.kotlin.db.model.WorkflowQueryResult::class),
        (com.calvelio.oneclick.workflow.kotlin.db.model.WorkflowStep::class)
    ],
    version = 16,
    exportSchema = true
)
/**
 * These converters apply to every entity and DAO in this database.
 */
@TypeConverters(
    OneClickTypeConverters::class,
    ProgressConverters::class,
    AttachmentActionStateTypeConverters::class
)
/**
 * Room generates the concrete subclass and the DAO implementations. Instances come only from the
 * Room builders in buildDatabase.
 */
abstract class OneClickDb : RoomDatabase() {

    abstract fun task(): TaskDao

    abstract fun conversations(): ConversationDao

    abstract fun globalEvent(): GlobalEventDao

    abstract fun circle(): CircleDao

    abstract fun member(): MemberDao

    abstract fun principal(): PrincipalDao

    abstract fun cpmPrincipal(): CpmPrincipalDao

    abstract fun client(): ClientDao

    abstract fun documents(): DocumentDao

    abstract fun item(): ItemDao

    abstract fun assignment(): AssignmentDao

    abstract fun employee(): EmployeeDao

    abstract fun organizations(): OrganizationDao

    abstract fun blobs(): BlobDao

    abstract fun pushRegistration(): PushRegistrationDao

    abstract fun workflow(): WorkflowDao

    abstract fun sickNotes(): SickNoteDao

    abstract fun tag(): TagDao

    companion object {
        /**
         * Volatile makes a write from one thread visible to the unlocked first read in getInstance
         * on other threads.
         */
        @Volatile
        private var INSTANCE: OneClickDb? = null

        @JvmStatic
        fun getInstance(context: Context, useInMemory: Boolean = true): OneClickDb {
            // The unlocked read serves the common case. The second check inside synchronized stops
            // two threads that both saw null from building two databases. useInMemory only counts
            // on the call that builds; later calls get the existing instance whatever they pass,
            // and the default is in-memory.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context, useInMemory).also { INSTANCE = it }
            }
        }


        /**
         * Only drops the reference, so the next getInstance builds a new database. With the
         * in-memory builder, earlier data does not carry over.
         */
        @JvmStatic
        fun removeInstance() {
            INSTANCE = null
        }

        private fun buildDatabase(
            context: Context,
            useInMemory: Boolean = true
        ): OneClickDb {
            // In-memory data lives only as long as the instance. The file database is named from
            // the app_name resource, so an app name of Notes gives Notes.db.
            val builder = if (useInMemory) Room.inMemoryDatabaseBuilder(
                context,
                OneClickDb::class.java
            )
            else Room.databaseBuilder(
                context,
                OneClickDb::class.java,
                context.getString(R.string.app_name) + ".db"
            )
            // When an existing file has an older version and no migration is registered, Room
            // drops and recreates the tables instead of failing.
            return builder.fallbackToDestructiveMigration().build()

        }
    }
}
