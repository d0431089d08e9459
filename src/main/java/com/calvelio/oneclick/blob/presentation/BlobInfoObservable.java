/*
 * Turns a loading-state resource holding a BlobInfo into the two objects a data-bound image
 * component reads: an image data source and a click and retry handler. The constructor builds both
 * once from the same query, resource and caller callback, and the bindable getters only return
 * them, so a new state needs a new instance. The data side decodes one of the two preview byte
 * arrays into a Drawable and reports the resource status. The callback side forwards retries and
 * image clicks to the caller's Callback and drops them when no callback was given.
 */
package com.calvelio.oneclick.blob.presentation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.blob.kotlin.model.BlobInfoQuery;
import com.calvelio.oneclick.blob.model.BlobInfo;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.presentation.components.LoadingImageCallback;
import com.calvelio.oneclick.common.presentation.components.LoadingImageData;
import com.calvelio.oneclick.common.utils.DrawableUtils;
import com.calvelio.oneclick.common.utils.FileUtils;

import java.util.Objects;

public class BlobInfoObservable extends BaseObservable {
    private final BlobInfoQuery mQuery;
    private final Resource<BlobInfo> mBlobInfo;
    private final BlobInfoCallback mBlobInfoCallback;
    private final BlobInfoData mBlobInfoData;

    /**
     * Decodes the chosen preview size without a size resource.
     */
    public BlobInfoObservable(ContentSize defaultContentSize, String fileName,
                              BlobInfoQuery query, Resource<BlobInfo> blobInfo, BlobInfoObservable.Callback callback) {
        this(defaultContentSize, null, fileName, query, blobInfo, callback);
    }

    /**
     * Always picks the large preview and passes the given resource id on to decoding.
     */
    public BlobInfoObservable(int defaultContentSizeRes, String fileName,
                              BlobInfoQuery query, Resource<BlobInfo> blobInfo, BlobInfoObservable.Callback callback) {
        this(ContentSize.Large, defaultContentSizeRes, fileName, query, blobInfo, callback);
    }

    /**
     * Both inner objects receive the same resource reference, so the status and the drawable
     * always describe the same state.
     */
    private BlobInfoObservable(ContentSize defaultContentSize, Integer defaultContentSizeRes, String fileName,
                               BlobInfoQuery query, Resource<BlobInfo> blobInfo, BlobInfoObservable.Callback callback) {
        mQuery = query;
        mBlobInfo = blobInfo;
        mBlobInfoCallback = new BlobInfoCallback(callback, query, blobInfo);
        mBlobInfoData = new BlobInfoData(defaultContentSize, defaultContentSizeRes, fileName, blobInfo);
    }

    @Bindable
    public LoadingImageData getLoadingImageData(){
        return mBlobInfoData;
    }

    @Bindable
    public LoadingImageCallback getLoadingImageCallback(){
        return mBlobInfoCallback;
    }

    /**
     * Implemented by the owner: retry receives the query this view was built with, and show
     * receives the loaded record.
     */
    public interface Callback {
        void retry(BlobInfoQuery blobInfoQuery);
        void show(BlobInfo blobInfo);
    }

    /**
     * The image source side; it holds no Context, so each drawable getter is handed one by its
     * caller.
     */
    private static class BlobInfoData implements LoadingImageData {
        private final ContentSize mContentDrawableSize;
        private final Integer mContentDrawableSizeRes;
        private final Resource<BlobInfo> mBlobInfo;
        /**
         * Icon resource chosen once, at construction, from the file name's extension.
         */
        private final int mDefaultRes;

        private BlobInfoData(ContentSize contentDrawableSize, Integer contentDrawableSizeRes, final String fileName,
                             final Resource<BlobInfo> blobInfo) {
            mContentDrawableSize = contentDrawableSize;
            mContentDrawableSizeRes = contentDrawableSizeRes;
            mBlobInfo = blobInfo;
            // An empty or null file name sends null to the icon lookup instead of calling
            // getFileExtension on it.
            mDefaultRes = FileUtils.getIconFromExtension(TextUtils.isEmpty(fileName)
                    ?  null : FileUtils.getFileExtension(fileName));
        }

        @Override
        public int getDrawableRes() {
            return 0;
        }

        @Override
        public int getErrorDrawableRes() {
            return 0;
        }

        @Override
        public int getDefaultDrawableRes() {
            return 0;
        }

        @Override
        public Drawable getErrorDrawable(Context context) {
            // The error state uses a fixed tinted icon that does not depend on the file.
            return DrawableUtils.getTintedDrawable(context, R.drawable.ic_autorenew_black,
                    R.color.wkcolor_blue);
        }

        @Override
        public Drawable getDefaultDrawable(Context context) {
            return DrawableUtils.getTintedDrawable(context, mDefaultRes, R.color.wkcolor_blue);
        }

