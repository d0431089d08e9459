/*
 * Keeps one employee picker row in step with an EmployeePickerObservable. Setting the observable
 * registers a listener on local field 0, and each property change sets its own dirty bit in
 * onFieldChange. executeBindings takes and clears those bits under the lock and updates only the
 * views whose masks match. Bit 0x100 is the full-rebind bit, set by the constructor and
 * invalidateAll; bit 0x1 means the observable was replaced or all its properties changed.
 */
package com.calvelio.oneclick.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;

/**
 * Each mask is 0x100 plus 0x1 plus the property bit: itemBackground 0x103, avatar drawable 0x105,
 * selection state 0x109, circle color 0x111, selected drawable 0x121, name 0x141, name style
 * 0x181.
 */
public class ItemEmployeePickerBindingImpl extends ItemEmployeePickerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only the avatar frame is found by id, in slot 4; slots 0 to 3 hold the root layout and
        // the three bound views.
        sViewsWithIds.put(R.id.frame_employeePickerRow_avatar, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemEmployeePickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 to 3 plus the id-mapped slot 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemEmployeePickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.imageViewEmployeePickerRowAvatar.setTag(null);
        this.imageViewEmployeePickerRowSelected.setTag(null);
        // The root can be cast and its tag cleared only after super, since the field belongs to
        // this class alone.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewEmployeePickerRowName.setTag(null);
        setRootTag(root);
        // With no observable yet, the first pass sets isNotSelected true and isSelected false, and
        // pushes null and 0 to the other views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 52 is the variable id of employeePickerObservable; other ids change nothing and return
        // false.
        if (52 == variableId) {
            setEmployeePickerObservable((com.calvelio.oneclick.employee.presentation.picker.EmployeePickerObservable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEmployeePickerObservable(@Nullable com.calvelio.oneclick.employee.presentation.picker.EmployeePickerObservable EmployeePickerObservable) {
        // The listener moves to the new object before it is stored; bit 0x1 then forces every
        // property to be reread.
        updateRegistration(0, EmployeePickerObservable);
        this.mEmployeePickerObservable = EmployeePickerObservable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEmployeePickerObservable((com.calvelio.oneclick.employee.presentation.picker.EmployeePickerObservable) object, fieldId);
        }
        return false;
    }
    // fieldId is the BR id of the changed bindable property; each one marks its own dirty bit
    private boolean onChangeEmployeePickerObservable(com.calvelio.oneclick.employee.presentation.picker.EmployeePickerObservable EmployeePickerObservable, int fieldId) {
        // Id 0 means all properties and sets 0x1; unknown ids return false. Example: id 114 sets
        // 0x8, which matches only the selection mask 0x109, so only the two visibility calls run.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 81) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 114) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 115) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 116) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 93) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 151) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing in one locked step keeps changes made during the pass for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvelio.oneclick.common.presentation.databinding.imageview.ImageDrawableSetter employeePickerObservableSelectedDrawableSetter = null;
        int employeePickerObservableItemBackground = 0;
        int employeePickerObservableSelectedCircleColor = 0;
        java.lang.String employeePickerObservableNameWithNumber = null;
        int employeePickerObservableTextStyleName = 0;
        com.calvelio.oneclick.employee.presentation.picker.EmployeePickerObservable employeePickerObservable = mEmployeePickerObservable;
        boolean isSelected = false;
        com.calvelio.oneclick.common.presentation.databinding.imageview.ImageDrawableSetter employeePickerObservableAvatarDrawableSetter = null;
        boolean isNotSelected = false;

        if ((dirtyFlags & 0x1ffL) != 0) {


            if (((dirtyFlags & 0x121L) != 0) && employeePickerObservable != null) {
                // read employeePickerObservable.selectedDrawableSetter
                employeePickerObservableSelectedDrawableSetter = employeePickerObservable.getSelectedDrawableSetter();
            }
            if (((dirtyFlags & 0x141L) != 0) && employeePickerObservable != null) {
                // read employeePickerObservable.nameWithNumber
                employeePickerObservableNameWithNumber = employeePickerObservable.getNameWithNumber();
            }
            if (((dirtyFlags & 0x105L) != 0) && employeePickerObservable != null) {
                // read employeePickerObservable.avatarDrawableSetter
                employeePickerObservableAvatarDrawableSetter = employeePickerObservable.getAvatarDrawableSetter();
            }
            // Unlike the other reads, the negation runs even with a null observable, which yields
            // isSelected false and isNotSelected true; the two views always get opposite flags.
            if (((dirtyFlags & 0x109L) != 0)) {
                if (employeePickerObservable != null) {
                    // read employeePickerObservable.isSelected
                    isSelected = employeePickerObservable.isSelected();
                }
                // read !employeePickerObservable.isSelected
                isNotSelected = !isSelected;
            }
            if (((dirtyFlags & 0x103L) != 0) && employeePickerObservable != null) {
                // read employeePickerObservable.itemBackground
                employeePickerObservableItemBackground = employeePickerObservable.getItemBackground();
            }
            if (((dirtyFlags & 0x111L) != 0) && employeePickerObservable != null) {
                // read employeePickerObservable.selectedCircleColor
                employeePickerObservableSelectedCircleColor = employeePickerObservable.getSelectedCircleColor();
            }
            if (((dirtyFlags & 0x181L) != 0) && employeePickerObservable != null) {
                // read employeePickerObservable.textStyleName
                employeePickerObservableTextStyleName = employeePickerObservable.getTextStyleName();
            }
        }
        if ((dirtyFlags & 0x105L) != 0) {

            com.calvelio.oneclick.common.presentation.databinding.imageview.ImageViewBindings.setDrawableSetter(this.imageViewEmployeePickerRowAvatar, employeePickerObservableAvatarDrawableSetter);
        }
        // Both visibility calls share one mask, so the avatar and the selected marker always
        // switch together.
        if ((dirtyFlags & 0x109L) != 0) {

            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.imageViewEmployeePickerRowAvatar, isNotSelected);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.imageViewEmployeePickerRowSelected, isSelected);
        }
        // The marker's circle color and its drawable use separate masks, 0x111 and 0x121, so a
        // color change leaves the drawable as it is.
        if ((dirtyFlags & 0x111L) != 0) {

            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.setCircleBackground(this.imageViewEmployeePickerRowSelected, employeePickerObservableSelectedCircleColor);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            com.calvelio.oneclick.common.presentation.databinding.imageview.ImageViewBindings.setDrawableSetter(this.imageViewEmployeePickerRowSelected, employeePickerObservableSelectedDrawableSetter);
        }
        if ((dirtyFlags & 0x103L) != 0) {

            // The background color goes on the root layout, not on the avatar frame.
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.setBackgroundColor(this.mboundView0, employeePickerObservableItemBackground);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewEmployeePickerRowName, employeePickerObservableNameWithNumber);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            com.calvelio.oneclick.common.presentation.databinding.textview.TextViewBindings.setTextAppearance(this.textViewEmployeePickerRowName, employeePickerObservableTextStyleName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
