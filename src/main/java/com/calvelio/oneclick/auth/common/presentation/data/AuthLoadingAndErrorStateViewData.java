/*
 * Adapts a UserResource to the shared loading-and-error state interface, so a generic component
 * can choose between a spinner, an error and content. Only LOADING and ERROR_LOADING hide the
 * data; every other status, including the other error statuses, reports the data as shown.
 */
package com.calvelio.oneclick.auth.common.presentation.data;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData;
import com.calvelio.oneclick.common.utils.kotlin.ThrowableExtKt;

public class AuthLoadingAndErrorStateViewData implements LoadingAndErrorStateViewData {

	private final UserResource mUserResource;

	public AuthLoadingAndErrorStateViewData(final UserResource userResource) {
		this.mUserResource = userResource;
	}

	@Override
	public boolean showData() {
		return mUserResource.status != UserStatus.LOADING && mUserResource.status != UserStatus.ERROR_LOADING;
	}

	@Override
	public boolean hasError() {
		return mUserResource.status == UserStatus.ERROR_LOADING;
	}

	@Override
	public String getErrorText(final Context ctx) {
		// A throwable's UI message takes precedence; the plain message is the fallback and may be
		// null.
		if (mUserResource.error != null) {
			return ThrowableExtKt.getMessageUi(mUserResource.error, ctx);
		}
		return mUserResource.message;
	}

	@Override
	public boolean isLoading() {
		return mUserResource.status == UserStatus.LOADING;
	}

	@Override
	public Drawable getErrorDrawable(final Context ctx) {
		return null;
	}

	@Override
	public int getErrorDrawableRes() {
		return R.drawable.ic_cloud_off_black;
	}
}
