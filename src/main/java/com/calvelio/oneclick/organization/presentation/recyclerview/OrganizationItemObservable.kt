/*
 * Supplies the data-binding values for one organization row in a list: the name, a circular
 * avatar, two document-count badges, text styles and a relative last-login string. The setter
 * getters build a new setter object on each read. The binding layer runs that object against its
 * view, so image loading and date formatting happen at bind time with the view's Context. Two
 * nested AlertsViewDataObservable instances hold the in-progress and shared badges, one per
 * GlobalEventState, and the init block resets both right after they are built. The avatar color is
 * worked out once per instance and then cached.
 */
package com.calvelio.oneclick.organization.presentation.recyclerview

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.calvelio.oneclick.R
import com.calvelio.oneclick.common.presentation.databinding.alertsbadge.AlertsBadgeImageDrawableSetter
import com.calvelio.oneclick.common.presentation.databinding.imageview.ImageDrawableSetter
import com.calvelio.oneclick.common.presentation.databinding.textview.TextSetter
import com.calvelio.oneclick.common.utils.AvatarUtils
import com.calvelio.oneclick.common.utils.DateUtils
import com.calvelio.oneclick.common.utils.DrawableUtils
import com.calvelio.oneclick.globalevent.model.GlobalEventState
import com.calvelio.oneclick.images.PortalPicasso
import com.calvelio.oneclick.organization.model.Organization
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import jp.wasabeef.picasso.transformations.CropCircleTransformation
import timber.log.Timber

class OrganizationItemObservable(val organization: Organization?, private val picasso: PortalPicasso) : BaseObservable() {

    /**
     * Cached result of getAvatarColor. It stays null until the first avatar bind and is never
     * reset afterwards, so rebinding the same row keeps the same color.
     */
    private var avatarColor: Int? = null

    companion object {
        private const val TAG = "OrganizationItem" + "Observable"
    }

    @get:Bindable
    val name: String?
        get() = organization?.name

    @get:Bindable
    val personaDrawableSetter: ImageDrawableSetter
        get() = object : ImageDrawableSetter {

            internal var drawable: Drawable? = null

            override fun setImageDrawable(view: ImageView) {
                view.setImageDrawable(drawable)
            }
        }

    @get:Bindable
    val avatarDrawableSetter: ImageDrawableSetter
        get() = ImageDrawableSetter { view ->
            val avatarColor = getAvatarColor(view.context)
            // This default avatar is built from the name and the cached color. It is shown
            // directly when there is no URL, and otherwise serves as both the placeholder while
            // Picasso loads and the error image if the load fails.
            val defaultAvatarDrawable =
                AvatarUtils.getAvatarDefaultDrawableListItem(view.context, organization?.name, avatarColor)

            val imageUrl = organization?.avatarUrl

            // isNullOrBlank covers both a missing URL and one made only of spaces, such as " ", so
            // Picasso is only asked to load a non-blank URL.
            if (imageUrl.isNullOrBlank()) {
                view.setImageDrawable(defaultAvatarDrawable)
            } else {
                // fit() sizes the request to the view's bounds and centerCrop fills them before
                // CropCircleTransformation cuts out the circle.
                picasso.load(imageUrl)
                    .fit()
                    .centerCrop()
                    .transform(CropCircleTransformation())
                    .placeholder(defaultAvatarDrawable)
                    .error(defaultAvatarDrawable)
                    .into(view)
            }
        }

    private fun updateDocumentsTasksCount() {
        alertsViewDataInProgress.updateCount()
        alertsViewDataShared.updateCount()
    }

    private val alertsViewDataInProgress: AlertsViewDataObservable =
        AlertsViewDataObservable(organization, GlobalEventState.IN_PROGRESS, R.drawable.ic_insert_drive_file_black)

    private val alertsViewDataShared: AlertsViewDataObservable =
        AlertsViewDataObservable(organization, GlobalEventState.SHARED, R.drawable.ic_people_black)

