/*
 * Applies the detail binding's variables to its views, updating only those whose dirty bit is set.
 * Each setter stores its value, sets its bit under the object lock, notifies with its property id
 * and asks for a rebind. executeBindings then snapshots and clears the bits. It pushes each state
 * and retry callback into its LoadingAndErrorStateView and passes that state's showData result to
 * showGone for the FrameLayout paired with it. The constructor ends with invalidateAll, so the
 * first pass writes every target.
 */
package com.calvelio.oneclick.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;

public class FragmentDocumentDetailBindingImpl extends FragmentDocumentDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the content-download frame is looked up by id, into slot 5 of the six-slot array
        // that mapBindings fills. The constructor reads slots 0 to 4 as the other views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.frameLayout_documentDetail_contentDownload, 5);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    @NonNull
    private final android.widget.FrameLayout mboundView3;

    // 0x1 retryCallback, 0x2 principalState, 0x4 principalRetryCallback, 0x8 stateData, 0x10 all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentDocumentDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 1 is the principal state view, 4 the topic state view, 0 the root frame, and 2 and 3
     * the frames later passed to showGone. Local field count 0 means no observable fields are
     * tracked.
     */
    private FragmentDocumentDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[1]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[4]
            );
        this.loadingAndErrorStateViewPrincipal.setTag(null);
        this.loadingAndErrorStateViewTopic.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags rather than OR-ing them. The all bit 0x10 is part of every mask in
     * executeBindings, so the next pass rewrites every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Any nonzero bit counts as pending, including the all bit left by the constructor, until
     * executeBindings zeroes the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each id is the same one its setter passes to notifyPropertyChanged. An unknown id changes
     * nothing and returns false, so the caller can tell the variable is not part of this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (109 == variableId) {
            setRetryCallback((com.calvelio.oneclick.common.architecture.android.ui.RetryCallback) variable);
        }
        else if (101 == variableId) {
            setPrincipalState((com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData) variable);
        }
        else if (100 == variableId) {
            setPrincipalRetryCallback((com.calvelio.oneclick.common.architecture.android.ui.RetryCallback) variable);
        }
        else if (123 == variableId) {
            setStateData((com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only the flag update is synchronized. The view sees the new value on the next
     * executeBindings pass, not during this call.
     */
    public void setRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback RetryCallback) {
        this.mRetryCallback = RetryCallback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }
    public void setPrincipalState(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData PrincipalState) {
        this.mPrincipalState = PrincipalState;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(101);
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
    public void setStateData(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData StateData) {
        this.mStateData = StateData;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(123);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a setter that runs during this
        // pass sets fresh bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback retryCallback = mRetryCallback;
        com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData principalState = mPrincipalState;
        // Both showData results default to false, and that is what showGone receives when the
        // matching state object is null.
        boolean principalStateShowData = false;
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback principalRetryCallback = mPrincipalRetryCallback;
        boolean StateDataShowData = false;
        com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData stateData = mStateData;

        // Mask 0x12 is the principalState bit 0x2 plus the all bit 0x10. After only
        // setPrincipalState the flags are 0x2: 0x2 & 0x12 is nonzero, so this block runs, while
        // 0x2 & 0x14 is zero, so the principal retry callback is left untouched.
        if ((dirtyFlags & 0x12L) != 0) {
                if (principalState != null) {
                    // read principalState.showData()
                    principalStateShowData = principalState.showData();
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {
                if (stateData != null) {
                    // read stateData.showData()
                    StateDataShowData = stateData.showData();
                }
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.loadingAndErrorStateViewPrincipal.setRetryCallback(principalRetryCallback);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.loadingAndErrorStateViewPrincipal.setStateViewData(principalState);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.mboundView2, principalStateShowData);
        }
        // The topic retry callback is pushed only for its own bit 0x1 or the all bit.
        if ((dirtyFlags & 0x11L) != 0) {
            this.loadingAndErrorStateViewTopic.setRetryCallback(retryCallback);
        }
        // The topic state view and mboundView3 follow stateData through mask 0x18, mirroring the
        // principal pair above.
        if ((dirtyFlags & 0x18L) != 0) {
            this.loadingAndErrorStateViewTopic.setStateViewData(stateData);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.mboundView3, StateDataShowData);
        }
    }

}
