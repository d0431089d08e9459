/*
 * Binds the client list layout's views to five variables: two retry callbacks, a principal loading
 * and error state, a loading-more flag and list state data. Each setter stores its value, sets one
 * dirty bit and requests a rebind. executeBindings reads and clears the bits under the instance
 * lock, derives visibility flags and updates only the views whose inputs changed. The main
 * progress bar follows stateData.isLoading() only while loadingMore is false, whereas the
 * load-more progress bar follows loadingMore alone. No observable objects are watched, so every
 * change arrives through a setter.
 */
package com.calvelio.oneclick.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;

public class FragmentClientListBindingImpl extends FragmentClientListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only slot 9 is found by id; slots 0 to 8 are views the layout marks with binding tags,
        // and no included layouts need resolving.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frameLayout_clientList_content, 9);
    }
    /**
     * These hold slots 0 and 2, which the super constructor does not take.
     */
    @NonNull
    private final FrameLayout rootFrameLayout;
    @NonNull
    private final ConstraintLayout constraintLayoutPrincipalContainer;

    public FragmentClientListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots, indices 0 to 9, cover every index read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentClientListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observables are registered, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.EmptyStateView) bindings[5]
            , (android.widget.FrameLayout) bindings[9]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[8]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[1]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.ProgressBar) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            );
        // Binding tags are cleared after mapping and setRootTag records this binding on the root.
        // invalidateAll then schedules a first pass with bit 0x20, which every mask in
        // executeBindings includes.
        this.emptyStateViewClientList.setTag(null);
        this.loadingAndErrorStateViewClientList.setTag(null);
        this.loadingAndErrorStateViewPrincipal.setTag(null);
        this.rootFrameLayout = (android.widget.FrameLayout) bindings[0];
        this.rootFrameLayout.setTag(null);
        this.constraintLayoutPrincipalContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.constraintLayoutPrincipalContainer.setTag(null);
        this.progressBarClientListLoadMore.setTag(null);
        this.progressBarClientListLoading.setTag(null);
        this.recyclerViewClientList.setTag(null);
        this.swipeRefreshLayoutClientList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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

    /**
     * Id 86 is unboxed to a primitive boolean, so its value must be a non-null Boolean. An unknown
     * id returns false and changes nothing.
     */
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
            setLoadingMore((boolean) variable);
        }
        else if (123 == variableId) {
            setStateData((com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows one pattern: store, OR in its bit under the lock, notify its property
     * id, then request a rebind so the scheduled pass sees the bit.
     */
    public void setRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback RetryCallback) {
        this.mRetryCallback = RetryCallback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(109);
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
    public void setPrincipalState(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData PrincipalState) {
        this.mPrincipalState = PrincipalState;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    public void setLoadingMore(boolean LoadingMore) {
        this.mLoadingMore = LoadingMore;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }
    public void setStateData(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData StateData) {
        this.mStateData = StateData;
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

    /**
     * Flags are taken and zeroed under the lock so setters called during the pass set bits for the
     * next one. Bits 0x40 and 0x80 are added only to this local copy and are never stored in
     * mDirtyFlags.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback RetryCallback = mRetryCallback;
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback PrincipalRetryCallback = mPrincipalRetryCallback;
        com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData PrincipalState = mPrincipalState;
        boolean LoadingMore = mLoadingMore;
        com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData StateData = mStateData;
        boolean PrincipalStateShowData = false;
        // !loadingMore
        boolean NotLoadingMore = false;
        boolean StateDataIsEmpty = false;
        boolean StateDataShowData = false;
        // !stateData.isEmpty()
        boolean StateDataNotEmpty = false;
        boolean StateDataIsLoading = false;
        // !loadingMore ? stateData.isLoading() : false
        boolean NotLoadingMoreAndStateDataIsLoading = false;

        // Mask 0x24 matches a full bind or a new principal state; a null state leaves showData
        // false.
        if ((dirtyFlags & 0x24L) != 0) {
            if (PrincipalState != null) {
                    PrincipalStateShowData = PrincipalState.showData();
            }
        }
        // Mask 0x38 matches a full bind, loadingMore or stateData. Example: setLoadingMore(true)
        // gives flags 0x8, so NotLoadingMore is false and bit 0x40 is added; with false, bit 0x80
        // is added instead.
        if ((dirtyFlags & 0x38L) != 0) {
            NotLoadingMore = !LoadingMore;
            if(NotLoadingMore) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }
        // With null StateData, isEmpty and showData stay false, so StateDataNotEmpty becomes true.
        if ((dirtyFlags & 0x30L) != 0) {
            if (StateData != null) {
                    StateDataIsEmpty = StateData.isEmpty();
                    StateDataShowData = StateData.showData();
            }
            StateDataNotEmpty = !StateDataIsEmpty;
        }
        // isLoading is read only when bit 0x80 was added above, that is, only when loadingMore is
        // false.
        if ((dirtyFlags & 0x80L) != 0) {
            if (StateData != null) {
                    StateDataIsLoading = StateData.isLoading();
            }
        }
        // Example: loadingMore true gives false here whatever the state data says; loadingMore
        // false and isLoading true gives true.
        if ((dirtyFlags & 0x38L) != 0) {
            NotLoadingMoreAndStateDataIsLoading = ((NotLoadingMore) ? (StateDataIsLoading) : (false));
        }

        // The same state data object drives both the empty-state view and the loading and error
        // view.
        if ((dirtyFlags & 0x30L) != 0) {
            this.emptyStateViewClientList.setStateViewData(StateData);
            this.loadingAndErrorStateViewClientList.setStateViewData(StateData);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showHide(this.recyclerViewClientList, StateDataNotEmpty);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.swipeRefreshLayoutClientList, StateDataShowData);
        }
        // Masks 0x21 and 0x22 rebind each retry callback only on a full bind or after its own
        // setter.
        if ((dirtyFlags & 0x21L) != 0) {
            this.loadingAndErrorStateViewClientList.setRetryCallback(RetryCallback);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            this.loadingAndErrorStateViewPrincipal.setRetryCallback(PrincipalRetryCallback);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.loadingAndErrorStateViewPrincipal.setStateViewData(PrincipalState);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.constraintLayoutPrincipalContainer, PrincipalStateShowData);
        }
        // Mask 0x28: the load-more bar takes loadingMore directly, with no dependence on the state
        // data.
        if ((dirtyFlags & 0x28L) != 0) {
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.progressBarClientListLoadMore, LoadingMore);
        }
        // Recomputed whenever either loadingMore or stateData changes, because the value depends
        // on both.
        if ((dirtyFlags & 0x38L) != 0) {
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.progressBarClientListLoading, NotLoadingMoreAndStateDataIsLoading);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: retryCallback
        0x2L: principalRetryCallback
        0x4L: principalState
        0x8L: loadingMore
        0x10L: stateData
        0x20L: all bindings
        0x40L: loadingMore is true
        0x80L: loadingMore is false
    flag mapping end*/
}
