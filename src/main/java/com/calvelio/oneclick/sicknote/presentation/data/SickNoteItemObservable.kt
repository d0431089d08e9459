/*
 * Wraps one SickNote as a data-binding list row. Bindable getters supply flags and resource ids
 * for styles, colors, drawables and strings, and TextSetter lambdas fill TextViews with the
 * formatted duration and a styled employee and info line. The init block copies the id and fills
 * the ordered action button set once: read-only notes get a read-only edit button, others get edit
 * plus delete. List diffing treats rows with the same item type and id as the same row, and uses
 * data-class equality, which covers only the wrapped SickNote, to decide whether the contents
 * changed.
 */
package com.calvelio.oneclick.sicknote.presentation.data

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.widget.TextView

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import com.calvelio.oneclick.AppConfiguration
import com.calvelio.oneclick.R
import com.calvelio.oneclick.common.AppType
import com.calvelio.oneclick.common.presentation.actionbutton.ActionButtonConfiguration
import com.calvelio.oneclick.common.presentation.databinding.textview.TextSetter
import com.calvelio.oneclick.common.utils.DateUtils
import com.calvelio.oneclick.sicknote.domain.model.SickNote
import com.calvelio.oneclick.sicknote.domain.model.getDurationFormatted
import com.calvelio.oneclick.sicknote.domain.model.isReadOnly

/**
 * [SickNoteItem] that actually is a [BaseObservable].
 */
