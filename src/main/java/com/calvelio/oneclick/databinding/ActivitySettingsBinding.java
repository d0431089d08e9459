/*
 * Gives the settings activity typed access to its layout views and declares two variables, a state
 * object and a retry callback, for the principal loading and error view. A concrete subclass
 * implements the setters. Instances come from inflate, which builds R.layout.activity_settings, or
 * from bind, which wraps a view already built from it. Each overload without a component passes
 * DataBindingUtil's default component to its deprecated counterpart. Getters return the protected
 * fields as they stand, so they read null until a subclass setter assigns them.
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
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData;

/**
 * Typed handle for R.layout.activity_settings: the settings content frame, the auth and content
 * containers, and the principal state view driven by two bindable variables.
 */
public abstract class ActivitySettingsBinding extends ViewDataBinding {
  /**
   * Every public view field is final and assigned once in the constructor, so it refers to the
   * same view for the binding's whole life.
   */
  @NonNull
  public final FrameLayout frameLayoutSettingsContent;

  @NonNull
  public final FrameLayout layoutAuthContainer;

  @NonNull
  public final FrameLayout layoutContentContainer;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewPrincipal;

  @NonNull
  public final FrameLayout mainContainer;

  /**
   * Protected rather than private so the subclass setter can store the value that
   * getPrincipalState returns.
   */
  @Bindable
  protected LoadingAndErrorStateViewData mPrincipalState;

  @Bindable
  protected RetryCallback mPrincipalRetryCallback;

  /**
   * The argument order must match the subclass call, which casts entries of its bindings array
   * into these slots.
   */
  protected ActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayoutSettingsContent, FrameLayout layoutAuthContainer,
      FrameLayout layoutContentContainer, LoadingAndErrorStateView loadingAndErrorStateViewPrincipal,
      FrameLayout mainContainer) {
    // The base class is set up first, with the count of observable slots the subclass will track;
    // only then are the view fields filled.
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayoutSettingsContent = frameLayoutSettingsContent;
    this.layoutAuthContainer = layoutAuthContainer;
    this.layoutContentContainer = layoutContentContainer;
    this.loadingAndErrorStateViewPrincipal = loadingAndErrorStateViewPrincipal;
    this.mainContainer = mainContainer;
  }

  /**
   * Left to the concrete binding; both setters accept null per their annotations.
   */
  public abstract void setPrincipalState(@Nullable LoadingAndErrorStateViewData principalState);

  public abstract void setPrincipalRetryCallback(@Nullable RetryCallback principalRetryCallback);

  @Nullable
  public LoadingAndErrorStateViewData getPrincipalState() {
    return mPrincipalState;
  }

  @Nullable
  public RetryCallback getPrincipalRetryCallback() {
    return mPrincipalRetryCallback;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters and may be null.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.activity_settings, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root view itself.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.activity_settings, null, false, component);
  }

  /**
   * Wraps an existing view instead of inflating, using the default component, which is null unless
   * one was registered with DataBindingUtil.setDefaultComponent.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySettingsBinding)bind(component, view, R.layout.activity_settings);
  }
}
