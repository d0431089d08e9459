/*
 * Concrete binding for the topic-detail layout. It follows the same steps as the create binding:
 * setters store a variable, set its bit in mDirtyFlags, notify listeners and request a rebind,
 * then executeBindings takes and clears the bits under the lock and updates only the affected
 * views. Here detailStateData drives the topic loading view and two containers (slots 3 and 5),
 * and saving drives the save progress bar as well as locking the subject field. The bit positions
 * differ from the create binding: for example, saving is 0x4 and principalState is 0x10.
 */
package com.calvelio.oneclick.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;

public class FragmentTopicDetailBindingImpl extends FragmentTopicDetailBinding {

    /**
     * Null because this layout pulls in no other bound layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found only by id occupy slots 8 to 11; slots 0 to 7 hold the views whose tags the
     * constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textInputLayout_topic_contact, 8);
        sViewsWithIds.put(R.id.textInputEditText_topic_contact, 9);
        sViewsWithIds.put(R.id.selectEditButtonView_topic_share, 10);
        sViewsWithIds.put(R.id.textInputLayout_topic_subject, 11);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    @NonNull
    private final android.widget.FrameLayout mboundView3;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView5;

    /**
     * 12 is the length of the bindings array, covering slot indexes 0 to 11.
     */
    public FragmentTopicDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * Passes the views to the parent in its parameter order, not in slot order: the principal
     * loading view comes from slot 1, the topic loading view from slot 7 and the progress bar from
     * slot 4.
     */
    private FragmentTopicDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[1]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[7]
            , (android.widget.ProgressBar) bindings[4]
            , (com.calvelio.oneclick.common.presentation.components.selectdialog.SelectEditButtonView) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            );
        // Clears the tags used to find these views during mapping.
        this.loadingAndErrorStateViewPrincipal.setTag(null);
        this.loadingAndErrorStateViewTopic.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.progressBarTopicSave.setTag(null);
        this.textInputEditTopicSubject.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 appears in every mask tested by executeBindings (0x21, 0x22, 0x24, 0x28,
                // 0x30), so setting it alone makes every update block run on the next pass.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero value means some setter or invalidateAll has not yet been applied by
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
        // variable ids: 109 retryCallback, 38 detailStateData, 113 saving, 100 principalRetryCallback, 101 principalState
        if (109 == variableId) {
            setRetryCallback((com.calvelio.oneclick.common.architecture.android.ui.RetryCallback) variable);
        }
        else if (38 == variableId) {
            setDetailStateData((com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData) variable);
        }
        else if (113 == variableId) {
            // Unboxing cast, so the value must be a non-null Boolean.
            setSaving((boolean) variable);
        }
        else if (100 == variableId) {
            setPrincipalRetryCallback((com.calvelio.oneclick.common.architecture.android.ui.RetryCallback) variable);
        }
        else if (101 == variableId) {
            setPrincipalState((com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback RetryCallback) {
        this.mRetryCallback = RetryCallback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }
    /**
     * Sets bit 0x2, which the 0x22 mask tests for the topic loading view and both containers.
     */
    public void setDetailStateData(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData DetailStateData) {
        this.mDetailStateData = DetailStateData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    /**
     * Sets bit 0x4, which the 0x24 mask tests for the progress bar and the subject field.
     */
    public void setSaving(boolean Saving) {
        this.mSaving = Saving;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(113);
        super.requestRebind();
    }
    public void setPrincipalRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback PrincipalRetryCallback) {
        this.mPrincipalRetryCallback = PrincipalRetryCallback;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }
    public void setPrincipalState(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData PrincipalState) {
        this.mPrincipalState = PrincipalState;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the bits in one locked step, so a setter that runs during this pass
        // schedules another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback retryCallback = mRetryCallback;
        com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData detailStateData = mDetailStateData;
        boolean saving = mSaving;
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback principalRetryCallback = mPrincipalRetryCallback;
        com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData principalState = mPrincipalState;

        boolean detailStateDataShowData = false;
        // If detailStateData is null, detailStateDataShowData stays false.
        if ((dirtyFlags & 0x22L) != 0) {
            // read detailStateData

            if (detailStateData != null) {
                // read detailStateData.showData()
                detailStateDataShowData = detailStateData.showData();
            }
        }
        boolean savingInvSaving = false;
        // For example, after only setSaving(true), dirtyFlags is 0x4, and 0x4 & 0x24 is non-zero,
        // so savingInvSaving becomes false.
        if ((dirtyFlags & 0x24L) != 0) {
            // read !saving
            savingInvSaving = !saving;
        }
        boolean principalStateShowData = false;
        // If principalState is null, principalStateShowData stays false.
        if ((dirtyFlags & 0x30L) != 0) {
            // read principalState

            if (principalState != null) {
                // read principalState.showData()
                principalStateShowData = principalState.showData();
            }
        }
        // 0x28 is the principalRetryCallback bit (0x8) plus the full-refresh bit.
        if ((dirtyFlags & 0x28L) != 0) {
            this.loadingAndErrorStateViewPrincipal.setRetryCallback(principalRetryCallback);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.loadingAndErrorStateViewPrincipal.setStateViewData(principalState);
            // The slot 2 container receives principalState.showData(), or false when the state is
            // null.
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.mboundView2, principalStateShowData);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            this.loadingAndErrorStateViewTopic.setRetryCallback(retryCallback);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            this.loadingAndErrorStateViewTopic.setStateViewData(detailStateData);
            // Both containers, slots 3 and 5, receive the same value, detailStateData.showData(),
            // so they always change together; a null state gives false to both.
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.mboundView3, detailStateDataShowData);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.mboundView5, detailStateDataShowData);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // The progress bar receives saving directly while the subject field receives its
            // inverse, so with saving true the bar is driven with true and the field is disabled
            // and cannot take focus.
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.progressBarTopicSave, saving);
            this.textInputEditTopicSubject.setEnabled(savingInvSaving);
            this.textInputEditTopicSubject.setFocusable(savingInvSaving);
            this.textInputEditTopicSubject.setFocusableInTouchMode(savingInvSaving);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): retryCallback
        flag 1 (0x2L): detailStateData
        flag 2 (0x4L): saving
        flag 3 (0x8L): principalRetryCallback
        flag 4 (0x10L): principalState
        flag 5 (0x20L): null
    flag mapping end*/
}
