/*
 * Applies the attachments gallery's four bindable variables to its views. Each setter stores its
 * value, sets one bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears
 * those bits and updates only the views that depend on the variables that changed. invalidateAll
 * sets a separate bit that every update check in executeBindings includes, so a full refresh
 * pushes all four variables at once. mDirtyFlags is read and written under the instance lock,
 * because the setters and the rebind can run at different times.
 */
package com.calvelio.oneclick.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;

public class FragmentAttachmentsGalleryBindingImpl extends FragmentAttachmentsGalleryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that carry no bindings of their own to their slots in the bindings
        // array. For example, the content frame goes to slot 7 and the copy progress bar to slot
        // 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.frameLayout_attachmentsGallery_content, 7);
        sViewsWithIds.put(R.id.progressFrame_attachmentsGallery_delete, 8);
        sViewsWithIds.put(R.id.progressBar_attachmentsGallery_delete, 9);
        sViewsWithIds.put(R.id.progressFrame_attachmentsGallery_copy, 10);
        sViewsWithIds.put(R.id.progressBar_attachmentsGallery_copy, 11);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;

    public FragmentAttachmentsGalleryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 12-slot array. The private constructor
        // then reads every index from 0 to 11 out of it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentAttachmentsGalleryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order here must match the parameter order of the superclass constructor. Each
        // cast also assumes the view found in that slot has this type.
        super(bindingComponent, root, 0
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.EmptyStateView) bindings[5]
            , (android.widget.FrameLayout) bindings[7]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[6]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[1]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            );
        // Clears the tags that the layout uses to mark bound views, so they no longer hold those
        // markers once mapping is done.
        this.emptyStateViewAttachmentsGallery.setTag(null);
        this.loadingAndErrorStateViewAttachmentsGallery.setTag(null);
        this.loadingAndErrorStateViewPrincipal.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.recyclerViewAttachmentsGallery.setTag(null);
        this.swipeRefreshLayoutAttachmentsGalleryList.setTag(null);
        // Tags the root with this binding, so a later bind on the same root can find this
        // instance.
        setRootTag(root);
        // Sets the full refresh bit, so the first executeBindings pushes all four variables even
        // if no setter has been called yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces any pending variable bits rather than adding to them.
                // That is enough because 0x10 is included in every mask that executeBindings
                // checks.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones value the field starts with before the
            // constructor calls invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The id for each variable is the same value its setter passes to notifyPropertyChanged.
        // An unknown id is ignored and reported by returning false.
        if (109 == variableId) {
            setRetryCallback((com.calvelio.oneclick.common.architecture.android.ui.RetryCallback) variable);
        }
        else if (100 == variableId) {
            setPrincipalRetryCallback((com.calvelio.oneclick.common.architecture.android.ui.RetryCallback) variable);
        }
        else if (101 == variableId) {
            setPrincipalState((com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData) variable);
        }
        else if (123 == variableId) {
            setStateData((com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback RetryCallback) {
        this.mRetryCallback = RetryCallback;
        synchronized(this) {
            // Bit 0x1 tracks the retry callback. The others are 0x2 for the principal callback,
            // 0x4 for the principal state and 0x8 for the state data.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are told about the change at once, while the views themselves
        // wait for the scheduled rebind.
        notifyPropertyChanged(109);
        super.requestRebind();
    }
    public void setPrincipalRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback PrincipalRetryCallback) {
        this.mPrincipalRetryCallback = PrincipalRetryCallback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }
    public void setPrincipalState(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData PrincipalState) {
        this.mPrincipalState = PrincipalState;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(101);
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
        // No observable fields are tracked, so no outside change can dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared together under the lock. A setter that runs during the
        // rest of this method then sets a fresh bit and is handled by the next pass instead of
        // being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback retryCallback = mRetryCallback;
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback principalRetryCallback = mPrincipalRetryCallback;
        com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData principalState = mPrincipalState;
        com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData stateData = mStateData;

        boolean principalStateShowData = false;
        boolean stateDataShowData = false;
        boolean stateDataIsEmpty = false;
        boolean stateDataIsNotEmpty = false;

        // The 0x14 mask matches either the principal state bit or the full refresh bit. For
        // example, after only setStateData the flags are 0x8, and 0x8 & 0x14 is 0, so this block
        // and the principal block further down are skipped.
        if ((dirtyFlags & 0x14L) != 0) {
                if (principalState != null) {
                    principalStateShowData = principalState.showData();
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {
                if (stateData != null) {
                    stateDataIsEmpty = stateData.isEmpty();
                    stateDataShowData = stateData.showData();
                }
                // With null state data, isEmpty stays false, so stateDataIsNotEmpty becomes true
                // while stateDataShowData stays false.
                stateDataIsNotEmpty = !stateDataIsEmpty;
        }
        // For flags of 0x8, 0x8 & 0x18 gives 8, so both state views get the new data, the list's
        // visibility is set from stateDataIsNotEmpty, and the refresh layout's visibility is set
        // from showData.
        if ((dirtyFlags & 0x18L) != 0) {
            this.emptyStateViewAttachmentsGallery.setStateViewData(stateData);
            this.loadingAndErrorStateViewAttachmentsGallery.setStateViewData(stateData);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showHide(this.recyclerViewAttachmentsGallery, stateDataIsNotEmpty);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.swipeRefreshLayoutAttachmentsGalleryList, stateDataShowData);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.loadingAndErrorStateViewAttachmentsGallery.setRetryCallback(retryCallback);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.loadingAndErrorStateViewPrincipal.setRetryCallback(principalRetryCallback);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.loadingAndErrorStateViewPrincipal.setStateViewData(principalState);
            // The inner content ConstraintLayout's visibility follows principalState.showData, and
            // is passed false when the principal state is null.
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.mboundView2, principalStateShowData);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
