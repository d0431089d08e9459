/*
 * Binds the profile identity layout: it maps the inflated views into the base fields and pushes
 * the three variables into them through a dirty-bit mask. Each setter stores its value and ORs a
 * bit into mDirtyFlags under the instance lock, then requests a rebind. Changes inside the
 * registered ProfileObservable arrive through onFieldChange and set finer bits. executeBindings
 * later takes and clears the whole mask, calls only the getters whose bits are set and updates
 * only the matching views. Bit 0x40, set by invalidateAll, appears in every mask and so forces a
 * full pass.
 */
package com.calvelio.oneclick.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvelio.oneclick.R;

public class FragmentProfileIdentityBindingImpl extends FragmentProfileIdentityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives slots 6 to 13 of the bindings array by resource id; slots 0 to 5 hold the views
        // that receive bound values and are located through their tags, which the constructor
        // clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView_profile_avatar_background, 6);
        sViewsWithIds.put(R.id.layout_profile_avatar, 7);
        sViewsWithIds.put(R.id.imageView_profile_avatar_border, 8);
        sViewsWithIds.put(R.id.textView_fontAwesome_foto, 9);
        sViewsWithIds.put(R.id.button_profile_account, 10);
        sViewsWithIds.put(R.id.button_profile_signOut, 11);
        sViewsWithIds.put(R.id.button_profile_legalNotice, 12);
        sViewsWithIds.put(R.id.button_profile_privacyStatement, 13);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * mapBindings fills 14 slots, indexes 0 to 13, the top index matching the largest entry 13 in
     * sViewsWithIds; the private constructor then casts each slot to its view type.
     */
    public FragmentProfileIdentityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentProfileIdentityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only ProfileObservable is registered, at
        // local id 0. Slot order differs from parameter order, e.g. the account button comes from
        // slot 10 and the sign-out button from slot 11.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[1]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            );
        // Tags on the bound views are cleared once mapping is done; slot 0, the FrameLayout root,
        // is kept in a private field because no public field holds it.
        this.imageViewProfileAvatar.setTag(null);
        this.loadingAndErrorStateViewProfile.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.scrollViewProfile.setTag(null);
        this.textProfileName.setTag(null);
        this.textProfileOrganization.setTag(null);
        // setRootTag lets the binding be looked up from its root view; invalidateAll then
        // schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: this replaces the all-ones starting value with 0x40
                // alone, which is enough because every mask in executeBindings includes 0x40, so
                // every binding step runs.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including bits from observable changes that no binding
        // pass has consumed yet.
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
        else if (104 == variableId) {
            setProfileObservable((com.calvelio.oneclick.profile.portaluser.presentation.ProfileObservable) variable);
        }
        else if (105 == variableId) {
            setProfileStateData((com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback RetryCallback) {
        this.mRetryCallback = RetryCallback;
        synchronized(this) {
            // 0x2 appears only in mask 0x42, so this change re-sends the callback to
            // loadingAndErrorStateViewProfile and touches no other view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }
    @Override
    public void setProfileObservable(@Nullable com.calvelio.oneclick.profile.portaluser.presentation.ProfileObservable ProfileObservable) {
        // Moves the listener at local id 0 from the previous observable to this one, so later
        // property changes on it reach onFieldChange.
        updateRegistration(0, ProfileObservable);
        this.mProfileObservable = ProfileObservable;
        synchronized(this) {
            // 0x1 is part of masks 0x49, 0x61 and 0x51, so a new observable rereads the avatar
            // setter, organization name and username together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(104);
        super.requestRebind();
    }
    @Override
    public void setProfileStateData(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData ProfileStateData) {
        this.mProfileStateData = ProfileStateData;
        synchronized(this) {
            // 0x4 drives mask 0x44, which both hands the data to the state view and recomputes the
            // scroll view's visibility from showData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(105);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0 is registered, so any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeProfileObservable((com.calvelio.oneclick.profile.portaluser.presentation.ProfileObservable) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 sets the same bit as a new instance; 12, 171 and 95 set 0x8, 0x10 and 0x20, which
     * the masks tie to the avatar setter, the username and the organization name. Returning true
     * tells the base class a rebind is needed; any other id is ignored.
     */
    private boolean onChangeProfileObservable(com.calvelio.oneclick.profile.portaluser.presentation.ProfileObservable ProfileObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        if (fieldId == 171) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        if (fieldId == 95) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and zeroed under the lock, so a setter running during this pass sets
        // fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Properties for RetryCallback
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback retryCallback = mRetryCallback;
        // Properties for ProfileObservable
        com.calvelio.oneclick.common.presentation.databinding.imageview.ImageDrawableSetter profileObservableAvatarDrawableSetter = null;
        com.calvelio.oneclick.profile.portaluser.presentation.ProfileObservable profileObservable = mProfileObservable;
        java.lang.String profileObservableOrganizationName = null;
        java.lang.String usernameWithNumber = null;
        // Properties for ProfileStateData
        boolean profileStateDataShowData = false;
        com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData profileStateData = mProfileStateData;

        // 0x79 is the union of the three observable masks, so getter calls are skipped when only
        // the retry callback or state data changed. Example: if only fieldId 171 fired, dirtyFlags
        // is 0x10, so only getUsernameWithNumber runs and only textProfileName is set.
        if ((dirtyFlags & 0x79L) != 0) {


            if ((dirtyFlags & 0x49L) != 0) {
                // With a null observable the locals stay null, so the avatar setter and both texts
                // are bound to null.
                if (profileObservable != null) {
                    // read ProfileObservable.avatarDrawableSetter
                    profileObservableAvatarDrawableSetter = profileObservable.getAvatarDrawableSetter();
                }
            }
            if ((dirtyFlags & 0x61L) != 0) {
                if (profileObservable != null) {
                    // read ProfileObservable.organizationName
                    profileObservableOrganizationName = profileObservable.getOrganizationName();
                }
            }
            if ((dirtyFlags & 0x51L) != 0) {
                if (profileObservable != null) {
                    // read ProfileObservable.usernameWithNumber
                    usernameWithNumber = profileObservable.getUsernameWithNumber();
                }
            }
        }
        if ((dirtyFlags & 0x44L) != 0) {



                // With no state data, showData stays false and false is passed to showHide for the
                // scroll view.
                if (profileStateData != null) {
                    // read ProfileStateData.showData
                    profileStateDataShowData = profileStateData.showData();
                }
        }
        if ((dirtyFlags & 0x49L) != 0) {

            com.calvelio.oneclick.common.presentation.databinding.imageview.ImageViewBindings.setDrawableSetter(this.imageViewProfileAvatar, profileObservableAvatarDrawableSetter);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            this.loadingAndErrorStateViewProfile.setRetryCallback(retryCallback);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            // The state view gets the object itself, possibly null, while the scroll view gets the
            // boolean read above; both sit under the same bit, so they are always updated
            // together.
            this.loadingAndErrorStateViewProfile.setStateViewData(profileStateData);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showHide(this.scrollViewProfile, profileStateDataShowData);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textProfileName, usernameWithNumber);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textProfileOrganization, profileObservableOrganizationName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
