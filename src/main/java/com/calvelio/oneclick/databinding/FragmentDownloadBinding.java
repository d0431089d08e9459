/*
 * Declares the download fragment layout's views and its six bindable variables, with abstract
 * setters and getters that just return the stored fields. Until a setter stores a value, the
 * getters return null, or false for mImageVisible. The static inflate and bind methods create an
 * instance for R.layout.fragment_download, either by inflating the layout or by binding a view
 * already inflated from it. The overloads without a component pass DataBindingUtil's default
 * component.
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
import com.calvelio.oneclick.common.architecture.android.ui.RetryCallback;
import com.calvelio.oneclick.common.presentation.components.FileTypeImageView;
import com.calvelio.oneclick.common.presentation.components.LoadingImageView;
import com.calvelio.oneclick.common.presentation.components.progress.ProgressCircleButtonView;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData;

/**
 * View fields are final and non-null, assigned once in the constructor from views the concrete
 * subclass found in the layout.
 */
public abstract class FragmentDownloadBinding extends ViewDataBinding {

    @NonNull
    public final FileTypeImageView fileTypeImageViewDownload;

    @NonNull
    public final ImageView imageViewDownloadSucceed;

    @NonNull
    public final ConstraintLayout layoutDownloadImageSucceed;

    @NonNull
    public final ConstraintLayout layoutDownloadProgress;

    @NonNull
    public final LoadingAndErrorStateView loadingAndErrorStateViewPrincipal;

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

    @Bindable
    protected LoadingAndErrorStateViewData mPrincipalState;

    @Bindable
    protected RetryCallback mPrincipalRetryCallback;

    /**
     * A primitive, so before any setter runs it reads as false, not null.
     */
    @Bindable
    protected boolean mImageVisible;

    @Bindable
    protected DownloadButtonObservable mDownloadButtonObservable;

    @Bindable
    protected BlobInfoObservable mBlobInfoObservable;

    @Bindable
    protected FileViewDataObservable mFileViewDataObservable;

    /**
     * _localFieldCount tells ViewDataBinding how many observable slots the subclass may register
     * listeners in.
     */
    protected FragmentDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      FileTypeImageView fileTypeImageViewDownload, ImageView imageViewDownloadSucceed,
                                      ConstraintLayout layoutDownloadImageSucceed, ConstraintLayout layoutDownloadProgress,
                                      LoadingAndErrorStateView loadingAndErrorStateViewPrincipal,
                                      LoadingImageView loadingImageViewDownloadSmallPreview,
                                      ProgressBar progressBarDownloadImageSucceed,
                                      ProgressCircleButtonView progressCircleButtonViewDownload,
                                      TextView textViewDownloadFilename, TextView textViewDownloadFilesize) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fileTypeImageViewDownload = fileTypeImageViewDownload;
        this.imageViewDownloadSucceed = imageViewDownloadSucceed;
        this.layoutDownloadImageSucceed = layoutDownloadImageSucceed;
        this.layoutDownloadProgress = layoutDownloadProgress;
        this.loadingAndErrorStateViewPrincipal = loadingAndErrorStateViewPrincipal;
        this.loadingImageViewDownloadSmallPreview = loadingImageViewDownloadSmallPreview;
        this.progressBarDownloadImageSucceed = progressBarDownloadImageSucceed;
        this.progressCircleButtonViewDownload = progressCircleButtonViewDownload;
        this.textViewDownloadFilename = textViewDownloadFilename;
        this.textViewDownloadFilesize = textViewDownloadFilesize;
    }

    /**
     * Abstract because the concrete binding must also mark its dirty state and request a rebind,
     * not just store the value.
     */
    public abstract void setPrincipalState(@Nullable LoadingAndErrorStateViewData PrincipalState);

    @Nullable
    public LoadingAndErrorStateViewData getPrincipalState() {
        return mPrincipalState;
    }

    public abstract void setPrincipalRetryCallback(@Nullable RetryCallback PrincipalRetryCallback);

    @Nullable
    public RetryCallback getPrincipalRetryCallback() {
        return mPrincipalRetryCallback;
    }

    /**
     * Takes a primitive boolean, so unlike the other variables it cannot be cleared to null.
     */
    public abstract void setImageVisible(boolean ImageVisible);

    public boolean getImageVisible() {
        return mImageVisible;
    }

    /**
     * The concrete setter decides whether this observable's later property changes trigger
     * rebinds.
     */
    public abstract void setDownloadButtonObservable(
            @Nullable DownloadButtonObservable DownloadButtonObservable);

    @Nullable
    public DownloadButtonObservable getDownloadButtonObservable() {
        return mDownloadButtonObservable;
    }

    public abstract void setBlobInfoObservable(@Nullable BlobInfoObservable BlobInfoObservable);

    @Nullable
    public BlobInfoObservable getBlobInfoObservable() {
        return mBlobInfoObservable;
    }

    /**
     * Like the other setters, it is not applied to the views right away, only on the binding's
     * next update.
     */
    public abstract void setFileViewDataObservable(
            @Nullable FileViewDataObservable FileViewDataObservable);

    @Nullable
    public FileViewDataObservable getFileViewDataObservable() {
        return mFileViewDataObservable;
    }

    /**
     * When attachToRoot is true, the inflated layout is added to root; root may be null only when
     * attachToRoot is false.
     */
    @NonNull
    public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts the result of inflateInternal, which is only correct because the layout id passed here
     * always maps to a FragmentDownloadBinding.
     */
    @NonNull
    @Deprecated
    public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentDownloadBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_download, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and attachToRoot false, so no layout params from a container are
     * applied to the root view.
     */
    @NonNull
    public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable Object component) {
        return (FragmentDownloadBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_download, null, false, component);
    }

    /**
     * The view must be the root of an inflated fragment_download layout, because the cast below
     * relies on the layout id matching.
     */
    public static FragmentDownloadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDownloadBinding bind(@NonNull View view,
                                               @Nullable Object component) {
        // Calls ViewDataBinding's static bind with the component first and the layout id last,
        // then casts the result to this type.
        return (FragmentDownloadBinding) bind(component, view, R.layout.fragment_download);
    }
}
