package com.calvelio.oneclick.networkmember.kotlin.model

import com.calvelio.oneclick.model.networkmember.NetworkMember
import com.calvelio.oneclick.model.networkmember.NetworkMembers
import com.calvelio.oneclick.networkmember.kotlin.db.model.Member

/**
 * maps model NetworkMember to db Member
 */
fun NetworkMember.map(avatarUrl: String): Member {
    // randomColorNumber is a new random value in [0, 1) on every mapping, so mapping the same member
    // twice gives different colours.
    return Member(
        id = id,
        organizationId = organizationId,
        loginName = loginName,
        title = title,
        name1 = name1,
        name2 = name2,
        email = email,
        country = country,
        city = city,
        street = street,
        zip = zip,
        formattedAddress = formattedAddress,
        type = type,
        password = password,
        isDeactivated = deactivated,
        culture = culture,
        requirePasswordChange = requirePasswordChange,
        requireConfirmEmail = requireConfirmEmail,
        lastLoggedIn = lastLoggedIn,
        avatarUrl = avatarUrl,
        randomColorNumber = Math.random()
    )
}

/**
 * maps model NetworkMembers to db Member List
 */
fun NetworkMembers.map(memberIdToAvatarUrl: (memberId: String) -> String): List<Member> {
    // The output keeps the input order, and the avatar lookup runs once per member id.
    val members = ArrayList<Member>()
    forEach { networkMember ->
        members.add(networkMember.map(memberIdToAvatarUrl(networkMember.id)))
    }

    return members
}
