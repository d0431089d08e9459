/*
 * Defines the typed handle for the conversation detail screen layout. It exposes the layout's
 * views as final fields and holds the principal state data and retry callback as bindable fields.
 * A subclass implements the abstract setters and schedules a rebind, and the getters return
 * whatever was last stored. Every static inflate or bind overload resolves to the
 * activity_conversation_detail layout, either by inflating a fresh tree or by attaching to an
 * existing view.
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

/**
 * Abstract because a subclass implements the setters and the binding pass. Instances come from the
 * static inflate and bind methods.
 */
public abstract class ActivityConversationDetailBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayoutConversationDetailContent;

  @NonNull
  public final FrameLayout layoutAuthContainer;

  @NonNull
  public final FrameLayout layoutContentContainer;

  /**
   * Shows the principal state data and uses the principal retry callback. The same state also
   * drives the visibility of frameLayoutConversationDetailContent.
   */
  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewPrincipal;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Written by the subclass setters, which also mark the value dirty. A direct write would not
   * trigger a rebind.
   */
  @Bindable
  protected LoadingAndErrorStateViewData mPrincipalState;

  @Bindable
  protected RetryCallback mPrincipalRetryCallback;

  /**
   * Stores views already located in the inflated tree and passes _localFieldCount through to
   * ViewDataBinding.
   */
  protected ActivityConversationDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout frameLayoutConversationDetailContent,
      FrameLayout layoutAuthContainer, FrameLayout layoutContentContainer,
      LoadingAndErrorStateView loadingAndErrorStateViewPrincipal, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayoutConversationDetailContent = frameLayoutConversationDetailContent;
    this.layoutAuthContainer = layoutAuthContainer;
    this.layoutContentContainer = layoutContentContainer;
    this.loadingAndErrorStateViewPrincipal = loadingAndErrorStateViewPrincipal;
    this.toolbar = toolbar;
  }

  /**
   * Accepts null, and the change reaches the views only on the next binding pass.
   */
  public abstract void setPrincipalState(@Nullable LoadingAndErrorStateViewData principalState);

  @Nullable
  public LoadingAndErrorStateViewData getPrincipalState() {
    return mPrincipalState;
  }

  public abstract void setPrincipalRetryCallback(@Nullable RetryCallback principalRetryCallback);

  @Nullable
  public RetryCallback getPrincipalRetryCallback() {
    return mPrincipalRetryCallback;
  }

  /**
   * Uses the default component. When attachToRoot is false, root only supplies layout parameters.
   */
  @NonNull
  public static ActivityConversationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConversationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated overload that takes an explicit component and inflates the
    // activity_conversation_detail resource.
    return ViewDataBinding.<ActivityConversationDetailBinding>inflateInternal(inflater, R.layout.activity_conversation_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConversationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConversationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityConversationDetailBinding>inflateInternal(inflater, R.layout.activity_conversation_detail, null, false, component);
  }

  /**
   * Attaches a binding to a view of this layout that is already inflated.
   */
  public static ActivityConversationDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConversationDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind for the activity_conversation_detail layout.
    return (ActivityConversationDetailBinding)bind(component, view, R.layout.activity_conversation_detail);
  }
}
