/*
 * Decides whether the current user may delete a gallery attachment. The gallery item compares its
 * authorId with the principal's networkMemberId, and both the item and the observable feed their
 * result into one shared rule.
 */
package com.calvelio.oneclick.conversation.model.kotlin

import android.text.TextUtils
import com.calvelio.oneclick.AppConfiguration
import com.calvelio.oneclick.conversation.model.GalleryAttachmentItem
import com.calvelio.oneclick.conversation.presentation.recyclerview.gallery.AttachmentGalleryItemContentObservable
import com.calvelio.oneclick.principal.portal.model.PrincipalData

fun GalleryAttachmentItem.isAuthorMe(principalData: PrincipalData): Boolean {
    return TextUtils.equals(principalData.networkMemberId, authorId)
}

fun GalleryAttachmentItem.canDelete(principalData: PrincipalData): Boolean {
    return canDeleteAttachment(isAuthorMe(principalData))
}

fun AttachmentGalleryItemContentObservable.canDelete() =
    canDeleteAttachment(this.isAuthorMe())

/**
 * An author may always delete. In any app type other than client, anyone may delete, so isAuthorMe
 * only changes the result in client builds.
 */
private fun canDeleteAttachment(isAuthorMe: Boolean): Boolean {
    return isAuthorMe || !AppConfiguration.APP_TYPE.isClient()
}
