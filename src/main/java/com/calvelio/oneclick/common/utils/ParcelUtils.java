/*
 * Writes and reads nullable values on an Android Parcel, and converts Parcelables to and from byte
 * arrays. Each nullable value is stored as a marker byte, 0 for null and 1 for present, followed
 * by the value only when it is present. Reads must follow the same order and types as the writes,
 * or every later field is misread.
 */
package com.calvelio.oneclick.common.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class ParcelUtils {

    public static void writeDate(Date date, Parcel out) {
        if (date == null) {
            out.writeByte((byte) 0);
        } else {
            out.writeByte((byte) 1);
            out.writeLong(date.getTime());
        }
    }

    public static Date readDate(Parcel src) {
        Date result;
        // Reading the marker first tells whether a long follows; a null date consumed just the one
        // byte.
        byte isNull = src.readByte();
        if (isNull == 0) {
            result = null;
        } else {
            result = new Date(src.readLong());
        }
        return result;
    }

    public static void writeLong(Long value, Parcel dest) {
        if (value == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(value);
        }
    }

    public static Long readLong(Parcel src) {
        Long result;
        byte isNull = src.readByte();
        if (isNull == 0) {
            result = null;
        } else {
            result = src.readLong();
        }
        return result;
    }

    public static void writeInteger(Integer value, Parcel dest) {
        if (value == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(value);
        }
    }

    public static Integer readInteger(Parcel src) {
        Integer result;
        byte isNull = src.readByte();
        if (isNull == 0) {
            result = null;
        } else {
            result = src.readInt();
        }
        return result;
    }

    /**
     * A boolean is stored as a nullable Integer, so it takes a marker byte plus an int. Null and 0
     * both read as false.
     */
    public static boolean readBoolean(Parcel src) {
        Integer value = readInteger(src);
        return value != null && value != 0;
    }

    public static void writeBoolean(boolean value, Parcel dest) {
        writeInteger(value ? 1 : 0, dest);
    }

    /**
     * Writes with flags 0 and recycles the Parcel after copying out its bytes, so the caller keeps
     * only the array.
     */
    public static byte[] marshall(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        parcelable.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    public static Parcel unmarshall(byte[] bytes) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the read position at the end of the data, so it is reset before any
        // read. The caller owns the returned Parcel and must recycle it.
        parcel.setDataPosition(0);
        return parcel;
    }

    public static <T> T unmarshall(byte[] bytes, Parcelable.Creator<T> creator) {
        Parcel parcel = unmarshall(bytes);
        T result = creator.createFromParcel(parcel);
        // The Parcel is recycled only after the creator has finished reading from it.
        parcel.recycle();
        return result;
    }

}
