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

/**
 * An account request.
 */
public class AccountRequest {

  /**
   * Query parameter name that toUri uses for the tenant hint.
   */
  @VisibleForTesting
  static final String PARAM_TENANT_HINT = "tenant";

  /**
   * The account endpoint.
   */
  public final Uri accountEndpoint;

  /**
   * The tenant hint.
   */
  @Nullable public final String tenantHint;

  /**
   * Gson cannot handle Uri itself. The adapter stores it as its string form so it round-trips
   * through toJson and fromJson.
   */
  private static final transient Gson sGson =
      new GsonBuilder()
          .registerTypeAdapter(Uri.class, new UriAdapter())
          .create();

  private AccountRequest(Uri accountEndpoint,
                         String tenantHint) {
    this.accountEndpoint = accountEndpoint;
    this.tenantHint = tenantHint;
  }

  /**
   * Creates the URI to be used as the target for the account request.
   */
  public Uri toUri() {
    Uri.Builder uriBuilder = accountEndpoint.buildUpon();
    // A null or empty hint leaves the endpoint unchanged. Otherwise "tenant=<hint>" is appended,
    // encoded, after any query the endpoint already has.
    if (tenantHint != null && !tenantHint.isEmpty()) {
      uriBuilder.appendQueryParameter(PARAM_TENANT_HINT, tenantHint);
    }
    return uriBuilder.build();
  }

  /**
   * Returns a JSON string representing the serialized account request.
   */
  public String toJson() {
    return sGson.toJson(this);
  }

  /**
   * Reads an account request from its JSON serialized form.
   */
  public static AccountRequest fromJson(String json) throws
      JsonSyntaxException {
    Preconditions.checkNotNull(json, "json string cannot be null");
    // The object is built by Gson, not the Builder, so the non-null endpoint check does not run
    // here. JSON without accountEndpoint gives a null field.
    return sGson.fromJson(json, AccountRequest.class);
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
   * Builder for {@link AccountRequest} instances.
   */
  public static final class Builder {

    private Uri mAdminEndpoint;
    private String mTenantHint;

    /**
     * Creates an account request builder with the specified properties.
     */
    public Builder(
        Uri accountEndpoint,
        String tenantHint) {
      setAccountEndpoint(accountEndpoint);
      setTenantHint(tenantHint);
    }

    /**
     * Specifies the account endpoint.
     * Must not be null.
     */
    public Builder setAccountEndpoint(Uri accountEndpoint) {
      // The check happens when the value is set, so build() never receives a null endpoint.
      this.mAdminEndpoint = Preconditions.checkNotNull(
          accountEndpoint,
          "account ENDPOINT cannot be null or empty");
      return this;
    }

    /**
     * Optional parameter.
     */
    public Builder setTenantHint(String tenantHint) {
      // Null and empty are both accepted; toUri leaves out either one.
      this.mTenantHint = tenantHint;
      return this;
    }

    /**
     * Creates an account request instance reflecting the configuration
     * supplied to this builder.
     */
    public AccountRequest build() {
      return new AccountRequest(mAdminEndpoint, mTenantHint);
    }
  }
}
