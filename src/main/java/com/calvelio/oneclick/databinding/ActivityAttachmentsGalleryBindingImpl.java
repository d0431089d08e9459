/*
 * Implements the attachments gallery binding. A bit mask records which of the four variables
 * changed, so a binding pass updates only the affected views. Each setter stores its value, sets
 * its bit under the object lock, notifies observers with the variable id and requests a rebind.
 * executeBindings later copies and clears the mask, reads the fields into locals and pushes them
 * to the views. Construction maps the inflated tree into an 11-slot array, clears the tags of the
 * bound views and calls invalidateAll so the first pass applies every value.
 */
package com.calvelio.oneclick.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvelio.oneclick.R;

public class ActivityAttachmentsGalleryBindingImpl extends ActivityAttachmentsGalleryBinding {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that have ids but no binding expressions, mapped to slots 5 to 10. Slots 0 to 4
        // hold the root and the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_auth_container, 5);
        sViewsWithIds.put(R.id.layout_content_container, 6);
        sViewsWithIds.put(R.id.appBarLayout, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.tabs, 9);
        sViewsWithIds.put(R.id.viewPager, 10);
    }

    public ActivityAttachmentsGalleryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the total slot count: five tagged views plus the six views with ids only.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityAttachmentsGalleryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no observable fields are tracked. Each slot is cast to the
        // type of its base field, and the slot order differs from the parameter order.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[3]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (com.google.android.material.tabs.TabLayout) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (androidx.viewpager.widget.ViewPager) bindings[10]
            );
        // The tags used to find these views during mapping are cleared once the views are found.
        this.coordinatorLayoutMain.setTag(null);
        this.frameLayoutMain.setTag(null);
        this.loadingAndErrorStateViewAttachmentsGallery.setTag(null);
        this.loadingAndErrorStateViewPrincipal.setTag(null);
        this.mainLayout.setTag(null);
        // Links the root view to this binding so that a later bind on the same view can find it.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the invalidate-all bit. Every mask tested in executeBindings (0x12,
                // 0x18, 0x11, 0x14) includes it, so every block runs on the next pass.
                mDirtyFlags = 0x10L;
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

    // Binding variable ids: 65 gallery retry callback, 66 gallery state data,
    // 100 principal retry callback, 101 principal state
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an unknown id so the caller can tell the variable does not belong to
        // this layout. A value of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (65 == variableId) {
            setGalleryRetryCallback((com.calvelio.oneclick.common.architecture.android.ui.RetryCallback) variable);
        }
        else if (66 == variableId) {
            setGalleryStateData((com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData) variable);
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
    public void setGalleryRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback GalleryRetryCallback) {
        // The field is written before the bit is set, so a pass that sees the bit also reads the
        // new value.
        this.mGalleryRetryCallback = GalleryRetryCallback;
        synchronized(this) {
            // Bit 0x1 selects only the gallery callback block in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
    @Override
    public void setGalleryStateData(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData GalleryStateData) {
        this.mGalleryStateData = GalleryStateData;
        synchronized(this) {
            // Bit 0x2 reruns the gallery visibility and state block but not the gallery callback
            // block.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    @Override
    public void setPrincipalRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback PrincipalRetryCallback) {
        this.mPrincipalRetryCallback = PrincipalRetryCallback;
        synchronized(this) {
            // Bit 0x4 selects only the principal callback block.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }
    @Override
    public void setPrincipalState(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData PrincipalState) {
        this.mPrincipalState = PrincipalState;
        synchronized(this) {
            // Bit 0x8 reruns the principal visibility and state block.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every field change is reported as unhandled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and reset under the lock. A setter called during the pass therefore
        // sets bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback galleryRetryCallback = mGalleryRetryCallback;
        com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData galleryStateData = mGalleryStateData;
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback principalRetryCallback = mPrincipalRetryCallback;
        com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData principalState = mPrincipalState;

        boolean galleryStateDataShowData = false;
        boolean principalStateShowData = false;

        // 0x12 is the gallery state bit plus invalidate-all, and a null galleryStateData leaves
        // showData false. Example: after only setGalleryRetryCallback the mask is 0x1, and 0x1 &
        // 0x12 is 0, so this block is skipped.
        if ((dirtyFlags & 0x12L) != 0) {

                if (galleryStateData != null) {
                    galleryStateDataShowData = galleryStateData.showData();
                }
        }
        // 0x18 is the principal state bit plus invalidate-all, and a null principalState leaves
        // showData false.
        if ((dirtyFlags & 0x18L) != 0) {

                if (principalState != null) {
                    principalStateShowData = principalState.showData();
                }
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // The content container's visibility follows showData, and the state view receives the
            // same data object, null included.
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.coordinatorLayoutMain, galleryStateDataShowData);
            this.loadingAndErrorStateViewAttachmentsGallery.setStateViewData(galleryStateData);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.frameLayoutMain, principalStateShowData);
            this.loadingAndErrorStateViewPrincipal.setStateViewData(principalState);
        }
        // 0x11 is the gallery callback bit plus invalidate-all. Callbacks are applied apart from
        // state, so changing one does not rebind the other.
        if ((dirtyFlags & 0x11L) != 0) {

            this.loadingAndErrorStateViewAttachmentsGallery.setRetryCallback(galleryRetryCallback);
        }
        // 0x14 is the principal callback bit plus invalidate-all.
        if ((dirtyFlags & 0x14L) != 0) {

            this.loadingAndErrorStateViewPrincipal.setRetryCallback(principalRetryCallback);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): galleryRetryCallback
        flag 1 (0x2L): galleryStateData
        flag 2 (0x4L): principalRetryCallback
        flag 3 (0x8L): principalState
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
