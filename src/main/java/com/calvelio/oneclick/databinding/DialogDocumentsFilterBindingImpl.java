/*
 * Connects the views of the documents filter dialog to four bindable values: a principal loading
 * state with its retry callback, and an editor state with its own retry callback. Construction
 * maps the inflated view tree into a 34-slot array, passes the typed views to the superclass and
 * then forces a full rebind. Each setter stores its value, sets one bit in mDirtyFlags, notifies
 * observers and requests a rebind. executeBindings later reads and clears those bits and updates
 * only the views whose inputs changed. The included toolbar binding is tracked as local field 0
 * and is rebound at the end of every pass.
 */
package com.calvelio.oneclick.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvelio.oneclick.R;

/**
 * Supplies the concrete binding logic for DialogDocumentsFilterBinding; the only state of its own
 * is mDirtyFlags, next to the four bindable fields the superclass declares.
 */
public class DialogDocumentsFilterBindingImpl extends DialogDocumentsFilterBinding {

    /**
     * Static and shared by every instance; it is read only by mapBindings when a new binding is
     * built.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array so mapBindings can place views that have an id
     * but no binding expression; slots 6 to 33 are filled from here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 34 is the total slot count, 0 to 33, and must match the size the public constructor
        // passes to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(34);
        // Under the root in slot 0 the layout includes R.layout.toolbar, and its ToolbarBinding is
        // stored in slot 5.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {5},
            new int[] {com.calvelio.oneclick.R.layout.toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView_documents_filter, 6);
        sViewsWithIds.put(R.id.textView_filter_createdByHeader, 7);
        sViewsWithIds.put(R.id.chipGroup_documents_filter_createdBy, 8);
        sViewsWithIds.put(R.id.textView_filter_createdOnHeader, 9);
        sViewsWithIds.put(R.id.textLayout_filter_createdOnSelect, 10);
        sViewsWithIds.put(R.id.editText_filter_createdOnSelect, 11);
        sViewsWithIds.put(R.id.guideline, 12);
        sViewsWithIds.put(R.id.textLayout_filter_createdFrom, 13);
        sViewsWithIds.put(R.id.editText_filter_createdFrom, 14);
        sViewsWithIds.put(R.id.textLayout_filter_createdTo, 15);
        sViewsWithIds.put(R.id.editText_filter_createdTo, 16);
        sViewsWithIds.put(R.id.textView_filter_periodHeader, 17);
        sViewsWithIds.put(R.id.textLayout_filter_periodSelect, 18);
        sViewsWithIds.put(R.id.editText_filter_periodSelect, 19);
        sViewsWithIds.put(R.id.textLayout_filter_periodFrom, 20);
        sViewsWithIds.put(R.id.editText_filter_periodFrom, 21);
        sViewsWithIds.put(R.id.textLayout_filter_periodTo, 22);
        sViewsWithIds.put(R.id.editText_filter_periodTo, 23);
        sViewsWithIds.put(R.id.textView_filter_orderByHeader, 24);
        sViewsWithIds.put(R.id.chipGroup_documents_filter_orderBy, 25);
        sViewsWithIds.put(R.id.chip_documents_filter_orderByName, 26);
        sViewsWithIds.put(R.id.chip_documents_filter_orderByAuthor, 27);
        sViewsWithIds.put(R.id.chip_documents_filter_orderByArea, 28);
        sViewsWithIds.put(R.id.chip_documents_filter_orderByCreatedOn, 29);
        sViewsWithIds.put(R.id.chip_documents_filter_orderByCreatedBy, 30);
        sViewsWithIds.put(R.id.chip_documents_filter_orderByPeriodFrom, 31);
        sViewsWithIds.put(R.id.chip_documents_filter_orderByPeriodTo, 32);
        sViewsWithIds.put(R.id.button_documents_filter_reset, 33);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * executeBindings drives mboundView2 from principalState and mboundView3 from editorStateData;
     * neither is listed in sViewsWithIds, so both are found through their binding tags.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView3;

    /**
     * Builds the slot array from root with mapBindings and hands it to the private constructor;
     * the 34 here must equal the IncludedLayouts size.
     */
    public DialogDocumentsFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    /**
     * The views go to the superclass in its parameter order, not slot order, so reordering either
     * side would give a field the wrong view or fail a cast. The 1 is the local field count, and
     * that one field is the included toolbar.
     */
    private DialogDocumentsFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[33]
            , (com.google.android.material.chip.Chip) bindings[28]
            , (com.google.android.material.chip.Chip) bindings[27]
            , (com.google.android.material.chip.Chip) bindings[30]
            , (com.google.android.material.chip.Chip) bindings[29]
            , (com.google.android.material.chip.Chip) bindings[26]
            , (com.google.android.material.chip.Chip) bindings[31]
            , (com.google.android.material.chip.Chip) bindings[32]
            , (com.google.android.material.chip.ChipGroup) bindings[8]
            , (com.google.android.material.chip.ChipGroup) bindings[25]
            , (com.google.android.material.textfield.TextInputEditText) bindings[14]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[16]
            , (com.google.android.material.textfield.TextInputEditText) bindings[21]
            , (com.google.android.material.textfield.TextInputEditText) bindings[19]
            , (com.google.android.material.textfield.TextInputEditText) bindings[23]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (com.calvelio.oneclick.databinding.ToolbarBinding) bindings[5]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[4]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[1]
            , (android.widget.ScrollView) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (com.google.android.material.textfield.TextInputLayout) bindings[20]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (com.google.android.material.textfield.TextInputLayout) bindings[22]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[17]
            );
        // Links the toolbar binding to this one as its container, so it is executed through this
        // binding.
        setContainedBinding(this.includedToolbar);
        // Slots 1 and 4 were located by their binding tags, which are cleared here once the views
        // are captured.
        this.loadingAndErrorStateViewFilter.setTag(null);
        this.loadingAndErrorStateViewPrincipal.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding on the root view so that a later bind on the same root can find it.
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings, so all views get their
        // initial state even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This is an assignment, not an OR, because bit 0x20 alone stands for everything: every
        // mask in executeBindings includes 0x20.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // Passes the full invalidation on to the toolbar so that it also rebinds from scratch.
        includedToolbar.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true while any local bit is set or the toolbar has pending work of its own; the lock
     * is released before the toolbar is asked.
     */
    @Override
    public boolean hasPendingBindings() {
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

    /**
     * Routes a variable id to its setter; the ids are the ones each setter passes to
     * notifyPropertyChanged. An unknown id changes no state and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (100 == variableId) {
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

    /**
     * Every setter follows the same order: store the value, set its dirty bit under the lock,
     * notify observers of the property id, then schedule a rebind. Null is accepted, and
     * executeBindings then treats the state as not showing data.
     */
    public void setPrincipalRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback PrincipalRetryCallback) {
        this.mPrincipalRetryCallback = PrincipalRetryCallback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers are notified after the field is stored, so they already see the new value.
        notifyPropertyChanged(100);
        super.requestRebind();
    }
    public void setEditorStateData(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData EditorStateData) {
        this.mEditorStateData = EditorStateData;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    public void setRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback RetryCallback) {
        this.mRetryCallback = RetryCallback;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(109);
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

    /**
     * Forwards the owner so the toolbar binding observes with the same lifecycle as this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedToolbar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only local field 0, the included toolbar, is observed; any other id returns false.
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
     * Field id 0 marks a general change of the toolbar binding: it sets bit 0x1 and returns true
     * so that a rebind is scheduled. No mask in executeBindings tests 0x1, because the toolbar is
     * executed on every pass anyway.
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

    /**
     * Applies pending changes to the views, touching each view only when one of its input bits or
     * the invalidate-all bit is set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a setter that runs during this pass
        // leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so a concurrent setter cannot change a value
        // halfway through the pass.
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback principalRetryCallback = mPrincipalRetryCallback;
        boolean editorStateDataShowData = false;
        com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData editorStateData = mEditorStateData;
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback retryCallback = mRetryCallback;
        boolean principalStateShowData = false;
        com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData principalState = mPrincipalState;

        // Mask 0x24 is editorStateData (0x4) or invalidate-all (0x20). For example, after only
        // setEditorStateData the flags are 0x4, and 0x4 & 0x24 = 0x4, so showData is read; a null
        // editorStateData keeps the result false.
        if ((dirtyFlags & 0x24L) != 0) {
                if (editorStateData != null) {
                    // read editorStateData.showData()
                    editorStateDataShowData = editorStateData.showData();
                }
        }
        // Mask 0x30 is principalState (0x10) or invalidate-all (0x20); a null principalState
        // leaves principalStateShowData false.
        if ((dirtyFlags & 0x30L) != 0) {
                if (principalState != null) {
                    // read principalState.showData()
                    principalStateShowData = principalState.showData();
                }
        }
        // 0x28 pairs retryCallback (0x8) with invalidate-all, so the filter view's callback is set
        // again only when it changed.
        if ((dirtyFlags & 0x28L) != 0) {
            this.loadingAndErrorStateViewFilter.setRetryCallback(retryCallback);
        }
        // The state view and mboundView3 are updated together, since the boolean for mboundView3
        // comes from the same editorStateData.
        if ((dirtyFlags & 0x24L) != 0) {
            this.loadingAndErrorStateViewFilter.setStateViewData(editorStateData);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.mboundView3, editorStateDataShowData);
        }
        // 0x22 is principalRetryCallback (0x2) or invalidate-all.
        if ((dirtyFlags & 0x22L) != 0) {
            this.loadingAndErrorStateViewPrincipal.setRetryCallback(principalRetryCallback);
        }
        // For example, flags 0x20 from invalidateAll give 0x20 & 0x30 != 0, so the principal view
        // and mboundView2 are refreshed even while principalState is still null.
        if ((dirtyFlags & 0x30L) != 0) {
            this.loadingAndErrorStateViewPrincipal.setStateViewData(principalState);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.mboundView2, principalStateShowData);
        }
        // Runs the toolbar binding's pending work after this binding's own views, on every pass.
        executeBindingsOn(includedToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includedToolbar
        flag 1 (0x2L): principalRetryCallback
        flag 2 (0x4L): editorStateData
        flag 3 (0x8L): retryCallback
        flag 4 (0x10L): principalState
        flag 5 (0x20L): invalidate all
    flag mapping end*/
}
