/*
 * Exposes the login layout's bound views and three bindable variables: an in-progress flag, a data
 * state and a retry callback. Getters read the stored protected fields, while the setters are
 * abstract and left to a subclass that also refreshes the views. The static factories inflate
 * R.layout.fragment_login_aaa or attach to an existing view of it, falling back to
 * DataBindingUtil's default component.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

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

public abstract class FragmentLoginAaaBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton buttonLoginSignIn;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewLogin;

  @NonNull
  public final ProgressBar progressBarLogin;

  @NonNull
  public final ScrollView scrollViewLogin;

  @NonNull
  public final TextInputEditText textInputEditLoginEmail;

  @NonNull
  public final TextInputLayout textInputLayoutLoginEmail;

  @Bindable
  protected boolean mLoginInProgress;

  @Bindable
  protected DataStateViewData mLoginStateData;

  @Bindable
  protected RetryCallback mRetryCallback;

  protected FragmentLoginAaaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton buttonLoginSignIn, LoadingAndErrorStateView loadingAndErrorStateViewLogin,
      ProgressBar progressBarLogin, ScrollView scrollViewLogin,
      TextInputEditText textInputEditLoginEmail, TextInputLayout textInputLayoutLoginEmail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonLoginSignIn = buttonLoginSignIn;
    this.loadingAndErrorStateViewLogin = loadingAndErrorStateViewLogin;
    this.progressBarLogin = progressBarLogin;
    this.scrollViewLogin = scrollViewLogin;
    this.textInputEditLoginEmail = textInputEditLoginEmail;
    this.textInputLayoutLoginEmail = textInputLayoutLoginEmail;
  }

  /**
   * Implementations record a dirty bit, notify observers and schedule a rebind. The getter below
   * only returns the field.
   */
  public abstract void setLoginInProgress(boolean loginInProgress);

  public boolean getLoginInProgress() {
    return mLoginInProgress;
  }

  public abstract void setLoginStateData(@Nullable DataStateViewData loginStateData);

  @Nullable
  public DataStateViewData getLoginStateData() {
    return mLoginStateData;
  }

  public abstract void setRetryCallback(@Nullable RetryCallback retryCallback);

  @Nullable
  public RetryCallback getRetryCallback() {
    return mRetryCallback;
  }

  @NonNull
  public static FragmentLoginAaaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoginAaaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Overload taking an explicit component, to which the non-deprecated version delegates.
    return ViewDataBinding.<FragmentLoginAaaBinding>inflateInternal(inflater, R.layout.fragment_login_aaa, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginAaaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoginAaaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the inflated root is left unattached.
    return ViewDataBinding.<FragmentLoginAaaBinding>inflateInternal(inflater, R.layout.fragment_login_aaa, null, false, component);
  }

  public static FragmentLoginAaaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginAaaBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to an existing view of the login layout instead of inflating a new one.
    return (FragmentLoginAaaBinding)bind(component, view, R.layout.fragment_login_aaa);
  }
}
