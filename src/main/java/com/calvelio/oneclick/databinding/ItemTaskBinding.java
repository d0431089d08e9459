/*
 * Holds typed references to every view of the task row, from the left and right swipe cards with
 * their icons and labels to the text views for task, process, process instance and who names, plus
 * the TaskItemObservable bound to it. The static inflate overloads build the row from
 * R.layout.item_task, and bind wraps a view already inflated from it. Each goes through
 * ViewDataBinding with the default component unless a component is passed. The constructor only
 * stores the views a subclass hands it. setTaskObservable is left to that subclass, and
 * getTaskObservable returns what it stored.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.tasks.presentation.TaskItemObservable;

/**
 * Binding for the item_task layout: the task row with its swipe backgrounds and facade card, and
 * the bound TaskItemObservable.
 */
public abstract class ItemTaskBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout Barrier takes its position from the views it references and draws nothing
   * itself.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final CardView cardViewTaskRowContent;

  /**
   * The left and right sides each have a matching set: a FrameLayout, a CardView, an ImageView and
   * a TextView.
   */
  @NonNull
  public final CardView cardViewTaskRowSwipeLeft;

  @NonNull
  public final CardView cardViewTaskRowSwipeRight;

  @NonNull
  public final FrameLayout frameLayoutTaskRowCards;

  @NonNull
  public final FrameLayout frameLayoutTaskRowFacade;

  @NonNull
  public final FrameLayout frameLayoutTaskRowSwipeLeft;

  @NonNull
  public final FrameLayout frameLayoutTaskRowSwipeRight;

  /**
   * Pairs with textViewTaskRowTitleLeft; no right-side counterpart is declared.
   */
  @NonNull
  public final FrameLayout frameLayoutTaskRowTitleLeft;

  @NonNull
  public final ImageView imageViewTaskRowStateImage;

  @NonNull
  public final ImageView imageViewTaskRowSwipeLeft;

  @NonNull
  public final ImageView imageViewTaskRowSwipeRight;

  @NonNull
  public final TextView textViewTaskRowProcessInstanceName;

  @NonNull
  public final TextView textViewTaskRowProcessName;

  @NonNull
  public final TextView textViewTaskRowSwipeLeft;

  @NonNull
  public final TextView textViewTaskRowSwipeRight;

  @NonNull
  public final TextView textViewTaskRowTaskName;

  @NonNull
  public final TextView textViewTaskRowTitleLeft;

  @NonNull
  public final TextView textViewTaskRowWhoName;

  /**
   * Null until the subclass setter stores a value.
   */
  @Bindable
  protected TaskItemObservable mTaskObservable;

  /**
   * Nineteen views arrive in the same order as the fields above and each is stored unchanged.
   * _localFieldCount is handed to ViewDataBinding for its observable slots.
   */
  protected ItemTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, CardView cardViewTaskRowContent, CardView cardViewTaskRowSwipeLeft, CardView cardViewTaskRowSwipeRight, FrameLayout frameLayoutTaskRowCards, FrameLayout frameLayoutTaskRowFacade, FrameLayout frameLayoutTaskRowSwipeLeft, FrameLayout frameLayoutTaskRowSwipeRight, FrameLayout frameLayoutTaskRowTitleLeft, ImageView imageViewTaskRowStateImage, ImageView imageViewTaskRowSwipeLeft, ImageView imageViewTaskRowSwipeRight, TextView textViewTaskRowProcessInstanceName, TextView textViewTaskRowProcessName, TextView textViewTaskRowSwipeLeft, TextView textViewTaskRowSwipeRight, TextView textViewTaskRowTaskName, TextView textViewTaskRowTitleLeft, TextView textViewTaskRowWhoName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.cardViewTaskRowContent = cardViewTaskRowContent;
    this.cardViewTaskRowSwipeLeft = cardViewTaskRowSwipeLeft;
    this.cardViewTaskRowSwipeRight = cardViewTaskRowSwipeRight;
    this.frameLayoutTaskRowCards = frameLayoutTaskRowCards;
    this.frameLayoutTaskRowFacade = frameLayoutTaskRowFacade;
    this.frameLayoutTaskRowSwipeLeft = frameLayoutTaskRowSwipeLeft;
    this.frameLayoutTaskRowSwipeRight = frameLayoutTaskRowSwipeRight;
    this.frameLayoutTaskRowTitleLeft = frameLayoutTaskRowTitleLeft;
    this.imageViewTaskRowStateImage = imageViewTaskRowStateImage;
    this.imageViewTaskRowSwipeLeft = imageViewTaskRowSwipeLeft;
    this.imageViewTaskRowSwipeRight = imageViewTaskRowSwipeRight;
    this.textViewTaskRowProcessInstanceName = textViewTaskRowProcessInstanceName;
    this.textViewTaskRowProcessName = textViewTaskRowProcessName;
    this.textViewTaskRowSwipeLeft = textViewTaskRowSwipeLeft;
    this.textViewTaskRowSwipeRight = textViewTaskRowSwipeRight;
    this.textViewTaskRowTaskName = textViewTaskRowTaskName;
    this.textViewTaskRowTitleLeft = textViewTaskRowTitleLeft;
    this.textViewTaskRowWhoName = textViewTaskRowWhoName;
  }

  /**
   * Abstract: how a new observable reaches the views is left to the subclass.
   */
  public abstract void setTaskObservable(@Nullable TaskItemObservable taskObservable);

  @Nullable
  public TaskItemObservable getTaskObservable() {
    // Returns the stored reference as is, or null before any set.
    return mTaskObservable;
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. attachToRoot true adds the row to root; with false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is forwarded unchanged, and R.layout.item_task picks the XML that is inflated.
    return ViewDataBinding.<ItemTaskBinding>inflateInternal(inflater, R.layout.item_task, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with a null root, so the caller must add the returned root to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTaskBinding>inflateInternal(inflater, R.layout.item_task, null, false, component);
  }

  /**
   * The view must be the root of a layout inflated from item_task.
   */
  public static ItemTaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTaskBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding, which is cast to ItemTaskBinding.
    return (ItemTaskBinding)bind(component, view, R.layout.item_task);
  }
}