data class SickNoteItemObservable(val item: SickNote)
    : BaseObservable(),
    SickNoteItem {

    /**
     * Exposes the buttons as a read-only Set; iteration keeps insertion order because the backing
     * instance is a LinkedHashSet.
     */
    val actionButtons: Set<ActionButtonConfiguration>
        get() = actionButtonSet

    /**
     * Declared before the init block so it already exists when setupActionButtons runs;
     * findActionButtonById scans it in the order buttons were added.
     */
    private val actionButtonSet: HashSet<ActionButtonConfiguration> = LinkedHashSet()

    override val id: String

    override val yearFrom: Int
        get() = DateUtils.getYear(item.periodFrom)

    override val yearTo: Int
        get() = DateUtils.getYear(item.periodTo)

    init {
        id = item.id
        // Buttons are fixed at construction, so a note whose read-only state changes needs a new
        // instance to get different buttons.
        setupActionButtons(item)
    }

    /**
     * Treats rows with the same item type and id as the same row, even when the note's fields
     * changed.
     */
    override fun areItemsTheSame(newItem: SickNoteItem) = newItem.itemType == itemType && newItem.id == id

    /**
     * A data class's equals uses only constructor properties, so this compares the wrapped
     * SickNote; the action buttons are never compared directly.
     */
    override fun areContentsTheSame(newItem: SickNoteItem) = newItem.itemType == itemType && this == newItem

    @Bindable
    fun isReadOnly() = item.isReadOnly()

    /**
     * whether this item has an AU or not, determined by item's [SickNote].certificateOfIncapacityForWorkAvailable
     */
    @Bindable
    fun isWithAU() = item.certificateOfIncapacityForWorkAvailable

    /**
     * True only when the info text is null or blank and no employee name would be shown: in the
     * employee app type the name is never shown, otherwise a missing or blank display name also
     * counts as empty.
     */
    @Bindable
    fun isInfoEmpty(): Boolean {
        return item.infoText.isNullOrBlank() &&
                (AppConfiguration.APP_TYPE == AppType.CLIENT_EMPLOYEE || item.employee?.employeeDisplayName.isNullOrBlank())
    }

    /**
     * Unread rows get the unread duration appearance; useUnreadStyle decides when that applies.
     */
    @Bindable
    fun getTextStyleDuration() = if (useUnreadStyle) {
        R.style.TextAppearance_SickNoteItem_Duration_Unread
    } else {
        R.style.TextAppearance_SickNoteItem_Duration
    }

    @Bindable
    fun getTextStyleEmployee() = if (useUnreadStyle) {
        R.style.TextAppearance_SickNoteItem_Employee_Unread
    } else {
        R.style.TextAppearance_SickNoteItem_Employee
    }

    override val itemType: Int
        get() = 2

    @Bindable
    fun getTextStyleAU() = R.style.TextAppearance_SickNoteItem_AU

    @Bindable
    fun getAUCircleColor() = R.color.colorPrimary

    @Bindable
    fun getTextStyleSwipeLeft() = R.style.TextAppearance_DocumentItem_SwipeLeft

    @Bindable
    fun getSwipeLeftImage() = getSwipeImage()

    @Bindable
    fun getSwipeLeftImageTint() = getSwipeImageTint()

    @Bindable
    fun getSwipeRightImage() = getSwipeImage()

    @Bindable
    fun getSwipeRightImageTint() = getSwipeImageTint()

    @Bindable
    fun getSwipeLeftTextId() = R.string.documents_swipeLeft_text

    /**
     * Resolves the duration with the TextView's own context at bind time; a null result clears the
     * view to an empty string.
     */
    @Bindable
    fun getDurationTextSetter(): TextSetter = TextSetter { textView ->
        val context = textView.context
        val durationFormatted = item.getDurationFormatted(context)
        textView.text = durationFormatted ?: ""
    }

    /**
     * Read-only notes get only a read-only edit button; editable notes get edit and then delete,
     * in that order.
     */
    private fun setupActionButtons(sickNote: SickNote) {
        if (sickNote.isReadOnly()) {
            actionButtonSet.add(ActionButtonConfigurationFactory.createEditReadOnly())
        } else {
            actionButtonSet.add(ActionButtonConfigurationFactory.createEdit())
            actionButtonSet.add(ActionButtonConfigurationFactory.createDelete())
        }
    }

    @Bindable
    fun getInfoTextSetter(): TextSetter = TextSetter { textView ->
        val context = textView.context
        // SPANNABLE buffer type keeps the text appearance spans on the TextView.
        textView.setText(getInfoTextSpannable(context), TextView.BufferType.SPANNABLE)
    }

    /**
     * Builds "employee - info" with separate appearances. Example: a 5-character employee part and
     * info "ab" give 10 characters, with the employee style on 0..5 and the info style on 5..10.
     * When only one part is present there is no separator, and if both are empty the builder comes
     * back empty.
     */
    private fun getInfoTextSpannable(context: Context): SpannableStringBuilder {
        val spannable = SpannableStringBuilder()
        // In the employee app type the employee part is always empty, so only the info text can
        // appear.
        val employeeInfo: String = if (AppConfiguration.APP_TYPE == AppType.CLIENT_EMPLOYEE) "" else {
            item.employee?.displayNameWithNumber ?: ""
        }
        val infoText = item.infoText ?: ""

        if (employeeInfo.isEmpty() && infoText.isEmpty()) {
            return spannable
        }
        // separate employee and info text when both are present
        val separatedInfoText = if (employeeInfo.isNotEmpty() && infoText.isNotEmpty()) {
            " - $infoText"
        } else {
            infoText
        }

        val info = employeeInfo + separatedInfoText
        spannable.append(info)
        // The info span starts right after the employee part, so the " - " separator takes the
        // info text style.
        val start = if (employeeInfo.isNotEmpty()) {
            spannable.setSpan(TextAppearanceSpan(context, getTextStyleEmployee()),
                    0, employeeInfo.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            employeeInfo.length
        } else {
            0
        }

        if (infoText.isNotEmpty()) {
            spannable.setSpan(TextAppearanceSpan(context, R.style.TextAppearance_SickNoteItem_InfoText),
                    start, info.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        return spannable
    }

    @Bindable
    private fun getSwipeImage() = R.drawable.ic_delete_black

    @Bindable
    private fun getSwipeImageTint() = R.color.document_foreground_swipe_left

    /**
     * Set after the init block, which is fine because setupActionButtons never reads it; unread
     * styling never applies in the employee app type.
     */
    private val useUnreadStyle = AppConfiguration.APP_TYPE != AppType.CLIENT_EMPLOYEE && item.unread

    override fun toString() = "${SickNoteItemObservable::class.simpleName}(item=$item)"

    /**
     * Linear scan by id; returns the first matching button, or null when no button has that id.
     */
    fun findActionButtonById(buttonId: String): ActionButtonConfiguration? {
        for (button in actionButtons) {
            if (buttonId == button.id) {
                return button
            }
        }

        return null
    }

    companion object {
        private const val TAG = "SickNoteItemObservable"
    }
}
