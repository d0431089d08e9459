/*
 * Declares the data binding for the download content layout: typed references to its views plus
 * four bindable variables that drive them. Getters read the protected m-fields directly. The
 * abstract setters are implemented in ContentDownloadBindingImpl, which stores the value, marks it
 * dirty and schedules a rebind that pushes it into the views. All static inflate and bind
 * overloads go through ViewDataBinding's inflateInternal or bind with R.layout.content_download,
 * use the default binding component unless one is given, and return the result as this type.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.blob.presentation.BlobInfoObservable;
import com.calvelio.oneclick.blob.presentation.DownloadButtonObservable;
import com.calvelio.oneclick.blob.presentation.FileViewDataObservable;
import com.calvelio.oneclick.common.presentation.components.FileTypeImageView;
import com.calvelio.oneclick.common.presentation.components.LoadingImageView;
import com.calvelio.oneclick.common.presentation.components.progress.ProgressCircleButtonView;

/**
 * Download view for general file downloads
 */
public abstract class ContentDownloadBinding extends ViewDataBinding {
  /**
   * Updated with the extension read from the file view data observable.
   */
  @NonNull
  public final FileTypeImageView fileTypeImageViewDownload;

  @NonNull
  public final ImageView imageViewDownloadSucceed;

  /**
   * Visibility is driven by mImageVisible, while layoutDownloadProgress is driven by its negation.
   */
  @NonNull
  public final ConstraintLayout layoutDownloadImageSucceed;

  @NonNull
  public final ConstraintLayout layoutDownloadProgress;

  @NonNull
  public final LoadingImageView loadingImageViewDownloadSmallPreview;

  @NonNull
  public final ProgressBar progressBarDownloadImageSucceed;

  @NonNull
  public final ProgressCircleButtonView progressCircleButtonViewDownload;

  @NonNull
  public final TextView textViewDownloadFilename;

  @NonNull
  public final TextView textViewDownloadFilesize;

  /**
   * A plain write to this field notifies nothing and schedules no rebind; only setImageVisible
   * sets the dirty bit that updates the views.
   */
  @Bindable
  protected boolean mImageVisible;

  /**
   * Null is allowed; the views that depend on it then receive null values at the next rebind.
   */
  @Nullable
  @Bindable
  protected DownloadButtonObservable mDownloadButtonObservable;

  @Nullable
  @Bindable
  protected BlobInfoObservable mBlobInfoObservable;

  @Nullable
  @Bindable
  protected FileViewDataObservable mFileViewDataObservable;

  /**
   * _localFieldCount is the number of observable slots the base class tracks.
   * ContentDownloadBindingImpl passes 3, one for each observable variable.
   */
  protected ContentDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FileTypeImageView fileTypeImageViewDownload, ImageView imageViewDownloadSucceed,
      ConstraintLayout layoutDownloadImageSucceed, ConstraintLayout layoutDownloadProgress,
      LoadingImageView loadingImageViewDownloadSmallPreview,
      ProgressBar progressBarDownloadImageSucceed,
      ProgressCircleButtonView progressCircleButtonViewDownload, TextView textViewDownloadFilename,
      TextView textViewDownloadFilesize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fileTypeImageViewDownload = fileTypeImageViewDownload;
    this.imageViewDownloadSucceed = imageViewDownloadSucceed;
    this.layoutDownloadImageSucceed = layoutDownloadImageSucceed;
    this.layoutDownloadProgress = layoutDownloadProgress;
    this.loadingImageViewDownloadSmallPreview = loadingImageViewDownloadSmallPreview;
    this.progressBarDownloadImageSucceed = progressBarDownloadImageSucceed;
    this.progressCircleButtonViewDownload = progressCircleButtonViewDownload;
    this.textViewDownloadFilename = textViewDownloadFilename;
    this.textViewDownloadFilesize = textViewDownloadFilesize;
  }

  /**
   * Indicates if the succeed image is shown instead of the download progress.
   */
  public boolean getImageVisible() {
    return mImageVisible;
  }

  /**
   * The implementation flags the change, notifies property listeners and requests a rebind, rather
   * than touching the views at once.
   */
  public abstract void setImageVisible(boolean imageVisible);

  @Nullable
  public DownloadButtonObservable getDownloadButtonObservable() {
    return mDownloadButtonObservable;
  }

  public abstract void setDownloadButtonObservable(
      @Nullable DownloadButtonObservable downloadButtonObservable);

  @Nullable
  public BlobInfoObservable getBlobInfoObservable() {
    return mBlobInfoObservable;
  }

  public abstract void setBlobInfoObservable(@Nullable BlobInfoObservable blobInfoObservable);

  @Nullable
  public FileViewDataObservable getFileViewDataObservable() {
    return mFileViewDataObservable;
  }

  public abstract void setFileViewDataObservable(
      @Nullable FileViewDataObservable fileViewDataObservable);

  /**
   * Delegates with the default component, and attachToRoot is forwarded unchanged.
   */
  @NonNull
  public static ContentDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument lets inflateInternal's generic result be returned as this type
    // without a cast.
    return ViewDataBinding.<ContentDownloadBinding>inflateInternal(inflater, R.layout.content_download, root, attachToRoot, component);
  }

  @NonNull
  public static ContentDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ContentDownloadBinding>inflateInternal(inflater, R.layout.content_download, null, false, component);
  }

  /**
   * Binds a view that is already inflated; the layout id passed along with it ties the view to
   * R.layout.content_download.
   */
  @NonNull
  public static ContentDownloadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentDownloadBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, hence the cast.
    return (ContentDownloadBinding)bind(component, view, R.layout.content_download);
  }
}
