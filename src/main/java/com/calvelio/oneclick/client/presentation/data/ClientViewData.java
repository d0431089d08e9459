/*
 * Carries a client's organization id, display name and avatar color number between Android
 * components as an immutable Parcelable value. The Parcel constructor reads the fields in exactly
 * the order writeToParcel writes them, and CREATOR is what the platform uses to rebuild instances
 * from a Parcel. equals and hashCode use all three fields, so two instances built from the same
 * values compare equal and hash alike.
 */
package com.calvelio.oneclick.client.presentation.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * Defines client data for views.
 */
public class ClientViewData implements Parcelable {
  private final String mClientOrganizationId;
  private final String mName;
  private final double mAvatarColorNumber;

  public ClientViewData(String clientOrganizationId, String name, double avatarColorNumber) {
    mClientOrganizationId = clientOrganizationId;
    mName = name;
    mAvatarColorNumber = avatarColorNumber;
  }

  /**
   * Reads must mirror writeToParcel's order (id, name, color); swapping the two string reads would
   * quietly exchange the id and the name.
   */
  protected ClientViewData(Parcel in) {
    mClientOrganizationId = in.readString();
    mName = in.readString();
    mAvatarColorNumber = in.readDouble();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mClientOrganizationId);
    dest.writeString(mName);
    dest.writeDouble(mAvatarColorNumber);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<ClientViewData> CREATOR = new Creator<ClientViewData>() {
    @Override
    public ClientViewData createFromParcel(Parcel in) {
      return new ClientViewData(in);
    }

    @Override
    public ClientViewData[] newArray(int size) {
      return new ClientViewData[size];
    }
  };

  public String getClientOrganizationId() {
    return mClientOrganizationId;
  }

  public String getName() {
    return mName;
  }

  public double getAvatarColorNumber() {
    return mAvatarColorNumber;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ClientViewData data = (ClientViewData) o;
    // Objects.equals lets either string be null, and two nulls count as equal.
    return mAvatarColorNumber == data.mAvatarColorNumber
        && Objects.equals(mClientOrganizationId, data.mClientOrganizationId)
        && Objects.equals(mName, data.mName);
  }

  @Override
  public int hashCode() {
    return Objects.hash(mClientOrganizationId, mName, mAvatarColorNumber);
  }
}
