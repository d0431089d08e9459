/*
 * Binds five variables of an employee picker screen onto its views: two retry callbacks, a
 * principal loading/error state, a data state for the list, and a load-more flag. Each setter
 * stores its value, sets its own bit in mDirtyFlags and requests a rebind. executeBindings later
 * takes and clears those bits under the lock and pushes only the changed values onto views. Bit
 * 0x20 stands for a full refresh, so every test pairs a property bit with 0x20. The principal
 * state shows or hides the outer content container, while the list's data state drives the empty
 * view, the list's error view, the recycler and the swipe-refresh layout.
 */
package com.calvelio.oneclick.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.presentation.databinding.BindingAdapters;

public class FragmentEmployeePickerBindingImpl extends FragmentEmployeePickerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The content frame is found by its view id rather than by a binding tag, and is stored at
        // slot 8 of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.frameLayout_employeePicker_content, 8);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Container that is shown or hidden from principalState.showData() in executeBindings.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;

    public FragmentEmployeePickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into a 9-slot array. Tagged views land at the index in
        // their tag, and the content frame lands at slot 8 through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentEmployeePickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange returns false. The casts must follow the slot order that mapBindings
        // fills.
        super(bindingComponent, root, 0
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.EmptyStateView) bindings[5]
            , (android.widget.FrameLayout) bindings[8]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[7]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[1]
            , (android.widget.ProgressBar) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            );
        // Clears the binding tags on the tagged views once they are captured. The id-mapped
        // content frame at slot 8 has no tag and is not touched.
        this.emptyStateViewEmployeePicker.setTag(null);
        this.loadingAndErrorStateViewEmployeePicker.setTag(null);
        this.loadingAndErrorStateViewPrincipal.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.progressBarEmployeePickerLoadMore.setTag(null);
        this.recyclerViewEmployeePicker.setTag(null);
        this.swipeRefreshLayoutEmployeePicker.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass pushes every initial value, nulls and false
        // included, onto the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough, because 0x20 alone satisfies every mask in
                // executeBindings.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a pass is owed, including bits set by setters since the last
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id is the one the matching setter passes to notifyPropertyChanged. An unrecognised
        // id leaves the views alone and returns false, so the caller learns that this layout has
        // no such variable.
        if (109 == variableId) {
            setRetryCallback((com.calvelio.oneclick.common.architecture.android.ui.RetryCallback) variable);
        }
        else if (100 == variableId) {
            setPrincipalRetryCallback((com.calvelio.oneclick.common.architecture.android.ui.RetryCallback) variable);
        }
        else if (101 == variableId) {
            setPrincipalState((com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData) variable);
        }
        else if (86 == variableId) {
            setLoadingMore((java.lang.Boolean) variable);
        }
        else if (123 == variableId) {
            setStateData((com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback retryCallback) {
        // Every setter below follows the same store, flag, notify, rebind sequence and owns one
        // bit: 0x1 here, then 0x2, 0x4, 0x8 and 0x10.
        this.mRetryCallback = retryCallback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }
    @Override
    public void setPrincipalRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback principalRetryCallback) {
        this.mPrincipalRetryCallback = principalRetryCallback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }
    @Override
    public void setPrincipalState(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData principalState) {
        this.mPrincipalState = principalState;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    @Override
    public void setLoadingMore(boolean loadingMore) {
        this.mLoadingMore = loadingMore;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }
    @Override
    public void setStateData(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData stateData) {
        this.mStateData = stateData;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(123);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no field change can ever need a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback retryCallback = null;
        com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData stateData = null;
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback principalRetryCallback = null;
        boolean loadingMore = false;
        boolean stateDataIsEmpty = false;
        boolean stateDataShowData = false;
        boolean recyclerViewVisible = false;
        boolean principalStateShowData = false;
        com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData principalState = null;

        synchronized(this) {
            // Snapshotting and zeroing under the lock means a setter called during this pass sets
            // bits for the next pass rather than having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after only setLoadingMore(true), dirtyFlags is 0x8. Only the 0x28 tests pass,
        // so only the load-more progress bar is updated.
        if ((dirtyFlags & 0x21L) != 0) {
            // read retryCallback
            retryCallback = mRetryCallback;
        }
        if ((dirtyFlags & 0x22L) != 0) {
            // read principalRetryCallback
            principalRetryCallback = mPrincipalRetryCallback;
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // read principalState
            principalState = mPrincipalState;
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // read loadingMore
            loadingMore = mLoadingMore;
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // read stateData
            stateData = mStateData;
        }

        // if (principalState != null)
        if ((dirtyFlags & 0x24L) != 0 && principalState != null) {
            // read principalState.showData()
            principalStateShowData = principalState.showData();
        }

        // If stateData is null, stateDataIsEmpty stays false. The recycler is then made visible
        // while the swipe-refresh layout receives showData false.
        if ((dirtyFlags & 0x30L) != 0) {
            // if (stateData != null)
            if (stateData != null) {
                // read stateData.isEmpty()
                stateDataIsEmpty = stateData.isEmpty();
                // read stateData.showData()
                stateDataShowData = stateData.showData();
            }
            // read !stateData.isEmpty()
            recyclerViewVisible = !stateDataIsEmpty;
        }

        // The list's empty view and error view receive the same stateData object. The recycler
        // follows !isEmpty() through showHide, and the swipe-refresh layout follows showData()
        // through showGone.
        if ((dirtyFlags & 0x30L) != 0) {
            this.emptyStateViewEmployeePicker.setStateViewData(stateData);
            this.loadingAndErrorStateViewEmployeePicker.setStateViewData(stateData);
            BindingAdapters.showHide(this.recyclerViewEmployeePicker, recyclerViewVisible);
            BindingAdapters.showGone(this.swipeRefreshLayoutEmployeePicker, stateDataShowData);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // Only the list's loading/error view gets this callback; the principal view gets its
            // own callback below.
            this.loadingAndErrorStateViewEmployeePicker.setRetryCallback(retryCallback);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            this.loadingAndErrorStateViewPrincipal.setRetryCallback(principalRetryCallback);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.loadingAndErrorStateViewPrincipal.setStateViewData(principalState);
            // A null principalState leaves principalStateShowData false, and that value is what
            // the content container receives.
            BindingAdapters.showGone(this.mboundView2, principalStateShowData);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // The footer progress bar follows the load-more flag directly.
            BindingAdapters.showGone(this.progressBarEmployeePickerLoadMore, loadingMore);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
