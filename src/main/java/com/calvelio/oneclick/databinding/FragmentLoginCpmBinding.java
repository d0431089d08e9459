/*
 * Declares the single view reference and the two bindable values for the fragment_login_cpm
 * layout, and supplies static factories that inflate or bind that layout. The setters are
 * abstract: FragmentLoginCpmBindingImpl stores each value, marks it dirty and forwards it to the
 * state view. The getters here only return the stored fields.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.architecture.android.ui.RetryCallback;
import com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView;

public abstract class FragmentLoginCpmBinding extends ViewDataBinding {
  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewLoginCpm;

  @Bindable
  protected RetryCallback mRetryCallback;

  @Bindable
  protected DataStateViewData mLoginStateData;

  /**
   * The impl passes a local field count of zero, so this binding observes no fields of its own.
   */
  protected FragmentLoginCpmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingAndErrorStateView loadingAndErrorStateViewLoginCpm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingAndErrorStateViewLoginCpm = loadingAndErrorStateViewLoginCpm;
  }

  public abstract void setRetryCallback(@Nullable RetryCallback retryCallback);

  @Nullable
  public RetryCallback getRetryCallback() {
    return mRetryCallback;
  }

  public abstract void setLoginStateData(@Nullable DataStateViewData loginStateData);

  @Nullable
  public DataStateViewData getLoginStateData() {
    return mLoginStateData;
  }

  @NonNull
  public static FragmentLoginCpmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This Method is deprecated.
   *@deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentLoginCpmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_login_cpm and returns the binding for it. The
    // cast holds only while that layout is bound to this class.
    return ((FragmentLoginCpmBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login_cpm, root, attachToRoot, component));
  }

  @NonNull
  public static FragmentLoginCpmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This Method is deprecated.
   *@deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FragmentLoginCpmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root is detached and must be
    // added to a container by the caller.
    return ((FragmentLoginCpmBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login_cpm, null, false, component));
  }

  public static FragmentLoginCpmBinding bind(@NonNull View view) {
    // The view must come from fragment_login_cpm, because the overload below fixes that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This Method is deprecated.
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static FragmentLoginCpmBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLoginCpmBinding)bind(component, view, R.layout.fragment_login_cpm);
  }
}
