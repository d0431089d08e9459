/*
 * Binds the client detail layout's views to six variables: two retry callbacks, a principal
 * loading and error state, client state data, an observable client and a menu-selection flag.
 * Every setter except setClientMenuSelected stores its value, sets a dirty bit and requests a
 * rebind. executeBindings later reads and clears those bits under the instance lock and pushes
 * only the affected values into the views. The observable client is also watched through local
 * field slot 0, so its own change events set dirty bits through onFieldChange without any setter
 * call. Construction maps sixteen views, clears their binding tags and schedules a first full
 * bind.
 */
package com.calvelio.oneclick.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;

public class FragmentClientDetailBindingImpl extends FragmentClientDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 6 to 15 of the bindings array are found by view id through this map, while slots 0
        // to 5 are views the layout marks with binding tags; sIncludes stays null because there
        // are no included layouts to resolve.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coordinatorLayout_main, 6);
        sViewsWithIds.put(R.id.appBarLayout_clientDetail, 7);
        sViewsWithIds.put(R.id.collapsingToolbarLayout_clientDetail, 8);
        sViewsWithIds.put(R.id.constraintLayout_clientDetail, 9);
        sViewsWithIds.put(R.id.imageView_clientDetail_avatar_background, 10);
        sViewsWithIds.put(R.id.imageView_clientDetail_avatar_border, 11);
        sViewsWithIds.put(R.id.toolbar_clientDetail, 12);
        sViewsWithIds.put(R.id.recyclerView_clientDetail, 13);
        sViewsWithIds.put(R.id.frameLayout_clientDetail_content, 14);
        sViewsWithIds.put(R.id.fab_shared, 15);
    }
    /**
     * Holds slot 0 of the bindings array; the super constructor receives views from the other
     * slots but not this one.
     */
    @NonNull
    private final ConstraintLayout rootConstraintLayout;

    public FragmentClientDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into an array of 16 slots, one for each index read
        // below, and the private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentClientDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, giving one observable slot (index 0) used for
        // ClientDetailObservable. The casts must follow the super constructor's parameter order; a
        // slot holding a different view type fails with ClassCastException here.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[5]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[6]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[15]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[1]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[3]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[12]
            );
        // Binding tags are cleared once the views are mapped, and setRootTag records this binding
        // on the root view. invalidateAll then schedules the first pass, which applies every value
        // because bit 0x80 is part of every mask in executeBindings.
        this.bottomNavigationViewClientDetail.setTag(null);
        this.imageViewProfileAvatar.setTag(null);
        this.loadingAndErrorStateViewClientDetail.setTag(null);
        this.loadingAndErrorStateViewPrincipal.setTag(null);
        this.rootConstraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootConstraintLayout.setTag(null);
        this.relativeLayoutClientDetailContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags rather than OR-ing them in, because 0x80 alone already satisfies every
     * test in executeBindings, so one pass rebinds everything.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Any nonzero bit counts as pending, including the all-ones starting value of mDirtyFlags.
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
     * Dispatches by variable id to the matching setter and returns false for an unknown id,
     * changing nothing. Id 26 is cast to Boolean and unboxed, so its value must be a non-null
     * Boolean; a value of the wrong type for any id throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (109 == variableId) {
            setRetryCallback((com.calvelio.oneclick.common.architecture.android.ui.RetryCallback) variable);
        }
        else if (100 == variableId) {
            setPrincipalRetryCallback((com.calvelio.oneclick.common.architecture.android.ui.RetryCallback) variable);
        }
        else if (101 == variableId) {
            setPrincipalState((com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData) variable);
        }
        else if (26 == variableId) {
            setClientMenuSelected((java.lang.Boolean) variable);
        }
        else if (27 == variableId) {
            setClientObservable((com.calvelio.oneclick.client.presentation.ClientDetailObservable) variable);
        }
        else if (29 == variableId) {
            setClientStateData((com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The setters below share one pattern: store the value, OR in a dirty bit under the lock,
     * notify the property id and request a rebind. The bit is set before requestRebind so the
     * scheduled executeBindings is sure to see it.
     */
    public void setRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback RetryCallback) {
        this.mRetryCallback = RetryCallback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(109);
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
    public void setPrincipalState(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData PrincipalState) {
        this.mPrincipalState = PrincipalState;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    public void setClientMenuSelected(boolean ClientMenuSelected) {
        this.mClientMenuSelected = ClientMenuSelected;
    }
    /**
     * updateRegistration moves the listener in local slot 0 from the previous observable to this
     * one, or drops it when the argument is null, so later property changes reach onFieldChange.
     * Bit 0x1 makes the next pass read the avatar drawable setter again.
     */
    public void setClientObservable(@Nullable com.calvelio.oneclick.client.presentation.ClientDetailObservable ClientObservable) {
        updateRegistration(0, ClientObservable);
        this.mClientObservable = ClientObservable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    public void setClientStateData(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData ClientStateData) {
        this.mClientStateData = ClientStateData;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    /**
     * Only slot 0 is ever registered, so any other slot returns false and causes no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeClientObservable((com.calvelio.oneclick.client.presentation.ClientDetailObservable) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 sets the same bit as replacing the observable, and field id 12 sets 0x40, which
     * the avatar binding also watches. Returning true tells the base class the change affects
     * bindings so it schedules a rebind; any other field id is ignored.
     */
    private boolean onChangeClientObservable(com.calvelio.oneclick.client.presentation.ClientDetailObservable ClientObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are taken and zeroed under the lock, so a setter that runs during this pass sets
     * bits for the next pass instead of having them wiped. Fields are copied to locals so the
     * whole pass works on one consistent set of values.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback RetryCallback = mRetryCallback;
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback PrincipalRetryCallback = mPrincipalRetryCallback;
        com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData PrincipalState = mPrincipalState;
        com.calvelio.oneclick.client.presentation.ClientDetailObservable ClientObservable = mClientObservable;
        com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData ClientStateData = mClientStateData;
        // clientStateData.showData()
        boolean clientStateDataShowData = false;
        com.calvelio.oneclick.common.presentation.databinding.imageview.ImageDrawableSetter clientObservableAvatarDrawableSetter = null;

        // Mask 0xc1 matches a full bind, a new observable, or a change to its field 12. A null
        // observable leaves the drawable setter null, and that null is still passed to the image
        // view below.
        if ((dirtyFlags & 0xc1L) != 0) {
            if (ClientObservable != null) {
                    clientObservableAvatarDrawableSetter = ClientObservable.getAvatarDrawableSetter();
            }
        }
        // Mask 0xa0 matches a full bind or new state data. Null state data leaves showData false,
        // so the bottom navigation and the content container both receive false.
        if ((dirtyFlags & 0xa0L) != 0) {
            if (ClientStateData != null) {
                    clientStateDataShowData = ClientStateData.showData();
            }
        }

        if ((dirtyFlags & 0xa0L) != 0) {
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.bottomNavigationViewClientDetail, clientStateDataShowData);
            this.loadingAndErrorStateViewClientDetail.setStateViewData(ClientStateData);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.relativeLayoutClientDetailContent, clientStateDataShowData);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            com.calvelio.oneclick.common.presentation.databinding.imageview.ImageViewBindings.setDrawableSetter(this.imageViewProfileAvatar, clientObservableAvatarDrawableSetter);
        }
        // Each remaining value is bound only on a full bind or when its own setter bit is set:
        // 0x82 for the retry callback, 0x84 for the principal retry callback and 0x88 for the
        // principal state.
        if ((dirtyFlags & 0x82L) != 0) {
            this.loadingAndErrorStateViewClientDetail.setRetryCallback(RetryCallback);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            this.loadingAndErrorStateViewPrincipal.setRetryCallback(PrincipalRetryCallback);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            this.loadingAndErrorStateViewPrincipal.setStateViewData(PrincipalState);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: clientObservable
        0x2L: retryCallback
        0x4L: principalRetryCallback
        0x8L: principalState
        0x20L: clientStateData
        0x40L: clientObservable.avatarDrawableSetter
        0x80L: all bindings
    flag mapping end*/
}
