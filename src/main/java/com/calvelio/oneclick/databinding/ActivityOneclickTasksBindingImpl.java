/*
 * Turns changes to the principal state and the retry callback into view updates for
 * activity_oneclick_tasks. Each setter stores its value, sets one bit in mDirtyFlags and requests
 * a rebind. executeBindings later takes and clears those bits under the object lock and pushes
 * only the affected values into the views. The constructor maps the inflated tree into a
 * seven-slot array, passes the slots to the parent fields, and calls invalidateAll so the first
 * pass applies both variables.
 */
package com.calvelio.oneclick.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;

public class ActivityOneclickTasksBindingImpl extends ActivityOneclickTasksBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives the four id-carrying views fixed slots 3 to 6 in the bindings array. Slots 0 to 2
        // hold the root and the two expression-bound views, which are found through their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.layout_auth_container, 4);
        sViewsWithIds.put(R.id.layout_content_container, 5);
        sViewsWithIds.put(R.id.layout_cpm_content, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityOneclickTasksBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 7 must equal the highest slot index plus one, or the slot reads below would
        // fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityOneclickTasksBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because neither variable is observed for field changes, which
        // is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        // Clears the lookup tags on the bound views once mapping has used them.
        this.frameLayoutCpmContent.setTag(null);
        this.loadingAndErrorStateViewPrincipal.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only flag 2 is enough to rebind everything, because both masks in
                // executeBindings contain 0x4.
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
        if (101 == variableId) {
            setPrincipalState((com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData) variable);
        }
        else if (100 == variableId) {
            setPrincipalRetryCallback((com.calvelio.oneclick.common.architecture.android.ui.RetryCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPrincipalState(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData PrincipalState) {
        this.mPrincipalState = PrincipalState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property listeners are notified first, then executeBindings is scheduled rather than the
        // views being updated at once.
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    @Override
    public void setPrincipalRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback PrincipalRetryCallback) {
        this.mPrincipalRetryCallback = PrincipalRetryCallback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under the lock means a setter called during this pass sets
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData principalState = mPrincipalState;
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback principalRetryCallback = mPrincipalRetryCallback;
        boolean androidxDatabindingViewDataBindingSafeUnboxPrincipalStateShowData = false;

        // The mask 0x5 covers the state bit and the full-invalidate bit. Example: after only
        // setPrincipalState, dirtyFlags is 0x1. Then 0x1 & 0x5 is non-zero, so the state is
        // applied, while 0x1 & 0x6 is zero, so the callback is skipped.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null state leaves the flag false, so showGone receives false and
                // setStateViewData receives null.
                if (principalState != null) {
                    // read principalState.showData()
                    androidxDatabindingViewDataBindingSafeUnboxPrincipalStateShowData = principalState.showData();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.frameLayoutCpmContent, androidxDatabindingViewDataBindingSafeUnboxPrincipalStateShowData);
            this.loadingAndErrorStateViewPrincipal.setStateViewData(principalState);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                this.loadingAndErrorStateViewPrincipal.setRetryCallback(principalRetryCallback);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): principalState
        flag 1 (0x2L): principalRetryCallback
        flag 2 (0x4L): null
    flag mapping end*/
}
