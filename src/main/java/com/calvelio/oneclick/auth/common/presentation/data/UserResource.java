/*
 * Holds an immutable snapshot of a user's auth state: a status, the user, and an optional error
 * with its message, built only through the static factories. The one mutable part is a flag that
 * lets the error text be consumed once.
 */
package com.calvelio.oneclick.auth.common.presentation.data;

import android.content.Context;

import com.calvelio.oneclick.auth.common.InvalidApiVersionException;
import com.calvelio.oneclick.auth.common.InvalidUserException;
import com.calvelio.oneclick.auth.common.User;
import com.calvelio.oneclick.common.utils.kotlin.ThrowableExtKt;

public class UserResource {

	final public UserStatus status;
	final public User data;
	final public Throwable error;
	final public String message;
	private boolean handledError = false;

	private UserResource(UserStatus status, User data, Throwable error, String message) {
		this.status = status;
		this.data = data;
		this.error = error;
		this.message = message;
	}

	/**
	 * Returns the error text on the first call and null on every later call; the flag is set even
	 * when the text itself is null.
	 */
	public String getUiErrorMessageIfNotHandled(final Context ctx) {
		if (this.handledError) {
			return null;
		}
		this.handledError = true;
		if (error != null) {
			return ThrowableExtKt.getMessageUi(error, ctx);
		}
		return message;
	}

	public static UserResource loggedIn(User data) {
		return new UserResource(UserStatus.LOGGED_IN, data, null, null);
	}

	/**
	 * Creates a {@code UserResource} with the given error status, wrapping the message in an exception.
	 */
	public static UserResource error(UserStatus errorStatus, String msg, User data) {
		return error(errorStatus, new Exception(msg), data);
	}

	public static UserResource error(UserStatus errorStatus, Throwable error, User data) {
		// The message is always taken from the throwable, so a null throwable throws here; for the
		// string overload it ends up as msg.
		String message = error.getLocalizedMessage();
		return new UserResource(errorStatus, data, error, message);
	}

	/**
	 * Creates a {@code UserResource} object with {@code UserStatus.LOADING}.
	 */
	public static UserResource loading(User data) {
		return new UserResource(UserStatus.LOADING, data, null, null);
	}

	public static UserResource errorApiVersion(InvalidApiVersionException error) {
		// The user is taken from the exception rather than passed in.
		return error(UserStatus.ERROR_VERSION, error, error.getUser());
	}

	public static UserResource errorInvalidUser(InvalidUserException error) {
		return error(UserStatus.ERROR_USER_INVALID, error, error.getUser());
	}
}
