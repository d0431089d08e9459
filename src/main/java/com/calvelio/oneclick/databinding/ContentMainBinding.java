/*
 * Declares the data binding for the main content layout: two frame layouts and two
 * loading-and-error state views. Five bindable variables go with them: content visibility,
 * principal state, menu state data and two retry callbacks. Getters return the protected fields,
 * while the setters are abstract and left to a concrete subclass. Every inflate and bind overload
 * ends in ViewDataBinding's inflateInternal or bind with R.layout.content_main, using the default
 * component unless one is supplied.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.architecture.android.ui.RetryCallback;
import com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData;

public abstract class ContentMainBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayoutLoadingState;

  @NonNull
  public final FrameLayout frameLayoutMainContent;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewMenu;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewPrincipal;

  /**
   * A plain write to this field notifies nothing; only the setShowContentView implementation can
   * signal a change.
   */
  @Bindable
  protected boolean mShowContentView;

  /**
   * The principal state and its retry callback are separate variables, so each can be set on its
   * own.
   */
  @Nullable
  @Bindable
  protected LoadingAndErrorStateViewData mPrincipalState;

  @Nullable
  @Bindable
  protected RetryCallback mPrincipalRetryCallback;

  @Nullable
  @Bindable
  protected DataStateViewData mMenuStateData;

  /**
   * Kept apart from mPrincipalRetryCallback, so the two can hold different callbacks.
   */
  @Nullable
  @Bindable
  protected RetryCallback mRetryCallback;

  /**
   * _localFieldCount goes unchanged to the base class, which sizes its observable slots by it.
   */
  protected ContentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayoutLoadingState, FrameLayout frameLayoutMainContent,
      LoadingAndErrorStateView loadingAndErrorStateViewMenu,
      LoadingAndErrorStateView loadingAndErrorStateViewPrincipal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayoutLoadingState = frameLayoutLoadingState;
    this.frameLayoutMainContent = frameLayoutMainContent;
    this.loadingAndErrorStateViewMenu = loadingAndErrorStateViewMenu;
    this.loadingAndErrorStateViewPrincipal = loadingAndErrorStateViewPrincipal;
  }

  public boolean getShowContentView() {
    return mShowContentView;
  }

  public abstract void setShowContentView(boolean showContentView);

  @Nullable
  public LoadingAndErrorStateViewData getPrincipalState() {
    return mPrincipalState;
  }

  public abstract void setPrincipalState(
      @Nullable LoadingAndErrorStateViewData principalState);

  @Nullable
  public RetryCallback getPrincipalRetryCallback() {
    return mPrincipalRetryCallback;
  }

  public abstract void setPrincipalRetryCallback(@Nullable RetryCallback principalRetryCallback);

  @Nullable
  public DataStateViewData getMenuStateData() {
    return mMenuStateData;
  }

  public abstract void setMenuStateData(@Nullable DataStateViewData menuStateData);

  @Nullable
  public RetryCallback getRetryCallback() {
    return mRetryCallback;
  }

  public abstract void setRetryCallback(@Nullable RetryCallback retryCallback);

  /**
   * Forwards to the four-argument overload with the default component.
   */
  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentMainBinding>inflateInternal(inflater, R.layout.content_main, root, attachToRoot, component);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ContentMainBinding>inflateInternal(inflater, R.layout.content_main, null, false, component);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, hence the cast.
    return (ContentMainBinding)bind(component, view, R.layout.content_main);
  }
}
