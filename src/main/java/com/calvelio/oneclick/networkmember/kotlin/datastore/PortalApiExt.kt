/*
 * Fetches network members for a query as one flat list. The query is split into requests with
 * toRequests, and each request becomes an Observable. Each response is mapped to Members with
 * avatar URLs from getMemberAvatarUrl. Observable.zip then merges the per-request lists through
 * zipMembers.
 */
package com.calvelio.oneclick.networkmember.kotlin.datastore

import com.calvelio.oneclick.api.portal.PortalApi
import com.calvelio.oneclick.model.avatar.AvatarRequest
import com.calvelio.oneclick.model.networkmember.NetworkMembers
import com.calvelio.oneclick.networkmember.kotlin.db.model.Member
import com.calvelio.oneclick.networkmember.kotlin.model.map
import com.calvelio.oneclick.networkmember.kotlin.model.MembersQuery
import com.calvelio.oneclick.networkmember.kotlin.model.toRequests
import io.reactivex.Observable

private fun PortalApi.createMembersObservables(query: MembersQuery): List<Observable<out List<Member>>> =
    query.toRequests().map {
        // The NetworkMembers map extension gets a function from member ID to avatar URL, built by
        // getMemberAvatarUrl.
        getNetworkMembers(it).map<List<Member>> { netMemberResponse: NetworkMembers ->
            netMemberResponse.map { id -> this.getMemberAvatarUrl(id) }
        }
    }

/**
 * Zip passes an untyped array holding one emission per source. Elements that are not Iterable, and
 * entries that are not Member, are skipped, and the request order is kept.
 */
private fun zipMembers(allMembers: Array<Any?>): List<Member> {
    val members = mutableListOf<Member>()
    allMembers.forEach {
        (it as? Iterable<*>)?.forEach { member ->
            (member as? Member)?.let {
                members.add(it)
            }
        }
    }

    return members
}

fun PortalApi.getMembersObservable(query: MembersQuery): Observable<List<Member>> {
    // Zip emits only after every request has emitted, and an error from any request fails the
    // whole stream.
    return Observable.zip(createMembersObservables(query)) {
        zipMembers(it)
    }
}

fun PortalApi.getMemberAvatarUrl(memberId: String): String {
    return buildAvatarUrlNetworkMember(AvatarRequest(memberId))
}
