/*
 * Connects the login screen's views to two bound values, a retry callback and a DataStateViewData.
 * Construction maps the inflated view tree into a 13-slot array, passes the typed views to
 * FragmentLoginBinding by position, then calls invalidateAll. Each setter stores its value, sets
 * one dirty bit under the object lock and requests a rebind. executeBindings later takes and
 * clears the bits and pushes only the changed values to the state view and the scroll view.
 */
package com.calvelio.oneclick.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.architecture.android.ui.RetryCallback;
import com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView;
import com.calvelio.oneclick.common.presentation.databinding.BindingAdapters;

public class FragmentLoginBindingImpl extends FragmentLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only views 3 to 12 are found by resource id. Slots 0 to 2 have no entry here and are
        // located through their binding tags, which is why the constructor clears exactly those
        // three tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textInputLayout_login_url, 3);
        sViewsWithIds.put(R.id.textInputEdit_login_url, 4);
        sViewsWithIds.put(R.id.textInputLayout_login_accessNumber, 5);
        sViewsWithIds.put(R.id.textInputEdit_login_accessNumber, 6);
        sViewsWithIds.put(R.id.textInputLayout_login_user, 7);
        sViewsWithIds.put(R.id.textInputEdit_login_user, 8);
        sViewsWithIds.put(R.id.textView_login_lockedAccount, 9);
        sViewsWithIds.put(R.id.textInputLayout_login_password, 10);
        sViewsWithIds.put(R.id.textInputEdit_login_password, 11);
        sViewsWithIds.put(R.id.button_login_signIn, 12);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public FragmentLoginBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 13 must stay above the highest index used in the map and the casts below,
        // which is 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of zero means no observable fields are tracked, which matches
        // onFieldChange always returning false. Each cast pairs an array slot with a superclass
        // parameter by position, so reordering the arguments hands the wrong view to a field.
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[12]
            , (LoadingAndErrorStateView) bindings[1]
            , (ScrollView) bindings[2]
            , (TextInputEditText) bindings[6]
            , (TextInputEditText) bindings[11]
            , (TextInputEditText) bindings[4]
            , (TextInputEditText) bindings[8]
            , (TextInputLayout) bindings[5]
            , (TextInputLayout) bindings[10]
            , (TextInputLayout) bindings[3]
            , (TextInputLayout) bindings[7]
            , (TextView) bindings[9]
            );
        this.loadingAndErrorStateViewLogin.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.scrollViewLogin.setTag(null);
        setRootTag(root);
        // Forces a first full pass. invalidateAll replaces the all-ones starting flags with 0x4,
        // and both the 0x5 and 0x6 masks in executeBindings match that bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough, because 0x4 alone passes both checks in
                // executeBindings, so every binding reruns.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // The ids 109 and 88 are the same ones the setters pass to notifyPropertyChanged. An
        // unknown id returns false and changes nothing, and a value of the wrong type fails in the
        // cast.
        if (109 == variableId) {
            setRetryCallback((RetryCallback) variable);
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
    public void setRetryCallback(@Nullable RetryCallback RetryCallback) {
        this.mRetryCallback = RetryCallback;
        synchronized(this) {
            // The bit is set under the lock because executeBindings reads and clears the flags
            // under the same lock. A change made after that clear stays pending for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }
    @Override
    public void setLoginStateData(@Nullable DataStateViewData LoginStateData) {
        this.mLoginStateData = LoginStateData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing in one locked step keeps any bit a setter sets during binding.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RetryCallback retryCallback = mRetryCallback;
        DataStateViewData loginStateData = mLoginStateData;
        // Stays false when the state is null, so a cleared state passes false to the scroll view.
        boolean loginStateDataShowDataLoginStateDataShowDataJavaLangBooleanFalse = false;
        // Example: after setLoginStateData only bit 0x2 is set. 0x2 & 0x6 is nonzero, so showData
        // is read and the state is pushed. 0x2 & 0x5 is zero, so the retry callback is not pushed
        // again.
        if ((dirtyFlags & 0x6L) != 0) {



                if (loginStateData != null) {
                    // read loginStateData.showData()
                    loginStateDataShowDataLoginStateDataShowDataJavaLangBooleanFalse = loginStateData.showData();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.loadingAndErrorStateViewLogin.setRetryCallback(retryCallback);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The state view receives the value even when it is null. Only the scroll view call
            // depends on the showData result computed above.
            this.loadingAndErrorStateViewLogin.setStateViewData(loginStateData);
            BindingAdapters.showHide(this.scrollViewLogin, loginStateDataShowDataLoginStateDataShowDataJavaLangBooleanFalse);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): retryCallback
        flag 1 (0x2L): loginStateData
        flag 2 (0x4L): null
    flag mapping end*/
}
