/*
 * Keeps the gallery header's toggle and text view in step with an
 * AttachmentGalleryItemHeaderObservable through bits in mDirtyFlags. setAttachmentObservable and
 * change events from the observable only mark bits and request a rebind. executeBindings then
 * snapshots and clears the bits and reads selected and contentTextSetter only when their masks
 * match. As the flag mapping records, bit 0 is the whole observable, bit 1 is selected, bit 2 is
 * contentTextSetter and bit 3 is invalidate-all, and each view update tests its own bit together
 * with bits 0 and 3.
 */
package com.calvelio.oneclick.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.conversation.presentation.recyclerview.gallery.AttachmentGalleryItemHeaderObservable;

public class ItemAttachmentsGalleryHeaderBindingImpl extends ItemAttachmentsGalleryHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null means the header layout includes no sub-layouts. Only the toggle frame is found by
        // id, in slot 3, while slots 0 to 2 are found as bound views.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frame_galleryAttachmentHeader_Toggle, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemAttachmentsGalleryHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has four slots: root, toggle, text and frame.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemAttachmentsGalleryHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, matching local field id 0 used throughout this class.
        super(bindingComponent, root, 1
            , (android.widget.ToggleButton) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // The marker tags on the bound views are cleared after lookup, and the frame, found by id,
        // keeps its own tag.
        this.checkBoxGalleryAttachmentHeader.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewAttachmentGalleryHeaderContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone satisfies every mask in executeBindings, because 0xf, 0xd and 0xb all
                // contain it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports work as pending while any bit still waits for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only one variable id is accepted; others return false and change nothing.
        if (6 == variableId) {
            setAttachmentObservable((com.calvelio.oneclick.conversation.presentation.recyclerview.gallery.AttachmentGalleryItemHeaderObservable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAttachmentObservable(@Nullable AttachmentGalleryItemHeaderObservable AttachmentObservable) {
        // Moves slot 0's listener from the old header observable to the new one, so the old item
        // no longer marks this row dirty.
        updateRegistration(0, AttachmentObservable);
        this.mAttachmentObservable = AttachmentObservable;
        synchronized(this) {
            // Bit 0 is part of both property masks, so replacing the observable refreshes the
            // toggle and the text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAttachmentObservable((com.calvelio.oneclick.conversation.presentation.recyclerview.gallery.AttachmentGalleryItemHeaderObservable) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAttachmentObservable(AttachmentGalleryItemHeaderObservable AttachmentObservable, int fieldId) {
        // Field id 0 sets bit 0 for all properties, and the other two ids set one property bit
        // each, following the flag mapping. For example, a selected change sets 0x2: 0x2 & 0xb is
        // non-zero, so the toggle is updated, while 0x2 & 0xd is zero, so the text is left alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 114) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 31) {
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
        // Copying and zeroing the bits under the lock lets changes that arrive during binding be
        // picked up by a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null observable these defaults are applied: the toggle is unchecked and a null
        // setter goes to the text view.
        com.calvelio.oneclick.common.presentation.databinding.textview.TextSetter contentTextSetter = null;
        boolean selected = false;
        com.calvelio.oneclick.conversation.presentation.recyclerview.gallery.AttachmentGalleryItemHeaderObservable AttachmentObservable = mAttachmentObservable;

        // 0xf covers all four bits, so nothing is read when no bit is set.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is bit 2 (contentTextSetter) together with bits 0 and 3; 0xb below is bit 1
            // (selected) with the same two.
            if (((dirtyFlags & 0xdL) != 0)) {
                    if (AttachmentObservable != null) {
                        // read AttachmentObservable.contentTextSetter
                        contentTextSetter = AttachmentObservable.getContentTextSetter();
                    }
            }
            if (((dirtyFlags & 0xbL) != 0)) {
                    if (AttachmentObservable != null) {
                        // read AttachmentObservable.selected
                        selected = AttachmentObservable.isSelected();
                    }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxGalleryAttachmentHeader, selected);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            com.calvelio.oneclick.common.presentation.databinding.textview.TextViewBindings.setTextSetter(this.textViewAttachmentGalleryHeaderContent, contentTextSetter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): AttachmentObservable._all
        flag 1 (0x2L): AttachmentObservable.selected
        flag 2 (0x4L): AttachmentObservable.contentTextSetter
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
