/*
 * Gives the login fragment typed access to its form views: text fields with their input layouts,
 * the sign-in button, a locked-account text, the scroll container and the loading and error view.
 * Two bindable variables, a retry callback and the login state data, sit in protected fields. A
 * concrete subclass implements their setters, and the getters return them as they stand, null
 * before any assignment. Instances come from the inflate overloads, which build
 * R.layout.fragment_login, or from bind on an existing view from it; the component-free forms
 * delegate using DataBindingUtil's default component.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.architecture.android.ui.RetryCallback;
import com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView;

/**
 * Binding for R.layout.fragment_login: the password login form and its loading/error state, with
 * two bindable variables.
 */
public abstract class FragmentLoginBinding extends ViewDataBinding {
  /**
   * Final fields, set once by the constructor, so each keeps pointing at the same view while the
   * binding lives.
   */
  @NonNull
  public final AppCompatButton buttonLoginSignIn;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewLogin;

  @NonNull
  public final ScrollView scrollViewLogin;

  @NonNull
  public final TextInputEditText textInputEditLoginAccessNumber;

  @NonNull
  public final TextInputEditText textInputEditLoginPassword;

  @NonNull
  public final TextInputEditText textInputEditLoginUrl;

  @NonNull
  public final TextInputEditText textInputEditLoginUser;

  @NonNull
  public final TextInputLayout textInputLayoutLoginAccessNumber;

  @NonNull
  public final TextInputLayout textInputLayoutLoginPassword;

  @NonNull
  public final TextInputLayout textInputLayoutLoginUrl;

  @NonNull
  public final TextInputLayout textInputLayoutLoginUser;

  @NonNull
  public final TextView textViewLoginLockedAccount;

  @Bindable
  protected RetryCallback mRetryCallback;

  /**
   * Typed as DataStateViewData, unlike the LoadingAndErrorStateViewData variable of the settings
   * binding.
   */
  @Bindable
  protected DataStateViewData mLoginStateData;

  /**
   * The views are assigned by position, so the subclass must pass them in exactly this order.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton buttonLoginSignIn, LoadingAndErrorStateView loadingAndErrorStateViewLogin,
      ScrollView scrollViewLogin, TextInputEditText textInputEditLoginAccessNumber,
      TextInputEditText textInputEditLoginPassword, TextInputEditText textInputEditLoginUrl,
      TextInputEditText textInputEditLoginUser, TextInputLayout textInputLayoutLoginAccessNumber,
      TextInputLayout textInputLayoutLoginPassword, TextInputLayout textInputLayoutLoginUrl,
      TextInputLayout textInputLayoutLoginUser, TextView textViewLoginLockedAccount) {
    // The base constructor runs first with the number of observable slots the subclass will track.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonLoginSignIn = buttonLoginSignIn;
    this.loadingAndErrorStateViewLogin = loadingAndErrorStateViewLogin;
    this.scrollViewLogin = scrollViewLogin;
    this.textInputEditLoginAccessNumber = textInputEditLoginAccessNumber;
    this.textInputEditLoginPassword = textInputEditLoginPassword;
    this.textInputEditLoginUrl = textInputEditLoginUrl;
    this.textInputEditLoginUser = textInputEditLoginUser;
    this.textInputLayoutLoginAccessNumber = textInputLayoutLoginAccessNumber;
    this.textInputLayoutLoginPassword = textInputLayoutLoginPassword;
    this.textInputLayoutLoginUrl = textInputLayoutLoginUrl;
    this.textInputLayoutLoginUser = textInputLayoutLoginUser;
    this.textViewLoginLockedAccount = textViewLoginLockedAccount;
  }

  /**
   * Implemented by the concrete binding; the annotation allows null.
   */
  public abstract void setRetryCallback(@Nullable RetryCallback retryCallback);

  @Nullable
  public RetryCallback getRetryCallback() {
    return mRetryCallback;
  }

  /**
   * Implemented by the concrete binding; null is allowed.
   */
  public abstract void setLoginStateData(@Nullable DataStateViewData loginStateData);

  @Nullable
  public DataStateViewData getLoginStateData() {
    return mLoginStateData;
  }

  /**
   * With attachToRoot true the new layout is added to root; otherwise root only lends layout
   * parameters and may be null.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  /**
   * No parent is passed and nothing is attached, so the caller adds the returned root to a
   * container.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
  }

  /**
   * Uses the default component, which stays null unless one was registered through
   * DataBindingUtil.setDefaultComponent.
   */
  public static FragmentLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the given component through unchanged and casts the base result to this binding type.
   */
  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of the fragment_login layout.
    return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
  }
}