    /**
     * This block must stay below the two AlertsViewDataObservable properties. Kotlin runs property
     * initializers and init blocks top to bottom, so moving it above them would call updateCount
     * on fields that are not yet set.
     */
    init {
        updateDocumentsTasksCount()
    }

    @get:Bindable
    val documentsInProgressCount: Int
        get() = alertsViewDataInProgress.alertsCount

    @get:Bindable
    val documentsInProgressDrawableSetter: AlertsBadgeImageDrawableSetter
        get() = alertsViewDataInProgress.imageDrawableSetter

    @get:Bindable
    val documentsSharedCount: Int
        get() = alertsViewDataShared.alertsCount

    @get:Bindable
    val documentsSharedDrawableSetter: AlertsBadgeImageDrawableSetter
        get() = alertsViewDataShared.imageDrawableSetter

    @get:Bindable
    val textStylePersona: Int
        get() = R.style.TextAppearance_ClientItem_Persona

    @get:Bindable
    val textStyleName: Int
        get() = R.style.TextAppearance_ClientItem_Name

    @get:Bindable
    val textStyleLastLoggedIn: Int
        get() = R.style.TextAppearance_ClientItem_LastLoggedIn

    @get:Bindable
    val lastLoggedInTextSetter: TextSetter
        get() = TextSetter { view ->
            val dateToDisplay: String? = try {
                // A ParseException from the date formatting is logged at debug level and becomes
                // null, which clears the TextView instead of failing the bind.
                getLastLoggedInFormatted(view.context)
            } catch (e: ParseException) {
                Timber.tag(TAG).d(e)
                null
            }
            view.text = dateToDisplay
        }

    /**
     * One badge: the count for a single GlobalEventState, plus the drawable resource that is
     * tinted to draw its icon.
     */
    private class AlertsViewDataObservable(
        internal val organization: Organization?,
        internal val state: GlobalEventState,
        @param:DrawableRes
        internal val mImageRes: Int
    ) : BaseObservable() {

        // Need to update the alertsCount to 0
        fun updateCount() {
            alertsCount = 0
            // notifyChange tells bound views that every bindable of this observable changed, not
            // only alertsCount.
            notifyChange()
        }

        @get:Bindable
        var alertsCount: Int = 0
            /**
             * Only code in this module can write the count; the parent reads it through
             * documentsInProgressCount or documentsSharedCount.
             */
            internal set

        @get:Bindable
        val imageDrawableSetter: AlertsBadgeImageDrawableSetter
            get() = AlertsBadgeImageDrawableSetter { view ->
                val drawable = DrawableUtils.getTintedDrawable(view.context, mImageRes, R.color.clientItem_tasks_icon)
                // The icon is tinted with clientItem_tasks_icon on every bind, so both badges
                // share one color and differ only by mImageRes.
                view.setImageDrawable(drawable)
            }
    }

    @Throws(ParseException::class)
    private fun getLastLoggedInFormatted(context: Context): String? {

        val now = DateUtils.getNow()
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault())
        val formattedToDate = format.format(now)
        val dateToDate = format.parse(formattedToDate)

        var dateToDisplay: String? = null
        // The result stays null unless parsing produced a Date, and that null leaves the TextView
        // empty.
        if (dateToDate != null) {
            // getRelativeTimeSpanString measures against the current time and yields localized
            // text such as "5 minutes ago".
            val relative = android.text.format.DateUtils.getRelativeTimeSpanString(context, dateToDate.time)
            dateToDisplay = relative.toString()
        }
        return dateToDisplay
    }

    private fun getAvatarColor(context: Context): Int {
        // This is computed lazily because a Context only exists at bind time. A null organization
        // gets the default color; otherwise randomColorNumber selects it.
        if (avatarColor == null) {
            avatarColor = if (organization == null) {
                AvatarUtils.getDefaultAvatarColor(context)
            } else {
                AvatarUtils.getAvatarColor(context, organization.randomColorNumber)
            }
        }
        // The !! cannot fail here, because both branches above assign a non-null Int before this
        // point.
        return avatarColor!!
    }
}
