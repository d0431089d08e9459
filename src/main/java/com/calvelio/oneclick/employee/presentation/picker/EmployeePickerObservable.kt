/*
 * Wraps one Employee as a data-binding row model for a picker list. It exposes display strings,
 * style and colour resource ids, and drawable setters that a bound ImageView calls. Selection is
 * the only mutable state, and changing it refreshes every dependent binding. The avatar colour is
 * resolved from a view's context on the first avatar bind and then reused.
 */
package com.calvelio.oneclick.employee.presentation.picker

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.calvelio.oneclick.R
import com.calvelio.oneclick.common.presentation.databinding.imageview.ImageDrawableSetter
import com.calvelio.oneclick.common.utils.AvatarUtils
import com.calvelio.oneclick.common.utils.DrawableUtils
import com.calvelio.oneclick.employee.domain.model.Employee
import java.util.Objects

class EmployeePickerObservable(
    val employee: Employee,
    selected: Boolean
) : BaseObservable() {
    
    
    @get:Bindable
    var isSelected: Boolean = selected
        set(value) {
            field = value
            // notifyChange marks every property of this object as changed, so bound views re-read
            // textStyleName, textStyleNumber and itemBackground along with isSelected.
            notifyChange()
        }


    @get:Bindable
    val nameWithNumber: String
        get() = employee.displayNameWithNumber ?: ""

    @get:Bindable
    val name: String
        get() = employee.displayName ?: ""

    /**
     * Only positive personnel numbers are shown: 42 gives "42", while 0 or a negative number gives
     * an empty string.
     */
    @get:Bindable
    val number: String
        get() = if (employee.personnelNumber > 0) employee.personnelNumber.toString() else ""

    /**
     * Null until the first avatar bind, then cached.
     */
    private var avatarColor: Int? = null

    /**
     * Computes the default colour from the first bound view's context once and returns the cached
     * value on later binds.
     */
    private fun getAvatarColor(context: Context) = avatarColor
        ?: AvatarUtils.getDefaultAvatarColor(context).also { avatarColor = it }

    // region Bindable values / calculated properties

    @get:Bindable
    val selectedDrawableSetter: ImageDrawableSetter
        get() = object : ImageDrawableSetter{
            override fun setImageDrawable(view: ImageView) {
                val drawable = DrawableUtils.getTintedDrawableSpecificColor(
                    view.context,
                    R.drawable.ic_check_black,
                    Color.WHITE
                )
                view.setImageDrawable(drawable)
            }
        }

    @get:Bindable
    val avatarDrawableSetter: ImageDrawableSetter
        get() = object : ImageDrawableSetter{
            override fun setImageDrawable(view: ImageView) {
                // default avatar built from the person's name
                val color = getAvatarColor(view.context)

                val firstName = employee.firstName ?: ""
                val lastName = employee.lastName ?: ""
                // Joining and then trimming drops the gap when a part is missing: a null first
                // name with "Smith" gives "Smith", and both null give "".
                val profileName = "$firstName $lastName".trim()    
                val avatar = AvatarUtils.getAvatarDefaultDrawableListItem(
                    view.context,
                    profileName,
                    color
                )
                view.setImageDrawable(avatar)
            }
        }

    @get:Bindable
    val selectedCircleColor: Int
        get() = R.color.wkcolor_gray85

    @get:Bindable
    val textStyleName: Int
        get() =
            if (isSelected) {
                R.style.TextAppearance_ClientSelect_Name_Selected
            } else {
                R.style.TextAppearance_ClientSelect_Name
            }
    @get:Bindable
    val textStyleNumber: Int
        get() =
            if (isSelected) {
                R.style.TextAppearance_ClientSelect_Number_Select
            } else {
                R.style.TextAppearance_ClientSelect_Number
            }

    @get:Bindable
    val itemBackground: Int
        get() = if (isSelected) R.color.wkcolor_gray10 else android.R.color.background_light

    // endregion

    // region Equals & hashcode

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (null == other || javaClass != other.javaClass) return false

        other as EmployeePickerObservable

        // Equality and hashCode cover the same three fields: selection, the employee and the
        // cached avatar colour.
        return isSelected == other.isSelected &&
            employee == other.employee &&
            avatarColor == other.avatarColor
    }

    override fun hashCode(): Int {
        return Objects.hash(employee, avatarColor, isSelected)
    }

    // endregion

}
