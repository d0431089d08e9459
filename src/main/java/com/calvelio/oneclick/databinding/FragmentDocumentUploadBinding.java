/*
 * Base type for the document-upload layout binding, holding twelve final view references and five
 * @Bindable variables. A subclass constructor passes the views in the order its parameters list
 * them, and the subclass implements the five abstract setters, while the getters here only read
 * the protected fields. The static inflate and bind methods create a binding for
 * R.layout.fragment_document_upload or attach one to an existing view. The overloads without a
 * component forward to the deprecated ones, passing DataBindingUtil's default component.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.architecture.android.ui.RetryCallback;
import com.calvelio.oneclick.common.presentation.components.InstantAutoCompleteTextView;
import com.calvelio.oneclick.common.presentation.components.progress.ProgressCircleButtonView;
import com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData;
import com.calvelio.oneclick.common.presentation.components.selectdialog.SelectEditButtonView;
import com.calvelio.oneclick.document.presentation.upload.DocumentUploadObservable;

public abstract class FragmentDocumentUploadBinding extends ViewDataBinding {
  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewDocumentUpload;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewPrincipal;

  @NonNull
  public final ProgressCircleButtonView progressCircleButtonViewDocumentUpload;

  @NonNull
  public final ScrollView scrollViewDocumentUpload;

  @NonNull
  public final SelectEditButtonView selectEditButtonViewDocumentUpload;

  @NonNull
  public final Spinner spinnerDocumentUploadWorkflow;

  @NonNull
  public final InstantAutoCompleteTextView textInputEditDocumentUploadArea;

  @NonNull
  public final TextInputEditText textInputEditDocumentUploadDescription;

  @NonNull
  public final TextInputEditText textInputEditDocumentUploadName;

  @NonNull
  public final TextInputLayout textInputLayoutDocumentUploadArea;

  @NonNull
  public final TextInputLayout textInputLayoutDocumentUploadDescription;

  @NonNull
  public final TextInputLayout textInputLayoutDocumentUploadName;

  /**
   * The variable fields are protected so that subclass setters can write them. Each is null until
   * assigned.
   */
  @Bindable
  protected LoadingAndErrorStateViewData mPrincipalState;

  @Bindable
  protected RetryCallback mPrincipalRetryCallback;

  @Bindable
  protected DataStateViewData mEditorStateData;

  @Bindable
  protected RetryCallback mRetryCallback;

  @Bindable
  protected DocumentUploadObservable mUploadObservable;

  /**
   * The view arguments are assigned positionally, so a subclass's super call must pass them in
   * exactly this order or the final fields will hold the wrong views.
   */
  protected FragmentDocumentUploadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingAndErrorStateView loadingAndErrorStateViewDocumentUpload,
      LoadingAndErrorStateView loadingAndErrorStateViewPrincipal,
      ProgressCircleButtonView progressCircleButtonViewDocumentUpload,
      ScrollView scrollViewDocumentUpload, SelectEditButtonView selectEditButtonViewDocumentUpload,
      Spinner spinnerDocumentUploadWorkflow,
      InstantAutoCompleteTextView textInputEditDocumentUploadArea,
      TextInputEditText textInputEditDocumentUploadDescription,
      TextInputEditText textInputEditDocumentUploadName,
      TextInputLayout textInputLayoutDocumentUploadArea,
      TextInputLayout textInputLayoutDocumentUploadDescription,
      TextInputLayout textInputLayoutDocumentUploadName) {
    // The local field count goes to ViewDataBinding, which sizes its tracking of observable fields
    // from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingAndErrorStateViewDocumentUpload = loadingAndErrorStateViewDocumentUpload;
    this.loadingAndErrorStateViewPrincipal = loadingAndErrorStateViewPrincipal;
    this.progressCircleButtonViewDocumentUpload = progressCircleButtonViewDocumentUpload;
    this.scrollViewDocumentUpload = scrollViewDocumentUpload;
    this.selectEditButtonViewDocumentUpload = selectEditButtonViewDocumentUpload;
    this.spinnerDocumentUploadWorkflow = spinnerDocumentUploadWorkflow;
    this.textInputEditDocumentUploadArea = textInputEditDocumentUploadArea;
    this.textInputEditDocumentUploadDescription = textInputEditDocumentUploadDescription;
    this.textInputEditDocumentUploadName = textInputEditDocumentUploadName;
    this.textInputLayoutDocumentUploadArea = textInputLayoutDocumentUploadArea;
    this.textInputLayoutDocumentUploadDescription = textInputLayoutDocumentUploadDescription;
    this.textInputLayoutDocumentUploadName = textInputLayoutDocumentUploadName;
  }

  /**
   * Only the subclass implements this setter. getPrincipalState below just returns
   * mPrincipalState, without any rebinding.
   */
  public abstract void setPrincipalState(@Nullable LoadingAndErrorStateViewData principalState);

  public LoadingAndErrorStateViewData getPrincipalState() {
    return mPrincipalState;
  }

  public abstract void setPrincipalRetryCallback(@Nullable RetryCallback principalRetryCallback);

  public RetryCallback getPrincipalRetryCallback() {
    return mPrincipalRetryCallback;
  }

  /**
   * The editor state data has its own setter and field, separate from the principal state above.
   */
  public abstract void setEditorStateData(@Nullable DataStateViewData editorStateData);

  public DataStateViewData getEditorStateData() {
    return mEditorStateData;
  }

  public abstract void setRetryCallback(@Nullable RetryCallback retryCallback);

  public RetryCallback getRetryCallback() {
    return mRetryCallback;
  }

  public abstract void setUploadObservable(@Nullable DocumentUploadObservable uploadObservable);

  public DocumentUploadObservable getUploadObservable() {
    return mUploadObservable;
  }

  @NonNull
  public static FragmentDocumentUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload using DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocumentUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed upload layout into an optional parent. attachToRoot decides whether the
    // inflated view is added to that parent.
    return ViewDataBinding.<FragmentDocumentUploadBinding>inflateInternal(inflater, R.layout.fragment_document_upload, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDocumentUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocumentUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the inflated view is not attached anywhere.
    return ViewDataBinding.<FragmentDocumentUploadBinding>inflateInternal(inflater, R.layout.fragment_document_upload, null, false, component);
  }

  public static FragmentDocumentUploadBinding bind(@NonNull View view) {
    // Binds an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDocumentUploadBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind call is given the upload layout id, and its result is cast to this type.
    return (FragmentDocumentUploadBinding)bind(component, view, R.layout.fragment_document_upload);
  }
}
