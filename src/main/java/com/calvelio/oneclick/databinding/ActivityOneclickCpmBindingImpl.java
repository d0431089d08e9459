/*
 * Concrete binding for the cpm layout that drives the principal loading-and-error view from two
 * variables. Each setter stores its value, sets its dirty bit, notifies observers and requests a
 * rebind. executeBindings then snapshots and clears the bits and updates only the views whose
 * inputs changed. The state feeds both the state view and the showGone call on the content frame,
 * while the callback goes to the state view alone.
 */
package com.calvelio.oneclick.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityOneclickCpmBindingImpl extends ActivityOneclickCpmBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts; slots 3 to 5 are found by id, while 0 to 2 are tagged
        // views (root, state view, content frame).
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.calvelio.oneclick.R.id.layout_auth_container, 3);
        sViewsWithIds.put(com.calvelio.oneclick.R.id.layout_content_container, 4);
        sViewsWithIds.put(com.calvelio.oneclick.R.id.layout_cpm_content, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityOneclickCpmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityOneclickCpmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[1]
            );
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
                // The all-invalid bit 0x4 is in both masks used by executeBindings, so one call
                // forces every view update.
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

    // 101 and 100 are the generated variable ids of principalState and principalRetryCallback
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
            // Unknown ids leave variableSet false, so the caller learns the variable does not
            // belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    public void setPrincipalState(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData PrincipalState) {
        this.mPrincipalState = PrincipalState;
        synchronized(this) {
            // Bit 0x1 marks only the state as changed, so the next rebind skips the retry callback
            // unless it was set too.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    public void setPrincipalRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback PrincipalRetryCallback) {
        this.mPrincipalRetryCallback = PrincipalRetryCallback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(100);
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
            // Copying and clearing under one lock means a setter running during the rebind sets a
            // fresh bit rather than being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData principalState = mPrincipalState;
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback principalRetryCallback = mPrincipalRetryCallback;
        // Defaults to false, so a null state still passes false to showGone and null to the state
        // view.
        boolean principalStateShowData = false;

        // Mask 0x5 combines the state bit and the all-invalid bit. For example, after only
        // setPrincipalState the flags are 0x1: 0x1 & 0x5 is non-zero, so the state views update,
        // while 0x1 & 0x6 is zero, so the callback is skipped.
        if ((dirtyFlags & 0x5L) != 0) {



                if (principalState != null) {
                    // read principalState.showData()
                    principalStateShowData = principalState.showData();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.frameLayoutCpmContent, principalStateShowData);
            this.loadingAndErrorStateViewPrincipal.setStateViewData(principalState);
        }
        // Mask 0x6 combines the callback bit and the all-invalid bit, so a null callback is also
        // pushed when it changes.
        if ((dirtyFlags & 0x6L) != 0) {

            this.loadingAndErrorStateViewPrincipal.setRetryCallback(principalRetryCallback);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): principalState
        flag 1 (0x2L): principalRetryCallback
        flag 2 (0x4L): null
    flag mapping end*/
}
