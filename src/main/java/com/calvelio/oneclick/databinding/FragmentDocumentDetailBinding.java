/*
 * Defines the binding for the fragment_document_detail layout. It exposes three views from that
 * layout as final fields and holds four bindable variables: two state objects and two retry
 * callbacks. Their setters are abstract, so an implementing class decides how a new value reaches
 * the views. The getters only read back the protected fields, which stay null until the matching
 * setter stores a value. Every static inflate and bind factory ends in ViewDataBinding with
 * R.layout.fragment_document_detail.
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

public abstract class FragmentDocumentDetailBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayoutDocumentDetailContentDownload;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewPrincipal;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewTopic;

  @Bindable
  protected LoadingAndErrorStateViewData mPrincipalState;

  @Bindable
  protected RetryCallback mPrincipalRetryCallback;

  @Bindable
  protected DataStateViewData mStateData;

  @Bindable
  protected RetryCallback mRetryCallback;

  /**
   * Both LoadingAndErrorStateView parameters have the same type, so swapping them at a call site
   * compiles but gives each field the other view. _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected FragmentDocumentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayoutDocumentDetailContentDownload,
      LoadingAndErrorStateView loadingAndErrorStateViewPrincipal,
      LoadingAndErrorStateView loadingAndErrorStateViewTopic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayoutDocumentDetailContentDownload = frameLayoutDocumentDetailContentDownload;
    this.loadingAndErrorStateViewPrincipal = loadingAndErrorStateViewPrincipal;
    this.loadingAndErrorStateViewTopic = loadingAndErrorStateViewTopic;
  }

  /**
   * Each getter below returns whatever the implementing setter last stored, or null before any
   * call.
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

  public abstract void setStateData(@Nullable DataStateViewData stateData);

  @Nullable
  public DataStateViewData getStateData() {
    return mStateData;
  }

  public abstract void setRetryCallback(@Nullable RetryCallback retryCallback);

  @Nullable
  public RetryCallback getRetryCallback() {
    return mRetryCallback;
  }

  /**
   * Uses DataBindingUtil's default component. As with LayoutInflater, root supplies layout
   * parameters and, when attachToRoot is true, becomes the parent the new view is added to.
   */
  @NonNull
  public static FragmentDocumentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocumentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDocumentDetailBinding>inflateInternal(inflater, R.layout.fragment_document_detail, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and false, so the returned root view has no parent and no layout
   * parameters taken from one.
   */
  @NonNull
  public static FragmentDocumentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocumentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDocumentDetailBinding>inflateInternal(inflater, R.layout.fragment_document_detail, null, false, component);
  }

  /**
   * Binds a view already inflated from fragment_document_detail. The cast relies on
   * ViewDataBinding.bind returning a binding for that layout id.
   */
  public static FragmentDocumentDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDocumentDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDocumentDetailBinding)bind(component, view, R.layout.fragment_document_detail);
  }
}
