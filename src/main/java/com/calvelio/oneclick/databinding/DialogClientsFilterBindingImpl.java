/*
 * Concrete binding for the clients filter dialog. It locates eighteen slots of views, nests a
 * toolbar binding and keeps two of its three bindable values in step with two views. Views are
 * found by mapBindings using the include table and the id-to-index table built in the static
 * block. Two of the setters mark dirty bits and request a rebind; executeBindings takes and clears
 * those bits under the lock, updates the principal state view and the ConstraintLayout at slot 2,
 * then rebinds the included toolbar. Invalidation, pending checks and the lifecycle owner are
 * passed on to the toolbar as well.
 */
package com.calvelio.oneclick.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;

public class DialogClientsFilterBindingImpl extends DialogClientsFilterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include table is sized to the full 18-slot array. The root at index 0 contains one
        // include, the toolbar layout, whose binding lands in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {3},
            new int[] {R.layout.toolbar});
        // Maps each layout id to its slot, 4 to 17. Slots 0, 1 and 2 are not in this table; the
        // constructor casts them to the root, the state view and a ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView_conversations_filter, 4);
        sViewsWithIds.put(R.id.textView_clients_filter_selectionHeader, 5);
        sViewsWithIds.put(R.id.chipGroup_clients_filter_selection, 6);
        sViewsWithIds.put(R.id.chip_clients_filter_selection_all, 7);
        sViewsWithIds.put(R.id.chip_clients_filter_selection_my, 8);
        sViewsWithIds.put(R.id.textView_clients_filter_orderByHeader, 9);
        sViewsWithIds.put(R.id.chipGroup_clients_filter_orderBy, 10);
        sViewsWithIds.put(R.id.chip_clients_filter_orderByName, 11);
        sViewsWithIds.put(R.id.chip_clients_filter_orderByNumber, 12);
        sViewsWithIds.put(R.id.textView_clients_filter_stateHeader, 13);
        sViewsWithIds.put(R.id.chipGroup_clients_filter_state, 14);
        sViewsWithIds.put(R.id.chip_clients_filter_stateActive, 15);
        sViewsWithIds.put(R.id.chip_clients_filter_stateDeactivated, 16);
        sViewsWithIds.put(R.id.button_clients_filter_reset, 17);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;

    public DialogClientsFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 18 covers the highest index the constructor reads, 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private DialogClientsFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves field id 0 for the included toolbar, which onFieldChange
        // handles.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[17]
            , (com.google.android.material.chip.Chip) bindings[11]
            , (com.google.android.material.chip.Chip) bindings[12]
            , (com.google.android.material.chip.Chip) bindings[7]
            , (com.google.android.material.chip.Chip) bindings[8]
            , (com.google.android.material.chip.Chip) bindings[15]
            , (com.google.android.material.chip.Chip) bindings[16]
            , (com.google.android.material.chip.ChipGroup) bindings[10]
            , (com.google.android.material.chip.ChipGroup) bindings[6]
            , (com.google.android.material.chip.ChipGroup) bindings[14]
            , (com.calvelio.oneclick.databinding.ToolbarBinding) bindings[3]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[1]
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            );
        this.loadingAndErrorStateViewPrincipal.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Registers the toolbar binding, so its changes arrive through onFieldChange with local
        // field id 0.
        setContainedBinding(this.includedToolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in both masks used by executeBindings (0x18 and 0x14), so every view of
                // this binding rebinds. The toolbar is invalidated separately because it keeps its
                // own flags.
                mDirtyFlags = 0x10L;
        }
        includedToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A toolbar with pending work also counts, so a caller checking this binding covers the
        // nested one too.
        if (includedToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids match the notifyPropertyChanged calls in the setters; unknown ids return false, and
        // a value of the wrong class throws ClassCastException.
        if (109 == variableId) {
            setRetryCallback((com.calvelio.oneclick.common.architecture.android.ui.RetryCallback) variable);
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

    @Override
    public void setRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback RetryCallback) {
        this.mRetryCallback = RetryCallback;
    }
    @Override
    public void setPrincipalRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback PrincipalRetryCallback) {
        this.mPrincipalRetryCallback = PrincipalRetryCallback;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }
    @Override
    public void setPrincipalState(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData PrincipalState) {
        this.mPrincipalState = PrincipalState;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the toolbar's own observations follow the same lifecycle as the dialog.
        includedToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludedToolbar((com.calvelio.oneclick.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludedToolbar(com.calvelio.oneclick.databinding.ToolbarBinding IncludedToolbar, int fieldId) {
        // field id 0 stands for a change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 is in neither executeBindings mask, so a toolbar-only change leaves
                    // this binding's views alone and only the final executeBindingsOn pass updates
                    // the toolbar. For example, with dirtyFlags 0x1, both 0x1 & 0x18 and 0x1 &
                    // 0x14 are zero.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Specific field ids are not tracked here, so they return false and set no bit.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a setter called mid-pass sets a
        // bit for the next pass rather than losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback principalRetryCallback = mPrincipalRetryCallback;
        com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData principalState = mPrincipalState;
        boolean androidxDatabindingViewDataBindingSafeUnboxPrincipalStateShowData = false;

        if ((dirtyFlags & 0x18L) != 0) {
            if (principalState != null) {
                // read principalState.showData()
                androidxDatabindingViewDataBindingSafeUnboxPrincipalStateShowData = principalState.showData();
            }
        }
        // With principalState null the flag stays false, so the ConstraintLayout at slot 2 is
        // given false; e.g. setPrincipalState(null) sets 0x8, and 0x8 & 0x18 is non-zero.
        if ((dirtyFlags & 0x18L) != 0) {
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.mboundView2, androidxDatabindingViewDataBindingSafeUnboxPrincipalStateShowData);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.loadingAndErrorStateViewPrincipal.setRetryCallback(principalRetryCallback);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.loadingAndErrorStateViewPrincipal.setStateViewData(principalState);
        }
        // The toolbar is bound last, after this binding's own views, on every pass regardless of
        // which bits were set.
        executeBindingsOn(includedToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includedToolbar
        flag 1 (0x2L): retryCallback
        flag 2 (0x4L): principalRetryCallback
        flag 3 (0x8L): principalState
        flag 4 (0x10L): null
    flag mapping end*/
}
