/*
 * Wires a principal state and a retry callback to a loading-and-error view and a content container
 * for the activity_settings layout. Setters store the value, set a dirty bit and request a rebind.
 * executeBindings clears the bits under the lock and updates only the views whose inputs changed.
 * Construction maps the tree into a five-slot array, hands the slots to the parent constructor and
 * forces a full first pass through invalidateAll.
 */
package com.calvelio.oneclick.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;

public class ActivitySettingsBindingImpl extends ActivitySettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The two id-carrying containers get slots 3 and 4. Slots 0 to 2 hold the root and the two
        // expression-bound views, which are found by their tags.
        sViewsWithIds.put(R.id.layout_auth_container, 3);
        sViewsWithIds.put(R.id.layout_content_container, 4);
    }

    public ActivitySettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 5 is one more than the highest slot used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the layout root, passed last, and it must be a FrameLayout for its cast to
        // succeed.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            );
        // Clears the lookup tags on the three bound views, root included, once they have been
        // mapped.
        this.frameLayoutSettingsContent.setTag(null);
        this.loadingAndErrorStateViewPrincipal.setTag(null);
        this.mainContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 2 alone triggers both update branches below, since 0x5 and 0x6 each contain
                // 0x4.
                mDirtyFlags = 0x4L;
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
        if (101 == variableId) {
            setPrincipalState((com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData) variable);
        }
        else if (100 == variableId) {
            setPrincipalRetryCallback((com.calvelio.oneclick.common.architecture.android.ui.RetryCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPrincipalState(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData PrincipalState) {
        this.mPrincipalState = PrincipalState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of the change before the rebind is scheduled, and the views do not change
        // until executeBindings runs.
        notifyPropertyChanged(101);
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock lets setters that run during this pass
        // queue their bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData principalState = mPrincipalState;
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback principalRetryCallback = mPrincipalRetryCallback;
        boolean androidxDatabindingViewDataBindingSafeUnboxPrincipalStateShowData = false;

        // Example: a new callback alone leaves dirtyFlags at 0x2. Then 0x2 & 0x5 is zero, so the
        // state and visibility stay untouched, while 0x2 & 0x6 is non-zero, so the callback is
        // reapplied.
        if ((dirtyFlags & 0x5L) != 0) {



                // With no state the visibility flag stays false, and the state view receives null.
                if (principalState != null) {
                    // read principalState.showData()
                    androidxDatabindingViewDataBindingSafeUnboxPrincipalStateShowData = principalState.showData();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.frameLayoutSettingsContent, androidxDatabindingViewDataBindingSafeUnboxPrincipalStateShowData);
            this.loadingAndErrorStateViewPrincipal.setStateViewData(principalState);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                this.loadingAndErrorStateViewPrincipal.setRetryCallback(principalRetryCallback);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): principalState
        flag 1 (0x2L): principalRetryCallback
        flag 2 (0x4L): null
    flag mapping end*/
}
