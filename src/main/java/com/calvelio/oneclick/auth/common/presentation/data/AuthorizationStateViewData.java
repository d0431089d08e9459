/*
 * Turns one UserResource into the flags a screen uses to choose among the login, version-error,
 * invalid-user, user-changed and logged-in views. Each flag compares the status to one constant,
 * so at most one is true; the loading and error-loading cases go through the adapter built from
 * the same resource.
 */
package com.calvelio.oneclick.auth.common.presentation.data;

public class AuthorizationStateViewData {

	private final UserResource mUserResource;
	private final AuthLoadingAndErrorStateViewData mLoadingAndErrorStateViewData;

	public AuthorizationStateViewData(final UserResource userResource) {
		this.mUserResource = userResource;
		mLoadingAndErrorStateViewData = new AuthLoadingAndErrorStateViewData(userResource);
	}

	public AuthLoadingAndErrorStateViewData getLoadingAndErrorStateViewData() {
		return mLoadingAndErrorStateViewData;
	}

	public boolean showNoLogin() {
		return mUserResource.status == UserStatus.ERROR_NO_LOGIN;
	}

	public boolean showVersionError() {
		return mUserResource.status == UserStatus.ERROR_VERSION;
	}

	public boolean showInvalidUserError() {
		return mUserResource.status == UserStatus.ERROR_USER_INVALID;
	}

	public boolean userChanged() {
		return mUserResource.status == UserStatus.ERROR_USER_CHANGED;
	}

	public boolean loggedIn() {
		return mUserResource.status == UserStatus.LOGGED_IN;
	}

}
