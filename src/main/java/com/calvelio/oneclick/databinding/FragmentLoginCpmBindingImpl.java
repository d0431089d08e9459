/*
 * Implements the cpm login binding over a two-slot array: the root ConstraintLayout and the state
 * view, both found through binding tags because no view ids are mapped. Setters store a value, set
 * a dirty bit and request a rebind. executeBindings then forwards the retry callback and the state
 * data to the state view according to which bits are set. Unlike FragmentLoginBindingImpl, it
 * reads no showData value and changes no other view's visibility.
 */
package com.calvelio.oneclick.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.common.architecture.android.ui.RetryCallback;
import com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView;

public class FragmentLoginCpmBindingImpl extends FragmentLoginCpmBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Null because every bound view is found through its binding tag.
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentLoginCpmBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots, for the root at 0 and the state view at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentLoginCpmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LoadingAndErrorStateView) bindings[1]
            );
        // Clears the binding tags that were used to locate these views.
        this.loadingAndErrorStateViewLoginCpm.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones starting flags with 0x4, so the first
        // executeBindings pushes both values.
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
            // Any set bit means a change that executeBindings has not yet applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // These are the same ids as FragmentLoginBindingImpl, so both bindings accept the same
        // setVariable calls. An unknown id returns false.
        if (109 == variableId) {
            setRetryCallback((RetryCallback) variable);
        }
        else if (88 == variableId) {
            setLoginStateData((DataStateViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRetryCallback(@Nullable RetryCallback RetryCallback) {
        this.mRetryCallback = RetryCallback;
        synchronized(this) {
            // Sets bit 0x1, which only the 0x5 mask in executeBindings matches.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }
    @Override
    public void setLoginStateData(@Nullable DataStateViewData LoginStateData) {
        this.mLoginStateData = LoginStateData;
        synchronized(this) {
            // Sets bit 0x2, which only the 0x6 mask matches.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reads and clears the flags in one locked step, so a setter running during binding
            // keeps its bit for the next pass.
            mDirtyFlags = 0;
        }
        RetryCallback retryCallback = mRetryCallback;
        DataStateViewData loginStateData = mLoginStateData;
        // Example: after setLoginStateData alone the flags are 0x2. 0x2 & 0x5 is zero, so only the
        // state data is pushed below. After invalidateAll the flags are 0x4, and both branches
        // run.
        if ((dirtyFlags & 0x5L) != 0) {

            this.loadingAndErrorStateViewLoginCpm.setRetryCallback(retryCallback);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.loadingAndErrorStateViewLoginCpm.setStateViewData(loginStateData);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, nothing here triggers a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): retryCallback
        flag 1 (0x2L): loginStateData
        flag 2 (0x4L): null
    flag mapping end*/
}
