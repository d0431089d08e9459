/*
 * Binds five variables onto the sick-note edit screen's views: a saving flag, two retry callbacks,
 * the editor data state and the principal state. The constructor maps the layout into a 29-slot
 * array, hands the typed views to the superclass and calls invalidateAll, so the first pass binds
 * everything. Each setter stores its value, sets one bit in mDirtyFlags, notifies listeners of
 * that id and requests a rebind. executeBindings takes and clears the bits under the lock, then
 * updates only the views whose bit, or the full-invalidation bit 0x20, is set.
 */
package com.calvelio.oneclick.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvelio.oneclick.R;

public class FragmentSickNoteEditBindingImpl extends FragmentSickNoteEditBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings receives null for them.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, filling slots 8 to 28. Slots 0 to 7
        // are not listed here; the constructor clears the tag on each of those views instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textInputLayout_sickNoteEdit_employee, 8);
        sViewsWithIds.put(R.id.textInputEdit_sickNoteEdit_employee, 9);
        sViewsWithIds.put(R.id.layout_sickNoteEdit_period, 10);
        sViewsWithIds.put(R.id.guideline, 11);
        sViewsWithIds.put(R.id.textLayout_sickNoteEdit_from, 12);
        sViewsWithIds.put(R.id.textInputEdit_sickNoteEdit_from, 13);
        sViewsWithIds.put(R.id.textLayout_sickNoteEdit_to, 14);
        sViewsWithIds.put(R.id.textInputEdit_sickNoteEdit_to, 15);
        sViewsWithIds.put(R.id.textInputLayout_sickNoteEdit_info, 16);
        sViewsWithIds.put(R.id.textInputEdit_sickNoteEdit_info, 17);
        sViewsWithIds.put(R.id.textInputLayout_sickNoteEdit_infoEmployee, 18);
        sViewsWithIds.put(R.id.textInputEdit_sickNoteEdit_infoEmployee, 19);
        sViewsWithIds.put(R.id.switch_sickNoteEdit_withAU, 20);
        sViewsWithIds.put(R.id.layout_sickNoteEdit_consultationOn, 21);
        sViewsWithIds.put(R.id.textLayout_sickNoteEdit_consultationOn, 22);
        sViewsWithIds.put(R.id.textInputEdit_sickNoteEdit_consultationOn, 23);
        sViewsWithIds.put(R.id.button_sickNoteEdit_consultationOn_clear, 24);
        sViewsWithIds.put(R.id.layout_sickNoteEdit_notAuRelevant, 25);
        sViewsWithIds.put(R.id.textView_sickNoteEdit_notAuRelevant_title, 26);
        sViewsWithIds.put(R.id.switch_sickNoteEdit_notAuRelevant, 27);
        sViewsWithIds.put(R.id.infoBox_sickNoteEdit_readonly, 28);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Passed to showGone with principalState.showData() on each principal-state rebind.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    /**
     * Passed to showGone with editorStateData.showData() on each editor-state rebind.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView3;

    public FragmentSickNoteEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size matches the layout: 8 slots (0 to 7) plus the 21 id slots (8 to 28) give
        // 29. The private constructor reads every one of these slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private FragmentSickNoteEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count. It matches onFieldChange always returning false, because
        // no observable fields are watched.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[24]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (com.calvelio.oneclick.common.presentation.components.InfoBoxView) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[1]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[7]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.ScrollView) bindings[5]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[27]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[20]
            , (com.google.android.material.textfield.TextInputEditText) bindings[23]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[13]
            , (com.google.android.material.textfield.TextInputEditText) bindings[17]
            , (com.google.android.material.textfield.TextInputEditText) bindings[19]
            , (com.google.android.material.textfield.TextInputEditText) bindings[15]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (com.google.android.material.textfield.TextInputLayout) bindings[22]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (android.widget.TextView) bindings[26]
            );
        // Each of the eight views in slots 0 to 7 has its tag reset once it is held in the array.
        this.layoutSickNoteEditContent.setTag(null);
        this.loadingAndErrorStateViewPrincipal.setTag(null);
        this.loadingAndErrorStateViewSickNote.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.progressBarSickNoteSave.setTag(null);
        this.scrollViewSickNoteEdit.setTag(null);
        // Links the root view to this binding.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings updates every bound view even if no
        // variable was set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 is part of every mask that executeBindings tests (0x24, 0x22, 0x30,
                // 0x28, 0x21), so every update block runs. Plain assignment is enough because this
                // bit already covers any pending ones.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts as all ones, so this reports true until the first executeBindings
            // clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unmatched id returns false, which tells the caller the variable does not belong to
        // this layout. Each matched id is the same one its setter passes to notifyPropertyChanged.
        boolean variableSet = true;
        if (113 == variableId) {
            // The Object is unboxed to boolean, so a null value here throws a
            // NullPointerException.
            setSaving((boolean) variable);
        }
        else if (100 == variableId) {
            setPrincipalRetryCallback((com.calvelio.oneclick.common.architecture.android.ui.RetryCallback) variable);
        }
        else if (50 == variableId) {
            setEditorStateData((com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData) variable);
        }
        else if (109 == variableId) {
            setRetryCallback((com.calvelio.oneclick.common.architecture.android.ui.RetryCallback) variable);
        }
        else if (101 == variableId) {
            setPrincipalState((com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSaving(boolean Saving) {
        // Only the flag update runs under the lock. The field itself is written outside it, and
        // executeBindings reads it after the lock is released.
        this.mSaving = Saving;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(113);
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
    public void setEditorStateData(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData EditorStateData) {
        this.mEditorStateData = EditorStateData;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    @Override
    public void setRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback RetryCallback) {
        this.mRetryCallback = RetryCallback;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(109);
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking a copy of the flags and clearing them in one locked step means a setter called
        // during binding sets a new bit for the next pass, so that change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read into a local once, so every block in this pass sees the same values.
        boolean saving = mSaving;
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback principalRetryCallback = mPrincipalRetryCallback;
        com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData editorStateData = mEditorStateData;
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback retryCallback = mRetryCallback;
        com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData principalState = mPrincipalState;
        boolean editorStateDataShowData = false;
        boolean principalStateShowData = false;

        // 0x24 combines the editorStateData bit (0x4) with full invalidation (0x20). A null
        // editorStateData leaves showData false.
        if ((dirtyFlags & 0x24L) != 0) {
                if (editorStateData != null) {
                    editorStateDataShowData = editorStateData.showData();
                }
        }
        // 0x30 combines the principalState bit (0x10) with 0x20. A null principalState leaves
        // principalStateShowData false.
        if ((dirtyFlags & 0x30L) != 0) {
                if (principalState != null) {
                    principalStateShowData = principalState.showData();
                }
        }

        // Example: after only setSaving(true), dirtyFlags is 0x1. Then 0x1 & 0x24 is 0, so this
        // block is skipped, and only the 0x21 block below runs.
        if ((dirtyFlags & 0x24L) != 0) {
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.layoutSickNoteEditContent, editorStateDataShowData);
            this.loadingAndErrorStateViewSickNote.setStateViewData(editorStateData);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.mboundView3, editorStateDataShowData);
            // The scroll view gets showHide, while the other views tied to the same flag get
            // showGone.
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showHide(this.scrollViewSickNoteEdit, editorStateDataShowData);
        }
        // 0x22 combines the principalRetryCallback bit (0x2) with 0x20.
        if ((dirtyFlags & 0x22L) != 0) {
            this.loadingAndErrorStateViewPrincipal.setRetryCallback(principalRetryCallback);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.loadingAndErrorStateViewPrincipal.setStateViewData(principalState);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.mboundView2, principalStateShowData);
        }
        // 0x28 combines the retryCallback bit (0x8) with 0x20. This callback goes to the sick-note
        // state view, not the principal one.
        if ((dirtyFlags & 0x28L) != 0) {
            this.loadingAndErrorStateViewSickNote.setRetryCallback(retryCallback);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // The progress bar follows the saving flag directly: mask 0x21 combines bit 0x1 with
            // 0x20.
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.progressBarSickNoteSave, saving);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): saving
        flag 1 (0x2L): principalRetryCallback
        flag 2 (0x4L): editorStateData
        flag 3 (0x8L): retryCallback
        flag 4 (0x10L): principalState
        flag 5 (0x20L): null
    flag mapping end*/
}
