/*
 * Maps member-type strings to enum constants and records which AppType values each constant is
 * valid for. get resolves a string through a lookup map that is filled from values() when the
 * class loads, and any null or unlisted string becomes Unknown. Parcelling writes only the string,
 * and CREATOR resolves it back through get, so a constant survives a parcel round trip by its
 * value.
 */
package com.calvelio.oneclick.networkmember.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvelio.oneclick.common.AppType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Member types.
 */
public enum MemberType implements Parcelable {
    Unknown(""),
    ClientPostmaster("client_postmaster", AppType.CLIENT),
    ClientClerk("client_clerk", AppType.CLIENT, AppType.CLIENT_EMPLOYEE),
    ClientAdmin("client_admin"),
    ClientEmployee("client_employee", AppType.CLIENT_EMPLOYEE),
    StbAdmin("stb_admin", AppType.ADVISOR),
    StbPostmaster("stb_postmaster", AppType.ADVISOR),
    StbEmployee("stb_employee", AppType.ADVISOR),
    StbClerk("stb_clerk", AppType.ADVISOR);

    private String mValue;
    private Set<AppType> mValidFor = new HashSet<AppType>();

    /**
     * With no AppType arguments, as for Unknown and ClientAdmin, the varargs array is empty and
     * the set stays empty, so isValidFor returns false for every app type.
     */
    MemberType(String value, AppType... validFor) {
        mValue = value;

        if (validFor != null) {
            mValidFor.addAll(Arrays.asList(validFor));
        }
    }

    public String getValue() {
        return mValue;
    }

    /**
     * Example: get("stb_clerk") returns StbClerk, while get(null) or an unlisted string returns
     * Unknown, so callers never receive null.
     */
    public static MemberType get(String value) {
        if (value != null && sLookupValues.containsKey(value)) {
            return sLookupValues.get(value);
        }

        return Unknown;
    }

    /**
     * Static fields initialize after the enum constants, so every constant exists by the time the
     * block below fills this map keyed by getValue().
     */
    private static final Map<String, MemberType> sLookupValues = new HashMap<String, MemberType>();

    static {
        for (MemberType type : MemberType.values()) {
            sLookupValues.put(type.getValue(), type);
        }
    }

    /**
     * Reads back the single string that writeToParcel wrote; a string with no matching constant
     * yields Unknown.
     */
    public static final Parcelable.Creator<MemberType> CREATOR
            = new Parcelable.Creator<MemberType>() {

        @Override
        public MemberType createFromParcel(Parcel source) {
            return MemberType.get(source.readString());
        }

        @Override
        public MemberType[] newArray(int size) {
            return new MemberType[size];
        }
    };

    public boolean isValidFor(AppType appType) {return mValidFor.contains(appType);}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mValue);
    }
}
