/*
 * Declares the binding for the fragment_profile_aaa layout. It holds final references to ten of
 * that layout's views and three bindable variables: a retry callback, a profile observable and a
 * data-state object. Their setters are abstract and left to a concrete binding. The static inflate
 * and bind methods build instances through ViewDataBinding.inflateInternal and bind, keyed by
 * R.layout.fragment_profile_aaa. Each getter returns the value last stored by its setter, so it
 * reads null until that setter has run.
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
import com.calvelio.oneclick.profile.aaa.common.presentation.AaaProfileObservable;

public abstract class FragmentProfileAaaBinding extends ViewDataBinding {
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
  public final TextInputEditText textInputEditProfileEmail;

  @NonNull
  public final TextInputLayout textInputLayoutProfileEmail;

  @NonNull
  public final TextView textViewFontAwesomeFoto;

  /**
   * These variables are protected so the concrete binding's setters can store into them, and each
   * stays null until set.
   */
  @Bindable
  protected RetryCallback mRetryCallback;

  @Bindable
  protected AaaProfileObservable mProfileObservable;

  @Bindable
  protected DataStateViewData mProfileStateData;

  /**
   * Only stores views the concrete binding has already located. _localFieldCount tells the base
   * class how many observable slots to reserve.
   */
  protected FragmentProfileAaaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton buttonProfileSignOut, ImageView imageViewProfileAvatar,
      ImageView imageViewProfileAvatarBackground, ImageView imageViewProfileAvatarBorder,
      ConstraintLayout layoutProfileAvatar, LoadingAndErrorStateView loadingAndErrorStateViewProfile,
      ScrollView scrollViewProfile, TextInputEditText textInputEditProfileEmail,
      TextInputLayout textInputLayoutProfileEmail, TextView textViewFontAwesomeFoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonProfileSignOut = buttonProfileSignOut;
    this.imageViewProfileAvatar = imageViewProfileAvatar;
    this.imageViewProfileAvatarBackground = imageViewProfileAvatarBackground;
    this.imageViewProfileAvatarBorder = imageViewProfileAvatarBorder;
    this.layoutProfileAvatar = layoutProfileAvatar;
    this.loadingAndErrorStateViewProfile = loadingAndErrorStateViewProfile;
    this.scrollViewProfile = scrollViewProfile;
    this.textInputEditProfileEmail = textInputEditProfileEmail;
    this.textInputLayoutProfileEmail = textInputLayoutProfileEmail;
    this.textViewFontAwesomeFoto = textViewFontAwesomeFoto;
  }

  /**
   * The setter is abstract because assigning the field alone would not update any view. The
   * concrete binding also marks the value dirty and schedules a rebind.
   */
  public abstract void setRetryCallback(@Nullable RetryCallback retryCallback);

  @Nullable
  public RetryCallback getRetryCallback() {
    return mRetryCallback;
  }

  public abstract void setProfileObservable(@Nullable AaaProfileObservable profileObservable);

  @Nullable
  public AaaProfileObservable getProfileObservable() {
    return mProfileObservable;
  }

  public abstract void setProfileStateData(@Nullable DataStateViewData profileStateData);

  @Nullable
  public DataStateViewData getProfileStateData() {
    return mProfileStateData;
  }

  @NonNull
  public static FragmentProfileAaaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so any component set through DataBindingUtil.setDefaultComponent
    // reaches this binding's adapters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileAaaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given, it supplies layout parameters for the inflated root view, and it
    // receives that view only if attachToRoot is true.
    return ViewDataBinding.<FragmentProfileAaaBinding>inflateInternal(inflater, R.layout.fragment_profile_aaa, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfileAaaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileAaaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container itself.
    return ViewDataBinding.<FragmentProfileAaaBinding>inflateInternal(inflater, R.layout.fragment_profile_aaa, null, false, component);
  }

  @NonNull
  public static FragmentProfileAaaBinding bind(@NonNull View view) {
    // Wraps a view tree already inflated from fragment_profile_aaa instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileAaaBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on view being the root of a fragment_profile_aaa tree, because the base
    // bind picks the binding by that layout id.
    return (FragmentProfileAaaBinding)bind(component, view, R.layout.fragment_profile_aaa);
  }
}
