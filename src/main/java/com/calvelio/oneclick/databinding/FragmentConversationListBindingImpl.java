/*
 * Binds the conversation list screen's views to five variables: two retry callbacks, a principal
 * loading and error state, a list data state and a loading-more flag. Each setter stores its
 * value, sets its own bit in mDirtyFlags under the object's lock, notifies its id and requests a
 * rebind. executeBindings snapshots and clears the bits, then derives visibility flags and applies
 * only the outputs whose inputs changed. It reads stateData.isLoading() only when loading-more is
 * false, marking that choice with extra bits 0x80 or 0x40. As a result, the full-screen progress
 * and the load-more progress are never both passed true.
 */
package com.calvelio.oneclick.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;

/**
 * Implements the abstract setters of FragmentConversationListBinding, with every change tracked
 * through mDirtyFlags.
 */
public class FragmentConversationListBindingImpl extends FragmentConversationListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts are bound.
        sIncludes = null;
        // Only the content frame is found by id, in slot 9; the other views are located by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frameLayout_conversationList_content, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrameLayout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout principalContainer;

    public FragmentConversationListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the binding array length, slots 0 through 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentConversationListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: no observable fields are watched. Casts follow the superclass
        // parameter order; for example, slot 9, the content frame, is the second argument.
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
        this.emptyStateViewConversationList.setTag(null);
        this.loadingAndErrorStateViewConversationList.setTag(null);
        this.loadingAndErrorStateViewPrincipal.setTag(null);
        // The root frame (slot 0) and principal container (slot 2) stay private to this class.
        this.rootFrameLayout = (android.widget.FrameLayout) bindings[0];
        this.rootFrameLayout.setTag(null);
        this.principalContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.principalContainer.setTag(null);
        this.progressBarConversationListLoadMore.setTag(null);
        this.progressBarConversationListLoading.setTag(null);
        this.recyclerViewConversationList.setTag(null);
        this.swipeRefreshLayoutConversationList.setTag(null);
        setRootTag(root);
        // Called last so the first pass, driven by bit 0x20, applies every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of OR-ing, because every mask below includes 0x20.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit set means work remains for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes by variable id; each id matches the one its setter passes to
        // notifyPropertyChanged, and an unknown id returns false.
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
    public void setRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback RetryCallback) {
        this.mRetryCallback = RetryCallback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(109);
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
    public void setPrincipalState(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData PrincipalState) {
        this.mPrincipalState = PrincipalState;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    @Override
    public void setLoadingMore(boolean LoadingMore) {
        this.mLoadingMore = LoadingMore;
        synchronized(this) {
            // Unlike most values, loadingMore has two uses: bit 0x8 feeds both the load-more
            // progress mask 0x28 and the full-screen progress mask 0x38.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }
    @Override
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
        // Always false, since no local fields are observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Bits are taken and zeroed in one locked step, so a setter running mid-pass re-marks
            // its bit for the next pass.
            mDirtyFlags = 0;
        }
        // The fields are read once into locals, so every branch uses a single consistent set of
        // values.
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback retryCallback = mRetryCallback;
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback principalRetryCallback = mPrincipalRetryCallback;
        com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData principalState = mPrincipalState;
        boolean loadingMore = mLoadingMore;
        com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData stateData = mStateData;
        // Every derived flag defaults to false, which is what the views receive when an input is
        // null or a branch is skipped.
        boolean principalShowData = false;
        boolean booleanHide = false;
        boolean booleanIsEmpty = false;
        boolean booleanShowData = false;
        boolean stateDataIsLoading = false;
        boolean showLoadingProgress = false;
        boolean notLoadingMore = false;

        // 0x24 is principalState (0x4) or invalidateAll (0x20), saved for reuse when the principal
        // views are applied.
        long dirtyFlagsAndPrincipalState = dirtyFlags & 0x24L;
        if (dirtyFlagsAndPrincipalState != 0) {



                if (principalState != null) {
                    // read principalState.showData()
                    principalShowData = principalState.showData();
                }
        }




        // stateData.isLoading() is only read (flag 0x80) while no further page is loading
        if ((dirtyFlags & 0x38L) != 0) {
            // Sets bit 0x80 when no further page is loading, otherwise 0x40; only the 0x80 bit
            // leads to reading isLoading().
            notLoadingMore = !loadingMore;
            if(notLoadingMore) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }
        // 0x30 is stateData (0x10) or invalidateAll (0x20); a null stateData keeps isEmpty false,
        // making booleanHide true.
        if ((dirtyFlags & 0x30L) != 0) {

                if (stateData != null) {
                    // read stateData.isEmpty()
                    booleanIsEmpty = stateData.isEmpty();
                    // read stateData.showData()
                    booleanShowData = stateData.showData();
                }


            booleanHide = !booleanIsEmpty;
        }
        // Entered only when this pass set 0x80, meaning loadingMore is false.
        if ((dirtyFlags & 0x80L) != 0) {

                if (stateData != null) {
                    // read stateData.isLoading()
                    stateDataIsLoading = stateData.isLoading();
                }
        }


        if((dirtyFlags & 0x38L) != 0) {
            if(notLoadingMore) {
                    // Example: loadingMore false and isLoading true give showLoadingProgress true;
                    // with loadingMore true the value stays false whatever isLoading returns.
                    showLoadingProgress = stateDataIsLoading;
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Both state views share the same stateData. The recycler follows booleanHide through
            // showHide, and the refresh layout follows showData through showGone.
            this.emptyStateViewConversationList.setStateViewData(stateData);
            this.loadingAndErrorStateViewConversationList.setStateViewData(stateData);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showHide(this.recyclerViewConversationList, booleanHide);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.swipeRefreshLayoutConversationList, booleanShowData);
        }
        // 0x21 is retryCallback (0x1) or invalidateAll (0x20).
        if ((dirtyFlags & 0x21L) != 0) {
            this.loadingAndErrorStateViewConversationList.setRetryCallback(retryCallback);
        }
        // 0x22 is principalRetryCallback (0x2) or invalidateAll (0x20).
        if ((dirtyFlags & 0x22L) != 0) {
            this.loadingAndErrorStateViewPrincipal.setRetryCallback(principalRetryCallback);
        }
        if ((dirtyFlagsAndPrincipalState) != 0) {
            // The principal container gets principalShowData, which is false for a null state.
            this.loadingAndErrorStateViewPrincipal.setStateViewData(principalState);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.principalContainer, principalShowData);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // 0x28 is loadingMore (0x8) or invalidateAll; the load-more bar receives loadingMore
            // directly.
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.progressBarConversationListLoadMore, loadingMore);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // Driven by the same 0x38 mask that computed showLoadingProgress, so any change to
            // loadingMore or stateData refreshes this bar.
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.progressBarConversationListLoading, showLoadingProgress);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): retryCallback
        flag 1 (0x2L): principalRetryCallback
        flag 2 (0x4L): principalState
        flag 3 (0x8L): loadingMore
        flag 4 (0x10L): stateData
        flag 5 (0x20L): invalidateAll
        flag 6 (0x40L): loadingMore, stateData.isLoading() not read
        flag 7 (0x80L): !loadingMore, stateData.isLoading() read
    flag mapping end*/
}
