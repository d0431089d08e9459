/*
 * Keeps the overdue badge's AlertsBadgeImageView in step with an ImageAlertsBadgeData.
 * setBadgeMenuItemData registers a listener in observable slot 0, and changes to the whole object,
 * to count or to drawableSetter each set their own bit in mDirtyFlags. executeBindings rereads
 * only the affected values, passes the count to setCount and passes the drawable setter to
 * AlertsBadgeBindings.setDrawableSetter. Setters and callbacks only set bits, the view changes
 * only inside executeBindings, and every access to mDirtyFlags is synchronized on the instance.
 */
package com.calvelio.oneclick.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class MenuitemTaskOverduebadgeBindingImpl extends MenuitemTaskOverduebadgeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public MenuitemTaskOverduebadgeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has two slots: 0 is the root FrameLayout and 1 is the badge view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MenuitemTaskOverduebadgeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for the badge data.
        super(bindingComponent, root, 1
            , (com.calvelio.oneclick.common.presentation.components.AlertsBadgeImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            );
        this.alertsBadgeMenuItem.setTag(null);
        this.frameAlertsBadgeMenuItem.setTag(null);
        setRootTag(root);
        // This runs after the field initializer, so the flags become 0x8, and with no data the
        // first pass sets count 0 and a null drawable setter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of both masks, 0xb and 0xd, so this forces both the count and the
                // drawable setter to be recomputed.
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
        // badgeMenuItemData
        if (13 == variableId) {
            // A value of another type fails the cast, while null is accepted and clears the data.
            setBadgeMenuItemData((com.calvelio.oneclick.common.presentation.components.ImageAlertsBadgeData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBadgeMenuItemData(@Nullable com.calvelio.oneclick.common.presentation.components.ImageAlertsBadgeData BadgeMenuItemData) {
        // Moves the slot 0 listener to the new data, so its notifications reach onFieldChange.
        updateRegistration(0, BadgeMenuItemData);
        this.mBadgeMenuItemData = BadgeMenuItemData;
        synchronized(this) {
            // Bit 0x1 is in both masks, so new data refreshes both the count and the drawable
            // setter.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot, so any other id reports no change.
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
            return true;
        }
        // count
        else if (fieldId == 33) {
            synchronized(this) {
                    // 0x2 is only in mask 0xb, so a count change calls setCount without rereading
                    // the drawable setter.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // drawableSetter
        else if (fieldId == 47) {
            synchronized(this) {
                    // 0x4 is only in mask 0xd, so only the drawable setter is refreshed.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // An unknown field id sets no bit and returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock, so a change during binding sets a
            // new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int badgeMenuItemDataCount = 0;
        com.calvelio.oneclick.common.presentation.components.ImageAlertsBadgeData badgeMenuItemData = mBadgeMenuItemData;
        com.calvelio.oneclick.common.presentation.databinding.alertsbadge.AlertsBadgeImageDrawableSetter badgeMenuItemDataDrawableSetter = null;

        // 0xf is the union of all four input bits; if none is set, nothing is read or applied.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xbL) != 0) {

                    // With no data, the count stays 0 and 0 is still passed to setCount.
                    if (badgeMenuItemData != null) {
                        // read badgeMenuItemData.count
                        badgeMenuItemDataCount = badgeMenuItemData.getCount();
                    }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    // With no data, the drawable setter stays null and null is still passed on.
                    if (badgeMenuItemData != null) {
                        // read badgeMenuItemData.drawableSetter
                        badgeMenuItemDataDrawableSetter = badgeMenuItemData.getDrawableSetter();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {
            // api target 1

            this.alertsBadgeMenuItem.setCount(badgeMenuItemDataCount);
        }
        // Example: a count change gives flags 0x2; 0x2 & 0xb is nonzero, so setCount runs, and 0x2
        // & 0xd is 0, so this block is skipped.
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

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
