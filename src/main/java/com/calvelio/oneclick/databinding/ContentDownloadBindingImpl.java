/*
 * Implements the download binding with a bitmask dirty-tracking scheme: each variable and each
 * observed property owns one bit in mDirtyFlags, and 0x800 stands for everything. Setters and
 * property-change callbacks only set bits and request a rebind. executeBindings later takes and
 * clears the mask under the lock, re-reads only the getters whose bits are set, and pushes those
 * values into the views. The three observables are registered in local field slots 0 to 2, so
 * their property changes come back through onFieldChange. Bit 0x1 is file view data, 0x2 blob
 * info, 0x4 the download button and 0x8 imageVisible, while 0x10 to 0x400 mark single properties.
 */
package com.calvelio.oneclick.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.blob.presentation.BlobInfoObservable;
import com.calvelio.oneclick.blob.presentation.DownloadButtonObservable;
import com.calvelio.oneclick.blob.presentation.FileViewDataObservable;
import com.calvelio.oneclick.common.presentation.components.FileTypeImageView;
import com.calvelio.oneclick.common.presentation.components.LoadingImageCallback;
import com.calvelio.oneclick.common.presentation.components.LoadingImageData;
import com.calvelio.oneclick.common.presentation.components.LoadingImageView;
import com.calvelio.oneclick.common.presentation.components.progress.ProgressButtonCallback;
import com.calvelio.oneclick.common.presentation.components.progress.ProgressButtonData;
import com.calvelio.oneclick.common.presentation.components.progress.ProgressCircleButtonView;
import com.calvelio.oneclick.common.presentation.databinding.BindingAdapters;
import com.calvelio.oneclick.common.presentation.databinding.textview.TextSetter;
import com.calvelio.oneclick.common.presentation.databinding.textview.TextViewBindings;

public class ContentDownloadBindingImpl extends ContentDownloadBinding {

