/*
 * Maps the login screen's state onto its views. The in-progress flag toggles the sign-in button
 * and the progress bar. The data state drives the loading/error view, a frame container and the
 * scroll view, and the retry callback goes to the loading/error view. Each setter sets one bit
 * (0x1 retry, 0x2 in progress, 0x4 state) and requests a rebind. executeBindings takes and clears
 * the bits under the lock and applies only the affected groups, with 0x8 standing for a full
 * refresh inside every mask.
 */
package com.calvelio.oneclick.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.presentation.databinding.BindingAdapters;

public class FragmentLoginAaaBindingImpl extends FragmentLoginAaaBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The email layout and field are found by view id at slots 6 and 7. They carry no binding
        // tag and are bound to no variable.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textInputLayout_login_email, 6);
        sViewsWithIds.put(R.id.textInputEdit_login_email, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView2;

    public FragmentLoginAaaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: tagged views at indices 0 to 5 and the id-mapped email views at 6 and 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentLoginAaaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[1]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.ScrollView) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            );
        // Clears binding tags on the tagged views only; slots 6 and 7 are left as they are.
        this.buttonLoginSignIn.setTag(null);
        this.loadingAndErrorStateViewLogin.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.progressBarLogin.setTag(null);
        this.scrollViewLogin.setTag(null);
        setRootTag(root);
        // First full pass: with default values, the button is enabled and the progress bar
        // receives false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone satisfies the masks 0x9, 0xa and 0xc.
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
        // The ids match the setters' notifyPropertyChanged calls, and an unknown id returns false.
        if (109 == variableId) {
            setRetryCallback((com.calvelio.oneclick.common.architecture.android.ui.RetryCallback) variable);
        }
        else if (87 == variableId) {
            setLoginInProgress((java.lang.Boolean) variable);
        }
        else if (88 == variableId) {
            setLoginStateData((com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback retryCallback) {
        this.mRetryCallback = retryCallback;
        // Bit 0x1 belongs to the retry callback; the next two setters use 0x2 and 0x4.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }
    @Override
    public void setLoginInProgress(boolean loginInProgress) {
        this.mLoginInProgress = loginInProgress;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }
    @Override
    public void setLoginStateData(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData loginStateData) {
        this.mLoginStateData = loginStateData;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback retryCallback = null;
        boolean loginInProgress = false;
        boolean buttonLoginSignInIsEnabled = false;
        com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData loginStateData = null;
        boolean loginStateShowData = false;

        synchronized(this) {
            // Snapshots and zeroes under the lock, so bits set by setters during this pass survive
            // into the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // read retryCallback
            retryCallback = mRetryCallback;
        }
        // 0xa is 0x2 combined with 0x8. The button's enabled state is the inverse of the flag: in
        // progress true gives enabled false and showGone(true) for the progress bar.
        if ((dirtyFlags & 0xaL) != 0) {
            // read loginInProgress
            loginInProgress = mLoginInProgress;
            // read !loginInProgress
            buttonLoginSignInIsEnabled = !loginInProgress;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // read loginStateData
            loginStateData = mLoginStateData;
        }

        // if (loginStateData != null)
        if ((dirtyFlags & 0xcL) != 0 && loginStateData != null) {
            // read loginStateData.showData()
            loginStateShowData = loginStateData.showData();
        }

        if ((dirtyFlags & 0xaL) != 0) {
            this.buttonLoginSignIn.setEnabled(buttonLoginSignInIsEnabled);
            BindingAdapters.showGone(this.progressBarLogin, loginInProgress);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.loadingAndErrorStateViewLogin.setRetryCallback(retryCallback);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.loadingAndErrorStateViewLogin.setStateViewData(loginStateData);
            // The same showData value feeds the frame container through showGone and the scroll
            // view through showHide, so the two switch together. For example, setLoginStateData
            // alone gives dirtyFlags 0x4, which passes only the 0xc test.
            BindingAdapters.showGone(this.mboundView2, loginStateShowData);
            BindingAdapters.showHide(this.scrollViewLogin, loginStateShowData);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
