/*
 * Auth states: one logged in, one loading, five error kinds.
 */
package com.calvelio.oneclick.auth.common.presentation.data;

public enum UserStatus {
	LOGGED_IN,
	LOADING,
	ERROR_USER_CHANGED,
	ERROR_LOADING,
	ERROR_NO_LOGIN,
	ERROR_VERSION,
	ERROR_USER_INVALID
}
