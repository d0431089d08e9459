/*
 * Declares the views and the bindable variable of the today row layout, plus factory methods that
 * inflate that layout or bind an existing view to it. The overloads without a component pass the
 * default component to the deprecated overloads, which hand R.layout.item_task_today to the
 * ViewDataBinding helpers. A concrete subclass implements setTodayObservable.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.tasks.presentation.TodayItemObservable;

public abstract class ItemTaskTodayBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageViewTodayRowLine;

  @NonNull
  public final TextView textViewTodayRowTitleLeft;

  /**
   * Read through getTodayObservable and assigned by the subclass's setTodayObservable.
   */
  @Bindable
  protected TodayItemObservable mTodayObservable;

  protected ItemTaskTodayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageViewTodayRowLine, TextView textViewTodayRowTitleLeft) {
    // _localFieldCount tells the base class how many observable fields the subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewTodayRowLine = imageViewTodayRowLine;
    this.textViewTodayRowTitleLeft = textViewTodayRowTitleLeft;
  }

  public abstract void setTodayObservable(@Nullable TodayItemObservable todayObservable);

  @Nullable
  public TodayItemObservable getTodayObservable() {
    return mTodayObservable;
  }

  @NonNull
  public static ItemTaskTodayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, attachToRoot only has an effect when root is not null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTaskTodayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTaskTodayBinding>inflateInternal(inflater, R.layout.item_task_today, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTaskTodayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTaskTodayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the row is inflated detached and its root layout params are not resolved
    // against a container.
    return ViewDataBinding.<ItemTaskTodayBinding>inflateInternal(inflater, R.layout.item_task_today, null, false, component);
  }

  public static ItemTaskTodayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTaskTodayBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells bind which binding class to create; the cast holds only for a view
    // inflated from item_task_today.
    return (ItemTaskTodayBinding)bind(component, view, R.layout.item_task_today);
  }
}
