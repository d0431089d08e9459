/*
 * Keeps one row of a today task list in step with a TodayItemObservable. setTodayObservable
 * registers a listener on the observable, and changes to the whole object, to showDueDate or to
 * dueDateTextSetter each set their own bit in mDirtyFlags. executeBindings then rereads only the
 * values whose bits are set and applies them to the left title TextView, as a visibility and as a
 * text setter. Setters and change callbacks only set bits, and every access to mDirtyFlags is
 * synchronized on the instance.
 */
package com.calvelio.oneclick.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;

public class ItemTaskTodayBindingImpl extends ItemTaskTodayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The line ImageView is found by its id and stored in slot 2 of the bindings array that
        // mapBindings builds.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView_todayRow_line, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * The array has three slots: 0 is the root ConstraintLayout, 1 is the title TextView and 2 is
     * the line ImageView.
     */
    public ItemTaskTodayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemTaskTodayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots, and setTodayObservable uses slot 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewTodayRowTitleLeft.setTag(null);
        setRootTag(root);
        // This runs after the field initializer, so the all-ones start value is replaced by 0x8
        // and the first pass reads both properties.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of both masks, 0xb and 0xd, so this one bit forces both visibility
                // and text to be recomputed, even when no observable is bound.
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
        // todayObservable
        if (164 == variableId) {
            setTodayObservable((com.calvelio.oneclick.tasks.presentation.TodayItemObservable) variable);
        }
        else {
            // An unknown id leaves the binding unchanged and returns false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTodayObservable(@Nullable com.calvelio.oneclick.tasks.presentation.TodayItemObservable TodayObservable) {
        // Moves the slot 0 listener to the new observable, so its notifications reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, TodayObservable);
        this.mTodayObservable = TodayObservable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(164);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot, so any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeTodayObservable((com.calvelio.oneclick.tasks.presentation.TodayItemObservable) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTodayObservable(com.calvelio.oneclick.tasks.presentation.TodayItemObservable TodayObservable, int fieldId) {
        // whole object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // showDueDate
        else if (fieldId == 120) {
            synchronized(this) {
                    // 0x2 is only in mask 0xb, so a showDueDate change updates visibility without
                    // rereading dueDateTextSetter.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // dueDateTextSetter
        else if (fieldId == 48) {
            synchronized(this) {
                    // 0x4 is only in mask 0xd, so this refreshes only the text setter.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during binding
        // sets a fresh bit for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvelio.oneclick.tasks.presentation.TodayItemObservable todayObservable = mTodayObservable;
        int androidxDatabindingViewDataBindingSafeUnboxShowDueDateTodayObservableGetShowDueDate2TodayObservableGetShowDueDate0 = 0;
        com.calvelio.oneclick.common.presentation.databinding.textview.TextSetter todayObservableDueDateTextSetter = null;
        boolean todayObservableGetShowDueDate = false;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {
                    // With no observable, the text setter stays null and null is still passed to
                    // setTextSetter.
                    if (todayObservable != null) {
                        // read todayObservable.dueDateTextSetter
                        todayObservableDueDateTextSetter = todayObservable.getDueDateTextSetter();
                    }
            }
            if ((dirtyFlags & 0xbL) != 0) {

                    // With no observable, showDueDate stays false, so the title becomes INVISIBLE
                    // and keeps its layout space.
                    if (todayObservable != null) {
                        // read todayObservable.showDueDate
                        todayObservableGetShowDueDate = todayObservable.getShowDueDate();
                    }
                if((dirtyFlags & 0xbL) != 0) {
                    if(todayObservableGetShowDueDate) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // todayObservable.showDueDate ? View.VISIBLE : View.INVISIBLE
                    androidxDatabindingViewDataBindingSafeUnboxShowDueDateTodayObservableGetShowDueDate2TodayObservableGetShowDueDate0 = ((todayObservableGetShowDueDate) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {
            // api target 1

            this.textViewTodayRowTitleLeft.setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowDueDateTodayObservableGetShowDueDate2TodayObservableGetShowDueDate0);
        }
        // Example: after setTodayObservable the flags are 0x1, and 0x1 & 0xd is nonzero, so this
        // block runs along with the visibility update.
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            com.calvelio.oneclick.common.presentation.databinding.textview.TextViewBindings.setTextSetter(this.textViewTodayRowTitleLeft, todayObservableDueDateTextSetter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): todayObservable
        flag 1 (0x2L): todayObservable.showDueDate
        flag 2 (0x4L): todayObservable.dueDateTextSetter
        flag 3 (0x8L): null
        flag 4 (0x10L): todayObservable.showDueDate ? android.view.View.VISIBLE : android.view.View.INVISIBLE
        flag 5 (0x20L): todayObservable.showDueDate ? android.view.View.VISIBLE : android.view.View.INVISIBLE
    flag mapping end*/
}
