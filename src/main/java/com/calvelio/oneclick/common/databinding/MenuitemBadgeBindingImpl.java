/*
 * Keeps an AlertsBadgeView's count in step with an AlertsBadgeData object. setBadgeMenuItemData
 * and change events from the data only set bits in mDirtyFlags. A later executeBindings pass turns
 * those bits into one setCount call. Every method reads or writes mDirtyFlags under this object's
 * lock. The constructor ends with invalidateAll so that the first pass runs even before any data
 * is set.
 */
package com.calvelio.oneclick.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvelio.oneclick.common.BR;

public class MenuitemBadgeBindingImpl extends MenuitemBadgeBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public MenuitemBadgeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the layout's two views into an array. The private constructor below
        // casts index 0 to the FrameLayout root and index 1 to the badge view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MenuitemBadgeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed slots. Slot 0 holds the data object that
        // setBadgeMenuItemData registers.
        super(bindingComponent, root, 1
            , (com.calvelio.oneclick.common.presentation.components.AlertsBadgeView) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            );
        // Clears the view tags now that mapBindings has used them to find the views.
        this.alertsBadgeMenuItem.setTag(null);
        this.frameAlertsBadgeMenuItem.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all pending bits with the 0x4 bit alone. executeBindings' 0x7 mask
                // still matches that bit, so the next pass redraws the count.
                mDirtyFlags = 0x4L;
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
        if (BR.badgeMenuItemData == variableId) {
            setBadgeMenuItemData((com.calvelio.oneclick.common.presentation.components.AlertsBadgeData) variable);
        }
        else {
            // Any other id returns false, telling the caller that this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setBadgeMenuItemData(@Nullable com.calvelio.oneclick.common.presentation.components.AlertsBadgeData BadgeMenuItemData) {
        // Moves the change listener from any earlier data object to this one, so its later count
        // changes reach onFieldChange through slot 0.
        updateRegistration(0, BadgeMenuItemData);
        this.mBadgeMenuItemData = BadgeMenuItemData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.badgeMenuItemData);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBadgeMenuItemData((com.calvelio.oneclick.common.presentation.components.AlertsBadgeData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBadgeMenuItemData(com.calvelio.oneclick.common.presentation.components.AlertsBadgeData BadgeMenuItemData, int fieldId) {
        // A BR._all notice means the whole object changed. Returning true asks the base class to
        // schedule a rebind, while an unrelated field id returns false and causes none.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                return true;
            }
        }
        if (fieldId == BR.count) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked step means a bit set by another thread after the
            // clear stays pending for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int badgeMenuItemDataCount = 0;
        com.calvelio.oneclick.common.presentation.components.AlertsBadgeData badgeMenuItemData = mBadgeMenuItemData;

        if ((dirtyFlags & 0x7L) != 0) {



                if (badgeMenuItemData != null) {
                    // With null data the count stays 0, so the badge is set to 0 rather than
                    // keeping its old number.
                    badgeMenuItemDataCount = badgeMenuItemData.getCount();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.alertsBadgeMenuItem.setCount(badgeMenuItemDataCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): badgeMenuItemData
        flag 1 (0x2L): badgeMenuItemData.count
        flag 2 (0x4L): null
    flag mapping end*/
}
