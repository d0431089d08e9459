/*
 * Immutable Parcelable result of the client picker, holding the chosen organization's id and name.
 * The Parcel constructor reads the two strings in the same order writeToParcel writes them, and
 * CREATOR lets the platform rebuild the object, for example from an Intent extra.
 */
package com.calvelio.oneclick.client.presentation.picker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Defines a client picker result.
 */
public class ClientPickerData implements Parcelable {
  private final String mOrganizationId;
  private final String mOrganizationName;

  public ClientPickerData(String organizationId, String organizationName) {
    mOrganizationId = organizationId;
    mOrganizationName = organizationName;
  }

  /**
   * The read order must match writeToParcel; both fields are strings, so a swap would not fail but
   * would silently exchange id and name.
   */
  protected ClientPickerData(Parcel in) {
    mOrganizationId = in.readString();
    mOrganizationName = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mOrganizationId);
    dest.writeString(mOrganizationName);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<ClientPickerData> CREATOR = new Creator<ClientPickerData>() {
    @Override
    public ClientPickerData createFromParcel(Parcel in) {
      return new ClientPickerData(in);
    }

    @Override
    public ClientPickerData[] newArray(int size) {
      return new ClientPickerData[size];
    }
  };

  public String getOrganizationId() {
    return mOrganizationId;
  }

  public String getOrganizationName() {
    return mOrganizationName;
  }
}
