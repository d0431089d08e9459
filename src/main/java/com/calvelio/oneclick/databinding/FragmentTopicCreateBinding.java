/*
 * Gives typed access to the views of the fragment_topic_create layout and holds five bindable
 * variables: two retry callbacks, a saving flag, a principal state and an editor state. The views
 * are exposed as public final fields. Each variable sits in a protected field whose setter is
 * abstract, so a subclass decides how a new value reaches the views. The getters only read those
 * fields and return whatever a subclass setter last stored. The static inflate and bind factories
 * route into ViewDataBinding with R.layout.fragment_topic_create, and the overloads without a
 * component pass DataBindingUtil.getDefaultComponent().
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.architecture.android.ui.RetryCallback;
import com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData;
import com.calvelio.oneclick.common.presentation.components.selectdialog.SelectEditButtonView;
import com.calvelio.oneclick.conversation.presentation.components.MessageEditorView;

/**
 * Abstract because the concrete binding must implement the variable setters and the rebinding that
 * follows them.
 */
public abstract class FragmentTopicCreateBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final FrameLayout layoutTopicEnterMessage;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewPrincipal;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewTopic;

  @NonNull
  public final MessageEditorView messageEditorViewTopicEnterMessage;

  @NonNull
  public final ScrollView scrollViewTopicCreate;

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
   * Backing fields for the bindable variables, protected so subclass setters can write them; the
   * reference fields read null and mSaving reads false until a setter runs.
   */
  @Bindable
  protected RetryCallback mRetryCallback;

  @Bindable
  protected boolean mSaving;

  @Bindable
  protected RetryCallback mPrincipalRetryCallback;

  @Bindable
  protected LoadingAndErrorStateViewData mPrincipalState;

  @Bindable
  protected DataStateViewData mEditorStateData;

  /**
   * Receives the views already located in the layout, in this fixed parameter order, and stores
   * each one in its field; _localFieldCount goes unchanged to the ViewDataBinding constructor.
   */
  protected FragmentTopicCreateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, Guideline guideline, FrameLayout layoutTopicEnterMessage,
      LoadingAndErrorStateView loadingAndErrorStateViewPrincipal,
      LoadingAndErrorStateView loadingAndErrorStateViewTopic,
      MessageEditorView messageEditorViewTopicEnterMessage, ScrollView scrollViewTopicCreate,
      SelectEditButtonView selectEditButtonViewTopicShare,
      TextInputEditText textInputEditTextTopicContact, TextInputEditText textInputEditTopicSubject,
      TextInputLayout textInputLayoutTopicContact, TextInputLayout textInputLayoutTopicSubject) {
    // Java requires the superclass constructor to run before any field assignment, so the views
    // are stored after the base binding is set up.
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.guideline = guideline;
    this.layoutTopicEnterMessage = layoutTopicEnterMessage;
    this.loadingAndErrorStateViewPrincipal = loadingAndErrorStateViewPrincipal;
    this.loadingAndErrorStateViewTopic = loadingAndErrorStateViewTopic;
    this.messageEditorViewTopicEnterMessage = messageEditorViewTopicEnterMessage;
    this.scrollViewTopicCreate = scrollViewTopicCreate;
    this.selectEditButtonViewTopicShare = selectEditButtonViewTopicShare;
    this.textInputEditTextTopicContact = textInputEditTextTopicContact;
    this.textInputEditTopicSubject = textInputEditTopicSubject;
    this.textInputLayoutTopicContact = textInputLayoutTopicContact;
    this.textInputLayoutTopicSubject = textInputLayoutTopicSubject;
  }

  /**
   * Abstract so the subclass can both store the value and mark what must be redrawn;
   * getRetryCallback only reads the stored field.
   */
  public abstract void setRetryCallback(@Nullable RetryCallback retryCallback);

  @Nullable
  public RetryCallback getRetryCallback() {
    return mRetryCallback;
  }

  /**
   * A primitive flag, so getSaving returns false until a subclass setter stores true.
   */
  public abstract void setSaving(boolean saving);

  public boolean getSaving() {
    return mSaving;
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

  public abstract void setEditorStateData(@Nullable DataStateViewData editorStateData);

  @Nullable
  public DataStateViewData getEditorStateData() {
    return mEditorStateData;
  }

  /**
   * Convenience form that uses the process-wide default binding component.
   */
  @NonNull
  public static FragmentTopicCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates R.layout.fragment_topic_create into root, attaching it only if
   * attachToRoot is true, and returns the binding typed by the generic argument.
   */
  @Deprecated
  @NonNull
  public static FragmentTopicCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTopicCreateBinding>inflateInternal(inflater, R.layout.fragment_topic_create, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent; the default component is supplied here.
   */
  @NonNull
  public static FragmentTopicCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTopicCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, LayoutInflater does not resolve the layout's root
    // layout parameters against a parent, so the caller must add the view itself.
    return ViewDataBinding.<FragmentTopicCreateBinding>inflateInternal(inflater, R.layout.fragment_topic_create, null, false, component);
  }

  /**
   * For a view hierarchy already inflated from this layout, such as one created by a fragment or
   * by setContentView.
   */
  @NonNull
  public static FragmentTopicCreateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTopicCreateBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is resolved from the layout id given here and then cast to this type.
    return (FragmentTopicCreateBinding)bind(component, view, R.layout.fragment_topic_create);
  }
}