    /**
     * There are no included layouts, so null is handed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These two views have ids but no bound expressions; mapBindings places them at indices 8
        // and 9 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressBar_download_imageSucceed, 8);
        sViewsWithIds.put(R.id.imageView_download_succeed, 9);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    /**
     * The 10 is the size of the bindings array, indices 0 to 9, with 0 being the root FrameLayout.
     */
    public ContentDownloadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ContentDownloadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 matches the registration slots 0, 1 and 2 used by the observable setters. Each
        // array index must match the position mapBindings assigned, or the cast throws or the
        // wrong view is bound.
        super(bindingComponent, root, 3
            , (FileTypeImageView) bindings[3]
            , (ImageView) bindings[9]
            , (ConstraintLayout) bindings[7]
            , (ConstraintLayout) bindings[1]
            , (LoadingImageView) bindings[2]
            , (ProgressBar) bindings[8]
            , (ProgressCircleButtonView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        // Clears the tags the layout left on these views, now that they have been mapped into the
        // array.
        this.fileTypeImageViewDownload.setTag(null);
        this.layoutDownloadImageSucceed.setTag(null);
        this.layoutDownloadProgress.setTag(null);
        this.loadingImageViewDownloadSmallPreview.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressCircleButtonViewDownload.setTag(null);
        this.textViewDownloadFilename.setTag(null);
        this.textViewDownloadFilesize.setTag(null);
        setRootTag(root);
        // Forces a first full binding pass; without it the views would keep their layout values
        // until some variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x800 is part of every mask tested in executeBindings,
                // so this bit alone makes every getter read and every view update run.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (76 == variableId) {
            setImageVisible((Boolean) variable);
        }
        else if (60 == variableId) {
            setFileViewDataObservable((FileViewDataObservable) variable);
        }
        else if (14 == variableId) {
            setBlobInfoObservable((BlobInfoObservable) variable);
        }
        else if (46 == variableId) {
            setDownloadButtonObservable((DownloadButtonObservable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setImageVisible(boolean ImageVisible) {
        // A primitive needs no observable registration; only bit 0x8 is set.
        this.mImageVisible = ImageVisible;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Listeners of this binding are told about the property, and super.requestRebind schedules
        // executeBindings instead of running it now.
        notifyPropertyChanged(76);
        super.requestRebind();
    }
    @Override
    public void setFileViewDataObservable(@Nullable FileViewDataObservable FileViewDataObservable) {
        // Moves the listener in slot 0 to this observable, so its later property changes reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, FileViewDataObservable);
        this.mFileViewDataObservable = FileViewDataObservable;
        synchronized(this) {
            // Bit 0x1 alone sets off the extension, filename and size reads, since masks 0x811,
            // 0x821 and 0x841 all include it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    @Override
    public void setBlobInfoObservable(@Nullable BlobInfoObservable BlobInfoObservable) {
        // Slot 1 and bit 0x2; 0x2 is in both 0x882 and 0x902, so both the loading image data and
        // its callback are refreshed.
        updateRegistration(1, BlobInfoObservable);
        this.mBlobInfoObservable = BlobInfoObservable;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setDownloadButtonObservable(@Nullable DownloadButtonObservable DownloadButtonObservable) {
        // Slot 2 and bit 0x4, which is in both 0xa04 and 0xc04, so the button data and its
        // callback are refreshed.
        updateRegistration(2, DownloadButtonObservable);
        this.mDownloadButtonObservable = DownloadButtonObservable;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFileViewDataObservable((FileViewDataObservable) object, fieldId);
            case 1 :
                return onChangeBlobInfoObservable((BlobInfoObservable) object, fieldId);
            case 2 :
                return onChangeDownloadButtonObservable((DownloadButtonObservable) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFileViewDataObservable(FileViewDataObservable FileViewDataObservable, int fieldId) {
        // fieldId 0 means the whole object reported a change, so the object's own bit is set and
        // all of its properties are re-read.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 54) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 61) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 122) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Any other property id is ignored and causes no rebind.
        return false;
    }
    private boolean onChangeBlobInfoObservable(BlobInfoObservable BlobInfoObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 85) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 84) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDownloadButtonObservable(DownloadButtonObservable DownloadButtonObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears under the lock, so a setter that runs during the rest of this method
        // sets fresh bits that survive for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied into locals once, so every view in this pass sees the same values.
        boolean imageVisible = mImageVisible;
        FileViewDataObservable fileViewDataObservable = mFileViewDataObservable;
        BlobInfoObservable blobInfoObservable = mBlobInfoObservable;
        DownloadButtonObservable downloadButtonObservable = mDownloadButtonObservable;
        // Locals start as null or false. When an observable is null its getters are skipped and
        // the views receive these defaults.
        String fileTypeViewDownloadFileExtensionFileViewDataObservableFileExtension = null;
        LoadingImageCallback blobInfoObservableLoadingImageCallback = null;
        ProgressButtonData downloadButtonObservableButtonData = null;
        TextSetter fileViewDataObservableSizeTextSetter = null;
        ProgressButtonCallback downloadButtonObservableButtonCallback = null;
        String textViewDownloadFilenameFileViewDataObservableFilename = null;
        boolean layoutDownloadProgressVisibilityImageVisibleBoolean = false;
        LoadingImageData blobInfoObservableLoadingImageData = null;

        // Example: setImageVisible(true) leaves 0x8, which matches 0x808, so false is computed
        // here for the progress layout.
        if ((dirtyFlags & 0x808L) != 0) {

                    // read !imageVisible
                    layoutDownloadProgressVisibilityImageVisibleBoolean = !imageVisible;
        }
        // Outer tests group the inner ones: 0x871 is the union of 0x811, 0x821 and 0x841, so with
        // no file-view bit set none of the three reads happen.
        if ((dirtyFlags & 0x871L) != 0) {


            if ((dirtyFlags & 0x811L) != 0) {

                    if (fileViewDataObservable != null) {
                        // read fileViewDataObservable.fileExtension
                        fileTypeViewDownloadFileExtensionFileViewDataObservableFileExtension = fileViewDataObservable.getFileExtension();
                    }
            }
            if ((dirtyFlags & 0x841L) != 0) {

                    if (fileViewDataObservable != null) {
                        // read fileViewDataObservable.sizeTextSetter
                        fileViewDataObservableSizeTextSetter = fileViewDataObservable.getSizeTextSetter();
                    }
            }
            if ((dirtyFlags & 0x821L) != 0) {

                    if (fileViewDataObservable != null) {
                        // read fileViewDataObservable.filename
                        textViewDownloadFilenameFileViewDataObservableFilename = fileViewDataObservable.getFilename();
                    }
            }
        }
        // Likewise, 0x982 is the union of 0x882 and 0x902.
        if ((dirtyFlags & 0x982L) != 0) {


            if ((dirtyFlags & 0x902L) != 0) {

                    if (blobInfoObservable != null) {
                        // read blobInfoObservable.loadingImageCallback
                        blobInfoObservableLoadingImageCallback = blobInfoObservable.getLoadingImageCallback();
                    }
            }
            if ((dirtyFlags & 0x882L) != 0) {

                    if (blobInfoObservable != null) {
                        // read blobInfoObservable.loadingImageData
                        blobInfoObservableLoadingImageData = blobInfoObservable.getLoadingImageData();
                    }
            }
        }
        // Likewise, 0xe04 is the union of 0xc04 and 0xa04.
        if ((dirtyFlags & 0xe04L) != 0) {


            if ((dirtyFlags & 0xc04L) != 0) {

                    if (downloadButtonObservable != null) {
                        // read downloadButtonObservable.progressButtonData
                        downloadButtonObservableButtonData = downloadButtonObservable.getProgressButtonData();
                    }
            }
            if ((dirtyFlags & 0xa04L) != 0) {

                    if (downloadButtonObservable != null) {
                        // read downloadButtonObservable.progressButtonCallback
                        downloadButtonObservableButtonCallback = downloadButtonObservable.getProgressButtonCallback();
                    }
            }
        }

        // Each view is written only under the same mask that read its value, so a view whose bit
        // is clear is left untouched rather than set to null.
        if ((dirtyFlags & 0x811L) != 0) {
            this.fileTypeImageViewDownload.setFileExtension(fileTypeViewDownloadFileExtensionFileViewDataObservableFileExtension);
        }
        if ((dirtyFlags & 0x808L) != 0) {
            // The succeed layout gets imageVisible and the progress layout its negation, so the
            // two always receive opposite values.
            BindingAdapters.showGone(this.layoutDownloadImageSucceed, imageVisible);
            BindingAdapters.showGone(this.layoutDownloadProgress, layoutDownloadProgressVisibilityImageVisibleBoolean);
        }
        // Example: a blob property change with id 85 leaves 0x80. Since 0x80 & 0x882 is nonzero
        // and 0x80 & 0x902 is zero, only the image data is set.
        if ((dirtyFlags & 0x882L) != 0) {
            this.loadingImageViewDownloadSmallPreview.setLoadingImageData(blobInfoObservableLoadingImageData);
        }
        if ((dirtyFlags & 0x902L) != 0) {
            this.loadingImageViewDownloadSmallPreview.setLoadingImageCallback(blobInfoObservableLoadingImageCallback);
        }
        if ((dirtyFlags & 0xa04L) != 0) {
            this.progressCircleButtonViewDownload.setButtonCallback(downloadButtonObservableButtonCallback);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            this.progressCircleButtonViewDownload.setButtonData(downloadButtonObservableButtonData);
        }
        if ((dirtyFlags & 0x821L) != 0) {
            this.textViewDownloadFilename.setText(textViewDownloadFilenameFileViewDataObservableFilename);
        }
        if ((dirtyFlags & 0x841L) != 0) {
            // The size goes through the TextSetter adapter rather than setText, and the setter
            // object itself is passed.
            TextViewBindings.setTextSetter(this.textViewDownloadFilesize, fileViewDataObservableSizeTextSetter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
