/*
 * Concrete binding for item_actionbutton that mirrors an ActionButtonObservable into an image and
 * a caption. Setting the observable registers it as observed field 0, and each property change it
 * reports sets a bit in mDirtyFlags. executeBindings takes and clears those bits under the lock,
 * reads only the properties whose bits are set, and pushes them through ImageViewBindings and
 * TextViewBindings. Bit 0 means the observable itself changed, bits 1 to 4 single properties, and
 * bit 5 a full refresh; with no observable, every value sent is 0.
 */
package com.calvelio.oneclick.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.common.BR;

public class ItemActionbuttonBindingImpl extends ItemActionbuttonBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemActionbuttonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 3 slots (root, image, text). sViewsWithIds is null, so no view is found by
        // id; the slots come from the views' binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemActionbuttonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed fields: the single ActionButtonObservable.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Each bound view's tag is cleared once it has been captured in the array, and setRootTag
        // then stores this binding on the root.
        this.imageViewActionRowButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewActionRowButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-refresh bit. Every mask in executeBindings includes it, so all
                // three view setters run on the first pass.
                mDirtyFlags = 0x20L;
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
        // Only BR.actionButtonObservable is accepted; any other id returns false and changes
        // nothing.
        if (BR.actionButtonObservable == variableId) {
            setActionButtonObservable((com.calvelio.oneclick.common.presentation.actionbutton.ActionButtonObservable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActionButtonObservable(@Nullable com.calvelio.oneclick.common.presentation.actionbutton.ActionButtonObservable ActionButtonObservable) {
        // Moves observation in slot 0 to the new object, so its later property changes reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, ActionButtonObservable);
        this.mActionButtonObservable = ActionButtonObservable;
        synchronized(this) {
            // Bit 0 is part of the masks 0x27, 0x29 and 0x31, so a new observable refreshes the
            // image, caption text and caption style.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.actionButtonObservable);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists; changes from any other slot are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeActionButtonObservable((com.calvelio.oneclick.common.presentation.actionbutton.ActionButtonObservable) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionButtonObservable(com.calvelio.oneclick.common.presentation.actionbutton.ActionButtonObservable ActionButtonObservable, int fieldId) {
        // BR._all means any property may have changed, so it sets bit 0 just like assigning a new
        // observable. Each named property sets only its own bit, and unknown ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.buttonImage) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.buttonImageTint) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.captionId) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.captionStyle) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen under the lock, so a change reported while the views are
            // being updated sets fresh bits instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvelio.oneclick.common.presentation.actionbutton.ActionButtonObservable actionButtonObservable = mActionButtonObservable;
        int actionButtonObservableButtonImageTint = 0;
        int actionButtonObservableButtonImage = 0;
        int actionButtonObservableCaptionId = 0;
        int actionButtonObservableCaptionStyle = 0;

        // 0x3f covers bits 0 to 5, so this is true for any flag.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x27 is bits 0, 1, 2 and 5; image and tint are read together because
            // setImageDrawable takes both. Example: only captionId changed, giving flags 0x8; 0x8
            // & 0x27 = 0, so the image stays as it is.
            if ((dirtyFlags & 0x27L) != 0) {

                    if (actionButtonObservable != null) {
                        // read actionButtonObservable.buttonImageTint
                        actionButtonObservableButtonImageTint = actionButtonObservable.getButtonImageTint();
                        // read actionButtonObservable.buttonImage
                        actionButtonObservableButtonImage = actionButtonObservable.getButtonImage();
                    }
            }
            // 0x31 is bits 0, 4 and 5, the inputs of the caption style.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (actionButtonObservable != null) {
                        // read actionButtonObservable.captionStyle
                        actionButtonObservableCaptionStyle = actionButtonObservable.getCaptionStyle();
                    }
            }
            // 0x29 is bits 0, 3 and 5, the inputs of the caption text id.
            if ((dirtyFlags & 0x29L) != 0) {

                    if (actionButtonObservable != null) {
                        // read actionButtonObservable.captionId
                        actionButtonObservableCaptionId = actionButtonObservable.getCaptionId();
                    }
            }
        }
        // The setters use the same masks as the reads, so a view is only touched when one of its
        // inputs is dirty.
        if ((dirtyFlags & 0x27L) != 0) {

            com.calvelio.oneclick.common.presentation.databinding.imageview.ImageViewBindings.setImageDrawable(this.imageViewActionRowButton, actionButtonObservableButtonImage, actionButtonObservableButtonImageTint);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // Example: flags 0x8 pass 0x29 but fail 0x31, so only the text changes and the text
            // appearance is left alone.
            com.calvelio.oneclick.common.presentation.databinding.textview.TextViewBindings.setTextRes(this.textViewActionRowButton, actionButtonObservableCaptionId);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            com.calvelio.oneclick.common.presentation.databinding.textview.TextViewBindings.setTextAppearance(this.textViewActionRowButton, actionButtonObservableCaptionStyle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): actionButtonObservable
        flag 1 (0x2L): actionButtonObservable.buttonImage
        flag 2 (0x4L): actionButtonObservable.buttonImageTint
        flag 3 (0x8L): actionButtonObservable.captionId
        flag 4 (0x10L): actionButtonObservable.captionStyle
        flag 5 (0x20L): null
    flag mapping end*/
}
