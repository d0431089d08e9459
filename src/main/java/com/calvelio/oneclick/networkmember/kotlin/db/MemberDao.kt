/*
 * Keeps members and their color numbers in two Room tables and returns them as one list.
 * insertMember saves the member row and, if it has randomColorNumber, a members_color row keyed by
 * its id. loadMembers observes the members rows, then the color rows for those ids, and copies
 * each color onto its member before emitting.
 */
package com.calvelio.oneclick.networkmember.kotlin.db

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.calvelio.oneclick.common.architecture.android.data.AbsentLiveData
import com.calvelio.oneclick.networkmember.kotlin.db.model.Member
import com.calvelio.oneclick.networkmember.kotlin.db.model.MemberColor

@Dao
abstract class MemberDao {

    /**
     * REPLACE overwrites a row with the same id, so inserting a known member again updates it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(members: List<Member>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(member: Member)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertColors(organizationColors: List<MemberColor>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertColor(organizationColor: MemberColor)

    @Query("SELECT * FROM members WHERE organizationId = :organizationId")
    protected abstract fun findById(organizationId: String): LiveData<List<Member>?>

    @Query("SELECT * FROM members WHERE organizationId IN (:organizationIds)")
    protected abstract fun findByIds(organizationIds: List<String>): LiveData<List<Member>?>

    @Query("SELECT * FROM members_color WHERE memberId IN (:memberIds)")
    protected abstract fun loadColors(memberIds: List<String>): LiveData<List<MemberColor>?>

    @Transaction
    fun insertMember(member: Member) {
        insert(member)
        // A null randomColorNumber writes no color row and leaves any earlier one in members_color
        // as it is.
        member.randomColorNumber?.let {
            insertColor(MemberColor(member.id, it))
        }
    }

    @Transaction
    fun insertMember(member: List<Member>) {
        // Each member takes the single-member path, so its color row is written too.
        member.forEach { insertMember(it) }
    }

    @Transaction
    fun loadMembers(organizationId: String): LiveData<List<Member>?> {
        // switchMap drops the previous color query each time the member list emits again, so
        // colors follow the latest list.
        return Transformations.switchMap(findById(organizationId)) { list: List<Member>? ->
            if (list == null) {
                AbsentLiveData.create()
            } else {
                // Each color emission runs appendColors again and re-emits the same list objects,
                // now changed in place.
                Transformations.map(loadColors(list.map { it.id })) { colors ->
                    appendColors(list, colors)
                    list
                }
            }
        }
    }

    @Transaction
    fun loadMembers(organizationIds: List<String>): LiveData<List<Member>?> {
        return Transformations.switchMap(findByIds(organizationIds)) { list: List<Member>? ->
            if (list == null) {
                AbsentLiveData.create()
            } else {
                Transformations.map(loadColors(list.map { it.id })) { colors ->
                    appendColors(list, colors)
                    list
                }
            }
        }
    }

    /**
     * Deletes only from the members table; this query does not touch members_color.
     */
    @Query("DELETE FROM members WHERE organizationId = :organizationId")
    abstract fun deleteMembers(organizationId: String)

    @Query("DELETE FROM members WHERE organizationId IN (:organizationIds)")
    abstract fun deleteMembers(organizationIds: List<String>)

    /**
     * Sets randomColorNumber from the matching color row, or to null if none matches or colors is
     * null. Example: members A and B with colors [(A, 0.3)] leave A at 0.3 and B at null.
     */
    private fun appendColors(
        members: List<Member>,
        colors: List<MemberColor>?
    ) {
        members.forEach {
            val organizationColor =
                colors?.filter { memberColor -> memberColor.memberId == it.id }?.firstOrNull()
            it.randomColorNumber = organizationColor?.randomColorNumber
        }
    }
}
