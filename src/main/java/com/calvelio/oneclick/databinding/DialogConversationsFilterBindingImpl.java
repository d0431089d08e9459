/*
 * Binds four variables to the conversations filter dialog views and keeps them in sync through a
 * long of dirty bits. Each setter stores its value, sets its own bit under the object lock,
 * notifies observers of the variable id and requests a rebind. executeBindings later snapshots the
 * bits, clears them and updates only the views whose masks match. The constructor maps the
 * inflated views into a 19-slot array using the include and id tables, then calls invalidateAll so
 * the first pass writes every binding. The included toolbar binding is invalidated, checked, given
 * the lifecycle owner and executed alongside this one.
 */
package com.calvelio.oneclick.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DialogConversationsFilterBindingImpl extends DialogConversationsFilterBinding  {

    /**
     * Slot 0, the root, contains one include named toolbar whose binding goes into slot 5 and uses
     * R.layout.toolbar; 19 is the total number of slots mapBindings fills.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {5},
            new int[] {com.calvelio.oneclick.R.layout.toolbar});
        // Maps view ids to slots 6 through 18. Slots 1 to 4 have no entry here and are found by
        // their binding tags instead, which is why the constructor clears those tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.calvelio.oneclick.R.id.scrollView_conversations_filter, 6);
        sViewsWithIds.put(com.calvelio.oneclick.R.id.textView_conversations_filter_statusHeader, 7);
        sViewsWithIds.put(com.calvelio.oneclick.R.id.chipGroup_conversations_filter_state, 8);
        sViewsWithIds.put(com.calvelio.oneclick.R.id.chip_conversations_filter_stateActive, 9);
        sViewsWithIds.put(com.calvelio.oneclick.R.id.chip_conversations_filter_stateArchive, 10);
        sViewsWithIds.put(com.calvelio.oneclick.R.id.chip_conversations_filter_stateUnread, 11);
        sViewsWithIds.put(com.calvelio.oneclick.R.id.textView_clients_filter_selectionHeader, 12);
        sViewsWithIds.put(com.calvelio.oneclick.R.id.chipGroup_conversations_filter_selection, 13);
        sViewsWithIds.put(com.calvelio.oneclick.R.id.chip_conversations_filter_selection_all, 14);
        sViewsWithIds.put(com.calvelio.oneclick.R.id.chip_conversations_filter_selection_my, 15);
        sViewsWithIds.put(com.calvelio.oneclick.R.id.textView_conversations_filter_circlesHeader, 16);
        sViewsWithIds.put(com.calvelio.oneclick.R.id.chipGroup_conversations_filter_circles, 17);
        sViewsWithIds.put(com.calvelio.oneclick.R.id.button_conversations_filter_reset, 18);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * The FrameLayout in slot 2 is shown or hidden from the principal state's showData, and the
     * ConstraintLayout in slot 3 from the editor state's showData.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView3;

    // dirty flags, all set until the first binding pass
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings runs first so the private constructor receives the filled slot array. The
     * indices cast below must match the slot numbers in sIncludes and sViewsWithIds.
     */
    public DialogConversationsFilterBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private DialogConversationsFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is tracked, the included toolbar, which onFieldChange handles as local
        // field id 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[18]
            , (com.google.android.material.chip.Chip) bindings[14]
            , (com.google.android.material.chip.Chip) bindings[15]
            , (com.google.android.material.chip.Chip) bindings[9]
            , (com.google.android.material.chip.Chip) bindings[10]
            , (com.google.android.material.chip.Chip) bindings[11]
            , (com.google.android.material.chip.ChipGroup) bindings[17]
            , (com.google.android.material.chip.ChipGroup) bindings[13]
            , (com.google.android.material.chip.ChipGroup) bindings[8]
            , (com.calvelio.oneclick.databinding.ToolbarBinding) bindings[5]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[4]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[1]
            , (android.widget.ScrollView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[7]
            );
        // Registers the toolbar binding as contained, so its changes are reported back through
        // onFieldChange.
        setContainedBinding(this.includedToolbar);
        // Clears the binding tag from each tag-found view once it is held in a field.
        this.loadingAndErrorStateViewFilter.setTag(null);
        this.loadingAndErrorStateViewPrincipal.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding in the root view's tag so bind and DataBindingUtil.getBinding can
        // find it later.
        setRootTag(root);
        // Sets the full-invalidate bit, so the first executeBindings pass writes all four
        // variables, nulls included.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. Bit 0x20 is part of every mask executeBindings
                // tests (0x22, 0x24, 0x28, 0x30), so it alone forces all updates and replaces any
                // bits set earlier.
                mDirtyFlags = 0x20L;
        }
        // The toolbar keeps its own dirty state, so it is invalidated separately.
        includedToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the toolbar bit 0x1; otherwise the toolbar
            // binding itself is asked.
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
        // Routes a variable id to its setter. Ids 109, 100, 101 and 50 are the ones this binding
        // handles, and any other id returns false so the caller knows the variable is not part of
        // this layout. A value of the wrong type fails at the cast.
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
     * Bit 0x2 marks only the retry callback. The field is written before the lock and the flag
     * inside it, then notifyPropertyChanged(109) reaches registered observers before the rebind is
     * scheduled.
     */
    @Override
    public void setRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback RetryCallback) {
        this.mRetryCallback = RetryCallback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }
    /**
     * Same sequence as setRetryCallback, with bit 0x4 and id 100.
     */
    @Override
    public void setPrincipalRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback PrincipalRetryCallback) {
        this.mPrincipalRetryCallback = PrincipalRetryCallback;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }
    /**
     * Same sequence, with bit 0x8 and id 101.
     */
    @Override
    public void setPrincipalState(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData PrincipalState) {
        this.mPrincipalState = PrincipalState;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    /**
     * Same sequence, with bit 0x10 and id 50.
     */
    @Override
    public void setEditorStateData(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData EditorStateData) {
        this.mEditorStateData = EditorStateData;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    /**
     * Sets the given {@code lifecycleOwner} to
     * all the data binding classes of included layout files
     * to support live data binding updates inside <include> tags.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells ViewDataBinding that a rebind is needed; any other local field id
        // returns false and is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludedToolbar((com.calvelio.oneclick.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludedToolbar(com.calvelio.oneclick.databinding.ToolbarBinding IncludedToolbar, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 from the toolbar sets bit 0x1; other field ids return false.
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
        // Snapshots and clears the flags under the lock, so a setter that runs during this pass
        // sets fresh bits for the next pass instead of having them lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so every view in this pass sees the same values.
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback RetryCallback = mRetryCallback;
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback PrincipalRetryCallback = mPrincipalRetryCallback;
        // showData defaults to false, so a null state still reaches showGone with false.
        boolean PrincipalStateShowData = false;
        com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData PrincipalState = mPrincipalState;
        boolean EditorStateDataShowData = false;
        com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData EditorStateData = mEditorStateData;

        // 0x28 is the principal state bit 0x8 or the full-invalidate bit 0x20. For example, after
        // setPrincipalState alone the flags are 0x8: 0x8 & 0x28 is nonzero, but 0x8 & 0x24 is
        // zero, so the principal retry callback is not reapplied.
        if ((dirtyFlags & 0x28L) != 0) {


                if (PrincipalState != null) {
                    // read PrincipalState.showData()
                    PrincipalStateShowData = PrincipalState.showData();
                }
        }
        // 0x30 combines the editor state bit 0x10 with 0x20. showData is read under the same mask
        // that guards its use further down.
        if ((dirtyFlags & 0x30L) != 0) {


                if (EditorStateData != null) {
                    // read EditorStateData.showData()
                    EditorStateDataShowData = EditorStateData.showData();
                }
        }
        if ((dirtyFlags & 0x22L) != 0) {

            // The filter state view takes the plain retry callback, paired with the editor state
            // applied below.
            this.loadingAndErrorStateViewFilter.setRetryCallback(RetryCallback);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.loadingAndErrorStateViewFilter.setStateViewData(EditorStateData);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.mboundView3, EditorStateDataShowData);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            this.loadingAndErrorStateViewPrincipal.setRetryCallback(PrincipalRetryCallback);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // Principal state and its visibility toggle are applied together, so the FrameLayout
            // always matches the state just set.
            this.loadingAndErrorStateViewPrincipal.setStateViewData(PrincipalState);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.mboundView2, PrincipalStateShowData);
        }
        // Runs the toolbar's pending bindings last, after this layout's own views are updated.
        executeBindingsOn(includedToolbar);
    }
}
