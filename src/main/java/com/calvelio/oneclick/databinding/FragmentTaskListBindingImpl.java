/*
 * Connects the task list screen's views to four values: a list retry callback, a task data state,
 * a principal retry callback and a principal loading/error state. Each setter stores its value,
 * sets its bit in mDirtyFlags under the instance lock (0x1, 0x2, 0x4 or 0x8), notifies observers
 * and asks for a rebind. executeBindings takes and clears the bits and updates only the views
 * whose mask matches. The constructor maps the view tree into 14 slots and calls invalidateAll,
 * and its bit 0x10 matches every mask, so the first pass writes all bound views.
 */
package com.calvelio.oneclick.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.presentation.databinding.BindingAdapters;

public class FragmentTaskListBindingImpl extends FragmentTaskListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views placed by id go to slots 7–13; the bound views use slots 0–6.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 13 holds recyclerViewTaskList, so the RecyclerView itself gets no bindings; its
        // frame in slot 4 is shown or hidden instead.
        sViewsWithIds.put(R.id.appBarLayout_taskList, 7);
        sViewsWithIds.put(R.id.collapsingToolbarLayout_taskList, 8);
        sViewsWithIds.put(R.id.chipGroup_tasks_filter_state, 9);
        sViewsWithIds.put(R.id.chip_tasks_filter_stateNotDone, 10);
        sViewsWithIds.put(R.id.chip_tasks_filter_stateDone, 11);
        sViewsWithIds.put(R.id.frameLayout_taskList_content, 12);
        sViewsWithIds.put(R.id.recyclerView_taskList, 13);
    }
    /**
     * Root FrameLayout from slot 0, kept here because the base class has no field for it.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Container from slot 2 whose visibility follows cpmPrincipalDataState.showData().
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;

    public FragmentTaskListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the bindings array size and must stay above the highest slot used (13).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentTaskListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order, so the done chip comes from slot 11
        // before the not-done chip from slot 10.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            , (com.google.android.material.chip.ChipGroup) bindings[9]
            , (com.google.android.material.chip.Chip) bindings[11]
            , (com.google.android.material.chip.Chip) bindings[10]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[8]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.EmptyStateView) bindings[5]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[4]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[6]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            );
        // Only the views that receive bindings have their tags cleared after mapping.
        this.emptyStateViewTaskList.setTag(null);
        this.frameLayoutTaskListRecyclerView.setTag(null);
        this.loadingAndErrorStateViewTaskList.setTag(null);
        this.loadingAndErrorStateViewTaskListCpmPrincipal.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.swipeRefreshLayoutTaskList.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, because the bindings pass touches these views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 appears in each mask tested (0x12, 0x18, 0x11, 0x14), so one bit refreshes
                // every view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from a setter or an invalidate, counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Maps numeric variable ids to setters and returns false for an id this layout does not
        // use, so callers can tell that nothing was set.
        boolean variableSet = true;
        if (109 == variableId) {
            setRetryCallback((com.calvelio.oneclick.common.architecture.android.ui.RetryCallback) variable);
        }
        else if (142 == variableId) {
            setTasksDataState((com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData) variable);
        }
        else if (35 == variableId) {
            setCpmPrincipalRetryCallback((com.calvelio.oneclick.common.architecture.android.ui.RetryCallback) variable);
        }
        else if (34 == variableId) {
            setCpmPrincipalDataState((com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback RetryCallback) {
        // The value is stored before its bit is raised, so a pass that sees bit 0x1 reads the new
        // callback.
        this.mRetryCallback = RetryCallback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }
    public void setTasksDataState(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData tasksDataState) {
        this.mTasksDataState = tasksDataState;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }
    public void setCpmPrincipalRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback CpmPrincipalRetryCallback) {
        this.mCpmPrincipalRetryCallback = CpmPrincipalRetryCallback;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    public void setCpmPrincipalDataState(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData cpmPrincipalDataState) {
        this.mCpmPrincipalDataState = cpmPrincipalDataState;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies the flags and resets them under the lock; a setter called while views update sets
        // a bit for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local for a consistent pass.
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback retryCallback = mRetryCallback;
        com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData tasksDataState = mTasksDataState;
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback cpmPrincipalRetryCallback = mCpmPrincipalRetryCallback;
        com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData cpmPrincipalDataState = mCpmPrincipalDataState;

        boolean booleanTasksDataStateIsEmpty = false;
        boolean booleanTasksDataStateShowData = false;
        boolean booleanTasksDataStateIsEmptyInvBooleanShowDataJavaLangObjectNull = false;
        boolean booleanCpmPrincipalDataStateShowData = false;

        // 0x12 matches a new tasksDataState or invalidate. A null state leaves isEmpty and
        // showData false, so the list frame flag comes out true.
        if ((dirtyFlags & 0x12L) != 0) {
                if (tasksDataState != null) {
                    // read tasksDataState.isEmpty()
                    booleanTasksDataStateIsEmpty = tasksDataState.isEmpty();
                    // read tasksDataState.showData()
                    booleanTasksDataStateShowData = tasksDataState.showData();
                }

                // read tasksDataState.isEmpty() ? false : true
                booleanTasksDataStateIsEmptyInvBooleanShowDataJavaLangObjectNull = ((booleanTasksDataStateIsEmpty) ? (false) : (true));
        }
        // 0x18 matches the principal state or invalidate; a null state keeps showData false.
        if ((dirtyFlags & 0x18L) != 0) {
                if (cpmPrincipalDataState != null) {
                    // read cpmPrincipalDataState.showData()
                    booleanCpmPrincipalDataStateShowData = cpmPrincipalDataState.showData();
                }
        }
        // Example: a state whose isEmpty() is true passes false for the list frame; the empty view
        // and list state view both receive the same object.
        if ((dirtyFlags & 0x12L) != 0) {
            this.emptyStateViewTaskList.setStateViewData(tasksDataState);
            BindingAdapters.showHide(this.frameLayoutTaskListRecyclerView, booleanTasksDataStateIsEmptyInvBooleanShowDataJavaLangObjectNull);
            this.loadingAndErrorStateViewTaskList.setStateViewData(tasksDataState);
            BindingAdapters.showGone(this.swipeRefreshLayoutTaskList, booleanTasksDataStateShowData);
        }
        // 0x11 matches a new list retry callback or invalidate.
        if ((dirtyFlags & 0x11L) != 0) {
            this.loadingAndErrorStateViewTaskList.setRetryCallback(retryCallback);
        }
        // 0x14 matches a new principal retry callback or invalidate.
        if ((dirtyFlags & 0x14L) != 0) {
            this.loadingAndErrorStateViewTaskListCpmPrincipal.setRetryCallback(cpmPrincipalRetryCallback);
        }
        // The principal state view and its container update together because both depend on
        // cpmPrincipalDataState.
        if ((dirtyFlags & 0x18L) != 0) {
            this.loadingAndErrorStateViewTaskListCpmPrincipal.setStateViewData(cpmPrincipalDataState);
            BindingAdapters.showGone(this.mboundView2, booleanCpmPrincipalDataStateShowData);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): retryCallback
        flag 1 (0x2L): tasksDataState
        flag 2 (0x4L): cpmPrincipalRetryCallback
        flag 3 (0x8L): cpmPrincipalDataState
        flag 4 (0x10L): null
    flag mapping end*/
}
