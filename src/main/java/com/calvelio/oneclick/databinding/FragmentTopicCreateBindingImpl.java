/*
 * Concrete binding for the topic-create layout. The constructor collects the layout's views into
 * an indexed array, passes them to the parent, and schedules a first full rebind. Each setter
 * stores its variable, sets one bit in mDirtyFlags, notifies listeners and requests a rebind.
 * executeBindings later takes and clears the bits under the lock and updates only the views whose
 * inputs changed. principalState drives the principal loading view and the container in slot 2;
 * editorStateData drives the topic loading view and the container in slot 3; saving controls
 * whether the subject field can be edited.
 */
package com.calvelio.oneclick.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;

public class FragmentTopicCreateBindingImpl extends FragmentTopicCreateBinding {

    /**
     * Null because this layout pulls in no other bound layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found only by id are placed in slots 6 to 14 of the bindings array; slots 0 to 5 hold
     * the views whose tags the constructor clears after mapping.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView_topic_create, 6);
        sViewsWithIds.put(R.id.textInputLayout_topic_contact, 7);
        sViewsWithIds.put(R.id.textInputEditText_topic_contact, 8);
        sViewsWithIds.put(R.id.selectEditButtonView_topic_share, 9);
        sViewsWithIds.put(R.id.textInputLayout_topic_subject, 10);
        sViewsWithIds.put(R.id.barrier, 11);
        sViewsWithIds.put(R.id.guideline, 12);
        sViewsWithIds.put(R.id.layout_topic_enterMessage, 13);
        sViewsWithIds.put(R.id.messageEditorView_topic_enterMessage, 14);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Container in slot 2 whose visibility follows principalState.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    /**
     * Container in slot 3 whose visibility follows editorStateData.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView3;

    /**
     * 15 is the length of the bindings array, one entry for each slot index from 0 to 14.
     */
    public FragmentTopicCreateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * Hands the views to the parent in its parameter order, not in slot order: for example,
     * barrier comes from slot 11 and the principal loading view from slot 1. The local field count
     * is 0 because no observable fields are tracked.
     */
    private FragmentTopicCreateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (android.widget.FrameLayout) bindings[13]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[1]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[5]
            , (com.calvelio.oneclick.conversation.presentation.components.MessageEditorView) bindings[14]
            , (android.widget.ScrollView) bindings[6]
            , (com.calvelio.oneclick.common.presentation.components.selectdialog.SelectEditButtonView) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            );
        // Clears the tags that were used to find these views during mapping, so the views carry no
        // leftover tag.
        this.loadingAndErrorStateViewPrincipal.setTag(null);
        this.loadingAndErrorStateViewTopic.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.textInputEditTopicSubject.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pushes every variable, including
        // ones that were never set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is flag 5, and it appears in every mask tested by executeBindings (0x21,
                // 0x22, 0x24, 0x28, 0x30), so setting this bit alone makes every update block run.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a setter or invalidateAll has run since executeBindings last took
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable ids: 109 retryCallback, 113 saving, 100 principalRetryCallback, 101 principalState, 50 editorStateData
        if (109 == variableId) {
            setRetryCallback((com.calvelio.oneclick.common.architecture.android.ui.RetryCallback) variable);
        }
        else if (113 == variableId) {
            // Unboxing cast, so the value must be a non-null Boolean; a null here throws
            // NullPointerException.
            setSaving((boolean) variable);
        }
        else if (100 == variableId) {
            setPrincipalRetryCallback((com.calvelio.oneclick.common.architecture.android.ui.RetryCallback) variable);
        }
        else if (101 == variableId) {
            setPrincipalState((com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData) variable);
        }
        else if (50 == variableId) {
            setEditorStateData((com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the bit is set, so executeBindings, which reads the fields after
     * taking the bits, sees the new value. requestRebind schedules executeBindings rather than
     * running it immediately, so several setter calls are merged into one pass.
     */
    public void setRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback RetryCallback) {
        this.mRetryCallback = RetryCallback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }
    /**
     * Sets bit 0x2, which only the 0x22 mask tests, so only the subject field is updated.
     */
    public void setSaving(boolean Saving) {
        this.mSaving = Saving;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(113);
        super.requestRebind();
    }
    public void setPrincipalRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback PrincipalRetryCallback) {
        this.mPrincipalRetryCallback = PrincipalRetryCallback;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }
    /**
     * Sets bit 0x8, which the 0x28 mask tests for both the principal loading view and the slot 2
     * container.
     */
    public void setPrincipalState(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData PrincipalState) {
        this.mPrincipalState = PrincipalState;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    public void setEditorStateData(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData EditorStateData) {
        this.mEditorStateData = EditorStateData;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and clears the bits in one locked step; a setter that runs during this pass sets a
        // fresh bit and triggers another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback retryCallback = mRetryCallback;
        boolean saving = mSaving;
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback principalRetryCallback = mPrincipalRetryCallback;
        com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData principalState = mPrincipalState;
        com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData editorStateData = mEditorStateData;

        boolean savingInvSaving = false;
        // 0x22 matches the saving bit (0x2) or the full-refresh bit (0x20). For example, after
        // only setSaving(true), dirtyFlags is 0x2, this test passes, and savingInvSaving becomes
        // false.
        if ((dirtyFlags & 0x22L) != 0) {
            // read !saving
            savingInvSaving = !saving;
        }
        boolean principalStateShowData = false;
        // If principalState is null, principalStateShowData stays false, so the container is
        // driven with false.
        if ((dirtyFlags & 0x28L) != 0) {
            // read principalState

            if (principalState != null) {
                // read principalState.showData()
                principalStateShowData = principalState.showData();
            }
        }
        boolean editorStateDataShowData = false;
        // Same null rule for editorStateData under mask 0x30 (bit 0x10 or 0x20).
        if ((dirtyFlags & 0x30L) != 0) {
            // read editorStateData

            if (editorStateData != null) {
                // read editorStateData.showData()
                editorStateDataShowData = editorStateData.showData();
            }
        }
        // 0x24 is the principalRetryCallback bit (0x4) plus the full-refresh bit.
        if ((dirtyFlags & 0x24L) != 0) {
            this.loadingAndErrorStateViewPrincipal.setRetryCallback(principalRetryCallback);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.loadingAndErrorStateViewPrincipal.setStateViewData(principalState);
            // The slot 2 container receives principalState.showData(), or false when the state is
            // null.
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.mboundView2, principalStateShowData);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            this.loadingAndErrorStateViewTopic.setRetryCallback(retryCallback);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.loadingAndErrorStateViewTopic.setStateViewData(editorStateData);
            // The slot 3 form container goes through showHide, not the showGone used for slot 2,
            // and receives editorStateData.showData().
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showHide(this.mboundView3, editorStateDataShowData);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            // Enabled, focusable and focusable-in-touch-mode all take !saving, so while saving is
            // true the subject field can neither be edited nor take focus.
            this.textInputEditTopicSubject.setEnabled(savingInvSaving);
            this.textInputEditTopicSubject.setFocusable(savingInvSaving);
            this.textInputEditTopicSubject.setFocusableInTouchMode(savingInvSaving);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): retryCallback
        flag 1 (0x2L): saving
        flag 2 (0x4L): principalRetryCallback
        flag 3 (0x8L): principalState
        flag 4 (0x10L): editorStateData
        flag 5 (0x20L): null
    flag mapping end*/
}
