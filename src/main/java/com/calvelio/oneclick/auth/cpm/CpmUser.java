/*
 * Holds the identity of a user on one server, made of a URL, a system and a username, and derives
 * from the URL, through CpmUrl, the domain, service URL and sub-domain that the User interface
 * asks for. Only the three strings are carried over: Gson writes them under "Url", "System" and
 * "Username", a Parcel writes them in a fixed order, and equality and hashing use only them. The
 * parsed CpmUrl and the cached user id are transient, so every way of creating an instance has to
 * call setup().
 */
package com.calvelio.oneclick.auth.cpm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvelio.oneclick.api.cpm.CpmUrl;
import com.calvelio.oneclick.auth.common.User;

import java.net.MalformedURLException;
import java.util.Objects;

import timber.log.Timber;

public class CpmUser implements User {
    private static final String TAG = CpmUser.class.getSimpleName();
    private static final transient Gson sGson = new GsonBuilder().create();

    @Expose
    @SerializedName("Url")
    private String mUrl;

    @Expose
    @SerializedName("System")
    private String mSystem;

    @Expose
    @SerializedName("Username")
    private String mUsername;

    private transient String mUserId;
    private transient CpmUrl mCpmUrl;


    public static final Parcelable.Creator<CpmUser> CREATOR = new Parcelable.Creator<CpmUser>() {
        @Override
        public CpmUser createFromParcel(Parcel in) {
            return new CpmUser(in);
        }

        @Override
        public CpmUser[] newArray(int size) {
            return new CpmUser[size];
        }
    };

    public CpmUser(String url, String system, String username) throws MalformedURLException {
        mUrl = url;
        mSystem = system;
        mUsername = username;
        setup();
    }

    /**
     * Reads the strings in the same order writeToParcel writes them, and changing one order
     * without the other swaps fields. A URL that fails to parse is only logged, which leaves
     * mCpmUrl null for the domain and URL getters.
     */
    protected CpmUser(Parcel in) {
        mUrl = in.readString();
        mSystem = in.readString();
        mUsername = in.readString();

        try {
            setup();
        } catch (MalformedURLException e) {
            Timber.tag(TAG).d(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUrl);
        dest.writeString(mSystem);
        dest.writeString(mUsername);
    }

    private void setup() throws MalformedURLException {
        mCpmUrl = CpmUrl.parse(mUrl);
    }

    @Override
    public String getUserId() {
        if (mUserId == null) {
            mUserId = (getDomain() + "\\" + mSystem + "\\" + getUsername()).toLowerCase();
        }
        return mUserId;
    }

    @Override
    public String getDomain() {
        return mCpmUrl.getDomain();
    }

    @Override
    public String getServiceUrl() {
        return mCpmUrl.getServiceUrl();
    }

    @Override
    public String getSubDomain() {
        return mCpmUrl.getSubDomain();
    }

    public String getUrl() {
        return mUrl;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getSystem() {
        return mSystem;
    }

    public String toJson() {
        return sGson.toJson(this);
    }

    /**
     * Gson fills fields without running the constructor, so setup() is called here to build
     * mCpmUrl. An empty string, a JSON failure or a parse failure yields null, and the failures
     * are also logged. A null argument throws before the try block.
     */
    public static CpmUser fromJson(String json) {
        if (json.isEmpty()) {
            return null;
        }

        try {
            CpmUser user = sGson.fromJson(json, CpmUser.class);
            user.setup();
            return user;
        } catch (Exception e) {
            Timber.tag(TAG).d(e);
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CpmUser user = (CpmUser) o;
        return Objects.equals(mUrl, user.mUrl) &&
                Objects.equals(mSystem, user.mSystem) &&
                Objects.equals(mUsername, user.mUsername);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mUrl, mSystem, mUsername);
    }
}
