/*
 * Implements the authorization fragment binding by tracking which of its five variables changed in
 * a bit mask, then copying only those values to the views when a rebind runs. Each setter stores
 * its value, sets its bit under the instance lock, notifies listeners of the property and asks for
 * a rebind. executeBindings later takes and clears the mask under the same lock and applies only
 * the changed parts. setVariable routes numeric variable ids to the same setters. The constructor
 * maps five tagged views and then calls invalidateAll, so the first rebind applies every variable.
 */
package com.calvelio.oneclick.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.auth.common.presentation.data.AuthorizationStateViewData;
import com.calvelio.oneclick.common.architecture.android.ui.RetryCallback;
import com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData;

public class FragmentAuthorizationCpmBindingImpl extends FragmentAuthorizationCpmBinding {

    /**
     * Both are null because the layout has no included layouts and no views that are mapped by id
     * alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * These views have no public field: index 0 is the root FrameLayout, and index 2 is the frame
     * whose visibility follows AuthLoadingState.showData().
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView2;

    /**
     * The 5 is the size of the bindings array that mapBindings fills; the private constructor
     * reads indexes 0 to 4.
     */
    public FragmentAuthorizationCpmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentAuthorizationCpmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no variable is observed field by field, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[1]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[4]
            );
        // Clears the tags on each mapped view once mapping is done.
        this.layoutNoLogin.setTag(null);
        this.loadingAndErrorStateViewAuthorization.setTag(null);
        this.loadingAndErrorStateViewLoginCpm.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Links the root view back to this binding so that a later bind on the same view can find
        // it.
        setRootTag(root);
        // Replaces the all-ones initial mask with just bit 0x20 and schedules the first rebind.
        // Because 0x20 is part of every mask in executeBindings, that pass updates every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the mask rather than ORing into it. Any pending variable bits are
                // dropped, which loses nothing because 0x20 alone already selects every branch.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A set bit means a setter or invalidateAll has run since the last executeBindings
            // cleared the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setAuthLoadingRetryCallback((RetryCallback) variable);
        }
        else if (110 == variableId) {
            setRetryLoginCallback((RetryCallback) variable);
        }
        else if (8 == variableId) {
            setAuthLoadingState((LoadingAndErrorStateViewData) variable);
        }
        else if (9 == variableId) {
            setAuthStateData((AuthorizationStateViewData) variable);
        }
        else if (88 == variableId) {
            setLoginStateData((DataStateViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAuthLoadingRetryCallback(@Nullable RetryCallback AuthLoadingRetryCallback) {
        this.mAuthLoadingRetryCallback = AuthLoadingRetryCallback;
        synchronized(this) {
            // Bit 0x1 is tested only by mask 0x21, so this change rebinds only the authorization
            // view's retry callback.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setRetryLoginCallback(@Nullable RetryCallback RetryLoginCallback) {
        this.mRetryLoginCallback = RetryLoginCallback;
        synchronized(this) {
            // Bit 0x2 is tested only by mask 0x22, so only the login view's retry callback is
            // rebound.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(110);
        super.requestRebind();
    }
    @Override
    public void setAuthLoadingState(@Nullable LoadingAndErrorStateViewData AuthLoadingState) {
        this.mAuthLoadingState = AuthLoadingState;
        synchronized(this) {
            // Bit 0x4 feeds mask 0x24: the authorization view receives the new state, and the
            // frame at index 2 is shown or hidden from showData().
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setAuthStateData(@Nullable AuthorizationStateViewData AuthStateData) {
        this.mAuthStateData = AuthStateData;
        synchronized(this) {
            // Bit 0x8 feeds mask 0x28, which recomputes showNoLogin() and updates only
            // layoutNoLogin.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setLoginStateData(@Nullable DataStateViewData LoginStateData) {
        this.mLoginStateData = LoginStateData;
        synchronized(this) {
            // Bit 0x10 feeds mask 0x30, which hands the new state to the login view.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the mask in one locked step. A setter that runs during this pass sets a
        // fresh bit and triggers another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads every field into locals once, so each view in this pass sees a single value even
        // if a setter writes the field meanwhile.
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback mAuthLoadingRetryCallback = this.mAuthLoadingRetryCallback;
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback mRetryLoginCallback = this.mRetryLoginCallback;
        com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData mAuthLoadingState = this.mAuthLoadingState;
        com.calvelio.oneclick.auth.common.presentation.data.AuthorizationStateViewData mAuthStateData = this.mAuthStateData;
        com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData mLoginStateData = this.mLoginStateData;

        // The false default is also what a null state yields. For example,
        // setAuthLoadingState(null) makes showData false for the frame at index 2.
        boolean AuthLoadingStateShowData = false;
        boolean AuthStateDataShowNoLogin = false;
        if ((dirtyFlags & 0x24L) != 0) {
            // read AuthLoadingState.showData()
            AuthLoadingStateShowData = mAuthLoadingState != null ? mAuthLoadingState.showData() : false;
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // read AuthStateData.showNoLogin()
            AuthStateDataShowNoLogin = mAuthStateData != null ? mAuthStateData.showNoLogin() : false;
        }
        // Uses the same mask as the read above, so AuthStateDataShowNoLogin is always computed
        // before it is used here.
        if ((dirtyFlags & 0x28L) != 0) {
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.layoutNoLogin, AuthStateDataShowNoLogin);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            this.loadingAndErrorStateViewAuthorization.setRetryCallback(mAuthLoadingRetryCallback);
        }
        // With mask 0x4, only the 0x24 branches run. With 0x20 after invalidateAll, every branch
        // runs, and null values go straight to setStateViewData and setRetryCallback.
        if ((dirtyFlags & 0x24L) != 0) {
            this.loadingAndErrorStateViewAuthorization.setStateViewData(mAuthLoadingState);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.mboundView2, AuthLoadingStateShowData);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            this.loadingAndErrorStateViewLoginCpm.setRetryCallback(mRetryLoginCallback);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.loadingAndErrorStateViewLoginCpm.setStateViewData(mLoginStateData);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): AuthLoadingRetryCallback
        flag 1 (0x2L): retryLoginCallback
        flag 2 (0x4L): AuthLoadingState
        flag 3 (0x8L): AuthStateData
        flag 4 (0x10L): LoginStateData
        flag 5 (0x20L): null
    flag mapping end*/
}
