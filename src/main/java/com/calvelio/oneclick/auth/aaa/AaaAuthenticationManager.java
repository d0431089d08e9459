/*
 * Handles login, logout and ID-token access for one fixed account type by delegating to an
 * AaaAccountManager, which is also handed to the superclass. Login passes an AppAuth AuthState and
 * an access-token type, and returns the account manager's RxJava stream of Resource results.
 * Logout first removes locally stored downloads and pictures, then clears the account. Each of
 * these steps catches and logs its own failures.
 */
package com.calvelio.oneclick.auth.aaa;

import android.content.Context;

import com.calvelio.oneclick.auth.common.android.AbstractAuthenticationManager;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.utils.FileUtils;

import io.reactivex.Observable;

import net.openid.appauth.AuthState;

import timber.log.Timber;

public class AaaAuthenticationManager extends AbstractAuthenticationManager<PortalAaaUser> {

	public static String TAG = "AaaAuthenticationManager";

	private final Context mContext;
	private final AaaAccountManager mAccountManager;

	/**
	 * The same account manager goes both to the superclass and to a local field, so this class and
	 * its base work on one shared account store.
	 */
	public AaaAuthenticationManager(final Context applicationContext, final AaaAccountManager accountManager) {
		super(accountManager);
		mContext = applicationContext;
		mAccountManager = accountManager;
	}

	public String getIdToken() {
		return mAccountManager.getIdToken();
	}
	
	public String getIdRefreshToken() {
		return mAccountManager.getIdRefreshToken();
	}

	public void updateIdTokens(String idToken, String idRefreshToken) {
		// Uses the same account-type literal as login and logout, so refreshed ID tokens are
		// written to the account those calls create and clear.
		mAccountManager.updateAccountIdTokens("com.calvelio.oneclick.taxadvisor.account", idToken, idRefreshToken);
	}

	/**
	 * Deletes the download and pictures directories before clearing the account. Any failure is
	 * only logged, so callers never see an exception. A failure while deleting files does not
	 * skip the account logout.
	 */
	public void logout() {
		try {
			FileUtils.removeDownloadDirectory(mContext);
			FileUtils.removePicturesDirectory(mContext);
		} catch (Throwable t) {
			Timber.tag(TAG).e(t);
		}
		try {
			mAccountManager.logout("com.calvelio.oneclick.taxadvisor.account",
					"com.calvelio.oneclick.taxadvisor.TOKEN_TYPE_ACCESS");
		} catch (Throwable t) {
			Timber.tag(TAG).e(t);
		}
	}

	/**
	 * The returned Observable comes straight from the account manager, so when and on which thread
	 * login runs is decided there.
	 */
	public Observable<Resource<String>> login(final AuthState authState) {
		return mAccountManager.login("com.calvelio.oneclick.taxadvisor.account",
				"com.calvelio.oneclick.taxadvisor.TOKEN_TYPE_ACCESS", authState);
	}
}
