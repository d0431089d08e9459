/*
 * Declares the client list layout's views as public final fields, and five bindable variables with
 * getters, leaving the setters to a subclass such as FragmentClientListBindingImpl. Static inflate
 * and bind methods create the binding for R.layout.fragment_client_list, either by inflating that
 * layout or by attaching to a view already inflated from it. They use the default binding
 * component unless one is given.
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

public abstract class FragmentClientListBinding extends ViewDataBinding {
  @NonNull
  public final EmptyStateView emptyStateViewClientList;

  @NonNull
  public final FrameLayout frameLayoutClientListContent;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewClientList;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewPrincipal;

  @NonNull
  public final ProgressBar progressBarClientListLoadMore;

  @NonNull
  public final ProgressBar progressBarClientListLoading;

  @NonNull
  public final RecyclerView recyclerViewClientList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayoutClientList;

  /**
   * The bindable fields are written only by subclass setters and read back unchanged by the
   * getters below; the object fields start as null and mLoadingMore starts as false.
   */
  @Bindable
  protected RetryCallback mRetryCallback;

  @Bindable
  protected RetryCallback mPrincipalRetryCallback;

  @Bindable
  protected LoadingAndErrorStateViewData mPrincipalState;

  @Bindable
  protected boolean mLoadingMore;

  @Bindable
  protected DataStateViewData mStateData;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve;
   * FragmentClientListBindingImpl passes 0. Each view argument is stored in the field of the same
   * name and never reassigned.
   */
  protected FragmentClientListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmptyStateView emptyStateViewClientList, FrameLayout frameLayoutClientListContent,
      LoadingAndErrorStateView loadingAndErrorStateViewClientList,
      LoadingAndErrorStateView loadingAndErrorStateViewPrincipal,
      ProgressBar progressBarClientListLoadMore, ProgressBar progressBarClientListLoading,
      RecyclerView recyclerViewClientList, SwipeRefreshLayout swipeRefreshLayoutClientList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyStateViewClientList = emptyStateViewClientList;
    this.frameLayoutClientListContent = frameLayoutClientListContent;
    this.loadingAndErrorStateViewClientList = loadingAndErrorStateViewClientList;
    this.loadingAndErrorStateViewPrincipal = loadingAndErrorStateViewPrincipal;
    this.progressBarClientListLoadMore = progressBarClientListLoadMore;
    this.progressBarClientListLoading = progressBarClientListLoading;
    this.recyclerViewClientList = recyclerViewClientList;
    this.swipeRefreshLayoutClientList = swipeRefreshLayoutClientList;
  }

  /**
   * FragmentClientListBindingImpl implements this and the other abstract setters by storing the
   * value, setting a dirty bit, notifying the property id and requesting a rebind. The getters
   * therefore return a new value at once, while the views update on a later pass.
   */
  public abstract void setRetryCallback(@Nullable RetryCallback retryCallback);

  @Nullable
  public RetryCallback getRetryCallback() {
    return mRetryCallback;
  }

  public abstract void setPrincipalRetryCallback(@Nullable RetryCallback principalRetryCallback);

  @Nullable
  public RetryCallback getPrincipalRetryCallback() {
    return mPrincipalRetryCallback;
  }

  public abstract void setPrincipalState(
      @Nullable LoadingAndErrorStateViewData principalState);

  @Nullable
  public LoadingAndErrorStateViewData getPrincipalState() {
    return mPrincipalState;
  }

  public abstract void setLoadingMore(boolean loadingMore);

  public boolean getLoadingMore() {
    return mLoadingMore;
  }

  public abstract void setStateData(@Nullable DataStateViewData stateData);

  @Nullable
  public DataStateViewData getStateData() {
    return mStateData;
  }

  @NonNull
  public static FragmentClientListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using DataBindingUtil's default component. With attachToRoot true the inflated
    // view is added to root; with false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid correlation problems. Internal use only.
   *
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static FragmentClientListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_client_list and returns the binding the library creates
    // for it, typed as this class.
    return ViewDataBinding.<FragmentClientListBinding>inflateInternal(inflater, R.layout.fragment_client_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentClientListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is inflated detached and without parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid correlation problems. Internal use only.
   *
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static FragmentClientListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false mean nothing is attached and no parent layout parameters apply.
    return ViewDataBinding.<FragmentClientListBinding>inflateInternal(inflater, R.layout.fragment_client_list, null, false, component);
  }

  public static FragmentClientListBinding bind(@NonNull View view) {
    // Used for a view already inflated from fragment_client_list, applying the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid correlation problems. Internal use only.
   *
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentClientListBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must come from R.layout.fragment_client_list.
    return (FragmentClientListBinding)bind(component, view, R.layout.fragment_client_list);
  }
}
