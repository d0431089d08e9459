/*
 * Binds the sick notes filter dialog views to a principal state and an editor state and to their
 * retry callbacks. The constructor maps the view tree into an 11-slot array, passes the typed
 * views up and forces a full rebind. Each setter sets one dirty bit and requests a rebind.
 * executeBindings takes and clears the bits, then updates each state view and its container only
 * when its bit or the invalidate-all bit 0x20 is set. The bit assignments differ from those in
 * DialogDocumentsFilterBindingImpl, so masks cannot be copied between the two classes.
 */
package com.calvelio.oneclick.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvelio.oneclick.R;

public class DialogSickNotesFilterBindingImpl extends DialogSickNotesFilterBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 11 slots, 0 to 10; this must equal the size the constructor gives to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        // The toolbar include sits under slot 0, and its binding is stored in slot 5.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {5},
            new int[] {com.calvelio.oneclick.R.layout.toolbar});
        // Slots 6 to 10 are views found by id; slots 1 to 4 come from binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView_sickNotes_filter, 6);
        sViewsWithIds.put(R.id.textView_sickNotes_filter_employeeHeader, 7);
        sViewsWithIds.put(R.id.chipGroup_sickNotes_filter_employee, 8);
        sViewsWithIds.put(R.id.chip_sickNotes_filter_employee, 9);
        sViewsWithIds.put(R.id.button_sickNotes_filter_reset, 10);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * executeBindings drives mboundView2 from principalState and mboundView3 from editorStateData.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView3;

    public DialogSickNotesFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * The views go up in superclass parameter order, not slot order; the 1 is the local field
     * count for the included toolbar.
     */
    private DialogSickNotesFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (com.google.android.material.chip.ChipGroup) bindings[8]
            , (com.google.android.material.chip.Chip) bindings[9]
            , (com.calvelio.oneclick.databinding.ToolbarBinding) bindings[5]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[4]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[1]
            , (android.widget.ScrollView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Links the toolbar binding to this one as its container, so it is executed through this
        // binding.
        setContainedBinding(this.includedToolbar);
        // The tags that located slots 1 to 4 are cleared once those views are captured.
        this.loadingAndErrorStateViewFilter.setTag(null);
        this.loadingAndErrorStateViewPrincipal.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Schedules the first full binding pass, so every view gets its initial state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // An assignment rather than an OR: 0x20 alone stands for everything, because every
                // mask below includes it.
                mDirtyFlags = 0x20L;
        }
        includedToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while a local bit is set or the toolbar still has work of its own.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes an id to the setter that notifies with that same id; an unknown id returns false
        // and changes nothing.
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
        else if (50 == variableId) {
            setEditorStateData((com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The bits here are retryCallback 0x2, principalRetryCallback 0x4, principalState 0x8 and
     * editorStateData 0x10. Each setter stores the value, sets its bit under the lock, notifies,
     * then requests a rebind.
     */
    public void setRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback RetryCallback) {
        this.mRetryCallback = RetryCallback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(109);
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the toolbar binding the same lifecycle owner as this one.
        includedToolbar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only local field 0, the toolbar, is observed; other ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludedToolbar((com.calvelio.oneclick.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A general toolbar change sets 0x1 and returns true to schedule a rebind; the toolbar itself
     * is executed on every pass.
     */
    private boolean onChangeIncludedToolbar(com.calvelio.oneclick.databinding.ToolbarBinding IncludedToolbar, int fieldId) {
        switch (fieldId) {
            // any property of the included toolbar changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under one lock keeps a concurrent setter's bit for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback retryCallback = mRetryCallback;
        boolean editorStateDataShowData = false;
        com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData editorStateData = mEditorStateData;
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback principalRetryCallback = mPrincipalRetryCallback;
        boolean principalStateShowData = false;
        com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData principalState = mPrincipalState;

        // 0x28 is principalState (0x8) or invalidate-all (0x20). For example, setPrincipalState
        // alone gives flags 0x8, and 0x8 & 0x28 = 0x8, so showData is read; with a null state the
        // result stays false.
        if ((dirtyFlags & 0x28L) != 0) {
                if (principalState != null) {
                    // read principalState.showData()
                    principalStateShowData = principalState.showData();
                }
        }
        // 0x30 is editorStateData (0x10) or invalidate-all; a null editorStateData leaves the
        // result false.
        if ((dirtyFlags & 0x30L) != 0) {
                if (editorStateData != null) {
                    // read editorStateData.showData()
                    editorStateDataShowData = editorStateData.showData();
                }
        }
        // 0x22 ties the filter view's callback to retryCallback (0x2).
        if ((dirtyFlags & 0x22L) != 0) {
            this.loadingAndErrorStateViewFilter.setRetryCallback(retryCallback);
        }
        // The state view and mboundView3 change together, since the boolean for mboundView3 comes
        // from editorStateData.
        if ((dirtyFlags & 0x30L) != 0) {
            this.loadingAndErrorStateViewFilter.setStateViewData(editorStateData);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.mboundView3, editorStateDataShowData);
        }
        // 0x24 ties the principal view's callback to principalRetryCallback (0x4).
        if ((dirtyFlags & 0x24L) != 0) {
            this.loadingAndErrorStateViewPrincipal.setRetryCallback(principalRetryCallback);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.loadingAndErrorStateViewPrincipal.setStateViewData(principalState);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.mboundView2, principalStateShowData);
        }
        // The toolbar binding runs its own pending work after this binding's views, on every pass.
        executeBindingsOn(includedToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includedToolbar
        flag 1 (0x2L): retryCallback
        flag 2 (0x4L): principalRetryCallback
        flag 3 (0x8L): principalState
        flag 4 (0x10L): editorStateData
        flag 5 (0x20L): invalidate all
    flag mapping end*/
}
