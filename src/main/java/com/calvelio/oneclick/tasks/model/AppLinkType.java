/*
 * Enumerates app and web link types, each tied to a fixed string value. A string is resolved back
 * to its constant through a map built once when the enum loads, with Unknown as the fallback.
 * Parcel support writes only that string and reads it back through the same lookup, so the result
 * is a constant of this enum, Unknown included.
 */
package com.calvelio.oneclick.tasks.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Represent the supported app/ web link types
 */
public enum AppLinkType implements Parcelable {
    Unknown(""),
    ExternalApi("ExternalApi"),
    OnlineBanking("OnlineBanking"),
    Basecone("Basecone"),
    FibuReporting("FibuReporting"),
    MobileReport("MobileReport"),
    PersonalUndZeiten("PersonalUndZeiten"),
    Kassenbuch("Kassenbuch"),
    KassenbuchUpload("KassenbuchUpload"),
    Eingangsrechnungen("Eingangsrechnungen"),
    EingangsrechnungenUpload("EingangsrechnungenUpload"),
    Invoicing("Invoicing"),
    Ausgangsrechnungen("Ausgangsrechnungen"),
    AusgangsrechnungenUpload("AusgangsrechnungenUpload"),
    Bankbuch("Bankbuch"),
    BankbuchUpload("BankbuchUpload"),
    EURBuch("EURBuch"),
    EURBuchUpload("EURBuchUpload"),
    Archive("Archive");

    /**
     * Keyed by getValue(); Unknown is stored under the empty string, so get("") also returns
     * Unknown.
     */
    private static final Map<String, AppLinkType> sLookupValues = new HashMap<>();

    static {
        for (AppLinkType mEnum : AppLinkType.values()) {
            sLookupValues.put(mEnum.getValue(), mEnum);
        }
    }

    private String mValue;

    AppLinkType(String value) {
        mValue = value;
    }

    /**
     * get the value of this enum
     *
     * @return string representation.
     */
    public String getValue() {
        return mValue;
    }

    /**
     * A null value, or any string that does not match a stored value exactly, yields Unknown and
     * never null; the match is case-sensitive, so "archive" gives Unknown.
     */
    public static AppLinkType get(String value) {

        if (null != value) {
            if (sLookupValues.containsKey(value)) {
                return sLookupValues.get(value);
            }
        }
        return Unknown;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mValue);
    }

    public static final Creator<AppLinkType> CREATOR = new Creator<AppLinkType>() {
        public AppLinkType createFromParcel(final Parcel in) {
            // Reading goes through get, so an unrecognised or null string becomes Unknown instead
            // of throwing.
            return AppLinkType.get(in.readString());
        }

        public AppLinkType[] newArray(final int size) {
            return new AppLinkType[size];
        }
    };
}
