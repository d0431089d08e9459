/*
 * Declares the view fields and two bindable variables for activity_oneclick_tasks: a principal
 * state and a retry callback. The setters are left abstract so a subclass can record which
 * variable changed and schedule a rebind. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the default or a supplied component, and the bind overloads
 * go through ViewDataBinding.bind with the same layout id. The data binding library therefore
 * creates the concrete instance. Callers set the two variables, and the views update on the next
 * binding pass.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.architecture.android.ui.RetryCallback;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData;

public abstract class ActivityOneclickTasksBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayoutCpmContent;

  @NonNull
  public final FrameLayout layoutAuthContainer;

  @NonNull
  public final FrameLayout layoutContentContainer;

  @NonNull
  public final FrameLayout layoutCpmContent;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewPrincipal;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Holds the last value given to setPrincipalState. The binding pass reads it, and
   * getPrincipalState returns it unchanged.
   */
  @Bindable
  protected LoadingAndErrorStateViewData mPrincipalState;

  @Bindable
  protected RetryCallback mPrincipalRetryCallback;

  /**
   * Only subclasses call this. They pass views already found in the inflated tree, together with
   * the count of observed local fields the base class keeps listeners for.
   */
  protected ActivityOneclickTasksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayoutCpmContent, FrameLayout layoutAuthContainer,
      FrameLayout layoutContentContainer, FrameLayout layoutCpmContent,
      LoadingAndErrorStateView loadingAndErrorStateViewPrincipal, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayoutCpmContent = frameLayoutCpmContent;
    this.layoutAuthContainer = layoutAuthContainer;
    this.layoutContentContainer = layoutContentContainer;
    this.layoutCpmContent = layoutCpmContent;
    this.loadingAndErrorStateViewPrincipal = loadingAndErrorStateViewPrincipal;
    this.toolbar = toolbar;
  }

  /**
   * An implementation must store the value, mark it dirty and request a rebind. Assigning the
   * field alone would not update the views.
   */
  public abstract void setPrincipalState(@Nullable LoadingAndErrorStateViewData principalState);

  @Nullable
  public LoadingAndErrorStateViewData getPrincipalState() {
    // Returns the stored value only, which says nothing about whether the views have been rebound
    // yet.
    return mPrincipalState;
  }

  public abstract void setPrincipalRetryCallback(@Nullable RetryCallback principalRetryCallback);

  @Nullable
  public RetryCallback getPrincipalRetryCallback() {
    return mPrincipalRetryCallback;
  }

  @NonNull
  public static ActivityOneclickTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil, which may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOneclickTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, root must be the parent that receives the inflated view.
    return ViewDataBinding.<ActivityOneclickTasksBinding>inflateInternal(inflater, R.layout.activity_oneclick_tasks, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOneclickTasksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOneclickTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOneclickTasksBinding>inflateInternal(inflater, R.layout.activity_oneclick_tasks, null, false, component);
  }

  public static ActivityOneclickTasksBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOneclickTasksBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, hence the cast. The view must be the root of an
    // activity_oneclick_tasks layout.
    return (ActivityOneclickTasksBinding)bind(component, view, R.layout.activity_oneclick_tasks);
  }
}
