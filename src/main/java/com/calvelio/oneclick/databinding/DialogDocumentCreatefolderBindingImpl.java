/*
 * Binds three inputs of the create-folder dialog to its views: a principal loading/error state, a
 * saving flag and a retry callback. Each setter stores its value, sets one bit in mDirtyFlags
 * under the object's lock, notifies its property id and asks for a rebind. executeBindings later
 * takes and clears those bits and pushes only the affected values into the views. The constructor
 * maps six views from the root, clears their tags and calls invalidateAll, so the first pass binds
 * everything. Bit 3 (0x8) is the full-refresh bit, and every mask in executeBindings includes it.
 */
package com.calvelio.oneclick.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvelio.oneclick.R;

public class DialogDocumentCreatefolderBindingImpl extends DialogDocumentCreatefolderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the text input layout is looked up by its id; it lands in slot 5 of the six-slot
        // array that mapBindings fills.
        sViewsWithIds.put(R.id.textInputLayout_documentDialog_folderName, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;

    public DialogDocumentCreatefolderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the number of view slots; indices 0 to 5 are read back in the private constructor
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogDocumentCreatefolderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[1]
            , (android.widget.ProgressBar) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            );
        this.loadingAndErrorStateViewPrincipal.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.progressBarDocumentDialogSave.setTag(null);
        this.textInputEditDocumentDialogFolderName.setTag(null);
        setRootTag(root);
        // This runs after the field initializer has set mDirtyFlags to all ones, and replaces that
        // value with 0x8, so the first executeBindings updates every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: any pending per-variable bits are dropped
                // because 0x8 already matches every mask used in executeBindings.
                mDirtyFlags = 0x8L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids match the ones each setter passes to notifyPropertyChanged; an unknown id
        // changes nothing and returns false.
        if (101 == variableId) {
            setPrincipalState((com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData) variable);
        }
        else if (113 == variableId) {
            setSaving((boolean) variable);
        }
        else if (100 == variableId) {
            setPrincipalRetryCallback((com.calvelio.oneclick.common.architecture.android.ui.RetryCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPrincipalState(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData PrincipalState) {
        this.mPrincipalState = PrincipalState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count given to super is 0, so no observable fields are tracked and a
        // field change never marks anything dirty here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step means a setter that runs during
        // binding sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData PrincipalState = mPrincipalState;
        boolean principalStateShowData = false;
        boolean saving = mSaving;
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback PrincipalRetryCallback = mPrincipalRetryCallback;
        boolean saving1 = false;

        // 0x9 is the principalState bit or full refresh; with a null state, showData stays false.
        if ((dirtyFlags & 0x9L) != 0) {

                if (PrincipalState != null) {
                    // read principalState.showData()
                    principalStateShowData = PrincipalState.showData();
                }
        }
        // 0xa is the saving bit or full refresh; for example setSaving(true) leaves flags 0x2, 0x2
        // & 0xa is nonzero, and saving1 becomes false.
        if ((dirtyFlags & 0xaL) != 0) {

                // read !saving
                saving1 = !saving;
        }
        // 0xc is the retry callback bit or full refresh; a null callback is passed through
        // unchanged.
        if ((dirtyFlags & 0xcL) != 0) {

            this.loadingAndErrorStateViewPrincipal.setRetryCallback(PrincipalRetryCallback);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.loadingAndErrorStateViewPrincipal.setStateViewData(PrincipalState);
            // The content container follows showData, so it gets false whenever the state is null.
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.mboundView2, principalStateShowData);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.progressBarDocumentDialogSave, saving);
            // While saving, the folder name field is disabled and cannot take focus, including in
            // touch mode; all three setters use the same negated flag.
            this.textInputEditDocumentDialogFolderName.setEnabled(saving1);
            this.textInputEditDocumentDialogFolderName.setFocusable(saving1);
            this.textInputEditDocumentDialogFolderName.setFocusableInTouchMode(saving1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): principalState
        flag 1 (0x2L): saving
        flag 2 (0x4L): principalRetryCallback
        flag 3 (0x8L): null
    flag mapping end*/
}
