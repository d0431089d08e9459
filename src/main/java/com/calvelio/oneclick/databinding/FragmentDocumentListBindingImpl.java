/*
 * Binds eight screen variables onto the document-list views by way of a bit mask of pending
 * changes. Each setter stores its value, sets one bit in mDirtyFlags under the object lock,
 * notifies listeners and asks for a rebind. executeBindings later takes and clears the mask and
 * pushes only the changed values into the state views, progress bars, list and refresh container.
 * Bit 0x100 is part of every mask, so invalidateAll reapplies every binding. Bits 0x200 and 0x400
 * are set only inside executeBindings, to record which branch of the loading-more conditional was
 * taken, and 0x400 decides whether stateData.isLoading() is read at all.
 */
package com.calvelio.oneclick.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding whose constructor takes views from a twelve-slot array and whose setters and
 * executeBindings share mDirtyFlags as the record of pending work.
 */
public class FragmentDocumentListBindingImpl extends FragmentDocumentListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts are mapped, so only this layout's own views fill the bindings array.
        sIncludes = null;
        // Maps the content FrameLayout's id to slot 11, which the private constructor then reads
        // as bindings[11].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.calvelio.oneclick.R.id.frameLayout_documentList_content, 11);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView3;

    public FragmentDocumentListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 12 slots, indexes 0 to 11, and the private constructor
        // casts each slot to a fixed view type, so the slot numbers and the casts must stay in
        // step.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentDocumentListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.EmptyStateView) bindings[7]
            , (android.widget.FrameLayout) bindings[11]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[4]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[1]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[2]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.ProgressBar) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            );
        // After its reference is captured, each bound view, including the two private root views,
        // has its tag reset to null.
        this.emptyStateViewDocumentList.setTag(null);
        this.loadingAndErrorStateViewDocumentList.setTag(null);
        this.loadingAndErrorStateViewPrincipal.setTag(null);
        this.loadingAndErrorStateViewWorkflowStep.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.progressBarDocumentListLoadMore.setTag(null);
        this.progressBarDocumentListLoading.setTag(null);
        this.progressBarDocumentListTopic.setTag(null);
        this.recyclerViewDocumentList.setTag(null);
        this.swipeRefreshLayoutDocumentList.setTag(null);
        setRootTag(root);
        // Schedules a first full pass so that every view gets a value, even while all variables
        // are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 256L is 0x100, the bit included in every mask tested in executeBindings, so the
                // next pass runs every block. It replaces rather than ORs the earlier bits, but
                // 0x100 already covers all of them.
                mDirtyFlags = 256L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from a setter or from invalidateAll, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the variable id and returns false for an id this layout does not declare.
        // A value of the wrong type throws ClassCastException at the cast.
        if (166 == variableId) {
            setTopicLoadingState((com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingStateViewData) variable);
        }
        else if (100 == variableId) {
            setPrincipalRetryCallback((com.calvelio.oneclick.common.architecture.android.ui.RetryCallback) variable);
        }
        else if (109 == variableId) {
            setRetryCallback((com.calvelio.oneclick.common.architecture.android.ui.RetryCallback) variable);
        }
        else if (175 == variableId) {
            setWorkflowStepRetryCallback((com.calvelio.oneclick.common.architecture.android.ui.RetryCallback) variable);
        }
        else if (101 == variableId) {
            setPrincipalState((com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData) variable);
        }
        else if (176 == variableId) {
            setWorkflowStepState((com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData) variable);
        }
        else if (86 == variableId) {
            // The cast unboxes the value, so a null passed for id 86 throws NullPointerException
            // instead of setting false.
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
    public void setTopicLoadingState(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingStateViewData TopicLoadingState) {
        // Each setter follows the same order: it stores the field, ORs its own bit under the lock,
        // notifies the property id and requests a rebind. The actual view update is therefore
        // deferred to executeBindings.
        this.mTopicLoadingState = TopicLoadingState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(166);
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
    public void setRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback RetryCallback) {
        this.mRetryCallback = RetryCallback;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }
    @Override
    public void setWorkflowStepRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback WorkflowStepRetryCallback) {
        this.mWorkflowStepRetryCallback = WorkflowStepRetryCallback;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(175);
        super.requestRebind();
    }
    @Override
    public void setPrincipalState(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData PrincipalState) {
        this.mPrincipalState = PrincipalState;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    @Override
    public void setWorkflowStepState(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData WorkflowStepState) {
        this.mWorkflowStepState = WorkflowStepState;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(176);
        super.requestRebind();
    }
    @Override
    public void setLoadingMore(boolean LoadingMore) {
        // Bit 0x40 feeds two blocks: the load-more bar directly, and the main loading bar through
        // the 0x1c0 mask.
        this.mLoadingMore = LoadingMore;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }
    @Override
    public void setStateData(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData StateData) {
        this.mStateData = StateData;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(123);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared in one locked step. A setter that runs during this pass
        // sets a fresh bit and triggers another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingStateViewData topicLoadingState = mTopicLoadingState;
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback principalRetryCallback = mPrincipalRetryCallback;
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback retryCallback = mRetryCallback;
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback workflowStepRetryCallback = mWorkflowStepRetryCallback;
        com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData principalState = mPrincipalState;
        com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData workflowStepState = mWorkflowStepState;
        boolean loadingMore = mLoadingMore;
        com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData stateData = mStateData;

        boolean topicLoadingStateLoading = false;
        // The mask 0x101 means the topic state changed or a full pass is running. A null topic
        // state leaves false, so the topic progress bar is shown only when isLoading() is true.
        if ((dirtyFlags & 0x101L) != 0 && topicLoadingState != null) {
            topicLoadingStateLoading = topicLoadingState.isLoading();
        }
        boolean workflowStepStateShowData = false;
        if ((dirtyFlags & 0x120L) != 0 && workflowStepState != null) {
            workflowStepStateShowData = workflowStepState.showData();
        }
        boolean notLoadingMore = false;
        // 0x1c0 is 0x100 | 0x80 | 0x40: a full pass, a stateData change or a loadingMore change
        // all re-evaluate the loading expression.
        if ((dirtyFlags & 0x1c0L) != 0) {
            notLoadingMore = !loadingMore;
            // remember which branch of the loading expression is taken
            if (notLoadingMore) {
                // The true branch, not loading more, gets 0x400, and only that bit allows
                // isLoading() to be read below. The false branch gets 0x200, which nothing else in
                // this method tests.
                dirtyFlags |= 0x400L;
            }
            else {
                dirtyFlags |= 0x200L;
            }
        }
        boolean stateDataNotEmpty = false;
        boolean stateDataShowData = false;
        // For a null stateData, empty stays false, so the list is treated as not empty, while
        // showData stays false and the refresh container is gone.
        if ((dirtyFlags & 0x180L) != 0) {
            boolean stateDataEmpty = false;
            if (stateData != null) {
                stateDataEmpty = stateData.isEmpty();
                stateDataShowData = stateData.showData();
            }
            stateDataNotEmpty = !stateDataEmpty;
        }
        boolean stateDataLoading = false;
        // Example: loadingMore true sets 0x200, not 0x400, so stateDataLoading stays false and
        // showLoading is false. The main loading bar is then gone while the load-more bar is
        // visible, and the two bars never show together.
        if ((dirtyFlags & 0x400L) != 0 && stateData != null) {
            stateDataLoading = stateData.isLoading();
        }
        boolean showLoading = false;
        if ((dirtyFlags & 0x1c0L) != 0) {
            showLoading = notLoadingMore ? stateDataLoading : false;
        }

        if ((dirtyFlags & 0x180L) != 0) {
            // Both the empty-state view and the list's loading/error view receive the same
            // stateData object.
            this.emptyStateViewDocumentList.setStateViewData(stateData);
            this.loadingAndErrorStateViewDocumentList.setStateViewData(stateData);
            // The list goes through showHide while the refresh container goes through showGone,
            // both driven by stateData.
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showHide(this.recyclerViewDocumentList, stateDataNotEmpty);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.swipeRefreshLayoutDocumentList, stateDataShowData);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            this.loadingAndErrorStateViewDocumentList.setRetryCallback(retryCallback);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            this.loadingAndErrorStateViewPrincipal.setRetryCallback(principalRetryCallback);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            this.loadingAndErrorStateViewPrincipal.setStateViewData(principalState);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            this.loadingAndErrorStateViewWorkflowStep.setRetryCallback(workflowStepRetryCallback);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            this.loadingAndErrorStateViewWorkflowStep.setStateViewData(workflowStepState);
            // The container at slot 3 is visible only when the workflow step state reports
            // showData(), and false when that state is null.
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.mboundView3, workflowStepStateShowData);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            // The load-more bar mirrors loadingMore directly, with no dependence on stateData.
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.progressBarDocumentListLoadMore, loadingMore);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.progressBarDocumentListLoading, showLoading);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.progressBarDocumentListTopic, topicLoadingStateLoading);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): topicLoadingState
        flag 1 (0x2L): principalRetryCallback
        flag 2 (0x4L): retryCallback
        flag 3 (0x8L): workflowStepRetryCallback
        flag 4 (0x10L): principalState
        flag 5 (0x20L): workflowStepState
        flag 6 (0x40L): loadingMore
        flag 7 (0x80L): stateData
        flag 8 (0x100L): null
        flag 9 (0x200L): !loadingMore ? stateData.isLoading() : false (false branch)
        flag 10 (0x400L): !loadingMore ? stateData.isLoading() : false (true branch)
    flag mapping end*/
}
