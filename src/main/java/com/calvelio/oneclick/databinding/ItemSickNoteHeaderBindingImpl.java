/*
 * Binds the sick-note header row to a SickNoteItemHeaderObservable, whose content string is the
 * only value shown. The setter and the observable's callbacks set bits in mDirtyFlags (0x1 new
 * item or all properties, 0x2 content, 0x4 full refresh) and schedule a rebind. executeBindings
 * takes and clears the bits; because every bit leads to the same text, it reads getContent and
 * sets the TextView's text whenever any bit is set.
 */
package com.calvelio.oneclick.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemSickNoteHeaderBindingImpl extends ItemSickNoteHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id-only views: both views are found through binding tags, slot 0 the root
     * ConstraintLayout and slot 1 the text view, hence the slot count 2.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The root view is held only here; the parent class has no field for it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout constraintLayoutHeader;

    public ItemSickNoteHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemSickNoteHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One registration slot, index 0, for the header observable.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.constraintLayoutHeader = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.constraintLayoutHeader.setTag(null);
        this.textViewSickNoteHeaderContent.setTag(null);
        setRootTag(root);
        // Forces the first pass to set the text even before an observable is given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit and is part of mask 0x7.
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
        // 71: id of the headerItemObservable variable
        if (71 == variableId) {
            setHeaderItemObservable((com.calvelio.oneclick.sicknote.presentation.data.SickNoteItemHeaderObservable) variable);
        }
        else {
            // Unknown ids return false so the caller can tell this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHeaderItemObservable(@Nullable com.calvelio.oneclick.sicknote.presentation.data.SickNoteItemHeaderObservable HeaderItemObservable) {
        // Moves the change listener in slot 0 from the old observable to the new one.
        updateRegistration(0, HeaderItemObservable);
        this.mHeaderItemObservable = HeaderItemObservable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding, then schedules a pass instead of binding at once.
        notifyPropertyChanged(71);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderItemObservable((com.calvelio.oneclick.sicknote.presentation.data.SickNoteItemHeaderObservable) object, fieldId);
        }
        return false;
    }
    // fieldId 0 means all properties changed, 30 is the content property
    private boolean onChangeHeaderItemObservable(com.calvelio.oneclick.sicknote.presentation.data.SickNoteItemHeaderObservable HeaderItemObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 30) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Other property ids do not reach the view, so false asks for no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock; bits set during the pass schedule the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvelio.oneclick.sicknote.presentation.data.SickNoteItemHeaderObservable headerItemObservable = mHeaderItemObservable;
        java.lang.String headerItemObservableContent = null;

        // All three bits map to the single text attribute, so the outer and inner checks test the
        // same mask and any change re-reads content.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x7L) != 0) {

                    // A null observable leaves content null, and null is what gets passed to
                    // setText.
                    if (headerItemObservable != null) {
                        // read headerItemObservable.content
                        headerItemObservableContent = headerItemObservable.getContent();
                    }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewSickNoteHeaderContent, headerItemObservableContent);
        }
    }
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x4; every access
     * is guarded by this.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
