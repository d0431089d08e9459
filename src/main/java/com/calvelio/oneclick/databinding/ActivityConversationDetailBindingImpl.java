/*
 * Implements the conversation detail binding with a three-bit dirty mask: one bit per variable
 * plus one bit that invalidates everything. Setters record their value, set their bit under the
 * lock, notify observers and request a rebind. executeBindings copies and clears the mask, then
 * updates only the views whose bits are set. The root LinearLayout is kept in a private field
 * because the base class exposes no field for it.
 */
package com.calvelio.oneclick.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvelio.oneclick.R;

public class ActivityConversationDetailBindingImpl extends ActivityConversationDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Null because this layout includes no other layouts.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with ids but no binding expressions, in slots 3 to 5. Slots 0 to 2 hold the root
        // and the two bound views.
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.layout_auth_container, 4);
        sViewsWithIds.put(R.id.layout_content_container, 5);
    }
    /**
     * The root view, slot 0. It is kept here only so its tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityConversationDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the total slot count: three tagged views plus three views with ids only.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityConversationDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields are tracked, and each slot is cast to the type of its matching base
        // field.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.frameLayoutConversationDetailContent.setTag(null);
        this.loadingAndErrorStateViewPrincipal.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the root to this binding so that a later bind on the same view can find it.
        setRootTag(root);
        // Marks everything dirty so the first pass writes every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit, and both masks tested in executeBindings (0x5,
                // 0x6) include it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero mask means a pass is pending, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Binding variable ids: 101 principal state, 100 principal retry callback
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare. A value of the wrong type fails the
        // cast.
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
            // Bit 0x1 reruns the visibility and state block.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    @Override
    public void setPrincipalRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback PrincipalRetryCallback) {
        this.mPrincipalRetryCallback = PrincipalRetryCallback;
        synchronized(this) {
            // Bit 0x2 reruns only the callback block.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change is reported as unhandled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock keeps bits set during the pass for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData principalState = mPrincipalState;
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback principalRetryCallback = mPrincipalRetryCallback;

        boolean principalStateShowData = false;

        // 0x5 is the state bit plus invalidate-all, and a null principalState leaves showData
        // false. Example: setPrincipalRetryCallback alone gives mask 0x2, and 0x2 & 0x5 is 0, so
        // this block and the next are skipped.
        if ((dirtyFlags & 0x5L) != 0) {

                if (principalState != null) {
                    principalStateShowData = principalState.showData();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The content container's visibility follows showData, and the state view gets the
            // same object, null included.
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.frameLayoutConversationDetailContent, principalStateShowData);
            this.loadingAndErrorStateViewPrincipal.setStateViewData(principalState);
        }
        // Runs for mask 0x2 or invalidate-all, because 0x2 & 0x6 is nonzero.
        if ((dirtyFlags & 0x6L) != 0) {

            this.loadingAndErrorStateViewPrincipal.setRetryCallback(principalRetryCallback);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): principalState
        flag 1 (0x2L): principalRetryCallback
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
