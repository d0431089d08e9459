/*
 * Query result pairing one principal row with the claims and apps whose memberId equals its id;
 * both sets stay null until Room fills them.
 */
package com.calvelio.oneclick.principal.portal.kotlin.db.model

import androidx.room.Embedded
import androidx.room.Relation

class PrincipalWithClaims( @Embedded val principal: Principal) {
    @Relation(parentColumn = "id", entityColumn = "memberId")
    var claims: Set<Claim>? = null
    @Relation(parentColumn = "id", entityColumn = "memberId")
    var apps: Set<AppInfo>? = null

}
