/*
 * Pushes the HTML page's data state and retry callback onto its views. Setters record a dirty bit,
 * 0x1 for the callback and 0x2 for the state, and request a rebind. executeBindings consumes the
 * bits under the lock and applies only the changed values, with 0x4 standing for a full refresh.
 * The state decides whether the content holder is shown and is also handed to the loading/error
 * view, which receives the retry callback as well.
 */
package com.calvelio.oneclick.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.common.architecture.android.ui.RetryCallback;
import com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView;
import com.calvelio.oneclick.common.presentation.databinding.BindingAdapters;

public class FragmentHtmlPageBindingImpl extends FragmentHtmlPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every bound view is found through a binding tag, so no id map is needed.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public FragmentHtmlPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the content frame at 1 and the loading/error view at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentHtmlPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (LoadingAndErrorStateView) bindings[2]
            );
        // Clears the binding tags once the views are captured.
        this.contentHtml.setTag(null);
        this.loadingAndErrorStateViewHtml.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first full pass, so the loading/error view receives the initial null state and
        // callback.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 appears in both masks, 0x5 and 0x6, so every value is applied again.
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
        // 109 and 73 are the ids that the two setters notify. Any other id returns false and
        // changes nothing.
        if (109 == variableId) {
            setRetryCallback((RetryCallback) variable);
        }
        else if (73 == variableId) {
            setHtmlStateData((DataStateViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRetryCallback(@Nullable RetryCallback retryCallback) {
        this.mRetryCallback = retryCallback;
        synchronized(this) {
            // Bit 0x1 belongs to the retry callback and bit 0x2 to the state.
            // notifyPropertyChanged also informs observers of the binding itself.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }
    @Override
    public void setHtmlStateData(@Nullable DataStateViewData htmlStateData) {
        this.mHtmlStateData = htmlStateData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observed field can change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean oneclickShowGoneHtmlStateData = false;
        RetryCallback retryCallback = null;
        DataStateViewData htmlStateData = null;

        synchronized(this) {
            // Takes and clears the bits together, so a setter running during the pass marks bits
            // for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // read retryCallback
            retryCallback = mRetryCallback;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // read htmlStateData
            htmlStateData = mHtmlStateData;
        }

        // if (htmlStateData != null)
        if ((dirtyFlags & 0x6L) != 0 && htmlStateData != null) {
            // read htmlStateData.showData()
            oneclickShowGoneHtmlStateData = htmlStateData.showData();
        }

        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapters.showGone(this.contentHtml, oneclickShowGoneHtmlStateData);
            this.loadingAndErrorStateViewHtml.setStateViewData(htmlStateData);
        }
        // Example: after setRetryCallback alone, dirtyFlags is 0x1. Since 0x1 & 0x6 is 0, only
        // this callback is applied again.
        if ((dirtyFlags & 0x5L) != 0) {
            this.loadingAndErrorStateViewHtml.setRetryCallback(retryCallback);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
