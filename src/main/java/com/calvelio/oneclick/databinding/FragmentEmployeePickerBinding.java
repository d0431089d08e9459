/*
 * Declares the abstract binding for the employee picker layout: public final view references set
 * once by the protected constructor, five @Bindable variables with getters, and abstract setters
 * left to a concrete subclass. The static inflate and bind factories create a binding for
 * R.layout.fragment_employee_picker or attach one to an existing view. The non-deprecated
 * overloads pass DataBindingUtil's default component to the deprecated ones.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.architecture.android.ui.RetryCallback;
import com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData;
import com.calvelio.oneclick.common.presentation.components.resourcestate.EmptyStateView;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData;

public abstract class FragmentEmployeePickerBinding extends ViewDataBinding {
  @NonNull
  public final EmptyStateView emptyStateViewEmployeePicker;

  @NonNull
  public final FrameLayout frameLayoutEmployeePickerContent;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewEmployeePicker;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewPrincipal;

  @NonNull
  public final ProgressBar progressBarEmployeePickerLoadMore;

  @NonNull
  public final RecyclerView recyclerViewEmployeePicker;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayoutEmployeePicker;

  /**
   * Written by the subclass setters; each getter returns the last stored value, which is null for
   * object fields until a setter runs.
   */
  @Bindable
  protected LoadingAndErrorStateViewData mPrincipalState;

  @Bindable
  protected RetryCallback mPrincipalRetryCallback;

  @Bindable
  protected DataStateViewData mStateData;

  @Bindable
  protected RetryCallback mRetryCallback;

  /**
   * A primitive flag, so getLoadingMore returns false until a value is set.
   */
  @Bindable
  protected boolean mLoadingMore;

  /**
   * _localFieldCount sizes the base class's observer registration slots; the view arguments come
   * from the subclass after it has mapped the layout.
   */
  protected FragmentEmployeePickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmptyStateView emptyStateViewEmployeePicker, FrameLayout frameLayoutEmployeePickerContent,
      LoadingAndErrorStateView loadingAndErrorStateViewEmployeePicker,
      LoadingAndErrorStateView loadingAndErrorStateViewPrincipal,
      ProgressBar progressBarEmployeePickerLoadMore, RecyclerView recyclerViewEmployeePicker,
      SwipeRefreshLayout swipeRefreshLayoutEmployeePicker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyStateViewEmployeePicker = emptyStateViewEmployeePicker;
    this.frameLayoutEmployeePickerContent = frameLayoutEmployeePickerContent;
    this.loadingAndErrorStateViewEmployeePicker = loadingAndErrorStateViewEmployeePicker;
    this.loadingAndErrorStateViewPrincipal = loadingAndErrorStateViewPrincipal;
    this.progressBarEmployeePickerLoadMore = progressBarEmployeePickerLoadMore;
    this.recyclerViewEmployeePicker = recyclerViewEmployeePicker;
    this.swipeRefreshLayoutEmployeePicker = swipeRefreshLayoutEmployeePicker;
  }

  /**
   * Abstract so that the concrete subclass decides how storing a new value leads to rebinding.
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

  public abstract void setLoadingMore(boolean loadingMore);

  public boolean getLoadingMore() {
    return mLoadingMore;
  }

  @NonNull
  public static FragmentEmployeePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component; the result is detached, as in the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEmployeePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false inflate the layout without attaching it anywhere.
    return ViewDataBinding.<FragmentEmployeePickerBinding>inflateInternal(inflater, R.layout.fragment_employee_picker, null, false, component);
  }

  @NonNull
  public static FragmentEmployeePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEmployeePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root.
    return ViewDataBinding.<FragmentEmployeePickerBinding>inflateInternal(inflater, R.layout.fragment_employee_picker, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEmployeePickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentEmployeePickerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches to a view already inflated from this layout; the cast is needed because the base
    // bind returns the general binding type.
    return (FragmentEmployeePickerBinding)bind(component, view, R.layout.fragment_employee_picker);
  }
}
