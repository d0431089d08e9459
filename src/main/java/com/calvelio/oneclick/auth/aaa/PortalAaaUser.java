/*
 * Identifies a portal user by portal URL and e-mail. Only these two values are written to JSON
 * through Gson and to a Parcel. A PortalUrl parsed from the URL against a fixed domain supplies
 * the domain, sub-domain and service URL. Because it is transient, fromJson and the Parcel
 * constructor rebuild it after reading. The user ID is derived from the parsed URL and the e-mail,
 * and it is cached on first use.
 */
package com.calvelio.oneclick.auth.aaa;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvelio.oneclick.AppConfiguration;
import com.calvelio.oneclick.api.portal.PortalUrl;
import com.calvelio.oneclick.auth.common.AaaUser;

import java.net.MalformedURLException;
import java.util.Objects;

import timber.log.Timber;

/**
 * Portal user identified by portal URL and e-mail.
 */
public class PortalAaaUser implements AaaUser {

    private static final String TAG = PortalAaaUser.class.getSimpleName();
    private static final transient Gson sGson = new GsonBuilder().create();

    /**
     * Gson skips transient fields by default, so the cached ID is neither stored nor restored. It
     * is recomputed after deserialization.
     */
    private transient String mUserId;

    @SerializedName("Url")
    @Expose
    private String mUrl;

    @SerializedName("Email")
    @Expose
    private String mEmail;

    /**
     * Rebuilt from mUrl by setupPortalUrl whenever an instance is restored. Every domain-related
     * getter depends on it.
     */
    private transient PortalUrl mPortalUrl;

    public PortalAaaUser(final String url, final String email) throws MalformedURLException {
        mUrl = url;
        mEmail = email;
        setupPortalUrl();
    }

    public PortalAaaUser(final PortalUrl url, final String email) {
        mUrl = url.getUrl();
        mEmail = email;
        mPortalUrl = url;
    }

    /**
     * Reads the two strings in the order writeToParcel writes them. A malformed URL is only logged
     * and leaves mPortalUrl null, so any later getter that delegates to it throws
     * NullPointerException.
     */
    protected PortalAaaUser(final Parcel in) {
        mUrl = in.readString();
        mEmail = in.readString();
        try {
            setupPortalUrl();
        } catch (MalformedURLException e) {
            Timber.tag(TAG).e(e);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUrl);
        dest.writeString(mEmail);
    }

    private void setupPortalUrl() throws MalformedURLException {
        mPortalUrl = PortalUrl.parse(mUrl, AppConfiguration.AOC_DOMAIN);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getUserId() {
    	if (mUserId == null) {
	       	// The key is built once and then cached. Domain "D", sub-domain "Sub" and e-mail "A@B"
	       	// give "d\sub\a@b": all parts are lowercased and separated by backslashes.
	       	mUserId = (getDomain()+"\\"+mPortalUrl.getSubDomain()+"\\"+mEmail).toLowerCase();
    	}
    	return mUserId;
    }

    @Override
    public String getDomain() {
    	return mPortalUrl.getDomain();
    }
    
    @Override
    public String getServiceUrl() {
    	return mPortalUrl.getServiceUrl();
    }
    
    @Override
    public String getSubDomain() {
    	return mPortalUrl.getSubDomain();
    }
    
    public String getUrl() {
        return mUrl;
    }
    
    @Override
    public String getEmail() {
    	return mEmail;
    }

    public String toJson() { return sGson.toJson(this); }

    public static PortalAaaUser fromJson(final String json) {
        // An empty string yields null without parsing. A null argument throws
        // NullPointerException, because this check is outside the try block.
        if (json.isEmpty()) {
            return null;
        }

        // Any Gson failure or URL parse failure is logged and turned into a null result, so
        // callers must handle null.
        try {
            PortalAaaUser user = sGson.fromJson(json, PortalAaaUser.class);
            user.setupPortalUrl();
            return user;
        } catch(Exception e) {
            Timber.tag(TAG).e(e);
        }

        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        PortalAaaUser that = (PortalAaaUser) obj;
        // Compares the raw URL and e-mail as stored, with case kept. Two users that differ only in
        // e-mail case are unequal even though getUserId gives them the same key.
        return Objects.equals(mUrl, that.mUrl) &&
                Objects.equals(mEmail, that.mEmail);
    }
    @Override
    public int hashCode() {
        return Objects.hash(mUrl, mEmail);
    }

    public static final Parcelable.Creator<PortalAaaUser> CREATOR = new Parcelable.Creator<PortalAaaUser>() {
        @Override
        public PortalAaaUser createFromParcel(Parcel in) {
            return new PortalAaaUser(in);
        }

        @Override
        public PortalAaaUser[] newArray(int size) {
            return new PortalAaaUser[size];
        }
    };
}
