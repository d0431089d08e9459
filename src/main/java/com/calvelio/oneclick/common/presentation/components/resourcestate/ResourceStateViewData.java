/*
 * Adapts a Resource and optional cached data to the empty, loading and error view contracts. The
 * loading and error flags are fixed once in the constructor from the resource status, while
 * showData, isEmpty and getErrorText read the resource on each call. Subclasses decide only what
 * an empty payload is, and may override the image and text getters.
 */
package com.calvelio.oneclick.common.presentation.components.resourcestate;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvelio.oneclick.common.R;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.utils.kotlin.ThrowableExtKt;

/**
 * Class that represents data of different possible states of {@link Resource}
 * - Success
 * - Loading with Cached data  {@link #mCachedData}
 * - Error
 *
 * @param <T> any resource data type
 */
public abstract class ResourceStateViewData<T> implements DataStateViewData {

    protected final Resource<T> mResource;
    protected final T mCachedData;

    private boolean mIsLoading;
    private boolean mHasError;
    private String mErrorText;

    public ResourceStateViewData(Resource<T> resource) {
        this(resource, null);
    }

    public ResourceStateViewData(Resource<T> resource, @Nullable T cachedData) {
        mResource = resource;
        mCachedData = cachedData;

        // A null resource leaves every flag false, so all state views stay hidden.
        if (resource != null) {
            if (resource.status == Status.ERROR) {
                mHasError = true;
                mErrorText = resource.message;
            } else if (resource.status == Status.LOADING) {
                mIsLoading = true;
            } else if (resource.status == Status.SUCCESS) {
            }
        }
    }

    @Override
    public boolean showData() {
        if (mResource != null) {
            // Examples: SUCCESS or ERROR with non-null data gives true, and LOADING with cached
            // data gives true. LOADING without a cache gives false, and so does ERROR or SUCCESS
            // with null data.
            boolean isLoadingCached = mResource.status == Status.LOADING && mCachedData != null;
            boolean resultAvailable = mResource.data != null && mResource.status != Status.LOADING;
            return isLoadingCached || resultAvailable;
        }
        return false;
    }

    @Override
    public boolean isEmpty() {
        // Only a finished result that has data can be empty, so the abstract check below always
        // receives non-null data.
        return mResource != null &&
                mResource.data != null &&
                mResource.status != Status.LOADING &&
                isEmpty(mResource.data);
    }

    @Override
    public int getEmptyDrawableRes() {
        return R.drawable.ic_sentiment_dissatisfied_black;
    }

    @Nullable
    @Override
    public Drawable getEmptyDrawable(Context context) {
        // Returning null makes the views fall back to the resource id above; an override that
        // returns a drawable takes precedence.
        return null;
    }

    @Override
    public String getEmptyText(Context context) {
        return context.getString(R.string.empty_text);
    }

    public abstract boolean isEmpty(@NonNull T data);

    @Override
    public boolean hasError() {
        return mHasError;
    }

    @Override
    public int getErrorDrawableRes() {
        return R.drawable.ic_cloud_off_black;
    }

    @Nullable
    @Override
    public Drawable getErrorDrawable(Context context) {
        return null;
    }

    @Nullable
    @Override
    public String getErrorText(Context context) {
        // Prefers the UI message derived from the throwable and falls back to the resource
        // message. Non-error states return null, which clears the view's text.
        if (mResource != null && mResource.status == Status.ERROR) {
            if (mResource.error != null) {
                return ThrowableExtKt.getMessageUi(mResource.error, context);
            } else {
                return mResource.message;
            }
        }
        return null;
    }

    @Override
    public boolean isLoading() {
        return mIsLoading;
    }

}
