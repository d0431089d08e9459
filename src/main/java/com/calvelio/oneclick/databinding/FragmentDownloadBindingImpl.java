/*
 * Binds the download fragment's twelve-view layout to six variables: three observable presentation
 * objects for file data, the download button and blob info, plus a retry callback, an
 * image-visibility flag and a principal loading/error state. Each setter stores its value, sets a
 * bit in the shared mDirtyFlags mask and requests a rebind. The three observables are also
 * registered, so their property changes arrive through onFieldChange, which sets finer
 * per-property bits. executeBindings then takes and clears the mask under the instance lock and
 * writes to the views only the values whose bits are set, using the bit meanings listed in the
 * mapping comment at the end of the class.
 */
package com.calvelio.oneclick.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvelio.oneclick.R;

public class FragmentDownloadBindingImpl extends FragmentDownloadBinding {

    /**
     * Null because the layout has no included layouts that need their own bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expressions are found by id rather than by tag; each id maps to
        // its slot in the bindings array, 10 and 11, which the constructor casts to ProgressBar
        // and ImageView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progressBar_download_imageSucceed, 10);
        sViewsWithIds.put(R.id.imageView_download_succeed, 11);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * The unnamed container whose visibility follows the principal state's showData; it and the
     * root frame are kept here because the base class exposes no fields for them.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView2;

    /**
     * mapBindings walks the root and fills a 12-slot array, slots 0 to 9 from the layout's binding
     * tags and 10 to 11 from sViewsWithIds; the private constructor then unpacks that array.
     */
    public FragmentDownloadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentDownloadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable local fields, matching registration slots 0 to 2 used
        // by the three observable setters.
        super(bindingComponent, root, 3
            , (com.calvelio.oneclick.common.presentation.components.FileTypeImageView) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[1]
            , (com.calvelio.oneclick.common.presentation.components.LoadingImageView) bindings[4]
            , (android.widget.ProgressBar) bindings[10]
            , (com.calvelio.oneclick.common.presentation.components.progress.ProgressCircleButtonView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Clearing the binding tags that mapBindings used to find the views leaves each view's tag
        // free for other use.
        this.fileTypeImageViewDownload.setTag(null);
        this.layoutDownloadImageSucceed.setTag(null);
        this.layoutDownloadProgress.setTag(null);
        this.loadingAndErrorStateViewPrincipal.setTag(null);
        this.loadingImageViewDownloadSmallPreview.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.progressCircleButtonViewDownload.setTag(null);
        this.textViewDownloadFilename.setTag(null);
        this.textViewDownloadFilesize.setTag(null);
        // Ties the root view to this binding so a later bind on the same view can find it.
        setRootTag(root);
        // Marks everything dirty so the first binding pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: every mask in executeBindings includes 0x2000, so this
                // one bit already refreshes all views and any finer pending bits add nothing.
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or field change until executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (60 == variableId) {
            setFileViewDataObservable((com.calvelio.oneclick.blob.presentation.FileViewDataObservable) variable);
        }
        else if (100 == variableId) {
            setPrincipalRetryCallback((com.calvelio.oneclick.common.architecture.android.ui.RetryCallback) variable);
        }
        else if (46 == variableId) {
            setDownloadButtonObservable((com.calvelio.oneclick.blob.presentation.DownloadButtonObservable) variable);
        }
        else if (76 == variableId) {
            setImageVisible((boolean) variable);
        }
        else if (14 == variableId) {
            setBlobInfoObservable((com.calvelio.oneclick.blob.presentation.BlobInfoObservable) variable);
        }
        else if (101 == variableId) {
            setPrincipalState((com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFileViewDataObservable(@Nullable com.calvelio.oneclick.blob.presentation.FileViewDataObservable FileViewDataObservable) {
        // Moves the change listener in slot 0 from the previous observable to the new one, or
        // drops it for null, so later property changes reach onFieldChange case 0.
        updateRegistration(0, FileViewDataObservable);
        this.mFileViewDataObservable = FileViewDataObservable;
        synchronized(this) {
            // The object bit alone is enough: all three file-data masks include 0x1, so extension,
            // filename and size setter are all re-read.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding itself before scheduling the rebind pass.
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    @Override
    public void setPrincipalRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback PrincipalRetryCallback) {
        // Not registered for observation, so only a new call to this setter triggers a rebind; the
        // same holds for image visibility and principal state.
        this.mPrincipalRetryCallback = PrincipalRetryCallback;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }
    @Override
    public void setDownloadButtonObservable(@Nullable com.calvelio.oneclick.blob.presentation.DownloadButtonObservable DownloadButtonObservable) {
        updateRegistration(1, DownloadButtonObservable);
        this.mDownloadButtonObservable = DownloadButtonObservable;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Override
    public void setImageVisible(boolean ImageVisible) {
        this.mImageVisible = ImageVisible;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }
    @Override
    public void setBlobInfoObservable(@Nullable com.calvelio.oneclick.blob.presentation.BlobInfoObservable BlobInfoObservable) {
        updateRegistration(2, BlobInfoObservable);
        this.mBlobInfoObservable = BlobInfoObservable;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setPrincipalState(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData PrincipalState) {
        this.mPrincipalState = PrincipalState;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot given to updateRegistration. Returning true tells
        // the base class a rebind is needed; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeFileViewDataObservable((com.calvelio.oneclick.blob.presentation.FileViewDataObservable) object, fieldId);
            case 1 :
                return onChangeDownloadButtonObservable((com.calvelio.oneclick.blob.presentation.DownloadButtonObservable) object, fieldId);
            case 2 :
                return onChangeBlobInfoObservable((com.calvelio.oneclick.blob.presentation.BlobInfoObservable) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFileViewDataObservable(com.calvelio.oneclick.blob.presentation.FileViewDataObservable FileViewDataObservable, int fieldId) {
        // Field id 0 marks a change of the whole object and sets the same bit as the setter. Other
        // ids set one property bit, so 54 sets 0x40 and only the extension view is refreshed; any
        // unlisted id returns false and nothing rebinds.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 54) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 61) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 122) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDownloadButtonObservable(com.calvelio.oneclick.blob.presentation.DownloadButtonObservable DownloadButtonObservable, int fieldId) {
        // Same pattern: 106 sets the callback bit 0x200 and 107 the data bit 0x400.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 106) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 107) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBlobInfoObservable(com.calvelio.oneclick.blob.presentation.BlobInfoObservable BlobInfoObservable, int fieldId) {
        // Same pattern, with 85 setting the loading-image data bit 0x800 and 84 the callback bit
        // 0x1000.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 85) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 84) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter that runs during the pass sets bits in
        // the fresh mask and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copying the fields into locals makes the whole pass use one set of values even if a
        // setter replaces a field meanwhile.
        com.calvelio.oneclick.blob.presentation.FileViewDataObservable fileViewDataObservable = mFileViewDataObservable;
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback principalRetryCallback = mPrincipalRetryCallback;
        com.calvelio.oneclick.blob.presentation.DownloadButtonObservable downloadButtonObservable = mDownloadButtonObservable;
        boolean imageVisible = mImageVisible;
        com.calvelio.oneclick.blob.presentation.BlobInfoObservable blobInfoObservable = mBlobInfoObservable;
        com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData principalState = mPrincipalState;
        // These defaults stay when a bit is unset or the source is null. With a null observable,
        // its dependent views receive null.
        boolean imageVisibleGone = false;
        java.lang.String fileViewDataObservableFileExtension = null;
        com.calvelio.oneclick.common.presentation.databinding.textview.TextSetter fileViewDataObservableSizeTextSetter = null;
        com.calvelio.oneclick.common.presentation.components.progress.ProgressButtonCallback downloadButtonObservableProgressButtonCallback = null;
        java.lang.String fileViewDataObservableFilename = null;
        com.calvelio.oneclick.common.presentation.components.progress.ProgressButtonData downloadButtonObservableProgressButtonData = null;
        com.calvelio.oneclick.common.presentation.components.LoadingImageData blobInfoObservableLoadingImageData = null;
        com.calvelio.oneclick.common.presentation.components.LoadingImageCallback blobInfoObservableLoadingImageCallback = null;
        boolean principalStateShowData = false;

        // 0x21c1 is the union of the three file-data masks below; when none of those bits is set,
        // all three reads are skipped.
        if ((dirtyFlags & 0x21c1L) != 0) {


            // 0x2101 covers invalidate-all, the object bit and the size-setter bit. If only the
            // filename changed (0x80), this mask and 0x2041 miss while 0x2081 matches, so only
            // getFilename runs.
            if (((dirtyFlags & 0x2101L) != 0)) {

                    if (fileViewDataObservable != null) {
                        // read fileViewDataObservable.sizeTextSetter
                        fileViewDataObservableSizeTextSetter = fileViewDataObservable.getSizeTextSetter();
                    }
            }
            if (((dirtyFlags & 0x2081L) != 0)) {

                    if (fileViewDataObservable != null) {
                        // read fileViewDataObservable.filename
                        fileViewDataObservableFilename = fileViewDataObservable.getFilename();
                    }
            }
            if (((dirtyFlags & 0x2041L) != 0)) {

                    if (fileViewDataObservable != null) {
                        // read fileViewDataObservable.fileExtension
                        fileViewDataObservableFileExtension = fileViewDataObservable.getFileExtension();
                    }
            }
        }
        // 0x2602 is the union of the callback mask 0x2202 and the data mask 0x2402.
        if ((dirtyFlags & 0x2602L) != 0) {


            if (((dirtyFlags & 0x2202L) != 0)) {

                    if (downloadButtonObservable != null) {
                        // read downloadButtonObservable.progressButtonCallback
                        downloadButtonObservableProgressButtonCallback = downloadButtonObservable.getProgressButtonCallback();
                    }
            }
            if (((dirtyFlags & 0x2402L) != 0)) {

                    if (downloadButtonObservable != null) {
                        // read downloadButtonObservable.progressButtonData
                        downloadButtonObservableProgressButtonData = downloadButtonObservable.getProgressButtonData();
                    }
            }
        }
        // The inverse is computed here so the two layouts further down always receive opposite
        // values.
        if (((dirtyFlags & 0x2010L) != 0)) {
                // read !imageVisible
                imageVisibleGone = !imageVisible;
        }
        // 0x3804 is the union of the image-data mask 0x2804 and the image-callback mask 0x3004.
        if ((dirtyFlags & 0x3804L) != 0) {


            if (((dirtyFlags & 0x2804L) != 0)) {

                    if (blobInfoObservable != null) {
                        // read blobInfoObservable.loadingImageData
                        blobInfoObservableLoadingImageData = blobInfoObservable.getLoadingImageData();
                    }
            }
            if (((dirtyFlags & 0x3004L) != 0)) {

                    if (blobInfoObservable != null) {
                        // read blobInfoObservable.loadingImageCallback
                        blobInfoObservableLoadingImageCallback = blobInfoObservable.getLoadingImageCallback();
                    }
            }
        }
        if (((dirtyFlags & 0x2020L) != 0)) {

                // A null state leaves showData false, and that false is what mboundView2 receives.
                if (principalState != null) {
                    // read principalState.showData
                    principalStateShowData = principalState.showData();
                }
        }
        // The writes use the same masks as the reads, so a view is touched only when a value it
        // depends on was just re-read.
        if ((dirtyFlags & 0x2041L) != 0) {

            this.fileTypeImageViewDownload.setFileExtension(fileViewDataObservableFileExtension);
        }
        if ((dirtyFlags & 0x2010L) != 0) {

            // The success layout gets imageVisible and the progress layout its inverse.
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.layoutDownloadImageSucceed, imageVisible);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.layoutDownloadProgress, imageVisibleGone);
        }
        if ((dirtyFlags & 0x2008L) != 0) {

            this.loadingAndErrorStateViewPrincipal.setRetryCallback(principalRetryCallback);
        }
        if ((dirtyFlags & 0x2020L) != 0) {

            // One state object drives both the loading/error view and the content container's
            // visibility.
            this.loadingAndErrorStateViewPrincipal.setStateViewData(principalState);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.mboundView2, principalStateShowData);
        }
        if ((dirtyFlags & 0x2804L) != 0) {

            this.loadingImageViewDownloadSmallPreview.setLoadingImageData(blobInfoObservableLoadingImageData);
        }
        if ((dirtyFlags & 0x3004L) != 0) {

            this.loadingImageViewDownloadSmallPreview.setLoadingImageCallback(blobInfoObservableLoadingImageCallback);
        }
        if ((dirtyFlags & 0x2202L) != 0) {

            this.progressCircleButtonViewDownload.setButtonCallback(downloadButtonObservableProgressButtonCallback);
        }
        if ((dirtyFlags & 0x2402L) != 0) {

            this.progressCircleButtonViewDownload.setButtonData(downloadButtonObservableProgressButtonData);
        }
        if ((dirtyFlags & 0x2081L) != 0) {

            this.textViewDownloadFilename.setText(fileViewDataObservableFilename);
        }
        if ((dirtyFlags & 0x2101L) != 0) {

            // The size text goes through a TextSetter adapter instead of a plain string.
            com.calvelio.oneclick.common.presentation.databinding.textview.TextViewBindings.setTextSetter(this.textViewDownloadFilesize, fileViewDataObservableSizeTextSetter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fileViewDataObservable
        flag 1 (0x2L): downloadButtonObservable
        flag 2 (0x4L): blobInfoObservable
        flag 3 (0x8L): principalRetryCallback
        flag 4 (0x10L): imageVisible
        flag 5 (0x20L): principalState
        flag 6 (0x40L): fileViewDataObservable.fileExtension
        flag 7 (0x80L): fileViewDataObservable.filename
        flag 8 (0x100L): fileViewDataObservable.sizeTextSetter
        flag 9 (0x200L): downloadButtonObservable.progressButtonCallback
        flag 10 (0x400L): downloadButtonObservable.progressButtonData
        flag 11 (0x800L): blobInfoObservable.loadingImageData
        flag 12 (0x1000L): blobInfoObservable.loadingImageCallback
        flag 13 (0x2000L): invalidate all
    flag mapping end*/
}
