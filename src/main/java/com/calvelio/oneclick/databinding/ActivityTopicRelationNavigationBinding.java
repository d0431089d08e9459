/*
 * Exposes the four views of the activity_topic_relation_navigation layout as typed fields on a
 * data binding object, with static factories that inflate the layout or attach to a view already
 * inflated from it. The inflate and bind overloads without a component argument fetch
 * DataBindingUtil's default component and forward to their deprecated counterparts. Those
 * counterparts pass the fixed layout resource to ViewDataBinding.
 * ActivityTopicRelationNavigationBindingImpl fills the fields through the protected constructor.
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

public abstract class ActivityTopicRelationNavigationBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout layoutAuthContainer;

  @NonNull
  public final LinearLayout layoutContentContainer;

  /**
   * Root view of the layout. The subclass takes it from slot 0 of its bindings array, while the
   * other three fields come from id-mapped slots 1 to 3.
   */
  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final ProgressBar progressBarTopicRelationNavigationLoading;

  /**
   * _localFieldCount is the number of observed fields the base class tracks; the subclass passes 0
   * because nothing here is observed.
   */
  protected ActivityTopicRelationNavigationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout layoutAuthContainer, LinearLayout layoutContentContainer,
      FrameLayout mainContainer, ProgressBar progressBarTopicRelationNavigationLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutAuthContainer = layoutAuthContainer;
    this.layoutContentContainer = layoutContentContainer;
    this.mainContainer = mainContainer;
    this.progressBarTopicRelationNavigationLoading = progressBarTopicRelationNavigationLoading;
  }

  @NonNull
  public static ActivityTopicRelationNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, which is null if none was set. With attachToRoot false,
    // a non-null root only shapes the layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTopicRelationNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTopicRelationNavigationBinding>inflateInternal(inflater, R.layout.activity_topic_relation_navigation, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTopicRelationNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container until the
    // caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTopicRelationNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTopicRelationNavigationBinding>inflateInternal(inflater, R.layout.activity_topic_relation_navigation, null, false, component);
  }

  public static ActivityTopicRelationNavigationBinding bind(@NonNull View view) {
    // The view should be the root inflated from activity_topic_relation_navigation.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTopicRelationNavigationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind call returns a general ViewDataBinding, which is cast here to this type.
    return (ActivityTopicRelationNavigationBinding)bind(component, view, R.layout.activity_topic_relation_navigation);
  }
}
