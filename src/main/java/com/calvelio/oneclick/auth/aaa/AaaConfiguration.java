/*
 * Holds OpenID Connect client settings and builds the authorize, token and end-session endpoint
 * URLs by appending a path part to a base URL. The short constructor supplies a default scope,
 * default path parts and a default secret, and passes them to the full constructor. The HTTP Basic
 * authorization value is built once from the client id and secret. setBaseUrl rebuilds all three
 * endpoints, and setUrl replaces only the separate url value. Equality and hashing use the derived
 * endpoints and authorization, not the raw path parts.
 */
package com.calvelio.oneclick.auth.aaa;

import android.net.Uri;

import java.util.Objects;

import okhttp3.Credentials;

/**
 * Configuration class of OpenID Connect values.
 */
public class AaaConfiguration {

	/**
	 * Flow Type.
	 */
	public enum FlowType {
		CODE,
		IMPLICIT_ID_TOKEN
	}

	private final FlowType mFlowType;
	private final String mClientId;
	private final String mRedirectUri;
	private final String mSecret;
	private String mUrl;
	private final String mPassword;
	private final String mAuthorization;

	private final String mScope;

	/**
	 * The three endpoint fields are not final because configureUrls rewrites them whenever the
	 * base URL changes.
	 */
	private String mAuthEndpoint;
	private String mTokenEndpoint;
	private String mEndSessionEndpoint;
	
	private final String mAuthUrlPart;
	private final String mTokenUrlPart;
	private final String mEndSessionUrlPart;

	public AaaConfiguration(FlowType flowType, String clientRedirectUri, String clientId, 
							 String baseUrl, String url, String password) {
		this(flowType, clientRedirectUri,"openid WK.EU.OneClick IdentityPersonalData offline_access", clientId, 
				baseUrl, "auth/core/connect/authorize", "auth/core/connect/token", "auth/core/connect/endsession", 
				"oneclick.secret", url, password);
	}
	
	public AaaConfiguration(FlowType flowType, String clientRedirectUri, String scope,String clientId, 
							 String baseUrl, String authUrlPart, String tokenUrlPart, String endSessionUrlPart, String secret, String url, String password) {
		this.mFlowType = flowType;
		this.mRedirectUri = clientRedirectUri;
		this.mScope = scope;
		this.mClientId = clientId;
		this.mAuthUrlPart = authUrlPart;
		this.mTokenUrlPart = tokenUrlPart;
		this.mEndSessionUrlPart = endSessionUrlPart;
		// The three path-part fields must be assigned before this call, because configureUrls
		// reads them. Calling it earlier would append null parts.
		configureUrls(baseUrl);
		this.mSecret = secret;
		this.mUrl = url;
		this.mPassword = password;
		
		// okhttp's Credentials.basic returns "Basic " plus the Base64 of "clientId:secret". Both
		// inputs are final, so this value never needs recomputing.
		this.mAuthorization = Credentials.basic(clientId, secret);
	}

	/**
	 * Gets Flow Type.
	 *
	 * @return the Flow Type
	 */
	public FlowType getFlowType() {
		return mFlowType;
	}

	/**
	 * Gets Redirect URI.
	 *
	 * @return the Redirect URI
	 */
	public String getRedirectUri() {
		return mRedirectUri;
	}

	/**
	 * Gets Scope.
	 *
	 * @return the Scope
	 */
	public String getScope() {
		return mScope;
	}

	/**
	 * Gets Client ID.
	 *
	 * @return the Client ID
	 */
	public String getClientId() {
		return mClientId;
	}

	/**
	 * Gets Auth Endpoint URI.
	 *
	 * @return the Auth Endpoint URI
	 */
	public String getAuthEndpoint() {
		return mAuthEndpoint;
	}

	/**
	 * Gets Token Endpoint URI.
	 *
	 * @return the Token Endpoint URI
	 */
	public String getTokenEndpoint() {
		return mTokenEndpoint;
	}

	public String getEndSessionEndpoint() {
		return mEndSessionEndpoint;
	}

	public String getSecret() {
		return mSecret;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String url) {
		this.mUrl = url;
	}

	/**
	 * Changes only the three endpoints. The client id, secret, authorization and url stay as they
	 * were.
	 */
	public void setBaseUrl(String url) {
		configureUrls(url);
	}

	private void configureUrls(String url) {
		if (!url.toLowerCase().startsWith("https://")) {
			url = String.format("https://%1$s", url);
		}
		
		Uri baseUri = Uri.parse(url);
		mAuthEndpoint = Uri.withAppendedPath(baseUri, mAuthUrlPart).toString();
		mTokenEndpoint = Uri.withAppendedPath(baseUri, mTokenUrlPart).toString();
		mEndSessionEndpoint = Uri.withAppendedPath(baseUri, mEndSessionUrlPart).toString();
	}

	public String getPassword() {
		return mPassword;
	}

	public String getAuthorization() {
		return mAuthorization;
	}


	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		AaaConfiguration that = (AaaConfiguration) o;
		// Every string field is compared with equals, including the derived endpoints and the
		// authorization. Two configurations built from the same base and parts therefore compare
		// equal.
		return mFlowType == that.mFlowType &&
				mRedirectUri.equals(that.mRedirectUri) &&
				mScope.equals(that.mScope) &&
				mClientId.equals(that.mClientId) &&
				mAuthEndpoint.equals(that.mAuthEndpoint) &&
				mTokenEndpoint.equals(that.mTokenEndpoint) &&
				mEndSessionEndpoint.equals(that.mEndSessionEndpoint) &&
				mSecret.equals(that.mSecret) &&
				mUrl.equals(that.mUrl) &&
				mPassword.equals(that.mPassword) &&
				mAuthorization.equals(that.mAuthorization);
	}

	@Override
	public int hashCode() {
		// Hashes exactly the fields that equals compares, which keeps the two consistent.
		return Objects.hash(mFlowType, mRedirectUri, mScope, mClientId, mAuthEndpoint, mTokenEndpoint, mEndSessionEndpoint, mSecret, mUrl, mPassword, mAuthorization);
	}
}
