/*
 * Connects the sick-note list screen's views to five values: two retry callbacks, a principal
 * loading/error state, a loading-more flag and a list data state. Each setter stores its value,
 * sets one bit in mDirtyFlags under the instance lock, notifies property observers and asks for a
 * rebind. executeBindings later takes and clears those bits and updates only the views whose mask
 * matches. The constructor places the view tree into a 14-slot array, keeps typed references and
 * ends with invalidateAll, so the first pass writes every bound view.
 */
package com.calvelio.oneclick.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.presentation.databinding.BindingAdapters;

public class FragmentSickNoteListBindingImpl extends FragmentSickNoteListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No layouts are included, so mapBindings receives null for includes.
        sIncludes = null;
        // Maps four view ids to array slots 10–13 so mapBindings can place those views by id; the
        // remaining views use slots 0–9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout_sickNotes, 10);
        sViewsWithIds.put(R.id.collapsingToolbarLayout_sickNotes, 11);
        sViewsWithIds.put(R.id.filterView_sickNotes, 12);
        sViewsWithIds.put(R.id.frameLayout_sickNoteList_content, 13);
    }
    /**
     * Root FrameLayout from slot 0, kept here because the base class has no field for it.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Container from slot 2 whose visibility follows principalState.showData().
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    /**
     * Scroll container from slot 5, shown when the list data state reports empty.
     */
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView5;

    public FragmentSickNoteListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the size of the bindings array and must stay above the highest slot used (13).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentSickNoteListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes the view from a fixed slot, in the base constructor's parameter order;
        // the 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[10]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[11]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.EmptyStateView) bindings[6]
            , (com.calvelio.oneclick.sicknote.presentation.view.SickNotesFilterView) bindings[12]
            , (android.widget.FrameLayout) bindings[13]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[1]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[9]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.ProgressBar) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            );
        // Clears the tag of each bound view after it has been mapped into the array.
        this.emptyStateViewSickNoteList.setTag(null);
        this.loadingAndErrorStateViewPrincipal.setTag(null);
        this.loadingAndErrorStateViewSickNoteList.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (androidx.core.widget.NestedScrollView) bindings[5];
        this.mboundView5.setTag(null);
        this.progressBarSickNoteListLoadMore.setTag(null);
        this.progressBarSickNoteListLoading.setTag(null);
        this.recyclerViewSickNoteList.setTag(null);
        this.swipeRefreshLayoutSickNoteList.setTag(null);
        setRootTag(root);
        // Marks every binding dirty so the first executeBindings pass fills all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because 0x20 appears in every mask executeBindings tests; bits
                // 0x40 and 0x80 are worked out during the pass.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a single setter's bit, counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes each numeric variable id to its setter and returns false for an id this layout
        // does not use.
        boolean variableSet = true;
        if (100 == variableId) {
            setPrincipalRetryCallback((com.calvelio.oneclick.common.architecture.android.ui.RetryCallback) variable);
        }
        else if (109 == variableId) {
            setRetryCallback((com.calvelio.oneclick.common.architecture.android.ui.RetryCallback) variable);
        }
        else if (101 == variableId) {
            setPrincipalState((com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData) variable);
        }
        else if (86 == variableId) {
            // Unboxing throws NullPointerException for a null value and ClassCastException for a
            // non-Boolean.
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

    @Override
    public void setPrincipalRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback PrincipalRetryCallback) {
        // The value is stored before the dirty bit is raised, so a pass that sees the bit also
        // reads the new value.
        this.mPrincipalRetryCallback = PrincipalRetryCallback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers using the same id that setVariable maps to this setter.
        notifyPropertyChanged(100);
        super.requestRebind();
    }
    public void setRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback RetryCallback) {
        this.mRetryCallback = RetryCallback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }
    public void setPrincipalState(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData principalState) {
        this.mPrincipalState = principalState;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    public void setLoadingMore(boolean loadingMore) {
        this.mLoadingMore = loadingMore;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }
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
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a copy of the flags and resets them under the lock, so a setter called during this
        // pass raises its bit for the next pass and the change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so the whole pass works from one set of values.
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback principalRetryCallback = mPrincipalRetryCallback;
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback retryCallback = mRetryCallback;
        com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData principalState = mPrincipalState;
        boolean loadingMore = mLoadingMore;
        com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData stateData = mStateData;

        boolean booleanShowData = false;
        boolean loadingMoreInvStateDataLoading = false;
        boolean stateDataIsEmpty = false;
        boolean stateDataShowData = false;
        boolean stateDataIsEmptyInvBooleanShowDataJavaLangObjectNull = false;
        boolean stateDataIsLoading = false;
        boolean loadingMoreInvStateDataIsLoadingBooleanFalse = false;

        // 0x24 matches a new principalState or a full invalidate; when the state is null,
        // booleanShowData stays false.
        if ((dirtyFlags & 0x24L) != 0) {
                if (principalState != null) {
                    // read principalState.showData()
                    booleanShowData = principalState.showData();
                }
        }
        // 0x38 matches loadingMore, stateData or invalidate. The pass sets 0x80 when loadingMore
        // is false and 0x40 when it is true; these bits exist only in the local copy. With
        // loadingMore false, 0x80 makes the next block read isLoading().
        if ((dirtyFlags & 0x38L) != 0) {
                // read !loadingMore
                loadingMoreInvStateDataLoading = !loadingMore;
            if((dirtyFlags & 0x38L) != 0) {
                if(loadingMoreInvStateDataLoading) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // 0x30 matches stateData or invalidate. A null stateData leaves isEmpty and showData
        // false, so the list-visible flag comes out true.
        if ((dirtyFlags & 0x30L) != 0) {
                if (stateData != null) {
                    // read stateData.isEmpty()
                    stateDataIsEmpty = stateData.isEmpty();
                    // read stateData.showData()
                    stateDataShowData = stateData.showData();
                }

                // read stateData.isEmpty() ? false : true
                stateDataIsEmptyInvBooleanShowDataJavaLangObjectNull = ((stateDataIsEmpty) ? (false) : (true));
        }
        // stateData.isLoading() is only needed while not loading more
        if ((dirtyFlags & 0x80L) != 0) {
                // Runs only on the 0x80 branch; when loading more, stateDataIsLoading stays false
                // without calling isLoading().
                if (stateData != null) {
                    // read stateData.isLoading()
                    stateDataIsLoading = stateData.isLoading();
                }
        }
        // The main progress bar flag is true only when not loading more and stateData is loading.
        // Example: loadingMore true, isLoading true gives false; loadingMore false, isLoading true
        // gives true.
        if ((dirtyFlags & 0x38L) != 0) {
                // read !loadingMore ? stateData.isLoading() : false
                loadingMoreInvStateDataIsLoadingBooleanFalse = ((loadingMoreInvStateDataLoading) ? (stateDataIsLoading) : (false));
        }
        // Both state views receive the same stateData; an empty list shows the scroll container
        // and hides the RecyclerView, and the swipe layout follows showData.
        if ((dirtyFlags & 0x30L) != 0) {
            this.emptyStateViewSickNoteList.setStateViewData(stateData);
            this.loadingAndErrorStateViewSickNoteList.setStateViewData(stateData);
            BindingAdapters.showHide(this.mboundView5, stateDataIsEmpty);
            BindingAdapters.showHide(this.recyclerViewSickNoteList, stateDataIsEmptyInvBooleanShowDataJavaLangObjectNull);
            BindingAdapters.showGone(this.swipeRefreshLayoutSickNoteList, stateDataShowData);
        }
        // 0x21 matches a new principal retry callback or invalidate.
        if ((dirtyFlags & 0x21L) != 0) {
            this.loadingAndErrorStateViewPrincipal.setRetryCallback(principalRetryCallback);
        }
        // The principal state view and its container update together, since both depend on
        // principalState.
        if ((dirtyFlags & 0x24L) != 0) {
            this.loadingAndErrorStateViewPrincipal.setStateViewData(principalState);
            BindingAdapters.showGone(this.mboundView2, booleanShowData);
        }
        // 0x22 matches a new list retry callback or invalidate.
        if ((dirtyFlags & 0x22L) != 0) {
            this.loadingAndErrorStateViewSickNoteList.setRetryCallback(retryCallback);
        }
        // The load-more bar follows loadingMore directly, on bit 0x8 or invalidate.
        if ((dirtyFlags & 0x28L) != 0) {
            BindingAdapters.showGone(this.progressBarSickNoteListLoadMore, loadingMore);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // Uses the combined flag from above, so this bar and the load-more bar are not on
            // together while loadingMore is true.
            BindingAdapters.showGone(this.progressBarSickNoteListLoading, loadingMoreInvStateDataIsLoadingBooleanFalse);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): principalRetryCallback
        flag 1 (0x2L): retryCallback
        flag 2 (0x4L): principalState
        flag 3 (0x8L): loadingMore
        flag 4 (0x10L): stateData
        flag 5 (0x20L): null
        flag 6 (0x40L): !loadingMore ? stateData.isLoading() : false (false branch)
        flag 7 (0x80L): !loadingMore ? stateData.isLoading() : false (true branch)
    flag mapping end*/
}
