/*
 * Implements the fragment_profile_aaa binding by locating its views once and recording changed
 * inputs as bits in mDirtyFlags. When the library calls executeBindings, only the affected views
 * are written. Setters and observable callbacks set bits and request a rebind. executeBindings
 * takes and clears those bits under the object's lock and reads the observable's avatar setter and
 * email and the state data's showData. It then pushes these into the avatar image, loading and
 * error view, scroll view and email field. The profile observable sits in local field slot 0, so
 * its property changes arrive through onFieldChange.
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
import com.calvelio.oneclick.profile.aaa.common.presentation.AaaProfileObservable;

public class FragmentProfileAaaBindingImpl extends FragmentProfileAaaBinding {

  /**
   * No included layouts, so mapBindings has no nested bindings to create.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 5 to 10 of the bindings array hold views found by these ids. Slots 0 to 4 are the views
   * whose tags the constructor clears.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.imageView_profile_avatar_background, 5);
    sViewsWithIds.put(R.id.layout_profile_avatar, 6);
    sViewsWithIds.put(R.id.imageView_profile_avatar_border, 7);
    sViewsWithIds.put(R.id.textView_fontAwesome_foto, 8);
    sViewsWithIds.put(R.id.textInputLayout_profile_email, 9);
    sViewsWithIds.put(R.id.button_profile_signOut, 10);
  }

  /**
   * Root FrameLayout from slot 0. This class only uses it to clear its tag.
   */
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public FragmentProfileAaaBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Locates all 11 views in one pass so the private constructor can cast array entries by slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private FragmentProfileAaaBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 reserves the single observable slot used for the profile observable. Each cast must
    // match the view type the layout puts at that slot, or a ClassCastException is thrown.
    super(bindingComponent, root, 1
        , (com.google.android.material.button.MaterialButton) bindings[10]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[1]
        , (android.widget.ScrollView) bindings[2]
        , (com.google.android.material.textfield.TextInputEditText) bindings[4]
        , (com.google.android.material.textfield.TextInputLayout) bindings[9]
        , (android.widget.TextView) bindings[8]
        );
    // Clears the tags on the bound views. setRootTag then associates this binding with root.
    this.imageViewProfileAvatar.setTag(null);
    this.loadingAndErrorStateViewProfile.setTag(null);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.scrollViewProfile.setTag(null);
    this.textInputEditProfileEmail.setTag(null);
    setRootTag(root);
    // Runs after the field initializer and replaces the all-ones start value with the invalidate
    // bit 0x20, which every mask in executeBindings contains.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, because 0x20 alone already forces every view update.
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit means at least one view is stale.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // These ids are the same ones each setter passes to notifyPropertyChanged. An unknown id
    // stores nothing and returns false.
    boolean variableSet = true;
    if (109 == variableId) {
      setRetryCallback((RetryCallback) variable);
    }
    else if (104 == variableId) {
      setProfileObservable((AaaProfileObservable) variable);
    }
    else if (105 == variableId) {
      setProfileStateData((DataStateViewData) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setRetryCallback(@Nullable RetryCallback RetryCallback) {
    this.mRetryCallback = RetryCallback;
    synchronized(this) {
      // Bit 0x2 reaches only the retry-callback update (mask 0x22).
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(109);
    super.requestRebind();
  }
  public void setProfileObservable(@Nullable AaaProfileObservable ProfileObservable) {
    // Moves the slot 0 listener to the new observable, so changes on the old one stop marking this
    // binding dirty. Passing null only unregisters.
    updateRegistration(0, ProfileObservable);
    this.mProfileObservable = ProfileObservable;
    synchronized(this) {
      // Bit 0x1 is in both the avatar mask 0x29 and the email mask 0x31, so replacing the
      // observable refreshes both views.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(104);
    super.requestRebind();
  }
  public void setProfileStateData(@Nullable DataStateViewData ProfileStateData) {
    this.mProfileStateData = ProfileStateData;
    synchronized(this) {
      // Bit 0x4 drives both setStateViewData and showHide through mask 0x24.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(105);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0 is registered, so every other local field id returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeProfileObservable((AaaProfileObservable) object, fieldId);
    }
    return false;
  }
  private boolean onChangeProfileObservable(AaaProfileObservable ProfileObservable, int fieldId) {
    // Field id 0 means the whole observable changed, so it sets the same bit as replacing it. Ids
    // without a case return false and trigger no rebind.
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
    else if (fieldId == 51) {
      // email changed
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags under the lock, so bits a setter sets during this pass survive
    // for the next pass instead of being wiped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Reads the variables into locals once, so every view in this pass sees the same values.
    RetryCallback profileRetryCallback = mRetryCallback;
    AaaProfileObservable profileObservable = mProfileObservable;
    DataStateViewData profileStateDataData = mProfileStateData;
    java.lang.String profileObservableEmail = null;
    com.calvelio.oneclick.common.presentation.databinding.imageview.ImageDrawableSetter profileObservableAvatarDrawableSetter = null;
    boolean profileStateDataShowData = false;

    // Example: an email change sets 0x10. 0x10 & 0x3f is nonzero, so the block runs. 0x10 & 0x29
    // is zero, so the avatar setter is not read. 0x10 & 0x31 is nonzero, so only the email is read
    // and later written.
    if ((dirtyFlags & 0x3fL) != 0) {

        if ((dirtyFlags & 0x29L) != 0) {
          // read profileObservable != null ? profileObservable.avatarDrawableSetter : null
          profileObservableAvatarDrawableSetter = ((profileObservable) != (null)) ? profileObservable.getAvatarDrawableSetter() : null;
        }
        if ((dirtyFlags & 0x31L) != 0) {
          // read profileObservable != null ? profileObservable.email : null
          profileObservableEmail = ((profileObservable) != (null)) ? profileObservable.getEmail() : null;
        }
    }
    if ((dirtyFlags & 0x24L) != 0) {

        // With no state data, showData stays false, and that false is still passed to showHide
        // below.
        if (profileStateDataData != null) {
          // read profileStateData.showData
          profileStateDataShowData = profileStateDataData.showData();
        }
    }
    if ((dirtyFlags & 0x29L) != 0) {
        // A null observable yields a null drawable setter, which is still handed to the adapter.
        com.calvelio.oneclick.common.presentation.databinding.imageview.ImageViewBindings.setDrawableSetter(this.imageViewProfileAvatar, profileObservableAvatarDrawableSetter);
    }
    if ((dirtyFlags & 0x22L) != 0) {
        this.loadingAndErrorStateViewProfile.setRetryCallback(profileRetryCallback);
    }
    if ((dirtyFlags & 0x24L) != 0) {
        this.loadingAndErrorStateViewProfile.setStateViewData(profileStateDataData);
        com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showHide(this.scrollViewProfile, profileStateDataShowData);
    }
    if ((dirtyFlags & 0x31L) != 0) {
        // A null observable writes null as the email text.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textInputEditProfileEmail, profileObservableEmail);
    }
  }

  /**
   * Starts with every bit set, but the constructor's invalidateAll overwrites it before any
   * binding pass runs.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        0x1L:  profileObservable
        0x2L:  retryCallback
        0x3L:  profileStateData (0x4L)
        0x8L:  profileObservable.avatarDrawableSetter
        0x10L: profileObservable.email
        0x20L: invalidate all
  */
}
