/*
 * Represents a portal user built from a URL, an optional access number and a username, and carries
 * it through a Parcel or Gson JSON. Only those three values are written out; the parsed portal
 * URL, domain username and user id are transient and are rebuilt by setup after each way of
 * creating an instance. The public constructor throws on a malformed URL, the Parcel path logs it,
 * and fromJson returns null. Equality and hashing use only the three stored values.
 */
package com.calvelio.oneclick.auth.password;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvelio.oneclick.AppConfiguration;
import com.calvelio.oneclick.api.portal.PortalUrl;
import com.calvelio.oneclick.auth.common.User;

import java.net.MalformedURLException;
import java.util.Objects;

import timber.log.Timber;

/**
 * Usuario de Portal que utiliza acceso directo con Usuario y Contraseña.
 */
public class PortalUser implements User {

    private static final String TAG = PortalUser.class.getSimpleName();

    /**
     * Built without Expose-only filtering, so Gson leaves out the derived fields because they are
     * transient, and it writes the three stored values under the keys Url, AccessNumber and
     * Username.
     */
    private static final transient Gson sGson = new GsonBuilder().create();

    public PortalUser(String url, String accessNumber, String username) throws MalformedURLException {
        this.mUrl = url;
        this.mAccessNumber = accessNumber;
        this.mUsername = username;
        setup();
    }

    @SuppressWarnings("ConstantConditions")
    protected PortalUser(Parcel in) {
        mUrl = in.readString();
        mAccessNumber = in.readString();
        mUsername = in.readString();
        // A malformed URL is only logged here, so mPortalUrl and mDomainUsername stay null and the
        // getters that read mPortalUrl will then throw.
        try {
            setup();
        } catch (MalformedURLException e) {
            Timber.tag(TAG).e(e);
        }
    }

    public static final Parcelable.Creator<PortalUser> CREATOR = new Parcelable.Creator<PortalUser>() {
        @Override
        public PortalUser createFromParcel(Parcel in) {
            return new PortalUser(in);
        }

        @Override
        public PortalUser[] newArray(int size) {
            return new PortalUser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor: URL, access number,
        // username.
        dest.writeString(mUrl);
        dest.writeString(mAccessNumber);
        dest.writeString(mUsername);
    }

    private transient String mUserId;
    private transient String mDomainUsername;

    @Expose
    @SerializedName("Url")
    private String mUrl;

    @Expose
    @SerializedName("AccessNumber")
    private String mAccessNumber;

    @Expose
    @SerializedName("Username")
    private String mUsername;

    private transient PortalUrl mPortalUrl;

    @SuppressWarnings("ConstantConditions")
    private void setup() throws MalformedURLException {
        mPortalUrl = PortalUrl.parse(mUrl, AppConfiguration.AOC_DOMAIN);
        // TextUtils.isEmpty is true for null or "". Subdomain "acme", access number "123" and
        // username "jdoe" give acme\123\jdoe; with no access number the result is acme\jdoe.
        mDomainUsername = !TextUtils.isEmpty(mAccessNumber) ? mPortalUrl.getSubDomain() + "\\" + mAccessNumber + "\\" + mUsername : mPortalUrl.getSubDomain() + "\\" + mUsername;
    }

    @Override
    public String getUserId() {
        // Computed on first call and cached. Domain "Example.COM" with domain username
        // acme\123\jdoe gives "example.com\acme\123\jdoe", lowercased as a whole.
        if (mUserId == null) {
            mUserId = (getDomain() + "\\" + mDomainUsername).toLowerCase();
        }
        return mUserId;
    }

    @Override
    public String getDomain() {
        return mPortalUrl.getDomain();
    }

    @Override
    public String getSubDomain() {
        return mPortalUrl.getSubDomain();
    }

    @Override
    public String getServiceUrl() {
        return mPortalUrl.getServiceUrl();
    }

    public String getDomainUsername() {
        return mDomainUsername;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getAccessNumber() {
        return mAccessNumber;
    }

    public PortalUrl getPortalUrl() {
        return mPortalUrl;
    }

    public String getUsername() { return mUsername; }

    /**
     * Serializa el usuario a Json.
     *
     * @return Instancia serializada a Json.
     */
    public String toJson() { return sGson.toJson(this); }

    /**
     * Deserializa una instancia de {@link PortalUser} a partir de Json.
     *
     * @param json String con una representacion Json del usuario.
     * @return Usuario si se pudo deserializar, null en caso contrario.
     */
    public static PortalUser fromJson(String json) {

        // A null argument throws here, outside the try below.
        if (json.isEmpty())
            return null;

        try {
            // Gson fills the fields without running either constructor, so setup must be called
            // explicitly. Any exception from parsing or setup makes the method return null.
            PortalUser user = sGson.fromJson(json, PortalUser.class);
            user.setup();
            return user;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PortalUser user = (PortalUser) o;
        // Because derived fields are ignored, two users rebuilt from the same three values are
        // equal even when one came from JSON and one from a Parcel.
        return Objects.equals(mUrl, user.mUrl) &&
                Objects.equals(mAccessNumber, user.mAccessNumber) &&
                Objects.equals(mUsername, user.mUsername);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mUrl, mAccessNumber, mUsername);
    }
}
