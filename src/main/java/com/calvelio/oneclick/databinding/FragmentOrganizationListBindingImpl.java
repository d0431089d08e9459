/*
 * Implements the organization list binding over a five-slot view array. The root FrameLayout, the
 * state view and an inner ConstraintLayout are found by binding tags, and the refresh layout and
 * the list by resource id. Setters store a value, set one dirty bit and request a rebind.
 * executeBindings takes and clears the bits, forwards the retry callback and the state to the
 * state view, and passes the state's showData result to BindingAdapters.showGone for the inner
 * ConstraintLayout. The bit assignment is the reverse of the login bindings: the state owns 0x1
 * and the callback 0x2.
 */
package com.calvelio.oneclick.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.architecture.android.ui.RetryCallback;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData;
import com.calvelio.oneclick.common.presentation.databinding.BindingAdapters;

public class FragmentOrganizationListBindingImpl extends FragmentOrganizationListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 3 and 4 come from resource ids. Slots 0 to 2 have no entry and are found through
        // binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefreshLayout_organizationList, 3);
        sViewsWithIds.put(R.id.recyclerView_organizationList, 4);
    }
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final ConstraintLayout mboundView2;

    public FragmentOrganizationListBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover indices 0 through 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentOrganizationListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The list is slot 4 and the refresh layout slot 3, matching the id map above, so the
        // slots are passed to the superclass in that crossed order.
        super(bindingComponent, root, 0
            , (LoadingAndErrorStateView) bindings[1]
            , (RecyclerView) bindings[4]
            , (SwipeRefreshLayout) bindings[3]
            );
        this.loadingAndErrorStateViewPrincipal.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Kept privately because only its visibility is bound.
        this.mboundView2 = (ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x4, which both the 0x5 and 0x6 masks match, so the first pass binds
        // everything.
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
            // Any set bit means a change not yet applied by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 101 selects the state and 100 the callback, the same ids the setters pass to
        // notifyPropertyChanged. Any other id returns false.
        if (101 == variableId) {
            setPrincipalState((LoadingAndErrorStateViewData) variable);
        }
        else if (100 == variableId) {
            setPrincipalRetryCallback((RetryCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPrincipalState(@Nullable LoadingAndErrorStateViewData PrincipalState) {
        this.mPrincipalState = PrincipalState;
        synchronized(this) {
            // Bit 0x1 is matched only by the 0x5 mask, so a new state reruns only the state and
            // visibility bindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    @Override
    public void setPrincipalRetryCallback(@Nullable RetryCallback PrincipalRetryCallback) {
        this.mPrincipalRetryCallback = PrincipalRetryCallback;
        synchronized(this) {
            // Bit 0x2 is matched only by the 0x6 mask, so a new callback reruns only the callback
            // binding.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under the lock keeps any bit set by a concurrent setter for the
            // next pass.
            mDirtyFlags = 0;
        }
        LoadingAndErrorStateViewData principalState = mPrincipalState;
        RetryCallback principalRetryCallback = mPrincipalRetryCallback;
        // Stays false when principalState is null, so clearing the state passes false to showGone.
        boolean principalStateShowDataPrincipalStateShowDataJavaLangBooleanFalse = false;
        // Example: after setPrincipalState the flags are 0x1. 0x1 & 0x5 is nonzero, so showData is
        // read, while 0x1 & 0x6 is zero, so the callback is skipped.
        if ((dirtyFlags & 0x5L) != 0) {



                if (principalState != null) {
                    // read principalState.showData()
                    principalStateShowDataPrincipalStateShowDataJavaLangBooleanFalse = principalState.showData();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.loadingAndErrorStateViewPrincipal.setRetryCallback(principalRetryCallback);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The state view gets the value even when it is null. The visibility call uses the
            // flag computed above.
            this.loadingAndErrorStateViewPrincipal.setStateViewData(principalState);
            BindingAdapters.showGone(this.mboundView2, principalStateShowDataPrincipalStateShowDataJavaLangBooleanFalse);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable local fields, so no field change can request a rebind.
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
