package com.calvelio.oneclick.auth.appauth;

import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import net.openid.appauth.Preconditions;
import net.openid.appauth.internal.UriUtil;

/**
 * Logout request made of an endpoint, the ID token hint, the post-logout redirect URI and optional
 * state. It can be turned into the request URI or serialized to JSON.
 */
public class LogoutRequest {

  /**
   * Query parameter names written by toUri.
   */
  @VisibleForTesting
  static final String PARAM_ID_TOKEN_HINT = "id_token_hint";

  @VisibleForTesting
  static final String PARAM_REDIRECT_URI = "post_logout_redirect_uri";

  @VisibleForTesting
  static final String PARAM_STATE = "state";

  /**
   * The logout endpoint.
   */
  public final Uri logoutEndpoint;

  /**
   * The post logout URI (often more commonly known as the "redirect URI").
   */
  public final Uri redirectUri;

  /**
   * The ID Token hint.
   */
  @Nullable public final String idTokenHint;

  /**
   * An optional arbitrary string used to associate a logout request with a logout response.
   */
  @Nullable public final String state;

  /**
   * Gson cannot handle Uri itself. The adapter stores it as its string form so it round-trips
   * through JSON.
   */
  private static final transient Gson sGson =
      new GsonBuilder()
          .registerTypeAdapter(Uri.class, new UriAdapter())
          .create();

  private LogoutRequest(Uri logoutEndpoint,
                        Uri postLogoutUri,
                        String idTokenHint,
                        String state) {
    this.logoutEndpoint = logoutEndpoint;
    this.redirectUri = postLogoutUri;
    this.idTokenHint = idTokenHint;
    this.state = state;
  }

  /**
   * Creates the URI to be used as the target for the logout request.
   */
  public Uri toUri() {
    // The hint and the redirect are always appended, and the state only when it is non-null. For
    // example, hint h, redirect r and state s give
    // "?id_token_hint=h&post_logout_redirect_uri=r&state=s", with each value encoded by
    // Uri.Builder.
    Uri.Builder uriBuilder = logoutEndpoint.buildUpon()
            .appendQueryParameter(PARAM_ID_TOKEN_HINT, idTokenHint)
            .appendQueryParameter(PARAM_REDIRECT_URI, redirectUri.toString());
    UriUtil.appendQueryParameterIfNotNull(uriBuilder, PARAM_STATE, state);
    return uriBuilder.build();
  }

  /**
   * Returns a JSON string representing the serialized logout request.
   */
  public String toJson() {
    return sGson.toJson(this);
  }

  /**
   * Reads a logout request from its JSON serialized form.
   */
  public static LogoutRequest fromJson(String json) throws
          JsonSyntaxException {
    Preconditions.checkNotNull(json, "json string cannot be null");
    // The object is built by Gson, not the Builder, so none of the builder checks run on JSON
    // input.
    return sGson.fromJson(json, LogoutRequest.class);
  }

  private static class UriAdapter extends TypeAdapter<Uri> {
    @Override
    public void write(JsonWriter out, Uri value) throws IOException {
      out.value(value.toString());
    }

    @Override
    public Uri read(JsonReader in) throws IOException {
      return Uri.parse(in.nextString());
    }
  }

  /**
   * Builder for {@link LogoutRequest} instances.
   */
  public static final class Builder {
    private Uri mLogoutEndpoint;
    private Uri mRedirectUri;

    private String mIdTokenHint;
    private String mState;

    /**
     * Creates a logout request builder with the specified mandatory properties.
     */
    public Builder(
            Uri logoutEndpoint,
            Uri redirectUri,
            String idTokenHint) {
      // Each setter validates as it goes, so a missing endpoint or redirect, or an empty hint,
      // makes this constructor throw. State is optional and has to be set separately.
      setLogoutEndpoint(logoutEndpoint);
      setRedirectUri(redirectUri);
      setIdTokenHint(idTokenHint);
    }

    /**
     * Specifies the logout endpoint. Must not be null.
     */
    public Builder setLogoutEndpoint(Uri logoutEndpoint) {
      mLogoutEndpoint = Preconditions.checkNotNull(
              logoutEndpoint,
              "logout ENDPOINT cannot be null or empty");
      return this;
    }

    /**
     * Specifies the post logout redirect URI for the request. Must not be null.
     */
    public Builder setRedirectUri(Uri redirectUri) {
      mRedirectUri = Preconditions.checkNotNull(
              redirectUri,
              "redirect URI cannot be null or empty");
      return this;
    }

    /**
     * Specifies the ID Token hint for the request. Must not be null or empty.
     */
    public Builder setIdTokenHint(String idTokenHint) {
      // Rejects both null and "".
      mIdTokenHint = Preconditions.checkNotEmpty(
              idTokenHint,
              "ID TOKEN HINT cannot be null or empty");
      return this;
    }

    /**
     * Specifies the application-specific state value to be round-tripped in the logout service
     * and returned via the redirect URI. May be null, but not empty.
     */
    public Builder setState(@Nullable String state) {
      // Null clears the state; an empty string throws.
      mState = Preconditions.checkNullOrNotEmpty(state, "state cannot be empty if defined");
      return this;
    }

    /**
     * Creates a logout request instance reflecting the configuration
     * supplied to this builder.
     */
    public LogoutRequest build() {
      // The state stays null unless setState was called.
      return new LogoutRequest(mLogoutEndpoint,
              mRedirectUri,
              mIdTokenHint,
              mState);
    }
  }
}
