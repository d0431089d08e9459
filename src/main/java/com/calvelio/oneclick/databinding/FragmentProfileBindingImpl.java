/*
 * Binds the portal-user profile layout. The bindings array has 17 slots, and one observable slot
 * holds a ProfileObservable. Changes are recorded as bits in mDirtyFlags, one bit per input or
 * observable field. executeBindings consumes these bits to update only the matching views. The
 * observable supplies an avatar drawable setter, a URL, an access number and a username, each
 * pushed into its own view. The state data's showData drives the scroll view through showHide, and
 * the retry callback goes to the loading and error view. Setters and onFieldChange only set bits
 * and request rebinds, so the views change only in executeBindings.
 */
package com.calvelio.oneclick.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.architecture.android.ui.RetryCallback;
import com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData;
import com.calvelio.oneclick.profile.portaluser.presentation.ProfileObservable;

public class FragmentProfileBindingImpl extends FragmentProfileBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 7 to 16 are views found by these ids. Slots 0 to 6 are the views whose tags the
   * constructor clears.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.imageView_profile_avatar_background, 7);
    sViewsWithIds.put(R.id.layout_profile_avatar, 8);
    sViewsWithIds.put(R.id.imageView_profile_avatar_border, 9);
    sViewsWithIds.put(R.id.textView_fontAwesome_foto, 10);
    sViewsWithIds.put(R.id.textInputLayout_profile_url, 11);
    sViewsWithIds.put(R.id.textInputLayout_profile_accessNumber, 12);
    sViewsWithIds.put(R.id.textInputLayout_profile_user, 13);
    sViewsWithIds.put(R.id.button_profile_signOut, 14);
    sViewsWithIds.put(R.id.button_profile_legalNotice, 15);
    sViewsWithIds.put(R.id.button_profile_privacyStatement, 16);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public FragmentProfileBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // There are 17 slots: one per view handed to the super constructor plus the root FrameLayout
    // in slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private FragmentProfileBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One observable slot is reserved for the profile observable. The casts rely on the layout
    // placing each view type at the matching slot.
    super(bindingComponent, root, 1
        , (com.google.android.material.button.MaterialButton) bindings[15]
        , (com.google.android.material.button.MaterialButton) bindings[16]
        , (com.google.android.material.button.MaterialButton) bindings[14]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[1]
        , (android.widget.ScrollView) bindings[2]
        , (com.google.android.material.textfield.TextInputEditText) bindings[5]
        , (com.google.android.material.textfield.TextInputEditText) bindings[4]
        , (com.google.android.material.textfield.TextInputEditText) bindings[6]
        , (com.google.android.material.textfield.TextInputLayout) bindings[12]
        , (com.google.android.material.textfield.TextInputLayout) bindings[11]
        , (com.google.android.material.textfield.TextInputLayout) bindings[13]
        , (android.widget.TextView) bindings[10]
        );
    this.imageViewProfileAvatar.setTag(null);
    this.loadingAndErrorStateViewProfile.setTag(null);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.scrollViewProfile.setTag(null);
    this.textInputEditProfileAccessNumber.setTag(null);
    this.textInputEditProfileUrl.setTag(null);
    this.textInputEditProfileUser.setTag(null);
    setRootTag(root);
    // Overwrites the all-ones initial flags with 0x80. That invalidate bit is in every mask below,
    // so the first pass writes all bound views.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x80L;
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
    // The ids match the notifyPropertyChanged calls in the setters. Each id routes to one setter,
    // and any other id returns false.
    boolean variableSet = true;
    if (105 == variableId) {
      setProfileStateData((DataStateViewData) variable);
    }
    else if (109 == variableId) {
      setRetryCallback((RetryCallback) variable);
    }
    else if (104 == variableId) {
      setProfileObservable((ProfileObservable) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setProfileStateData(@Nullable DataStateViewData ProfileStateData) {
    this.mProfileStateData = ProfileStateData;
    synchronized(this) {
      // Here bit 0x2 selects the state data, whose mask is 0x82. The bit numbering is local to
      // this class.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(105);
    super.requestRebind();
  }
  public void setRetryCallback(@Nullable RetryCallback RetryCallback) {
    this.mRetryCallback = RetryCallback;
    synchronized(this) {
      // Bit 0x4 selects the retry callback through mask 0x84.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(109);
    super.requestRebind();
  }
  public void setProfileObservable(@Nullable ProfileObservable ProfileObservable) {
    // Rebinds slot 0 to the new observable, so the previous one no longer marks this binding
    // dirty. null only unregisters.
    updateRegistration(0, ProfileObservable);
    this.mProfileObservable = ProfileObservable;
    synchronized(this) {
      // Bit 0x1 is in all four observable masks: 0xc1, 0xa1, 0x91 and 0x89. A new observable
      // therefore refreshes the avatar and all three text fields.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(104);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeProfileObservable((ProfileObservable) object, fieldId);
    }
    return false;
  }
  private boolean onChangeProfileObservable(ProfileObservable ProfileObservable, int fieldId) {
    // Each recognised field id sets one bit so that only its view is rewritten. For example, URL
    // id 169 sets 0x10, and of the four observable masks only 0x91 contains it. Unlisted ids
    // return false.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 12) {
      // avatar drawable setter changed
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 169) {
      // url changed
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == 2) {
      // access number changed
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == 170) {
      // username changed
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The lock guards the copy-and-clear, so a bit set concurrently lands either in this pass or
    // in the next one, never nowhere.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    RetryCallback profileRetryCallback = mRetryCallback;
    ProfileObservable profileObservable = mProfileObservable;
    boolean profileStateDataShowData = false;
    com.calvelio.oneclick.common.presentation.databinding.imageview.ImageDrawableSetter profileObservableAvatarDrawableSetter = null;
    java.lang.String profileObservableAccessNumber = null;
    DataStateViewData profileStateDataData = mProfileStateData;
    java.lang.String profileObservableUrl = null;
    java.lang.String profileObservableUsername = null;

    // 0xf9 leaves out 0x2 and 0x4, so a pass caused only by state data or the retry callback skips
    // every observable getter. Example: setProfileStateData gives 0x2. 0x2 & 0xf9 is zero and 0x2
    // & 0x82 is nonzero, so only setStateViewData and showHide run.
    if ((dirtyFlags & 0xf9L) != 0) {

        // Each getter runs only if the observable was replaced (0x1), everything was invalidated
        // (0x80) or its own field bit is set.
        if ((dirtyFlags & 0xc1L) != 0) {
          // read profileObservable != null ? profileObservable.username : null
          profileObservableUsername = ((profileObservable) != (null)) ? profileObservable.getUsername() : null;
        }
        if ((dirtyFlags & 0xa1L) != 0) {
          // read profileObservable != null ? profileObservable.accessNumber : null
          profileObservableAccessNumber = ((profileObservable) != (null)) ? profileObservable.getAccessNumber() : null;
        }
        if ((dirtyFlags & 0x91L) != 0) {
          // read profileObservable != null ? profileObservable.url : null
          profileObservableUrl = ((profileObservable) != (null)) ? profileObservable.getUrl() : null;
        }

        if ((dirtyFlags & 0x89L) != 0) {
          // read profileObservable != null ? profileObservable.avatarDrawableSetter : null
          profileObservableAvatarDrawableSetter = ((profileObservable) != (null)) ? profileObservable.getAvatarDrawableSetter() : null;
        }
    }
    if ((dirtyFlags & 0x82L) != 0) {

        // null state data leaves showData false, and false is still passed to showHide.
        if (profileStateDataData != null) {
          // read profileStateData.showData
          profileStateDataShowData = profileStateDataData.showData();
        }
    }
    // The avatar is written with whatever the read above produced, including null when there is no
    // observable.
    if ((dirtyFlags & 0x89L) != 0) {
        com.calvelio.oneclick.common.presentation.databinding.imageview.ImageViewBindings.setDrawableSetter(this.imageViewProfileAvatar, profileObservableAvatarDrawableSetter);
    }
    if ((dirtyFlags & 0x84L) != 0) {
        this.loadingAndErrorStateViewProfile.setRetryCallback(profileRetryCallback);
    }
    if ((dirtyFlags & 0x82L) != 0) {
        this.loadingAndErrorStateViewProfile.setStateViewData(profileStateDataData);
        com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showHide(this.scrollViewProfile, profileStateDataShowData);
    }
    // With no observable, each text read above stays null and is still written into its field.
    if ((dirtyFlags & 0xa1L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textInputEditProfileAccessNumber, profileObservableAccessNumber);
    }
    if ((dirtyFlags & 0x91L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textInputEditProfileUrl, profileObservableUrl);
    }
    if ((dirtyFlags & 0xc1L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textInputEditProfileUser, profileObservableUsername);
    }
  }

  /**
   * All bits start set, but invalidateAll in the constructor replaces them with 0x80 before any
   * pass runs.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        0x1L:  profileObservable
        0x2L:  profileStateData
        0x4L:  retryCallback
        0x8L:  profileObservable.avatarDrawableSetter
        0x10L: profileObservable.url
        0x20L: profileObservable.accessNumber
        0x40L: profileObservable.username
        0x80L: invalidate all
  */
}
