/*
 * Declares the document list screen's binding type: public fields for ten views, eight bindable
 * variables with getters and abstract setters, and static factories. The constructor stores the
 * views found in the layout and passes the listener slot count to ViewDataBinding. inflate builds
 * fragment_document_list and returns its binding, and bind attaches a binding to a view already
 * inflated from that layout; in both, the result is cast to this type. Writing a variable and
 * updating the views is left to the subclass that implements the setters.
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
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingStateViewData;

public abstract class FragmentDocumentListBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final com.calvelio.oneclick.common.presentation.components.resourcestate.EmptyStateView emptyStateViewDocumentList;

  @NonNull
  public final android.widget.FrameLayout frameLayoutDocumentListContent;

  @NonNull
  public final com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView loadingAndErrorStateViewDocumentList;

  @NonNull
  public final com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView loadingAndErrorStateViewPrincipal;

  @NonNull
  public final com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView loadingAndErrorStateViewWorkflowStep;

  @NonNull
  public final android.widget.ProgressBar progressBarDocumentListLoadMore;

  @NonNull
  public final android.widget.ProgressBar progressBarDocumentListLoading;

  @NonNull
  public final android.widget.ProgressBar progressBarDocumentListTopic;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerViewDocumentList;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayoutDocumentList;

  /**
   * The eight bindable fields are written only by the subclass setters; each getter returns the
   * last stored value, or the Java default (null or false) before any set.
   */
  @Bindable
  protected boolean mLoadingMore;

  @Bindable
  protected RetryCallback mPrincipalRetryCallback;

  @Bindable
  protected LoadingAndErrorStateViewData mPrincipalState;

  @Bindable
  protected RetryCallback mRetryCallback;

  @Bindable
  protected DataStateViewData mStateData;

  @Bindable
  protected LoadingStateViewData mTopicLoadingState;

  @Bindable
  protected RetryCallback mWorkflowStepRetryCallback;

  @Bindable
  protected LoadingAndErrorStateViewData mWorkflowStepState;

  /**
   * The views arrive already found in the layout and are stored unchanged; _localFieldCount tells
   * ViewDataBinding how many observable listener slots to reserve.
   */
  protected FragmentDocumentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmptyStateView emptyStateViewDocumentList, FrameLayout frameLayoutDocumentListContent,
      LoadingAndErrorStateView loadingAndErrorStateViewDocumentList,
      LoadingAndErrorStateView loadingAndErrorStateViewPrincipal,
      LoadingAndErrorStateView loadingAndErrorStateViewWorkflowStep,
      ProgressBar progressBarDocumentListLoadMore, ProgressBar progressBarDocumentListLoading,
      ProgressBar progressBarDocumentListTopic, RecyclerView recyclerViewDocumentList,
      SwipeRefreshLayout swipeRefreshLayoutDocumentList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyStateViewDocumentList = emptyStateViewDocumentList;
    this.frameLayoutDocumentListContent = frameLayoutDocumentListContent;
    this.loadingAndErrorStateViewDocumentList = loadingAndErrorStateViewDocumentList;
    this.loadingAndErrorStateViewPrincipal = loadingAndErrorStateViewPrincipal;
    this.loadingAndErrorStateViewWorkflowStep = loadingAndErrorStateViewWorkflowStep;
    this.progressBarDocumentListLoadMore = progressBarDocumentListLoadMore;
    this.progressBarDocumentListLoading = progressBarDocumentListLoading;
    this.progressBarDocumentListTopic = progressBarDocumentListTopic;
    this.recyclerViewDocumentList = recyclerViewDocumentList;
    this.swipeRefreshLayoutDocumentList = swipeRefreshLayoutDocumentList;
  }

  /**
   * Each abstract setter is expected to store its field and update the views bound to it; the
   * getters here only read the field.
   */
  public abstract void setLoadingMore(boolean loadingMore);

  public boolean getLoadingMore() {
    return mLoadingMore;
  }

  public abstract void setPrincipalRetryCallback(RetryCallback principalRetryCallback);

  public RetryCallback getPrincipalRetryCallback() {
    return mPrincipalRetryCallback;
  }

  public abstract void setPrincipalState(LoadingAndErrorStateViewData principalState);

  public LoadingAndErrorStateViewData getPrincipalState() {
    return mPrincipalState;
  }

  public abstract void setRetryCallback(RetryCallback retryCallback);

  public RetryCallback getRetryCallback() {
    return mRetryCallback;
  }

  public abstract void setStateData(DataStateViewData stateData);

  public DataStateViewData getStateData() {
    return mStateData;
  }

  public abstract void setTopicLoadingState(LoadingStateViewData topicLoadingState);

  public LoadingStateViewData getTopicLoadingState() {
    return mTopicLoadingState;
  }

  public abstract void setWorkflowStepRetryCallback(
      RetryCallback workflowStepRetryCallback);

  public RetryCallback getWorkflowStepRetryCallback() {
    return mWorkflowStepRetryCallback;
  }

  public abstract void setWorkflowStepState(LoadingAndErrorStateViewData workflowStepState);

  public LoadingAndErrorStateViewData getWorkflowStepState() {
    return mWorkflowStepState;
  }

  /**
   * Uses the app's default binding component, then delegates to the overload that takes one.
   */
  @NonNull
  public static FragmentDocumentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes that inflating fragment_document_list yields a binding of this type;
   * attachToRoot and root keep their LayoutInflater meaning.
   */
  @Deprecated
  @NonNull
  public static FragmentDocumentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentDocumentListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_document_list, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so nothing is attached and the caller must add the root view
   * itself.
   */
  @NonNull
  public static FragmentDocumentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDocumentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and attachToRoot false to inflateInternal for the same layout.
    return (FragmentDocumentListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_document_list, null, false, component);
  }

  /**
   * Binds a view already inflated from fragment_document_list, using the default component.
   */
  @NonNull
  public static FragmentDocumentListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDocumentListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding for the given layout id and casts it; a view from another layout would
    // not give this type.
    return (FragmentDocumentListBinding)bind(component, view, R.layout.fragment_document_list);
  }
}
