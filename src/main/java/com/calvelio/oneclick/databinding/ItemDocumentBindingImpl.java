/*
 * Keeps the views of one document row in step with a DocumentItemObservable. Setting the
 * observable registers a change listener on it and sets dirty bit 0x1. Each later property change
 * arrives through onFieldChange, which sets one dirty bit for that property. requestRebind then
 * leads to executeBindings, which takes and clears the bits under the object lock, calls only the
 * getters whose bits are set, and passes the values to the shared binding adapters. Bit 0x4000
 * means rebind everything; the constructor and invalidateAll set it.
 */
package com.calvelio.oneclick.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;

/**
 * Every view update is gated by a mask built from three parts: bit 0x4000 (full rebind), bit 0x1
 * (observable replaced, or all its properties changed), and the bit of each property that feeds
 * the view. For example, the category text uses 0x4201, where 0x200 is the bit for property id 23.
 */
public class ItemDocumentBindingImpl extends ItemDocumentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_documentRow_swipeLeft, 9);
        sViewsWithIds.put(R.id.layout_documentRow_swipeRight, 10);
        sViewsWithIds.put(R.id.layout_documentRow_facade, 11);
        sViewsWithIds.put(R.id.layout_documentRow_facadeChild, 12);
        sViewsWithIds.put(R.id.button_documentRow_more, 13);
    }

    public ItemDocumentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated hierarchy under root and fills 14 slots; the count must
        // be the highest slot index plus one, here 13 + 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ItemDocumentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observables this binding can watch; only local field 0, the
        // document item, is used, through updateRegistration and onFieldChange. The casts must
        // follow the parameter order of the superclass constructor.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.FrameLayout) bindings[0]
            , (com.calvelio.oneclick.common.presentation.components.FileTypeImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags of the nine views in slots 0 to 8 once they are mapped; the id-mapped
        // views in slots 9 to 13 keep theirs.
        this.frameLayoutDocumentRow.setTag(null);
        this.imageViewDocumentRowFileType.setTag(null);
        this.imageViewDocumentRowSwipeLeft.setTag(null);
        this.imageViewDocumentRowSwipeRight.setTag(null);
        this.imageViewDocumentRowTitle2Right.setTag(null);
        this.textViewDocumentRowCategory.setTag(null);
        this.textViewDocumentRowCreatedBy.setTag(null);
        this.textViewDocumentRowTitle1.setTag(null);
        this.textViewDocumentRowTitle1Right.setTag(null);
        setRootTag(root);
        // The full-rebind bit makes the first executeBindings push every value even before an
        // observable is set; with none set, the views receive null text and zero resource ids.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, since bit 0x4000 alone already matches every mask in
        // executeBindings, so other pending bits would add nothing.
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A bit from any source, a property change included, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 39 is the variable id of documentItemObservable; any other id changes nothing and
        // returns false.
        if (39 == variableId) {
            setDocumentItemObservable((com.calvelio.oneclick.document.presentation.DocumentItemObservable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDocumentItemObservable(@Nullable com.calvelio.oneclick.document.presentation.DocumentItemObservable DocumentItemObservable) {
        // updateRegistration runs first, moving the listener from the old observable to the new
        // one, or dropping it for null. Then the field is stored and bit 0x1 is set. Every mask in
        // executeBindings contains 0x1, so all values are reread from the new object.
        updateRegistration(0, DocumentItemObservable);
        this.mDocumentItemObservable = DocumentItemObservable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that variable 39 changed, before the rebind is
        // requested.
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only registered observable; any other slot returns false, which
        // means nothing needs rebinding.
        switch (localFieldId) {
            case 0 :
                return onChangeDocumentItemObservable((com.calvelio.oneclick.document.presentation.DocumentItemObservable) object, fieldId);
        }
        return false;
    }
    // fieldId is the BR id of the changed bindable property; each one marks its own dirty bit
    private boolean onChangeDocumentItemObservable(com.calvelio.oneclick.document.presentation.DocumentItemObservable DocumentItemObservable, int fieldId) {
        // Id 0 stands for all properties, so it sets 0x1, which rebinds every view. An unknown id
        // returns false and marks nothing. Example: id 133 sets 0x8, which matches only the
        // swipe-right mask 0x4019.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 129) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 130) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 133) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 134) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 54) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 92) {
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
        else if (fieldId == 163) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 145) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 57) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 36) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 146) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step, so a change that lands while views are
        // being set marks fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int documentItemObservableSwipeLeftImage = 0;
        int documentItemObservableSwipeLeftImageTint = 0;
        int documentItemObservableSwipeRightImageTint = 0;
        java.lang.String documentItemObservableFileExtension = null;
        int documentItemObservableSwipeRightImage = 0;
        com.calvelio.oneclick.common.presentation.databinding.imageview.ImageDrawableSetter documentItemObservableFileStateDrawableSetter = null;
        // Read once, so every getter below is called on the same object during this pass.
        com.calvelio.oneclick.document.presentation.DocumentItemObservable documentItemObservable = mDocumentItemObservable;
        java.lang.String documentItemObservableCategory = null;
        int documentItemObservableTextStyleCategory = 0;
        java.lang.String documentItemObservableCreatedBy = null;
        int documentItemObservableTextStyleName = 0;
        com.calvelio.oneclick.common.presentation.databinding.textview.TextSetter documentItemObservableTitle1RightTextSetter = null;
        java.lang.String documentItemObservableName = null;
        int documentItemObservableTextStyleCreatedBy = 0;

        // 0x7fff covers all fifteen bits. With none set, all reads are skipped, and so is every
        // setter below, since each mask lies inside 0x7fff.
        if ((dirtyFlags & 0x7fffL) != 0) {


            // A read happens only when its mask matches and the observable is non-null; otherwise
            // the local keeps its null or 0 default, which is still pushed to the view. Image and
            // tint share mask 0x4007 because a change to either (bits 0x2 and 0x4, ids 129 and
            // 130) redraws the same view with both.
            if (((dirtyFlags & 0x4007L) != 0) && documentItemObservable != null) {
                // read documentItemObservable.swipeLeftImage
                documentItemObservableSwipeLeftImage = documentItemObservable.getSwipeLeftImage();
                // read documentItemObservable.swipeLeftImageTint
                documentItemObservableSwipeLeftImageTint = documentItemObservable.getSwipeLeftImageTint();
            }
            if (((dirtyFlags & 0x4021L) != 0) && documentItemObservable != null) {
                // read documentItemObservable.fileExtension
                documentItemObservableFileExtension = documentItemObservable.getFileExtension();
            }
            if (((dirtyFlags & 0x4801L) != 0) && documentItemObservable != null) {
                // read documentItemObservable.fileStateDrawableSetter
                documentItemObservableFileStateDrawableSetter = documentItemObservable.getFileStateDrawableSetter();
            }
            if (((dirtyFlags & 0x4081L) != 0) && documentItemObservable != null) {
                // read documentItemObservable.textStyleName
                documentItemObservableTextStyleName = documentItemObservable.getTextStyleName();
            }
            if (((dirtyFlags & 0x4041L) != 0) && documentItemObservable != null) {
                // read documentItemObservable.name
                documentItemObservableName = documentItemObservable.getName();
            }
            // The 0x2000 bit in 0x6001 belongs to id 146 alone; the 0x4000 and 0x1 parts are the
            // same as in every other mask.
            if (((dirtyFlags & 0x6001L) != 0) && documentItemObservable != null) {
                // read documentItemObservable.textStyleCreatedBy
                documentItemObservableTextStyleCreatedBy = documentItemObservable.getTextStyleCreatedBy();
            }
            if (((dirtyFlags & 0x4201L) != 0) && documentItemObservable != null) {
                // read documentItemObservable.category
                documentItemObservableCategory = documentItemObservable.getCategory();
            }
            // The right side mirrors the left: bits 0x8 and 0x10 (ids 133 and 134) share mask
            // 0x4019.
            if (((dirtyFlags & 0x4019L) != 0) && documentItemObservable != null) {
                // read documentItemObservable.swipeRightImageTint
                documentItemObservableSwipeRightImageTint = documentItemObservable.getSwipeRightImageTint();
                // read documentItemObservable.swipeRightImage
                documentItemObservableSwipeRightImage = documentItemObservable.getSwipeRightImage();
            }
            if (((dirtyFlags & 0x4401L) != 0) && documentItemObservable != null) {
                // read documentItemObservable.textStyleCategory
                documentItemObservableTextStyleCategory = documentItemObservable.getTextStyleCategory();
            }
            if (((dirtyFlags & 0x5001L) != 0) && documentItemObservable != null) {
                // read documentItemObservable.createdBy
                documentItemObservableCreatedBy = documentItemObservable.getCreatedBy();
            }
            if (((dirtyFlags & 0x4101L) != 0) && documentItemObservable != null) {
                // read documentItemObservable.title1RightTextSetter
                documentItemObservableTitle1RightTextSetter = documentItemObservable.getTitle1RightTextSetter();
            }
        }
        // Each setter is gated on its own. Text and text appearance of one TextView have separate
        // masks, so a style change alone, such as id 145 setting bit 0x400, reapplies the
        // appearance without setting the text again.
        if ((dirtyFlags & 0x4021L) != 0) {

            this.imageViewDocumentRowFileType.setFileExtension(documentItemObservableFileExtension);
        }
        if ((dirtyFlags & 0x4007L) != 0) {

            // Image and tint are passed together, so a change to either leaves both current.
            com.calvelio.oneclick.common.presentation.databinding.imageview.ImageViewBindings.setImageDrawable(this.imageViewDocumentRowSwipeLeft, documentItemObservableSwipeLeftImage, documentItemObservableSwipeLeftImageTint);
        }
        if ((dirtyFlags & 0x4019L) != 0) {

            com.calvelio.oneclick.common.presentation.databinding.imageview.ImageViewBindings.setImageDrawable(this.imageViewDocumentRowSwipeRight, documentItemObservableSwipeRightImage, documentItemObservableSwipeRightImageTint);
        }
        if ((dirtyFlags & 0x4801L) != 0) {

            com.calvelio.oneclick.common.presentation.databinding.imageview.ImageViewBindings.setDrawableSetter(this.imageViewDocumentRowTitle2Right, documentItemObservableFileStateDrawableSetter);
        }
        if ((dirtyFlags & 0x4201L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewDocumentRowCategory, documentItemObservableCategory);
        }
        if ((dirtyFlags & 0x4401L) != 0) {

            com.calvelio.oneclick.common.presentation.databinding.textview.TextViewBindings.setTextAppearance(this.textViewDocumentRowCategory, documentItemObservableTextStyleCategory);
        }
        if ((dirtyFlags & 0x5001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewDocumentRowCreatedBy, documentItemObservableCreatedBy);
        }
        if ((dirtyFlags & 0x6001L) != 0) {

            com.calvelio.oneclick.common.presentation.databinding.textview.TextViewBindings.setTextAppearance(this.textViewDocumentRowCreatedBy, documentItemObservableTextStyleCreatedBy);
        }
        if ((dirtyFlags & 0x4041L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewDocumentRowTitle1, documentItemObservableName);
        }
        if ((dirtyFlags & 0x4081L) != 0) {

            com.calvelio.oneclick.common.presentation.databinding.textview.TextViewBindings.setTextAppearance(this.textViewDocumentRowTitle1, documentItemObservableTextStyleName);
        }
        if ((dirtyFlags & 0x4101L) != 0) {

            // Title1Right gets a setter object rather than a string, so what it shows is decided
            // by that object and not here.
            com.calvelio.oneclick.common.presentation.databinding.textview.TextViewBindings.setTextSetter(this.textViewDocumentRowTitle1Right, documentItemObservableTitle1RightTextSetter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
