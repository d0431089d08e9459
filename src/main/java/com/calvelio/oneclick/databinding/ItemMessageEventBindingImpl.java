/*
 * Keeps the single text view of an event message item in step with a MessageItemEventObservable.
 * The setter registers the observable in slot 0 and marks bit 0 dirty. Later notifications arrive
 * through onFieldChange, which turns field ids into dirty bits and asks for a rebind.
 * executeBindings snapshots and clears the bits and, when any is set, passes the observable's
 * content text setter to TextViewBindings.setTextSetter. Every access to mDirtyFlags happens
 * inside synchronized(this).
 */
package com.calvelio.oneclick.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds a MessageItemEventObservable to the one text view of R.layout.item_message_event. Bit 0 is the observable, bit 1 its
 * contentTextSetter, bit 2 invalidate all.
 */
public class ItemMessageEventBindingImpl extends ItemMessageEventBinding  {

    /**
     * Both null: the layout has no included layouts and no views tracked only by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * mapBindings returns two entries, index 0 the root FrameLayout and index 1 the text view,
     * which the private constructor casts.
     */
    public ItemMessageEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemMessageEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewMessageEventContent.setTag(null);
        // Stores this binding on the root so a later lookup of the root's binding returns this
        // instance.
        setRootTag(root);
        // The dirty field's all-ones initializer runs after the super call. This call then
        // overwrites it with 0x4 and schedules the first pass, so the text view is bound even if
        // no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any id other than 90 returns false, telling a generic caller this layout has no such
        // variable.
        boolean variableSet = true;
        // 90: messageItemObservable
        if (90 == variableId) {
            setMessageItemObservable((com.calvelio.oneclick.conversation.presentation.MessageItemEventObservable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessageItemObservable(@Nullable com.calvelio.oneclick.conversation.presentation.MessageItemEventObservable MessageItemObservable) {
        // Moves the change listener from the previous observable to this one, or only drops it for
        // null, so only the current observable can dirty slot 0.
        updateRegistration(0, MessageItemObservable);
        this.mMessageItemObservable = MessageItemObservable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessageItemObservable((com.calvelio.oneclick.conversation.presentation.MessageItemEventObservable) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessageItemObservable(com.calvelio.oneclick.conversation.presentation.MessageItemEventObservable MessageItemObservable, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets the same bit as replacing the observable; either way the content
            // text setter is read again.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // contentTextSetter
            case 31: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock: a notification during binding sets fresh bits for
            // the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvelio.oneclick.conversation.presentation.MessageItemEventObservable messageItemObservable = mMessageItemObservable;
        com.calvelio.oneclick.common.presentation.databinding.textview.TextSetter messageItemObservableContentTextSetter = null;

        // The 0x7 mask covers all three bits. For a contentTextSetter change the flags are 0x2;
        // 0x2 & 0x7 is nonzero, so the setter is read again.
        if ((dirtyFlags & 0x7L) != 0) {
                // With no observable the setter stays null, and null is what reaches the text
                // view.
                if (messageItemObservable != null) {
                    // read messageItemObservable.contentTextSetter
                    messageItemObservableContentTextSetter = messageItemObservable.getContentTextSetter();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.calvelio.oneclick.common.presentation.databinding.textview.TextViewBindings.setTextSetter(this.textViewMessageEventContent, messageItemObservableContentTextSetter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): messageItemObservable
        flag 1 (0x2L): messageItemObservable.contentTextSetter
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
