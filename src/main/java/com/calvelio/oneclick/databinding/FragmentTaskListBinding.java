/*
 * Abstract binding for the task list screen's layout: it holds final references to twelve views
 * and four bindable values, which are two retry callbacks, a task data state and a principal
 * loading/error state. Getters return the stored fields, and a subclass implements the setters
 * that store them and update the views. The static inflate and bind methods create or attach a
 * binding for R.layout.fragment_task_list. The overloads without a component pass
 * DataBindingUtil's default component.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.architecture.android.ui.RetryCallback;
import com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData;
import com.calvelio.oneclick.common.presentation.components.resourcestate.EmptyStateView;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData;

public abstract class FragmentTaskListBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayoutTaskList;

  @NonNull
  public final ChipGroup chipGroupTasksFilterState;

  @NonNull
  public final Chip chipTasksFilterStateDone;

  @NonNull
  public final Chip chipTasksFilterStateNotDone;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayoutTaskList;

  @NonNull
  public final EmptyStateView emptyStateViewTaskList;

  @NonNull
  public final FrameLayout frameLayoutTaskListContent;

  /**
   * Frame around the list whose visibility the subclass ties to the data state not being empty.
   */
  @NonNull
  public final FrameLayout frameLayoutTaskListRecyclerView;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewTaskList;

  /**
   * State view driven by the principal data state and its retry callback in the subclass.
   */
  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewTaskListCpmPrincipal;

  @NonNull
  public final RecyclerView recyclerViewTaskList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayoutTaskList;

  /**
   * Protected so the subclass setters can write it; null until a setter runs.
   */
  @Bindable
  protected RetryCallback mRetryCallback;

  @Bindable
  protected DataStateViewData mTasksDataState;

  @Bindable
  protected RetryCallback mCpmPrincipalRetryCallback;

  @Bindable
  protected LoadingAndErrorStateViewData mCpmPrincipalDataState;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged; the views are assigned in parameter order,
   * which the subclass constructor must match when it casts its slots.
   */
  protected FragmentTaskListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayoutTaskList, ChipGroup chipGroupTasksFilterState,
      Chip chipTasksFilterStateDone, Chip chipTasksFilterStateNotDone,
      CollapsingToolbarLayout collapsingToolbarLayoutTaskList, EmptyStateView emptyStateViewTaskList,
      FrameLayout frameLayoutTaskListContent, FrameLayout frameLayoutTaskListRecyclerView,
      LoadingAndErrorStateView loadingAndErrorStateViewTaskList,
      LoadingAndErrorStateView loadingAndErrorStateViewTaskListCpmPrincipal,
      RecyclerView recyclerViewTaskList, SwipeRefreshLayout swipeRefreshLayoutTaskList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayoutTaskList = appBarLayoutTaskList;
    this.chipGroupTasksFilterState = chipGroupTasksFilterState;
    this.chipTasksFilterStateDone = chipTasksFilterStateDone;
    this.chipTasksFilterStateNotDone = chipTasksFilterStateNotDone;
    this.collapsingToolbarLayoutTaskList = collapsingToolbarLayoutTaskList;
    this.emptyStateViewTaskList = emptyStateViewTaskList;
    this.frameLayoutTaskListContent = frameLayoutTaskListContent;
    this.frameLayoutTaskListRecyclerView = frameLayoutTaskListRecyclerView;
    this.loadingAndErrorStateViewTaskList = loadingAndErrorStateViewTaskList;
    this.loadingAndErrorStateViewTaskListCpmPrincipal = loadingAndErrorStateViewTaskListCpmPrincipal;
    this.recyclerViewTaskList = recyclerViewTaskList;
    this.swipeRefreshLayoutTaskList = swipeRefreshLayoutTaskList;
  }

  /**
   * The subclass stores the callback and marks it dirty so the list state view receives it on the
   * next pass.
   */
  public abstract void setRetryCallback(@Nullable RetryCallback retryCallback);

  /**
   * Returns the last value stored by the setter, or null if none has been set.
   */
  @Nullable
  public RetryCallback getRetryCallback() {
    return mRetryCallback;
  }

  /**
   * The subclass uses this state for the empty view, list state view, list frame and swipe layout.
   */
  public abstract void setTasksDataState(@Nullable DataStateViewData tasksDataState);

  @Nullable
  public DataStateViewData getTasksDataState() {
    return mTasksDataState;
  }

  /**
   * The subclass passes this callback to the principal state view.
   */
  public abstract void setCpmPrincipalRetryCallback(@Nullable RetryCallback cpmPrincipalRetryCallback);

  @Nullable
  public RetryCallback getCpmPrincipalRetryCallback() {
    return mCpmPrincipalRetryCallback;
  }

  /**
   * The subclass uses this state for the principal state view and its container's visibility.
   */
  public abstract void setCpmPrincipalDataState(@Nullable LoadingAndErrorStateViewData cpmPrincipalDataState);

  @Nullable
  public LoadingAndErrorStateViewData getCpmPrincipalDataState() {
    return mCpmPrincipalDataState;
  }

  /**
   * With attachToRoot true, the inflated layout is added to root; root may be null only when not
   * attaching.
   */
  @NonNull
  public static FragmentTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here, with the task list layout id fixed.
    return ViewDataBinding.<FragmentTaskListBinding>inflateInternal(inflater, R.layout.fragment_task_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is never attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTaskListBinding>inflateInternal(inflater, R.layout.fragment_task_list, null, false, component);
  }

  /**
   * The view must be the root of a fragment_task_list layout for the cast below to succeed.
   */
  public static FragmentTaskListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTaskListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTaskListBinding)bind(component, view, R.layout.fragment_task_list);
  }
}
