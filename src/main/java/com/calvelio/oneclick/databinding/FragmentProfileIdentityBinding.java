/*
 * Declares typed handles for the views of the profile identity layout and three bindable
 * variables, plus static methods that inflate R.layout.fragment_profile_identity or attach to a
 * view already built from it. Every inflate and bind path ends in the library's inflateInternal or
 * bind call. The binding object returned there fills the view fields through the protected
 * constructor. The variables change only through the abstract setters, which
 * FragmentProfileIdentityBindingImpl implements to schedule a rebind. The getters just hand back
 * whatever was last set.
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
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.architecture.android.ui.RetryCallback;
import com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView;
import com.calvelio.oneclick.profile.portaluser.presentation.ProfileObservable;

/**
 * View fields are final and assigned once in the constructor, so an instance stays tied to the one
 * view tree it was created for; inflating again yields a new instance with new views.
 */
public abstract class FragmentProfileIdentityBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton buttonProfileAccount;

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
  public final TextView textProfileName;

  @NonNull
  public final TextView textProfileOrganization;

  @NonNull
  public final TextView textViewFontAwesomeFoto;

  /**
   * Null until setRetryCallback runs; FragmentProfileIdentityBindingImpl reads this field directly
   * in executeBindings rather than through the getter.
   */
  @Bindable
  protected RetryCallback mRetryCallback;

  /**
   * Unlike the other two variables, its implemented setter also registers a change listener on the
   * object, so edits inside it reach the views without calling the setter again.
   */
  @Bindable
  protected ProfileObservable mProfileObservable;

  @Bindable
  protected DataStateViewData mProfileStateData;

  /**
   * _localFieldCount tells the base class how many observable values are tracked; the view
   * arguments are stored as given, in the same order as the field declarations.
   */
  protected FragmentProfileIdentityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton buttonProfileAccount, MaterialButton buttonProfileLegalNotice,
      MaterialButton buttonProfilePrivacyStatement, MaterialButton buttonProfileSignOut,
      ImageView imageViewProfileAvatar, ImageView imageViewProfileAvatarBackground,
      ImageView imageViewProfileAvatarBorder, ConstraintLayout layoutProfileAvatar,
      LoadingAndErrorStateView loadingAndErrorStateViewProfile, ScrollView scrollViewProfile,
      TextView textProfileName, TextView textProfileOrganization, TextView textViewFontAwesomeFoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonProfileAccount = buttonProfileAccount;
    this.buttonProfileLegalNotice = buttonProfileLegalNotice;
    this.buttonProfilePrivacyStatement = buttonProfilePrivacyStatement;
    this.buttonProfileSignOut = buttonProfileSignOut;
    this.imageViewProfileAvatar = imageViewProfileAvatar;
    this.imageViewProfileAvatarBackground = imageViewProfileAvatarBackground;
    this.imageViewProfileAvatarBorder = imageViewProfileAvatarBorder;
    this.layoutProfileAvatar = layoutProfileAvatar;
    this.loadingAndErrorStateViewProfile = loadingAndErrorStateViewProfile;
    this.scrollViewProfile = scrollViewProfile;
    this.textProfileName = textProfileName;
    this.textProfileOrganization = textProfileOrganization;
    this.textViewFontAwesomeFoto = textViewFontAwesomeFoto;
  }

  /**
   * Null is accepted here and for the other two setters; the next binding pass then hands null on
   * to the views that use the value.
   */
  public abstract void setRetryCallback(@Nullable RetryCallback retryCallback);

  public abstract void setProfileObservable(@Nullable ProfileObservable profileObservable);

  public abstract void setProfileStateData(@Nullable DataStateViewData profileStateData);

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
   * Uses the default component; with a non-null root and attachToRoot false, root still supplies
   * layout parameters to the inflated view without adding it as a child.
   */
  @NonNull
  public static FragmentProfileIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated but does the real work: the layout id is fixed, so the binding returned
   * always belongs to fragment_profile_identity.
   */
  @Deprecated
  @NonNull
  public static FragmentProfileIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentProfileIdentityBinding>inflateInternal(inflater, R.layout.fragment_profile_identity, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the view gets no parent layout parameters and the caller must add
   * it to a hierarchy.
   */
  @NonNull
  public static FragmentProfileIdentityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProfileIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentProfileIdentityBinding>inflateInternal(inflater, R.layout.fragment_profile_identity, null, false, component);
  }

  /**
   * The view must already be inflated from fragment_profile_identity; the two-argument form casts
   * the library's result to this type.
   */
  @NonNull
  public static FragmentProfileIdentityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProfileIdentityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentProfileIdentityBinding)bind(component, view, R.layout.fragment_profile_identity);
  }
}
