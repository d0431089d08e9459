/*
 * Shows or hides the search-next button from a plain boolean. setVisible stores the value, sets
 * dirty bit 0x1 and requests a rebind, and executeBindings then passes the value to
 * BindingAdapters.showGone. There are no observable slots, so onFieldChange always returns false,
 * and only setVisible, setVariable and invalidateAll can trigger a pass.
 */
package com.calvelio.oneclick.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class MenuitemSearchNextBindingImpl extends MenuitemSearchNextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No ids or includes are needed, because the single bound view is the root itself.
        sViewsWithIds = null;
    }

    public MenuitemSearchNextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has one slot, holding the root ImageView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private MenuitemSearchNextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no observable slots, because visible is a primitive and has nothing to listen
        // to.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[0]
            );
        this.searchNextBtn.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with 0x2, so the first pass applies visible, which is
        // false by default.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // visible
        if (172 == variableId) {
            // Unboxes the argument, so a null or non-Boolean value throws here instead of
            // returning false.
            setVisible((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVisible(boolean Visible) {
        this.mVisible = Visible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(172);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags under the lock means a setVisible call during binding queues
            // another pass.
            mDirtyFlags = 0;
        }
        boolean visible = mVisible;

        // 0x3 is the visible bit plus the invalidate bit; for example, after setVisible(true) the
        // flags are 0x1 and showGone receives true.
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.searchNextBtn, visible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): visible
        flag 1 (0x2L): null
    flag mapping end*/
}
