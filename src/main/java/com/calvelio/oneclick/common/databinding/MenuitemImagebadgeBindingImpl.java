/*
 * Keeps an AlertsBadgeImageView in step with an ImageAlertsBadgeData object: its count goes to
 * setCount, and its drawable setter goes through AlertsBadgeBindings.setDrawableSetter.
 * setBadgeMenuItemData and the data's change events only set bits in mDirtyFlags. executeBindings
 * later reads and clears those bits and re-applies just the values they name. Bit 0x1 marks a new
 * object, 0x2 the count, 0x4 the drawable setter and 0x8 a full refresh from invalidateAll. Every
 * method touches the flags under this object's lock.
 */
package com.calvelio.oneclick.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MenuitemImagebadgeBindingImpl extends MenuitemImagebadgeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public MenuitemImagebadgeBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the two views. Index 0 is the FrameLayout root and index 1 the badge
        // image view, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MenuitemImagebadgeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, index 0, which setBadgeMenuItemData fills with the data object.
        super(bindingComponent, root, 1
            , (com.calvelio.oneclick.common.presentation.components.AlertsBadgeImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            );
        // Clears the view tags now that mapBindings has used them to find the views.
        this.alertsBadgeMenuItem.setTag(null);
        this.frameAlertsBadgeMenuItem.setTag(null);
        setRootTag(root);
        // Without this call nothing would be drawn until a setter or change event set a bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Both the 0xb and 0xd masks in executeBindings match 0x8, so a full refresh
                // re-applies both the count and the drawable setter.
                mDirtyFlags = 0x8L;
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
        // badgeMenuItemData variable id
        if (13 == variableId) {
            setBadgeMenuItemData((com.calvelio.oneclick.common.presentation.components.ImageAlertsBadgeData) variable);
        }
        else {
            // Returns false for any other id, so the caller can tell the variable is not part of
            // this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBadgeMenuItemData(@Nullable com.calvelio.oneclick.common.presentation.components.ImageAlertsBadgeData BadgeMenuItemData) {
        // Moves the change listener from any earlier data object to this one, so its property
        // changes arrive in onFieldChange as slot 0.
        updateRegistration(0, BadgeMenuItemData);
        this.mBadgeMenuItemData = BadgeMenuItemData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBadgeMenuItemData((com.calvelio.oneclick.common.presentation.components.ImageAlertsBadgeData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBadgeMenuItemData(com.calvelio.oneclick.common.presentation.components.ImageAlertsBadgeData BadgeMenuItemData, int fieldId) {
        // whole object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Each matched id returns true, which asks the base class to schedule a rebind. Any
            // other field id falls through to false and triggers no redraw.
            return true;
        }
        // count changed
        else if (fieldId == 33) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // drawableSetter changed
        else if (fieldId == 47) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step keeps any bit set after the clear
            // pending for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int badgeMenuItemDataCount = 0;
        com.calvelio.oneclick.common.presentation.components.ImageAlertsBadgeData badgeMenuItemData = mBadgeMenuItemData;
        com.calvelio.oneclick.common.presentation.databinding.alertsbadge.AlertsBadgeImageDrawableSetter badgeMenuItemDataDrawableSetter = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb is 0x1 | 0x2 | 0x8. A change to just the drawable setter leaves dirtyFlags at
            // 0x4, and 0x4 & 0xb is 0, so the count is neither read nor re-set.
            if (((dirtyFlags & 0xbL) != 0)) {
                    if (badgeMenuItemData != null) {
                        // read badgeMenuItemData.count
                        badgeMenuItemDataCount = badgeMenuItemData.getCount();
                    }
            }
            // 0xd is 0x1 | 0x4 | 0x8. A count change alone (0x2) gives 0x2 & 0xd = 0, so the
            // drawable setter is skipped.
            if (((dirtyFlags & 0xdL) != 0)) {
                    if (badgeMenuItemData != null) {
                        // read badgeMenuItemData.drawableSetter
                        badgeMenuItemDataDrawableSetter = badgeMenuItemData.getDrawableSetter();
                    }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // With null data the count passed here is 0.
            this.alertsBadgeMenuItem.setCount(badgeMenuItemDataCount);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // With null data the setter passed on is null.
            com.calvelio.oneclick.common.presentation.databinding.alertsbadge.AlertsBadgeBindings.setDrawableSetter(this.alertsBadgeMenuItem, badgeMenuItemDataDrawableSetter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): badgeMenuItemData
        flag 1 (0x2L): badgeMenuItemData.count
        flag 2 (0x4L): badgeMenuItemData.drawableSetter
        flag 3 (0x8L): null
    flag mapping end*/
}
