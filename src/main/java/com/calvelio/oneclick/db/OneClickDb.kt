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
 * Raising the version without a migration wipes existing data, because the builder falls back to
 * destructive migration. With exportSchema, Room writes each version's schema to JSON.
 */
@Database(
    entities = [
        (Query::class),
        (GlobalEventEntity::class),
        (CircleEntity::class),
        (CircleMemberEntity::class),
        (MemberEntity::class),
        (CPMPrincipalEntity::class),
        (PrincipalEntity::class),
        (ClientEntity::class),
        (TaskEntity::class),
        (TaskCompleteApprovalEntity::class),
        (TaskDeclineEntity::class),
        (ConversationEntity::class),
        (AttachmentItem::class),
        (AttachmentComment::class),
        (DocumentItem::class),
        (ItemListItem::class),
        (ItemListItemTagListItem::class),
        (QueryFilter::class),
        (FilterParameter::class),
        (RecordItem::class),
        (RecordAnswer::class),
        (ClientUuidListMember::class),
        (MemberUuidTeam::class),
        (AssignmentEntity::class),
        (EmployeeEntity::class),
        (OrganizationEntity::class),
        (OrganizationEmployeeEntity::class),
        (BlobEntity::class),
        (PushRegistrationEntity::class),
        (SickNoteEntity::class),
        (TagEntity::class)
    ],
    version = 16,
    exportSchema = true
)
@TypeConverters(
    OneClickTypeConverters::class,
    ProgressConverters::class,
    PrivilegeConverters::class,
    AttachmentActionStateTypeConverters::class
)
/**
 * Singleton Room database; Room generates the DAO accessors below.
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
         * Volatile so that a write made under the lock is visible to reads on other threads that
         * take no lock.
         */
        @Volatile
        private var INSTANCE: OneClickDb? = null

        @JvmStatic
        fun getInstance(context: Context, useInMemory: Boolean = true): OneClickDb {
            // Double-checked locking: the fast path takes no lock, and the second check under the
            // lock ensures only one instance is built.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context, useInMemory).also { INSTANCE = it }
            }
        }


        @JvmStatic
        fun removeInstance() {
            // Only drops the reference without closing the database. The next getInstance builds a
            // new one, and an in-memory build starts empty.
            INSTANCE = null
        }

        private fun buildDatabase(
            context: Context,
            useInMemory: Boolean = true
        ): OneClickDb {
            // In-memory contents live only as long as the instance. The file name comes from
            // app_name, so renaming the app switches to a new, empty file.
            val builder = if (useInMemory) Room.inMemoryDatabaseBuilder(
                context,
                OneClickDb::class.java
            )
            else Room.databaseBuilder(
                context,
                OneClickDb::class.java,
                context.getString(R.string.app_name) + ".db"
            )
            // On any version change without a matching migration, Room drops and recreates every
            // table.
            return builder.fallbackToDestructiveMigration().build()

        }
    }
}
