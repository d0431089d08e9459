/*
 * Implements the client picker binding by recording which bindable values changed in a bit mask
 * and applying only the affected view updates when executeBindings runs. Each setter stores its
 * value, sets its own bit under the object's lock, notifies property observers and requests a
 * rebind, while invalidateAll sets a separate bit that forces every update. executeBindings
 * snapshots and clears the mask, reads flags from the state objects, then pushes state data, retry
 * callbacks and visibility to the views through the state views and BindingAdapters. The
 * constructor locates the nine views through mapBindings, clears their tags and schedules the
 * first full bind.
 */
package com.calvelio.oneclick.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;

public class FragmentClientPickerBindingImpl extends FragmentClientPickerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Registers the content frame's view id so that mapBindings places it in slot 8 of the
        // bindings array; the other views reach slots 0 to 7 without an id entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frameLayout_clientPicker_content, 8);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;

    public FragmentClientPickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine is the size of the bindings array, covering slots 0 to 8 that the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentClientPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.EmptyStateView) bindings[5]
            , (android.widget.FrameLayout) bindings[8]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[7]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[1]
            , (android.widget.ProgressBar) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            );
        // Once each view has been captured in a field, its tag is reset to null.
        this.emptyStateViewClientPicker.setTag(null);
        this.loadingAndErrorStateViewClientPicker.setTag(null);
        this.loadingAndErrorStateViewPrincipal.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.progressBarClientPickerLoadMore.setTag(null);
        this.recyclerViewClientPicker.setTag(null);
        this.swipeRefreshLayoutClientPicker.setTag(null);
        // setRootTag stores this binding on the root view so a later bind on the same view can
        // find it, and invalidateAll makes the first pass apply every value, including nulls.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, but every mask tested in executeBindings includes
                // 0x20, so the next pass updates all views whatever bits were pending before.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work whenever any bit is set, meaning a setter or invalidateAll has run
        // since the last executeBindings.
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
            setLoadingMore((Boolean) variable);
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
        this.mRetryCallback = retryCallback;
        synchronized(this) {
            // Bit 0x1 is tested only by mask 0x21, which updates the list's retry callback.
            mDirtyFlags |= 0x1L;
        }
        // Observers registered on this binding are notified first; requestRebind then schedules
        // executeBindings instead of updating views now, so several setters in a row can share one
        // pass.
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
            // Bit 0x8 is tested only by mask 0x28, so changing loadingMore alone touches nothing
            // but the load-more progress bar.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter that runs during this pass sets a fresh
        // bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback retryCallback = mRetryCallback;
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback principalRetryCallback = mPrincipalRetryCallback;
        com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData principalState = mPrincipalState;
        boolean loadingMore = mLoadingMore;
        boolean principalStateIsShowData = false;
        com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData stateData = mStateData;

        // Each mask pairs one value's bit with the 0x20 bit from invalidateAll. For example, after
        // setStateData alone dirtyFlags is 0x10, so only the 0x30 blocks run; after invalidateAll
        // it is 0x20 and every block runs.
        long andStateData = dirtyFlags & 0x30L;
        boolean recyclerViewClientPickerIsEmpty = false;
        boolean swipeRefreshLayoutClientPickerIsShowData = false;
        boolean stateDataIsShowData = false;
        long andPrincipalState = dirtyFlags & 0x24L;
        long andLoadingMore = dirtyFlags & 0x28L;

        if (andPrincipalState != 0) {
            // A null principalState leaves principalStateIsShowData false, so the principal
            // content container receives showGone(false).
            if (principalState != null) {
                // read principalState.showData()
                principalStateIsShowData = principalState.showData();
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // With null stateData both flags stay false, so stateDataIsShowData becomes true: the
            // recycler gets showHide(true) while the swipe layout gets showGone(false).
            if (stateData != null) {
                // read stateData.isEmpty()
                recyclerViewClientPickerIsEmpty = stateData.isEmpty();
                // read stateData.showData()
                swipeRefreshLayoutClientPickerIsShowData = stateData.showData();
            }
            // This repeats the enclosing test, so it always holds here; the recycler's flag is
            // simply the negation of isEmpty.
            if(andStateData!=0) {
                // read !stateData.isEmpty()
                stateDataIsShowData = !recyclerViewClientPickerIsEmpty;
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // The same stateData object goes to both the empty view and the list's loading/error
            // view, and each receives null while it is unset.
            this.emptyStateViewClientPicker.setStateViewData(stateData);
            this.loadingAndErrorStateViewClientPicker.setStateViewData(stateData);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showHide(this.recyclerViewClientPicker, stateDataIsShowData);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.swipeRefreshLayoutClientPicker, swipeRefreshLayoutClientPickerIsShowData);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            this.loadingAndErrorStateViewClientPicker.setRetryCallback(retryCallback);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            this.loadingAndErrorStateViewPrincipal.setRetryCallback(principalRetryCallback);
        }
        // The principal state view gets principalState itself, and the container in slot 2 is
        // driven by that state's showData result.
        if (andPrincipalState != 0) {
            this.loadingAndErrorStateViewPrincipal.setStateViewData(principalState);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.mboundView2, principalStateIsShowData);
        }
        if (andLoadingMore != 0) {
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.progressBarClientPickerLoadMore, loadingMore);
        }
    }
    /**
     * The field starts with every bit set, but the constructor's invalidateAll replaces it with
     * 0x20 before any pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): retryCallback
        flag 1 (0x2L): principalRetryCallback
        flag 2 (0x4L): principalState
        flag 3 (0x8L): loadingMore
        flag 4 (0x10L): stateData
        flag 5 (0x20L): null
    flag mapping end*/
}
