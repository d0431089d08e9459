/*
 * Binds five values to the views of a screen's main content layout: two retry callbacks, two state
 * objects and a show-content flag. Each setter stores its value, sets one dirty bit, notifies the
 * property id and asks for a rebind. executeBindings then takes and clears those bits under the
 * object lock and updates only the views whose masks overlap them. invalidateAll sets a sixth bit
 * that every mask contains, so the first pass after construction pushes all values. Dirty-flag
 * reads and writes are guarded by synchronized(this), while the value fields themselves are
 * written without the lock.
 */
package com.calvelio.oneclick.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ContentMainBindingImpl extends ContentMainBinding  {

    /**
     * Both tables are null because this layout has no included layouts and no id lookup table, so
     * mapBindings finds all six views without them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView4;

    public ContentMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of six slots, indices 0 to 5, which the private constructor
        // casts to the view types it expects; each cast index must match the view's place in that
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ContentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields, which matches onFieldChange never reporting a
        // change.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[5]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[3]
            );
        // Clears the tag on each mapped view once this binding holds its reference.
        this.frameLayoutLoadingState.setTag(null);
        this.frameLayoutMainContent.setTag(null);
        this.loadingAndErrorStateViewMenu.setTag(null);
        this.loadingAndErrorStateViewPrincipal.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, replacing the all-bits starting value of mDirtyFlags with
        // 0x20.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x20 alone is enough: every mask in
                // executeBindings includes it, e.g. 0x20 & 0x22 is non-zero, so the principal
                // views rebind.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit is set, including bits added by setters since the last
        // executeBindings.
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
        if (109 == variableId) {
            setRetryCallback((com.calvelio.oneclick.common.architecture.android.ui.RetryCallback) variable);
        }
        else if (101 == variableId) {
            setPrincipalState((com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData) variable);
        }
        else if (89 == variableId) {
            setMenuStateData((com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData) variable);
        }
        else if (100 == variableId) {
            setPrincipalRetryCallback((com.calvelio.oneclick.common.architecture.android.ui.RetryCallback) variable);
        }
        else if (118 == variableId) {
            // The object is unboxed into the primitive setter, so for this id a null variable
            // throws NullPointerException instead of being stored.
            setShowContentView((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback RetryCallback) {
        // Each setter follows the same order: store, mark its bit under the lock, notify, then
        // request a rebind. Because the bit is set before requestRebind, the next executeBindings
        // sees it.
        this.mRetryCallback = RetryCallback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }
    @Override
    public void setPrincipalState(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData PrincipalState) {
        this.mPrincipalState = PrincipalState;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    @Override
    public void setMenuStateData(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData MenuStateData) {
        this.mMenuStateData = MenuStateData;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(89);
        super.requestRebind();
    }
    @Override
    public void setPrincipalRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback PrincipalRetryCallback) {
        this.mPrincipalRetryCallback = PrincipalRetryCallback;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }
    @Override
    public void setShowContentView(boolean ShowContentView) {
        this.mShowContentView = ShowContentView;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(118);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear happen in one locked step, so a setter running during binding sets a
        // fresh bit for the next pass instead of having it wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals, so every view in this pass sees the same values.
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback retryCallback = mRetryCallback;
        com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData principalState = mPrincipalState;
        com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData menuStateData = mMenuStateData;
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback principalRetryCallback = mPrincipalRetryCallback;
        boolean showContentView = mShowContentView;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowContentViewMShowContentView = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxPrincipalStateShowData = false;

        // A null principalState leaves the show-data flag false; e.g. setPrincipalState(null) sets
        // 0x2, and mboundView4 is then given false.
        if ((dirtyFlags & 0x22L) != 0) {
            if (principalState != null) {
                // read principalState.showData()
                androidxDatabindingViewDataBindingSafeUnboxPrincipalStateShowData = principalState.showData();
            }
        }
        // Mask 0x30 is the show-content bit 0x10 plus the full-rebind bit 0x20. For example, after
        // setShowContentView(true) dirtyFlags is 0x10, so the loading frame gets false and the
        // main content frame gets true. Meanwhile 0x10 & 0x22 is zero, so the principal views are
        // left alone.
        if ((dirtyFlags & 0x30L) != 0) {
                // the loading state is shown whenever the content view is not
                androidxDatabindingViewDataBindingSafeUnboxShowContentViewMShowContentView = !showContentView;
        }
        if ((dirtyFlags & 0x30L) != 0) {
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.frameLayoutLoadingState, androidxDatabindingViewDataBindingSafeUnboxShowContentViewMShowContentView);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.frameLayoutMainContent, showContentView);
        }
        // Each remaining mask pairs one variable's bit with 0x20, so a view is touched only when
        // its own value changed or everything was invalidated.
        if ((dirtyFlags & 0x21L) != 0) {
            this.loadingAndErrorStateViewMenu.setRetryCallback(retryCallback);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.loadingAndErrorStateViewMenu.setStateViewData(menuStateData);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.loadingAndErrorStateViewPrincipal.setRetryCallback(principalRetryCallback);
        }
        // The state data and the show-data flag come from the same object, so both updates share
        // mask 0x22.
        if ((dirtyFlags & 0x22L) != 0) {
            this.loadingAndErrorStateViewPrincipal.setStateViewData(principalState);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.mboundView4, androidxDatabindingViewDataBindingSafeUnboxPrincipalStateShowData);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): retryCallback
        flag 1 (0x2L): principalState
        flag 2 (0x4L): menuStateData
        flag 3 (0x8L): principalRetryCallback
        flag 4 (0x10L): showContentView
        flag 5 (0x20L): null
    flag mapping end*/
}
