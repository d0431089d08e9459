/*
 * Writes members through the DAO inside db.runInTransaction and reads them back as LiveData
 * filtered by organization IDs.
 */
package com.calvelio.oneclick.networkmember.kotlin.datastore

import androidx.lifecycle.LiveData
import com.calvelio.oneclick.db.OneClickDb
import com.calvelio.oneclick.networkmember.kotlin.db.MemberDao
import com.calvelio.oneclick.networkmember.kotlin.db.model.Member
import com.calvelio.oneclick.networkmember.kotlin.model.MembersQuery

class MemberStoreDb(private val db: OneClickDb) {
    private val memberDao: MemberDao = db.member()

    fun insertMembers(item: List<Member>) {
        db.runInTransaction {
            memberDao.insertMember(item)
        }
    }

    fun replaceMembers(organizationId: String, item: List<Member>) {
        db.runInTransaction {
            // The delete runs before the insert, so the fresh rows are not removed. For example,
            // members of org A are swapped for the new list.
            memberDao.deleteMembers(organizationId)
            memberDao.insertMember(item)
        }
    }

    /**
     * Works like the single-ID overload, but clears members of every listed organization before
     * inserting.
     */
    fun replaceMembers(organizationIds: List<String>, item: List<Member>) {
        db.runInTransaction {
            memberDao.deleteMembers(organizationIds)
            memberDao.insertMember(item)
        }
    }

    /**
     * The query's organizationIds are copied into a List for the DAO.
     */
    fun getMembers(query: MembersQuery): LiveData<List<Member>?> = memberDao.loadMembers(
        query.organizationIds.toList())
}
