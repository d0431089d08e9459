/*
 * Concrete binding for activity_version_error that also drives the nested toolbar binding.
 * Construction maps the root into a six-slot array where slot 1 holds a ToolbarBinding built from
 * the included layout. It then links that child as a contained binding and calls invalidateAll.
 * From then on invalidation, pending checks, lifecycle owner and rebinds are each passed down to
 * the toolbar binding. This binding's own dirty flags only record whether a pass is due.
 */
package com.calvelio.oneclick.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvelio.oneclick.R;

public class ActivityVersionErrorBindingImpl extends ActivityVersionErrorBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 is the root, 1 is the included toolbar, and 2 to 5 are the id-mapped views
        // below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        // The include tagged toolbar sits inside the view at slot 0 and is bound into slot 1 with
        // the toolbar layout. That is why bindings[1] arrives as a ToolbarBinding rather than a
        // View.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {com.calvelio.oneclick.R.layout.toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_versionError, 2);
        sViewsWithIds.put(R.id.textView_versionError_info, 3);
        sViewsWithIds.put(R.id.textView_versionError_app, 4);
        sViewsWithIds.put(R.id.textView_versionError_login, 5);
    }

    public ActivityVersionErrorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityVersionErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.calvelio.oneclick.databinding.ToolbarBinding) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        // Registers this binding as the container of the toolbar binding, before invalidateAll
        // reaches it.
        this.setContainedBinding(this.includedToolbar);
        this.mainContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, the catch-all flag, while flag 0 is kept for toolbar changes.
                mDirtyFlags = 0x2L;
        }
        // Marks the nested binding stale too, so the next pass rebinds it.
        includedToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending pass in the toolbar binding counts even when this binding's own flags are
        // clear.
        if (includedToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down so the included layout observes with it as well.
        includedToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included toolbar binding, the only observed field; any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludedToolbar((com.calvelio.oneclick.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludedToolbar(com.calvelio.oneclick.databinding.ToolbarBinding IncludedToolbar, int fieldId) {
        switch (fieldId) {
            // 0 stands for a change of the whole included binding
            case 0: {
                synchronized(this) {
                        // ORs in flag 0 without dropping other bits. For example, after
                        // invalidateAll set 0x2, a toolbar change makes it 0x3, and
                        // executeBindings later resets it to 0.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        // Any other fieldId leaves the flags untouched and reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the toolbar binding's pending work after clearing flags, so a rebind here refreshes
        // the nested layout too.
        executeBindingsOn(includedToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includedToolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
