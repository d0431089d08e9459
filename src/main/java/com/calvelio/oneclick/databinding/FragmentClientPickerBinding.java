/*
 * Exposes the views of the fragment_client_picker layout as final fields and holds five bindable
 * values that drive them: a principal loading/error state with its retry callback, a list data
 * state with its retry callback, and a loading-more flag. Callers get an instance through inflate
 * or bind, then push values through the abstract setters, which a subclass implements to record
 * the change and schedule a rebind. The getters only return the last stored value. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with the same layout id, and both bind
 * overloads attach to a view already inflated from that layout.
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

public abstract class FragmentClientPickerBinding extends ViewDataBinding {
  @NonNull
  public final EmptyStateView emptyStateViewClientPicker;

  @NonNull
  public final FrameLayout frameLayoutClientPickerContent;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewClientPicker;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewPrincipal;

  @NonNull
  public final ProgressBar progressBarClientPickerLoadMore;

  @NonNull
  public final RecyclerView recyclerViewClientPicker;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayoutClientPicker;

  /**
   * The bindable fields are protected so the implementing subclass can write them in its setters
   * and read them back when it rebinds the views.
   */
  @Bindable
  protected LoadingAndErrorStateViewData mPrincipalState;

  @Bindable
  protected RetryCallback mPrincipalRetryCallback;

  @Bindable
  protected DataStateViewData mStateData;

  @Bindable
  protected RetryCallback mRetryCallback;

  @Bindable
  protected boolean mLoadingMore;

  /**
   * Receives views already located in the inflated hierarchy and keeps them in final fields;
   * _localFieldCount is passed to the superclass unchanged.
   */
  protected FragmentClientPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmptyStateView emptyStateViewClientPicker, FrameLayout frameLayoutClientPickerContent,
      LoadingAndErrorStateView loadingAndErrorStateViewClientPicker,
      LoadingAndErrorStateView loadingAndErrorStateViewPrincipal,
      ProgressBar progressBarClientPickerLoadMore, RecyclerView recyclerViewClientPicker,
      SwipeRefreshLayout swipeRefreshLayoutClientPicker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyStateViewClientPicker = emptyStateViewClientPicker;
    this.frameLayoutClientPickerContent = frameLayoutClientPickerContent;
    this.loadingAndErrorStateViewClientPicker = loadingAndErrorStateViewClientPicker;
    this.loadingAndErrorStateViewPrincipal = loadingAndErrorStateViewPrincipal;
    this.progressBarClientPickerLoadMore = progressBarClientPickerLoadMore;
    this.recyclerViewClientPicker = recyclerViewClientPicker;
    this.swipeRefreshLayoutClientPicker = swipeRefreshLayoutClientPicker;
  }

  /**
   * The setters are abstract, and only the subclass's setter marks the value dirty and requests a
   * rebind, so writing the protected field directly would not update any view.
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
   * A primitive, so unlike the other four values it can never be null; it reads false until it is
   * set.
   */
  public abstract void setLoadingMore(boolean loadingMore);

  public boolean getLoadingMore() {
    return mLoadingMore;
  }

  /**
   * Passes the default binding component; root supplies layout parameters, and attachToRoot
   * decides whether the inflated view is also added to it.
   */
  @NonNull
  public static FragmentClientPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentClientPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentClientPickerBinding>inflateInternal(inflater, R.layout.fragment_client_picker, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a container.
   */
  @NonNull
  public static FragmentClientPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentClientPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentClientPickerBinding>inflateInternal(inflater, R.layout.fragment_client_picker, null, false, component);
  }

  /**
   * Used when the layout was inflated elsewhere; the view must come from fragment_client_picker
   * for the cast in the overload below to hold.
   */
  public static FragmentClientPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentClientPickerBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentClientPickerBinding)bind(component, view, R.layout.fragment_client_picker);
  }
}
