/*
 * Wraps a JWT string decoded with the auth0 JWT library. The client-secret, given_name and email
 * claims are read once, at construction, and cached next to the raw string. Instances are created
 * only through parse.
 */
package com.calvelio.oneclick.auth.aaa;

import com.auth0.android.jwt.JWT;

/**
 * Authentication Token from Authorization Server.
 */
public class AaaToken {
	private JWT mJWT;
	
	private final String mWebToken;
	
	private String mClientSecret;
	private String mLoginName;
	private String mEmail;

	private AaaToken(String webToken) {
		mWebToken = webToken;
        setup(webToken);
    }

    private void setup(String webToken) {
		// The auth0 JWT constructor throws if the string is not a well-formed JWT, so parse fails
		// rather than returning a partial token. A claim that is absent gives null from asString.
		mJWT = new JWT(webToken);
		mClientSecret = mJWT.getClaim("OneClick.ClientSecret").asString();
		mLoginName = mJWT.getClaim("given_name").asString();
		mEmail = mJWT.getClaim("email").asString();
	}
	
	public JWT getJWT() {
		return mJWT;
	}

	public String getWebToken() {
		return mWebToken;
	}
	
	public String getClientSecret() {
		return mClientSecret;
	}

	public String getLoginName() {
		return mLoginName;
	}
	
	public String getEmail() {
		return mEmail;
	}
	
	/**
	 * Parse ID Token.
	 *
	 * @param webToken ID Token String
	 * @return ID Token
	 */
	public static AaaToken parse(String webToken) {
		return new AaaToken(webToken);
	}
}
