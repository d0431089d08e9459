/*
 * Declares the typed binding for the fragment_authorization_cpm layout. It holds three public
 * final view references, five bindable variables kept in protected fields, and static factories
 * that inflate or bind the layout. The abstract setters are where a subclass records a new value
 * and schedules a rebind; the getters here only return the last stored value. Callers get an
 * instance through inflate or bind, then push state objects and retry callbacks through the
 * setters.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.common.presentation.data.AuthorizationStateViewData;
import com.calvelio.oneclick.common.architecture.android.ui.RetryCallback;
import com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData;

/**
 * Holds no binding logic itself. setVariable, executeBindings and the setters come from a
 * subclass, and this type only fixes the surface that callers code against.
 */
public abstract class FragmentAuthorizationCpmBinding extends ViewDataBinding {
  /**
   * Each view field is final and annotated non-null. It is assigned once in the constructor from
   * views already located in the inflated hierarchy, so callers can keep it for the binding's
   * lifetime.
   */
  @NonNull
  public final ConstraintLayout layoutNoLogin;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewAuthorization;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewLoginCpm;

  /**
   * Bindable fields are written only by the subclass setters. Reading them through the getters
   * gives the latest value set, which may not be on screen yet if a rebind is still pending.
   */
  @Bindable
  protected RetryCallback mAuthLoadingRetryCallback;

  @Bindable
  protected LoadingAndErrorStateViewData mAuthLoadingState;

  @Bindable
  protected AuthorizationStateViewData mAuthStateData;

  @Bindable
  protected DataStateViewData mLoginStateData;

  @Bindable
  protected RetryCallback mRetryLoginCallback;

  /**
   * Takes the views in a fixed order and assigns each to the field in the same position.
   * _localFieldCount is the number of observable fields the subclass tracks, and the
   * implementation passes 0.
   */
  protected FragmentAuthorizationCpmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layoutNoLogin, LoadingAndErrorStateView loadingAndErrorStateViewAuthorization,
      LoadingAndErrorStateView loadingAndErrorStateViewLoginCpm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutNoLogin = layoutNoLogin;
    this.loadingAndErrorStateViewAuthorization = loadingAndErrorStateViewAuthorization;
    this.loadingAndErrorStateViewLoginCpm = loadingAndErrorStateViewLoginCpm;
  }

  /**
   * Implementations store the value, mark its dirty bit and request a rebind. The annotation
   * allows null for every variable.
   */
  public abstract void setAuthLoadingRetryCallback(@Nullable RetryCallback AuthLoadingRetryCallback);

  public abstract void setAuthLoadingState(@Nullable LoadingAndErrorStateViewData AuthLoadingState);

  public abstract void setAuthStateData(@Nullable AuthorizationStateViewData AuthStateData);

  public abstract void setLoginStateData(@Nullable DataStateViewData LoginStateData);

  public abstract void setRetryLoginCallback(@Nullable RetryCallback RetryLoginCallback);

  @Nullable
  public LoadingAndErrorStateViewData getAuthLoadingState() {
    return mAuthLoadingState;
  }

  @Nullable
  public RetryCallback getAuthLoadingRetryCallback() {
    return mAuthLoadingRetryCallback;
  }

  @Nullable
  public AuthorizationStateViewData getAuthStateData() {
    return mAuthStateData;
  }

  @Nullable
  public DataStateViewData getLoginStateData() {
    return mLoginStateData;
  }

  @Nullable
  public RetryCallback getRetryLoginCallback() {
    return mRetryLoginCallback;
  }

  /**
   * Resolves the component from DataBindingUtil's default, which may be null when none has been
   * set, then hands off to the four-argument overload.
   */
  @NonNull
  public static FragmentAuthorizationCpmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root and attachToRoot follow LayoutInflater rules: with attachToRoot false, root only supplies
   * layout params and the caller must add the returned root view itself.
   */
  @Deprecated
  @NonNull
  public static FragmentAuthorizationCpmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAuthorizationCpmBinding>inflateInternal(inflater, R.layout.fragment_authorization_cpm, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller is responsible for adding the
   * root view to a hierarchy.
   */
  @NonNull
  public static FragmentAuthorizationCpmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAuthorizationCpmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAuthorizationCpmBinding>inflateInternal(inflater, R.layout.fragment_authorization_cpm, null, false, component);
  }

  /**
   * Binds a view tree that was already inflated from fragment_authorization_cpm instead of
   * inflating a new one.
   */
  @NonNull
  public static FragmentAuthorizationCpmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAuthorizationCpmBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library result to this type, relying on the layout id to pick the matching
    // subclass.
    return (FragmentAuthorizationCpmBinding)bind(component, view, R.layout.fragment_authorization_cpm);
  }
}
