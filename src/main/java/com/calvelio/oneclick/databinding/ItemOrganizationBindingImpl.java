/*
 * Binds one organization row to an OrganizationItemObservable and pushes its values into the row's
 * images, texts and two alert badges. The constructor maps the layout's views, clears their tags
 * and calls invalidateAll, so the first pass writes every view. setItemObservable and the item's
 * property-change callbacks (routed through onFieldChange) only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits in one step and updates only
 * the views whose bits are set. Every read and write of mDirtyFlags happens inside a synchronized
 * block on this instance, so changes may arrive while a bind pass is running.
 */
package com.calvelio.oneclick.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.organization.presentation.recyclerview.OrganizationItemObservable;

public class ItemOrganizationBindingImpl extends ItemOrganizationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Both are null, so mapBindings is given no included layouts and no extra id-only views to
        // add to the array.
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // control flags
    private long mDirtyFlags = -1L;

    public ItemOrganizationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 sizes the binding array: slot 0 holds the root ConstraintLayout, and slots 1 to 6
        // hold the two images, two texts and two badges that are passed to the superclass below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemOrganizationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; that single slot 0 is the one
        // setItemObservable registers with updateRegistration(0, ...) and onFieldChange handles as
        // case 0.
        super(bindingComponent,
                root,
                1,
                (com.calvelio.oneclick.common.presentation.components.AlertsBadgeImageView) bindings[6],
                (com.calvelio.oneclick.common.presentation.components.AlertsBadgeImageView) bindings[5],
                (android.widget.ImageView) bindings[1],
                (android.widget.ImageView) bindings[3],
                (android.widget.TextView) bindings[4],
                (android.widget.TextView) bindings[2]
        );
        // mapBindings located these views through their tags; setting them to null leaves the tags
        // free once mapping is done.
        this.alertsBadgeOrganizationRowDocumentInProgress.setTag(null);
        this.alertsBadgeOrganizationRowDocumentShared.setTag(null);
        this.imageViewOrganizationRowAvatar.setTag(null);
        this.imageViewOrganizationRowPersona.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewOrganizationRowLastLogin.setTag(null);
        this.textViewOrganizationRowName.setTag(null);
        setRootTag(root);
        // Marks everything dirty before any observable is set, so the first executeBindings pass
        // writes defaults into every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x800 is the one bit no property maps to, and every mask in executeBindings includes
            // it, so this single bit drives all ten view updates; assigning rather than OR-ing
            // loses nothing because it already covers every other bit.
            mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own flags are checked; a value of zero means the last
            // executeBindings pass consumed everything.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // itemObservable
        if (82 == variableId) {
            setItemObservable((com.calvelio.oneclick.organization.presentation.recyclerview.OrganizationItemObservable) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItemObservable(@Nullable com.calvelio.oneclick.organization.presentation.recyclerview.OrganizationItemObservable ItemObservable) {
        // The listener registration in slot 0 moves to the new item before it is stored, so later
        // changes on the previous item no longer mark this row dirty.
        updateRegistration(0, ItemObservable);
        this.mItemObservable = ItemObservable;
        synchronized (this) {
            // Bit 0x1 is part of every mask in executeBindings, so replacing the item, including
            // with null, refreshes all views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the item observable, is watched; any other slot returns false and
        // schedules no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeItemObservable((com.calvelio.oneclick.organization.presentation.recyclerview.OrganizationItemObservable) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItemObservable(OrganizationItemObservable ItemObservable, int fieldId) {
        // Each property id sets its own bit and returns true so a rebind is scheduled; id 0 means
        // all properties changed and reuses 0x1, the same bit as replacing the item. Unknown ids
        // return false and leave the flags as they were.
        if (fieldId == 0) { // all properties
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 12) { // avatarDrawableSetter
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 92) { // name
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 151) { // textStyleName
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 98) { // personaDrawableSetter
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 83) { // lastLoggedInTextSetter
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 150) { // textStyleLastLoggedIn
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 44) { // documentsSharedDrawableSetter
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 43) { // documentsSharedCount
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 41) { // documentsInProgressDrawableSetter
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == 40) { // documentsInProgressCount
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step means a change arriving while the
        // views are written sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The item is read once, so every getter in this pass uses the same object even if
        // setItemObservable runs meanwhile.
        com.calvelio.oneclick.organization.presentation.recyclerview.OrganizationItemObservable itemObservable = mItemObservable;
        // These defaults stay in place when the item is null, so the views then receive null
        // setters, a null name and zero counts and styles.
        com.calvelio.oneclick.common.presentation.databinding.imageview.ImageDrawableSetter itemObservablePersonaDrawableSetter = null;
        int itemObservableDocumentsSharedCount = 0;
        com.calvelio.oneclick.common.presentation.databinding.alertsbadge.AlertsBadgeImageDrawableSetter itemObservableDocumentsSharedDrawableSetter = null;
        int itemObservableTextStyleLastLoggedIn = 0;
        int itemObservableTextStyleName = 0;
        com.calvelio.oneclick.common.presentation.databinding.imageview.ImageDrawableSetter itemObservableAvatarDrawableSetter = null;
        java.lang.String itemObservableName = null;
        int itemObservableDocumentsInProgressCount = 0;
        com.calvelio.oneclick.common.presentation.databinding.textview.TextSetter itemObservableTextSetter = null;
        com.calvelio.oneclick.common.presentation.databinding.alertsbadge.AlertsBadgeImageDrawableSetter itemObservableDocumentsInProgressDrawableSetter = null;

        // 0xfff spans bit 0x1 through 0x800; when it is zero, no getter is called.
        if ((dirtyFlags & 0xfffL) != 0) {


            // Each mask ORs one property bit with 0x1 (item replaced or all properties) and 0x800
            // (invalidateAll). Example: 0x901 = 0x800 | 0x100 | 0x1, so a documentsSharedCount
            // change (0x100) rereads the shared count, while 0x100 & 0xa01 is 0, so the
            // in-progress drawable setter is skipped.
            if (((dirtyFlags & 0x901L) != 0)) {

                    if (itemObservable != null) {
                        // read itemObservable.documentsSharedCount
                        itemObservableDocumentsSharedCount = itemObservable.getDocumentsSharedCount();
                    }
            }
            if (((dirtyFlags & 0x811L) != 0)) {

                    if (itemObservable != null) {
                        // read itemObservable.personaDrawableSetter
                        itemObservablePersonaDrawableSetter = itemObservable.getPersonaDrawableSetter();
                    }
            }
            if (((dirtyFlags & 0x805L) != 0)) {

                    if (itemObservable != null) {
                        // read itemObservable.name
                        itemObservableName = itemObservable.getName();
                    }
            }
            if (((dirtyFlags & 0xa01L) != 0)) {

                    if (itemObservable != null) {
                        // read itemObservable.documentsInProgressDrawableSetter
                        itemObservableDocumentsInProgressDrawableSetter = itemObservable.getDocumentsInProgressDrawableSetter();
                    }
            }
            if (((dirtyFlags & 0x809L) != 0)) {

                    if (itemObservable != null) {
                        // read itemObservable.textStyleName
                        itemObservableTextStyleName = itemObservable.getTextStyleName();
                    }
            }
            if (((dirtyFlags & 0x803L) != 0)) {

                    if (itemObservable != null) {
                        // read itemObservable.avatarDrawableSetter
                        itemObservableAvatarDrawableSetter = itemObservable.getAvatarDrawableSetter();
                    }
            }
            if (((dirtyFlags & 0x821L) != 0)) {

                    if (itemObservable != null) {
                        // read itemObservable.lastLoggedInTextSetter
                        itemObservableTextSetter = itemObservable.getLastLoggedInTextSetter();
                    }
            }
            if (((dirtyFlags & 0x881L) != 0)) {

                    if (itemObservable != null) {
                        // read itemObservable.documentsSharedDrawableSetter
                        itemObservableDocumentsSharedDrawableSetter = itemObservable.getDocumentsSharedDrawableSetter();
                    }
            }
            if (((dirtyFlags & 0x841L) != 0)) {

                    if (itemObservable != null) {
                        // read itemObservable.textStyleLastLoggedIn
                        itemObservableTextStyleLastLoggedIn = itemObservable.getTextStyleLastLoggedIn();
                    }
            }
            if (((dirtyFlags & 0xc01L) != 0)) {

                    if (itemObservable != null) {
                        // read itemObservable.documentsInProgressCount
                        itemObservableDocumentsInProgressCount = itemObservable.getDocumentsInProgressCount();
                    }
            }
        }
        // Writes reuse the masks of the reads above, so a view is only touched when its value was
        // read in this pass; otherwise the still-default local would overwrite the current view
        // state.
        if ((dirtyFlags & 0xa01L) != 0) {

            com.calvelio.oneclick.common.presentation.databinding.alertsbadge.AlertsBadgeBindings.setDrawableSetter(this.alertsBadgeOrganizationRowDocumentInProgress, itemObservableDocumentsInProgressDrawableSetter);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            // Count and drawable setter have separate bits (0x400 and 0x200), so a changed count
            // leaves the in-progress badge's drawable alone.
            this.alertsBadgeOrganizationRowDocumentInProgress.setCount(itemObservableDocumentsInProgressCount);
        }
        if ((dirtyFlags & 0x881L) != 0) {

            com.calvelio.oneclick.common.presentation.databinding.alertsbadge.AlertsBadgeBindings.setDrawableSetter(this.alertsBadgeOrganizationRowDocumentShared, itemObservableDocumentsSharedDrawableSetter);
        }
        if ((dirtyFlags & 0x901L) != 0) {

            this.alertsBadgeOrganizationRowDocumentShared.setCount(itemObservableDocumentsSharedCount);
        }
        if ((dirtyFlags & 0x803L) != 0) {

            com.calvelio.oneclick.common.presentation.databinding.imageview.ImageViewBindings.setDrawableSetter(this.imageViewOrganizationRowAvatar, itemObservableAvatarDrawableSetter);
        }
        if ((dirtyFlags & 0x811L) != 0) {

            com.calvelio.oneclick.common.presentation.databinding.imageview.ImageViewBindings.setDrawableSetter(this.imageViewOrganizationRowPersona, itemObservablePersonaDrawableSetter);
        }
        if ((dirtyFlags & 0x821L) != 0) {

            // The last-login text arrives as a TextSetter rather than a String, and its text
            // appearance has its own bit (0x40), so style and text update independently.
            com.calvelio.oneclick.common.presentation.databinding.textview.TextViewBindings.setTextSetter(this.textViewOrganizationRowLastLogin, itemObservableTextSetter);
        }
        if ((dirtyFlags & 0x841L) != 0) {

            com.calvelio.oneclick.common.presentation.databinding.textview.TextViewBindings.setTextAppearance(this.textViewOrganizationRowLastLogin, itemObservableTextStyleLastLoggedIn);
        }
        if ((dirtyFlags & 0x805L) != 0) {

            // Only the name is set as a plain String, through the library TextViewBindingAdapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewOrganizationRowName, itemObservableName);
        }
        if ((dirtyFlags & 0x809L) != 0) {

            com.calvelio.oneclick.common.presentation.databinding.textview.TextViewBindings.setTextAppearance(this.textViewOrganizationRowName, itemObservableTextStyleName);
        }
    }
}
