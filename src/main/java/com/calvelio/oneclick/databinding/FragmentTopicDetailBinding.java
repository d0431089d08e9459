/*
 * Gives the topic detail fragment typed access to its form views: two text fields with their input
 * layouts, a share selector, a save progress bar and two separate loading and error views. Five
 * bindable variables live in protected fields: two retry callbacks, the detail state data, the
 * principal state and a saving flag. A concrete subclass implements their setters, and each getter
 * returns its field as it stands. The inflate overloads build R.layout.fragment_topic_detail and
 * the bind overloads wrap an existing view from it; the component-free ones delegate with
 * DataBindingUtil's default component.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.architecture.android.ui.RetryCallback;
import com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData;
import com.calvelio.oneclick.common.presentation.components.selectdialog.SelectEditButtonView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for R.layout.fragment_topic_detail: the topic edit form with its principal and topic states.
 */
public abstract class FragmentTopicDetailBinding extends ViewDataBinding {
  /**
   * Same type as loadingAndErrorStateViewTopic, but the two fields hold distinct views of the
   * layout.
   */
  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewPrincipal;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewTopic;

  @NonNull
  public final ProgressBar progressBarTopicSave;

  @NonNull
  public final SelectEditButtonView selectEditButtonViewTopicShare;

  @NonNull
  public final TextInputEditText textInputEditTextTopicContact;

  @NonNull
  public final TextInputEditText textInputEditTopicSubject;

  @NonNull
  public final TextInputLayout textInputLayoutTopicContact;

  @NonNull
  public final TextInputLayout textInputLayoutTopicSubject;

  /**
   * One of two RetryCallback variables; it is kept apart from mPrincipalRetryCallback and has its
   * own setter.
   */
  @Bindable
  protected RetryCallback mRetryCallback;

  /**
   * Typed as DataStateViewData, whereas mPrincipalState is a LoadingAndErrorStateViewData.
   */
  @Bindable
  protected DataStateViewData mDetailStateData;

  /**
   * A primitive boolean, so it reads false, not null, until setSaving stores a value.
   */
  @Bindable
  protected boolean mSaving;

  @Bindable
  protected RetryCallback mPrincipalRetryCallback;

  @Bindable
  protected LoadingAndErrorStateViewData mPrincipalState;

  /**
   * Views are assigned by position, so the subclass must pass them in exactly this order and with
   * these types.
   */
  protected FragmentTopicDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingAndErrorStateView loadingAndErrorStateViewPrincipal,
      LoadingAndErrorStateView loadingAndErrorStateViewTopic,
      ProgressBar progressBarTopicSave,
      SelectEditButtonView selectEditButtonViewTopicShare,
      TextInputEditText textInputEditTextTopicContact,
      TextInputEditText textInputEditTopicSubject,
      TextInputLayout textInputLayoutTopicContact,
      TextInputLayout textInputLayoutTopicSubject) {
    // The base class is set up first with the observable slot count, before the eight view fields
    // are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingAndErrorStateViewPrincipal = loadingAndErrorStateViewPrincipal;
    this.loadingAndErrorStateViewTopic = loadingAndErrorStateViewTopic;
    this.progressBarTopicSave = progressBarTopicSave;
    this.selectEditButtonViewTopicShare = selectEditButtonViewTopicShare;
    this.textInputEditTextTopicContact = textInputEditTextTopicContact;
    this.textInputEditTopicSubject = textInputEditTopicSubject;
    this.textInputLayoutTopicContact = textInputLayoutTopicContact;
    this.textInputLayoutTopicSubject = textInputLayoutTopicSubject;
  }

  public abstract void setRetryCallback(@Nullable RetryCallback retryCallback);

  @Nullable
  public RetryCallback getRetryCallback() {
    return mRetryCallback;
  }

  public abstract void setDetailStateData(@Nullable DataStateViewData detailStateData);

  @Nullable
  public DataStateViewData getDetailStateData() {
    return mDetailStateData;
  }

  /**
   * Takes a primitive, so unlike the other setters it cannot be given null.
   */
  public abstract void setSaving(boolean saving);

  /**
   * Named getSaving rather than isSaving, following the variable name.
   */
  public boolean getSaving() {
    return mSaving;
  }

  public abstract void setPrincipalRetryCallback(@Nullable RetryCallback principalRetryCallback);

  @Nullable
  public RetryCallback getPrincipalRetryCallback() {
    return mPrincipalRetryCallback;
  }

  public abstract void setPrincipalState(@Nullable LoadingAndErrorStateViewData principalState);

  @Nullable
  public LoadingAndErrorStateViewData getPrincipalState() {
    return mPrincipalState;
  }

  /**
   * With attachToRoot true the layout is added to root; otherwise root only supplies layout
   * parameters and may be null.
   */
  @NonNull
  public static FragmentTopicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTopicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTopicDetailBinding>inflateInternal(inflater, R.layout.fragment_topic_detail, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent; the caller attaches the returned root.
   */
  @NonNull
  public static FragmentTopicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTopicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTopicDetailBinding>inflateInternal(inflater, R.layout.fragment_topic_detail, null, false, component);
  }

  /**
   * Wraps an existing view; the default component is null unless registered through
   * DataBindingUtil.setDefaultComponent.
   */
  @NonNull
  public static FragmentTopicDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTopicDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was built from R.layout.fragment_topic_detail.
    return (FragmentTopicDetailBinding)bind(component, view, R.layout.fragment_topic_detail);
  }
}
