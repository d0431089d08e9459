/*
 * Holds one task's data: four identifying values fixed at construction and mutable descriptive
 * fields set later through setters. Instances travel between components as Parcelables, writing
 * and reading every field in one fixed order. Equality and hashing use all thirteen fields.
 * getTodoStateBasedOnNow sorts the task into Done, Over, Now or Future from a state number and
 * where the due date falls relative to today.
 */
package com.calvelio.oneclick.tasks.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvelio.oneclick.common.utils.DateUtils;
import com.calvelio.oneclick.common.utils.ParcelUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Objects;

public class TaskItem implements Parcelable {
    private final String mId;
    private final int mTaskId;
    private final int mProcessChainPosition;
    private final String mProcessOriginId;
    private String mServiceAgreementId;
    private Date mDueDate;
    private String mTaskName;
    private String mProcessName;
    private String mResponsible;
    private boolean mFirmIsResponsible;
    private AppLinkType mAppLinkType;
    private int mTaskState;
    private String mProcessInstanceName;

    /**
     * Sets only the four final values; the rest stay null, false or 0 until their setters run.
     * setDueDate must be called before getTodoStateBasedOnNow is used with a state below 3, since
     * that path dereferences mDueDate.
     */
    public TaskItem(String id, int taskId, int processChainPosition, String processOriginId) {
        this.mId = id;
        this.mTaskId = taskId;
        this.mProcessChainPosition = processChainPosition;
        this.mProcessOriginId = processOriginId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other shifts every later value.
     */
    protected TaskItem(Parcel in) {
        mId = in.readString();
        mTaskId = in.readInt();
        mProcessChainPosition = in.readInt();
        mProcessOriginId = in.readString();
        mServiceAgreementId = in.readString();
        // Must stay paired with ParcelUtils.writeDate, which writes the date in writeToParcel.
        mDueDate = ParcelUtils.readDate(in);
        mTaskName = in.readString();
        mProcessName = in.readString();
        mResponsible = in.readString();
        // The boolean travels as one byte: 1 for true, 0 for false, and any non-zero byte reads
        // back as true.
        mFirmIsResponsible = in.readByte() != 0;
        // Passing the enum's class loader lets the Parcel find AppLinkType's CREATOR, which maps
        // the stored string back through AppLinkType.get.
        mAppLinkType = in.readParcelable(AppLinkType.class.getClassLoader());
        mTaskState = in.readInt();
        mProcessInstanceName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeInt(mTaskId);
        dest.writeInt(mProcessChainPosition);
        dest.writeString(mProcessOriginId);
        dest.writeString(mServiceAgreementId);
        ParcelUtils.writeDate(mDueDate, dest);
        dest.writeString(mTaskName);
        dest.writeString(mProcessName);
        dest.writeString(mResponsible);
        dest.writeByte((byte) (mFirmIsResponsible ? 1 : 0));
        // Android writes a null Parcelable as a null marker, so an unset link type reads back as
        // null.
        dest.writeParcelable(mAppLinkType, flags);
        dest.writeInt(mTaskState);
        dest.writeString(mProcessInstanceName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TaskItem> CREATOR = new Creator<TaskItem>() {
        @Override
        public TaskItem createFromParcel(Parcel in) {
            return new TaskItem(in);
        }

        @Override
        public TaskItem[] newArray(int size) {
            return new TaskItem[size];
        }
    };

    public Date getDueDate() {
        return mDueDate;
    }

    public void setDueDate(Date dueDate) {
        this.mDueDate = dueDate;
    }

    public String getTaskName() {
        return mTaskName;
    }

    public void setTaskName(String taskName) {
        this.mTaskName = taskName;
    }

    public String getProcessName() {
        return mProcessName;
    }

    public void setProcessName(String processName) {
        this.mProcessName = processName;
    }

    public String getResponsible() {
        return mResponsible;
    }

    public void setResponsible(String responsible) {
        this.mResponsible = responsible;
    }

    public boolean isFirmIsResponsible() {
        return mFirmIsResponsible;
    }

    public void setFirmIsResponsible(boolean firmIsResponsible) {
        this.mFirmIsResponsible = firmIsResponsible;
    }

    public AppLinkType getAppLinkType() {
        return mAppLinkType;
    }

    public void setAppLinkType(AppLinkType appLinkType) {
        this.mAppLinkType = appLinkType;
    }

    public int getTaskState() {
        return mTaskState;
    }

    public void setTaskState(int taskState) {
        this.mTaskState = taskState;
    }

    public String getServiceAgreementId() {
        return mServiceAgreementId;
    }

    public void setServiceAgreementId(String mServiceAgreementId) {
        this.mServiceAgreementId = mServiceAgreementId;
    }

    public String getProcessInstanceName() {
        return mProcessInstanceName;
    }

    public void setProcessInstanceName(String mProcessInstanceName) {
        this.mProcessInstanceName = mProcessInstanceName;
    }

    public int getTaskId() {
        return mTaskId;
    }

    public int getProcessChainPosition() {
        return mProcessChainPosition;
    }

    public String getProcessOriginId() {
        return mProcessOriginId;
    }

    public String getId() {
        return mId;
    }

    @Override
    public boolean equals(Object o) {
        // Mutable fields take part here, so an item whose setters run after it is put into a
        // hash-based collection can no longer be found there.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TaskItem taskItem = (TaskItem) o;
        return mTaskId == taskItem.mTaskId &&
                mProcessChainPosition == taskItem.mProcessChainPosition &&
                mFirmIsResponsible == taskItem.mFirmIsResponsible &&
                mTaskState == taskItem.mTaskState &&
                Objects.equals(mId, taskItem.mId) &&
                Objects.equals(mProcessOriginId, taskItem.mProcessOriginId) &&
                Objects.equals(mServiceAgreementId, taskItem.mServiceAgreementId) &&
                Objects.equals(mDueDate, taskItem.mDueDate) &&
                Objects.equals(mTaskName, taskItem.mTaskName) &&
                Objects.equals(mProcessName, taskItem.mProcessName) &&
                Objects.equals(mResponsible, taskItem.mResponsible) &&
                mAppLinkType == taskItem.mAppLinkType &&
                Objects.equals(mProcessInstanceName, taskItem.mProcessInstanceName);
    }

    @Override
    public int hashCode() {
        // Hashes the same thirteen fields that equals compares, keeping equal objects' hash codes
        // equal.
        return Objects.hash(mId, mTaskId, mProcessChainPosition, mProcessOriginId, mServiceAgreementId, mDueDate, mTaskName, mProcessName, mResponsible, mFirmIsResponsible, mAppLinkType, mTaskState, mProcessInstanceName);
    }

    /**
     * Returns the current Todo State based on the field "mTaskState"
     */
    public TodoState getTodoStateBasedOnNow() {
        return getTodoStateBasedOnNow(this.mTaskState);
    }

    /**
     * Returns the current Todo State based on a given Task State
     *
     * @param taskStatus a Task State (Value of the field "mTaskState")
     * @return the corresponding Todo State
     */
    public TodoState getTodoStateBasedOnNow(int taskStatus) {
        // This checks only the argument, not mTaskState, so callers can test another state against
        // this item's due date.
        if (taskStatus >= 3) {
            return TodoState.Done;
        }
        // Get actual date without time
        Date nowDate = DateUtils.getNowDateOnly();
        if (mDueDate.before(nowDate)) {
            return TodoState.Over;
        }
        // Calculate 'Now' period of 1 week
        GregorianCalendar cal = new GregorianCalendar();
        // Adding one WEEK_OF_MONTH moves the calendar seven days forward, rolling over month and
        // year as needed, for example 28 December to 4 January.
        cal.add(Calendar.WEEK_OF_MONTH, 1);
        // Rebuilding from year, month and day drops the time of day, so laterDate is midnight, in
        // the default time zone, at the start of the day one week ahead.
        Date laterDate = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).getTime();
        boolean isWithinNow = mDueDate.compareTo(nowDate) >= 0 && mDueDate.compareTo(laterDate) <= 0; // nowDate <= mDueDate <= nowDate+1week
        if (isWithinNow) {
            return TodoState.Now;
        }
        return TodoState.Future;
    }

}
