/*
 * Gives the profile fragment typed access to its views and declares three bindable variables: a
 * retry callback, a ProfileObservable and the profile state data. The constructor fixes every view
 * field once. A concrete subclass implements the three setters and fills the protected fields,
 * which the getters return unchanged and which stay null until then. The static inflate overloads
 * build R.layout.fragment_profile, and the bind overloads wrap a view already built from it. The
 * component-free forms delegate to the deprecated ones through DataBindingUtil's default
 * component.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.architecture.android.ui.RetryCallback;
import com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView;
import com.calvelio.oneclick.profile.portaluser.presentation.ProfileObservable;

/**
 * Typed handle for R.layout.fragment_profile: one final field per view with an id, plus three
 * bindable variables that drive the texts, the avatar, the retry action and the state views.
 */
public abstract class FragmentProfileBinding extends ViewDataBinding {
  /**
   * Public view fields are final and non-null by annotation; they never change after construction.
   */
  @NonNull
  public final MaterialButton buttonProfileLegalNotice;

  @NonNull
  public final MaterialButton buttonProfilePrivacyStatement;

  @NonNull
  public final MaterialButton buttonProfileSignOut;

  @NonNull
  public final ImageView imageViewProfileAvatar;

  @NonNull
  public final ImageView imageViewProfileAvatarBackground;

  @NonNull
  public final ImageView imageViewProfileAvatarBorder;

  @NonNull
  public final ConstraintLayout layoutProfileAvatar;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewProfile;

  @NonNull
  public final ScrollView scrollViewProfile;

  @NonNull
  public final TextInputEditText textInputEditProfileAccessNumber;

  @NonNull
  public final TextInputEditText textInputEditProfileUrl;

  @NonNull
  public final TextInputEditText textInputEditProfileUser;

  @NonNull
  public final TextInputLayout textInputLayoutProfileAccessNumber;

  @NonNull
  public final TextInputLayout textInputLayoutProfileUrl;

  @NonNull
  public final TextInputLayout textInputLayoutProfileUser;

  @NonNull
  public final TextView textViewFontAwesomeFoto;

  /**
   * Protected so the subclass setter can assign it; getRetryCallback reads it back.
   */
  @Bindable
  protected RetryCallback mRetryCallback;

  /**
   * The only variable typed from the profile package rather than the shared resource-state
   * components.
   */
  @Bindable
  protected ProfileObservable mProfileObservable;

  /**
   * Read back by getProfileStateData; null until the subclass setter stores a value.
   */
  @Bindable
  protected DataStateViewData mProfileStateData;

  /**
   * The argument order must match the subclass call, which casts entries of its bindings array
   * into these slots.
   */
  protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton buttonProfileLegalNotice, MaterialButton buttonProfilePrivacyStatement,
      MaterialButton buttonProfileSignOut, ImageView imageViewProfileAvatar,
      ImageView imageViewProfileAvatarBackground, ImageView imageViewProfileAvatarBorder,
      ConstraintLayout layoutProfileAvatar, LoadingAndErrorStateView loadingAndErrorStateViewProfile,
      ScrollView scrollViewProfile, TextInputEditText textInputEditProfileAccessNumber,
      TextInputEditText textInputEditProfileUrl, TextInputEditText textInputEditProfileUser,
      TextInputLayout textInputLayoutProfileAccessNumber, TextInputLayout textInputLayoutProfileUrl,
      TextInputLayout textInputLayoutProfileUser, TextView textViewFontAwesomeFoto) {
    // The base class is initialised first with the observable slot count; the sixteen view fields
    // follow in parameter order.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonProfileLegalNotice = buttonProfileLegalNotice;
    this.buttonProfilePrivacyStatement = buttonProfilePrivacyStatement;
    this.buttonProfileSignOut = buttonProfileSignOut;
    this.imageViewProfileAvatar = imageViewProfileAvatar;
    this.imageViewProfileAvatarBackground = imageViewProfileAvatarBackground;
    this.imageViewProfileAvatarBorder = imageViewProfileAvatarBorder;
    this.layoutProfileAvatar = layoutProfileAvatar;
    this.loadingAndErrorStateViewProfile = loadingAndErrorStateViewProfile;
    this.scrollViewProfile = scrollViewProfile;
    this.textInputEditProfileAccessNumber = textInputEditProfileAccessNumber;
    this.textInputEditProfileUrl = textInputEditProfileUrl;
    this.textInputEditProfileUser = textInputEditProfileUser;
    this.textInputLayoutProfileAccessNumber = textInputLayoutProfileAccessNumber;
    this.textInputLayoutProfileUrl = textInputLayoutProfileUrl;
    this.textInputLayoutProfileUser = textInputLayoutProfileUser;
    this.textViewFontAwesomeFoto = textViewFontAwesomeFoto;
  }

  /**
   * The three setters are left to the concrete binding; each accepts null per its annotation.
   */
  public abstract void setRetryCallback(@Nullable RetryCallback retryCallback);

  public abstract void setProfileObservable(@Nullable ProfileObservable profileObservable);

  public abstract void setProfileStateData(@Nullable DataStateViewData profileStateData);

  /**
   * Returns the field directly, so it reflects only what the subclass setter last stored.
   */
  @Nullable
  public RetryCallback getRetryCallback() {
    return mRetryCallback;
  }

  @Nullable
  public ProfileObservable getProfileObservable() {
    return mProfileObservable;
  }

  @Nullable
  public DataStateViewData getProfileStateData() {
    return mProfileStateData;
  }

  /**
   * With attachToRoot true the layout is added to root; otherwise root only supplies layout
   * parameters and may be null.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form taking an explicit component, which reaches inflateInternal unchanged.
   */
  @Deprecated
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller attaches the returned root itself.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, null, false, component);
  }

  /**
   * Wraps an existing view instead of inflating; the default component is null unless registered
   * with DataBindingUtil.setDefaultComponent.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view built from R.layout.fragment_profile.
    return (FragmentProfileBinding)bind(component, view, R.layout.fragment_profile);
  }
}