        @Override
        public Drawable getDrawable(Context context) {
            // Stays null when the resource or its data is missing.
            Drawable drawable = null;
            if (mBlobInfo != null && mBlobInfo.data != null){
                byte[] contentDrawable = null;
                // Large and Small read the matching preview, and the default branch leaves the
                // bytes null. mContentDrawableSize must not be null here, because a switch on a
                // null enum throws NullPointerException.
                switch (mContentDrawableSize){
                    case Large:
                        contentDrawable = mBlobInfo.data.getPreviewContentLarge();
                        break;
                    case Small:
                        contentDrawable = mBlobInfo.data.getPreviewContentSmall();
                        break;
                    default:
                        break;
                }
                // Only the int constructor sets a size resource id, so instances built from a
                // ContentSize always take the two-argument decoder.
                drawable = mContentDrawableSizeRes != null
                        ? DrawableUtils.getFromByteArray(context, contentDrawable, mContentDrawableSizeRes)
                        : DrawableUtils.getFromByteArray(context, contentDrawable);
            }
            return drawable;
        }

        @Override
        public Status getStatus() {
            // Returns a null status when no resource was given, as with empty().
            return mBlobInfo != null ? mBlobInfo.status : null;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            BlobInfoData that = (BlobInfoData) o;
            // Returns false as soon as any of the four fields differs, and true otherwise.
            return mDefaultRes != that.mDefaultRes ||
                    !Objects.equals(mBlobInfo, that.mBlobInfo) ||
                    mContentDrawableSize != that.mContentDrawableSize ||
                    !Objects.equals(mContentDrawableSizeRes, that.mContentDrawableSizeRes) ? false : true;
        }

        @Override
        public int hashCode() {
            return Objects.hash(mBlobInfo, mDefaultRes, mContentDrawableSize, mContentDrawableSizeRes);
        }
    }

    /**
     * Implements both the outer Callback and the component's callback, so component events go
     * through the same null-checked forwarding methods.
     */
    private static class BlobInfoCallback implements Callback, LoadingImageCallback {
        private final BlobInfoObservable.Callback mCallback;
        private final BlobInfoQuery mQuery;
        private final Resource<BlobInfo> mBlobInfo;

        public BlobInfoCallback(final BlobInfoObservable.Callback callback, final BlobInfoQuery query,
                                final Resource<BlobInfo> blobInfo) {
            mCallback = callback;
            mQuery = query;
            mBlobInfo = blobInfo;
        }

        @Override
        public void retry() {
            // The component's parameterless retry reuses the query captured at construction.
            retry(mQuery);
        }

        @Override
        public void imageClicked() {
            // Clicks that arrive before data is loaded are ignored, so this path never passes null
            // to show.
            if (mBlobInfo != null && mBlobInfo.data != null){
                show(mBlobInfo.data);
            }
        }

        @Override
        public void retry(final BlobInfoQuery blobInfoQuery) {
            // A null caller callback, as in empty(), turns every forward into a no-op.
            if (mCallback != null){
                mCallback.retry(blobInfoQuery);
            }
        }

        @Override
        public void show(final BlobInfo blobInfo) {
            if (mCallback != null){
                mCallback.show(blobInfo);
            }
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            BlobInfoCallback that = (BlobInfoCallback) o;
            return !Objects.equals(mQuery, that.mQuery) ||
                    !Objects.equals(mBlobInfo, that.mBlobInfo) ||
                    !Objects.equals(mCallback, that.mCallback) ? false : true;
        }

        @Override
        public int hashCode() {
            return Objects.hash(mQuery, mBlobInfo, mCallback);
        }
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BlobInfoObservable that = (BlobInfoObservable) o;
        // mBlobInfoCallback is called directly because the constructor always creates it; the
        // other fields go through Objects.equals because they may be null.
        return !Objects.equals(mQuery, that.mQuery) || !Objects.equals(mBlobInfo, that.mBlobInfo) ||
                !mBlobInfoCallback.equals(that.mBlobInfoCallback) ||
                !Objects.equals(mBlobInfoData, that.mBlobInfoData) ? false : true;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares. Both inner classes hash the same
        // fields their equals checks, so equal instances get equal hash codes.
        return Objects.hash(mQuery, mBlobInfo, mBlobInfoCallback, mBlobInfoData);
    }

    /**
     * Uses the small preview with a null file name, query, resource and callback. The result has
     * no drawable and a null status, and its retries and clicks go nowhere.
     */
    public static BlobInfoObservable empty(){
        return new BlobInfoObservable(ContentSize.Small, null, null,
                null, null);
    }

    /**
     * Selects which preview array getDrawable decodes.
     */
    public enum ContentSize {Large, Small}
}
