/*
 * Declares the bound views and bindable variables of the HTML page layout. Getters read the stored
 * fields, and the setters are left to a subclass that also schedules view updates. The static
 * inflate and bind methods create a binding for R.layout.fragment_html_page or attach one to an
 * existing view, using DataBindingUtil's default component when none is given.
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

public abstract class FragmentHtmlPageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentHtml;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewHtml;

  @Bindable
  protected DataStateViewData mHtmlStateData;

  @Bindable
  protected RetryCallback mRetryCallback;

  /**
   * _localFieldCount is the number of observable fields the binding tracks. The views arrive
   * already resolved from the inflated layout.
   */
  protected FragmentHtmlPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentHtml, LoadingAndErrorStateView loadingAndErrorStateViewHtml) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentHtml = contentHtml;
    this.loadingAndErrorStateViewHtml = loadingAndErrorStateViewHtml;
  }

  /**
   * Implementations store the value, notify observers and schedule a rebind. The getter below only
   * returns the stored field.
   */
  public abstract void setHtmlStateData(@Nullable DataStateViewData htmlStateData);

  @Nullable
  public DataStateViewData getHtmlStateData() {
    return mHtmlStateData;
  }

  public abstract void setRetryCallback(@Nullable RetryCallback retryCallback);

  @Nullable
  public RetryCallback getRetryCallback() {
    return mRetryCallback;
  }

  @NonNull
  public static FragmentHtmlPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so a component set through DataBindingUtil still
    // applies.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHtmlPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHtmlPageBinding>inflateInternal(inflater, R.layout.fragment_html_page, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHtmlPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHtmlPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the inflated root is not attached and gets
    // no parent layout params.
    return ViewDataBinding.<FragmentHtmlPageBinding>inflateInternal(inflater, R.layout.fragment_html_page, null, false, component);
  }

  public static FragmentHtmlPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHtmlPageBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view already inflated from fragment_html_page instead of inflating a new one.
    return (FragmentHtmlPageBinding)bind(component, view, R.layout.fragment_html_page);
  }
}
