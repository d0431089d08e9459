/*
 * Converts network responses and network members into stored Principal rows, and Principal rows,
 * with or without apps and claims, into the PrincipalData model. Further helpers derive values
 * from PrincipalData: allowed MIME types, culture, organization ids and the document application
 * id. The organization-id and application-id helpers branch on the global
 * AppConfiguration.APP_TYPE, so their results depend on how the app is configured.
 */
@file:JvmName("PrincipalDataExtKt")

package com.calvelio.oneclick.principal.portal.kotlin.model

import android.content.res.Configuration
import com.calvelio.oneclick.AppConfiguration
import com.calvelio.oneclick.common.AppType
import com.calvelio.oneclick.common.utils.FileUtils
import com.calvelio.oneclick.feature.presentation.FeatureProvider
import com.calvelio.oneclick.feature.presentation.MemberClaimsProvider
import com.calvelio.oneclick.feature.presentation.MemberFeatureProvider
import com.calvelio.oneclick.model.networkmember.NetworkMember
import com.calvelio.oneclick.model.portal.PrincipalResponse
import com.calvelio.oneclick.networkmember.kotlin.db.model.Member
import com.calvelio.oneclick.networkmember.kotlin.model.map as mapToMember
import com.calvelio.oneclick.networkmember.model.MemberType
import com.calvelio.oneclick.principal.portal.kotlin.db.model.Principal
import com.calvelio.oneclick.principal.portal.kotlin.db.model.PrincipalWithClaims
import com.calvelio.oneclick.principal.portal.model.PrincipalData

/**
 * Both feature providers receive null for apps and claims; the remaining fields are copied from
 * the member and principal.
 */
fun Principal.map() = this.let() {
    val memberType = MemberType.get(it.member.type)
    com.calvelio.oneclick.principal.portal.model.PrincipalData(
        it.member.organizationId,
        it.member.id,
        it.parentOrganizationId,
        memberType,
        FeatureProvider(
            MemberFeatureProvider(memberType, null),
            MemberClaimsProvider(null)
        )
    ).also { data ->
        data.organizationName = it.organizationName
        data.culture = it.member.culture
        data.email = it.member.email
        data.loginName = it.member.loginName
        data.name1 = it.member.name1
        data.name2 = it.member.name2
        data.avatarUrl = it.member.avatarUrl
        data.allowedFileTypes = it.allowedFileTypes
    }
}

/**
 * Same copying as Principal.map, but the providers receive the stored apps and claims.
 */
fun PrincipalWithClaims.map() = this.let {
    val memberType = MemberType.get(it.principal.member.type)
    com.calvelio.oneclick.principal.portal.model.PrincipalData(
        it.principal.member.organizationId,
        it.principal.member.id,
        it.principal.parentOrganizationId,
        memberType,
        FeatureProvider(
            MemberFeatureProvider(memberType, it.apps),
            MemberClaimsProvider(it.claims)
        )
    ).also { data ->
        data.organizationName = it.principal.organizationName
        data.culture = it.principal.member.culture
        data.email = it.principal.member.email
        data.loginName = it.principal.member.loginName
        data.name1 = it.principal.member.name1
        data.name2 = it.principal.member.name2
        data.avatarUrl = it.principal.member.avatarUrl
        data.allowedFileTypes = it.principal.allowedFileTypes
    }
}

/**
 * Parses the semicolon-separated "filetypes" property into bare extensions, e.g. "*.pdf;*.png;;"
 * splits into four parts, loses the prefixes and empty parts, and gives [pdf, png]. A missing key,
 * a blank value or no remaining entries give null, never an empty list.
 */
private val Principal.allowedFileTypes
    get() = if (!properties.containsKey("filetypes")) null
    else properties["filetypes"]
        ?.takeIf { it.isNotBlank() }
        ?.split(";")
        ?.map { it.removePrefix("*.") }
        ?.filter { it.isNotBlank() }
        ?.takeIf { it.isNotEmpty() }

/**
 * Only id, organization, login name, email, member type, the password and email flags and the
 * given avatar URL are set. The last argument is a fresh random number, the parent organization is
 * null and the properties are empty.
 */
fun PrincipalResponse.map(avatarUrl: String) = this.let {
    Principal(
        member = Member(
            it.id,
            it.organizationId,
            it.loginName,
            null,
            null,
            null,
            it.email,
            null,
            null,
            null,
            null,
            null,
            it.memberType,
            null,
            null,
            null,
            it.shouldChangePassword,
            it.shouldConfirmEmail,
            null,
            avatarUrl,
            Math.random()
        ),
        organizationName = it.organizationName,
        parentOrganizationId = null,
        properties = linkedMapOf()
    )
}

/**
 * Organization properties are copied into a new LinkedHashMap, or replaced by an empty one when
 * null.
 */
fun NetworkMember.map(
    avatarUrl: String,
    organizationName: String,
    parentOrganizationId: String,
    organizationProperties: Map<String, String>?,
) = Principal(
    member = this.mapToMember(avatarUrl),
    organizationName = organizationName,
    parentOrganizationId = parentOrganizationId,
    properties = organizationProperties?.let { LinkedHashMap(it) } ?: linkedMapOf()
)

/**
 * Extensions for which FileUtils finds no MIME type are skipped; a null list gives an empty
 * result.
 */
fun PrincipalData.getAllowedMimeTypes(): List<String> {
    val list = mutableListOf<String>()
    allowedFileTypes?.forEach { fileTypeExt ->
        FileUtils.getMimeType(fileTypeExt)?.let {
            list.add(it)
        }
    }
    return list
}

/**
 * A null or blank culture falls back to "de-DE"; configuration is not read.
 */
fun PrincipalData.getCultureNotBlank(configuration: Configuration): String =
    this.culture
        ?.takeIf { it.isNotBlank() }
        ?: "de-DE"

/**
 * On client app types a non-blank parent organization id is preferred, otherwise the own id is
 * returned; a null receiver gives null.
 */
fun PrincipalData?.getParentOrMeOrganizationId(): String? {
    return this?.let { pr ->
        if (AppConfiguration.APP_TYPE.isClient()) {
            pr.parentOrganizationId?.takeIf { it.isNotBlank() } ?: pr.organizationId
        } else {
            pr.organizationId
        }
    }
}
/**
 * Unlike the method above there is no fallback to the own id: the result is null unless the app
 * type is client and the parent id is non-blank.
 */
fun PrincipalData?.getParentOrNullOrganizationId(): String? {
    return this?.let { pr ->
        if (AppConfiguration.APP_TYPE.isClient()) {
            pr.parentOrganizationId?.takeIf { it.isNotBlank() }
        } else {
            null
        }
    }
}

/**
 * Only CLIENT_EMPLOYEE gets "3"; every other app type gets "1".
 */
fun PrincipalData.getDocumentApplicationId(): String {
    return if (AppConfiguration.APP_TYPE == AppType.CLIENT_EMPLOYEE) {
        "3" // employee's doc AppID=3
    } else {
        "1" // default AppID=1
    }
}

/**
 * Falls back to 1 if the string is not a number, though both strings the method above returns
 * parse.
 */
fun PrincipalData.getDocumentApplicationIdAsInt(): Int {
    return getDocumentApplicationId().let { str ->
        try {
            str.toInt()
        } catch (e: NumberFormatException) {
            1
        }
    }
}
