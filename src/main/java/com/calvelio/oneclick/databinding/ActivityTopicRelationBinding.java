/*
 * Declares references to the four views of activity_topic_relation: a root FrameLayout, two inner
 * containers and a loading progress bar, with no bindable variables. The inflate overloads end in
 * ViewDataBinding.inflateInternal and the bind overloads in ViewDataBinding.bind, each with this
 * layout id and either the default or a given component. The library therefore creates the
 * concrete instance and fills these fields through the constructor.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;

public abstract class ActivityTopicRelationBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout layoutAuthContainer;

  @NonNull
  public final LinearLayout layoutContentContainer;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final ProgressBar progressBarTopicRelationLoading;

  /**
   * Only subclasses call this, passing views already found in the inflated tree.
   */
  protected ActivityTopicRelationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout layoutAuthContainer,
      LinearLayout layoutContentContainer, FrameLayout mainContainer,
      ProgressBar progressBarTopicRelationLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutAuthContainer = layoutAuthContainer;
    this.layoutContentContainer = layoutContentContainer;
    this.mainContainer = mainContainer;
    this.progressBarTopicRelationLoading = progressBarTopicRelationLoading;
  }

  @NonNull
  public static ActivityTopicRelationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil. With attachToRoot true, root must
    // be non-null to receive the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTopicRelationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTopicRelationBinding>inflateInternal(inflater, R.layout.activity_topic_relation, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTopicRelationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTopicRelationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the root to a hierarchy
    // itself.
    return ViewDataBinding.<ActivityTopicRelationBinding>inflateInternal(inflater, R.layout.activity_topic_relation, null, false, component);
  }

  public static ActivityTopicRelationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTopicRelationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base type. The view must be the
    // root of this layout.
    return (ActivityTopicRelationBinding)bind(component, view, R.layout.activity_topic_relation);
  }
}
