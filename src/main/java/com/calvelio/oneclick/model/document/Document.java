/*
 * Gson model of a stored document, mapped from PascalCase JSON keys: identity and storage
 * references, who created or last updated it, the period it covers, status flags, and a list of
 * circle strings. It holds data only; every value is a boxed or reference type, so any may be null
 * when the JSON lacks it. DocumentCreateRequest and DocumentUpdateRequest carry it, the latter
 * reading its Id, and Documents is a list of it.
 */
package com.calvelio.oneclick.model.document;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class Document {

    /**
     * ApplicationId, Domain and EntryType stay raw integers; nothing in this class maps them to
     * named values.
     */
    @Expose
    @SerializedName("ApplicationId")
    private Integer mApplicationId;
    @Expose
    @SerializedName("BlobId")
    private String mBlobId;
    /**
     * Created, Updated, PeriodFrom and PeriodTo rely on the Gson instance's date handling, since
     * no format or adapter is set in this class.
     */
    @Expose
    @SerializedName("Created")
    private Date mCreated;
    /**
     * The creator is carried as both id and display name for member and organization; the last
     * updater only as a member id.
     */
    @Expose
    @SerializedName("CreatedByMemberId")
    private String mCreatedByMemberId;
    @Expose
    @SerializedName("CreatedByMemberName")
    private String mCreatedByMemberName;
    @Expose
    @SerializedName("CreatedByOrganizationId")
    private String mCreatedByOrganizationId;
    @Expose
    @SerializedName("CreatedByOrganizationName")
    private String mCreatedByOrganizationName;
    @Expose
    @SerializedName("Description")
    private String mDescription;
    @Expose
    @SerializedName("Domain")
    private Integer mDomain;
    @Expose
    @SerializedName("EntryType")
    private Integer mEntryType;
    @Expose
    @SerializedName("FileName")
    private String mFileName;
    /**
     * Integer keeps the size within the int range; a JSON value beyond it cannot be held.
     */
    @Expose
    @SerializedName("FileSize")
    private Integer mFileSize;
    @Expose
    @SerializedName("FolderId")
    private String mFolderId;
    /**
     * The four flags are Boolean, so null means the key was absent and differs from false;
     * unboxing a null flag, as in an if test on its getter, throws NullPointerException.
     */
    @Expose
    @SerializedName("HasBeenArchived")
    private Boolean mHasBeenArchived;
    @Expose
    @SerializedName("HasBeenDeleted")
    private Boolean mHasBeenDeleted;
    @Expose
    @SerializedName("HasBeenLocked")
    private Boolean mHasBeenLocked;
    @Expose
    @SerializedName("HasBeenRead")
    private Boolean mHasBeenRead;
    /**
     * DocumentUpdateRequest.getDocumentId returns this value.
     */
    @Expose
    @SerializedName("Id")
    private String mId;
    @Expose
    @SerializedName("Label")
    private String mLabel;
    @Expose
    @SerializedName("Name")
    private String mName;
    @Expose
    @SerializedName("PeriodFrom")
    private Date mPeriodFrom;
    @Expose
    @SerializedName("PeriodTo")
    private Date mPeriodTo;
    @Expose
    @SerializedName("Updated")
    private Date mUpdated;
    @Expose
    @SerializedName("UpdatedByMemberId")
    private String mUpdatedByMemberId;
    /**
     * The same key name appears in DocumentStateValue, which carries a workflow step alongside the
     * read flag.
     */
    @Expose
    @SerializedName("WorkflowStepId")
    private String mWorkflowStepId;
    /**
     * The explicit null equals the default; getCircles returns this field directly, so it is null
     * when the JSON had no Circles, and a caller's edits to the returned list change this
     * document.
     */
    @Expose
    @SerializedName("Circles")
    private List<String> mCircles = null;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getWorkflowStepId() {
        return mWorkflowStepId;
    }

    public void setWorkflowStepId(String workflowStepId) {
        this.mWorkflowStepId = workflowStepId;
    }

    public Integer getDomain() {
        return mDomain;
    }

    public void setDomain(Integer domain) {
        this.mDomain = domain;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        this.mLabel = label;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public String getFolderId() {
        return mFolderId;
    }

    public void setFolderId(String folderId) {
        this.mFolderId = folderId;
    }

    public Integer getApplicationId() {
        return mApplicationId;
    }

    public void setApplicationId(Integer applicationId) {
        this.mApplicationId = applicationId;
    }

    public String getBlobId() {
        return mBlobId;
    }

    public void setBlobId(String blobId) {
        this.mBlobId = blobId;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        this.mFileName = fileName;
    }

    public Integer getFileSize() {
        return mFileSize;
    }

    public void setFileSize(Integer fileSize) {
        this.mFileSize = fileSize;
    }

    public Integer getEntryType() {
        return mEntryType;
    }

    public void setEntryType(Integer entryType) {
        this.mEntryType = entryType;
    }

    public Date getCreated() {
        return mCreated;
    }

    public void setCreated(Date created) {
        this.mCreated = created;
    }

    public Date getUpdated() {
        return mUpdated;
    }

    public void setUpdated(Date updated) {
        this.mUpdated = updated;
    }

    public String getCreatedByMemberId() {
        return mCreatedByMemberId;
    }

    public void setCreatedByMemberId(String createdByMemberId) {
        this.mCreatedByMemberId = createdByMemberId;
    }

    public String getUpdatedByMemberId() {
        return mUpdatedByMemberId;
    }

    public void setUpdatedByMemberId(String updatedByMemberId) {
        this.mUpdatedByMemberId = updatedByMemberId;
    }

    public String getCreatedByOrganizationId() {
        return mCreatedByOrganizationId;
    }

    public void setCreatedByOrganizationId(String createdByOrganizationId) {
        this.mCreatedByOrganizationId = createdByOrganizationId;
    }

    public String getCreatedByMemberName() {
        return mCreatedByMemberName;
    }

    public void setCreatedByMemberName(String createdByMemberName) {
        this.mCreatedByMemberName = createdByMemberName;
    }

    public String getCreatedByOrganizationName() {
        return mCreatedByOrganizationName;
    }

    public void setCreatedByOrganizationName(String createdByOrganizationName) {
        this.mCreatedByOrganizationName = createdByOrganizationName;
    }

    public List<String> getCircles() {
        return mCircles;
    }

    public void setCircles(List<String> circles) {
        this.mCircles = circles;
    }

    public Date getPeriodFrom() {
        return mPeriodFrom;
    }

    public void setPeriodFrom(Date periodFrom) {
        this.mPeriodFrom = periodFrom;
    }

    public Date getPeriodTo() {
        return mPeriodTo;
    }

    public void setPeriodTo(Date periodTo) {
        this.mPeriodTo = periodTo;
    }

    public Boolean getHasBeenRead() {
        return mHasBeenRead;
    }

    public void setHasBeenRead(Boolean hasBeenRead) {
        this.mHasBeenRead = hasBeenRead;
    }

    public Boolean getHasBeenDeleted() {
        return mHasBeenDeleted;
    }

    public void setHasBeenDeleted(Boolean hasBeenDeleted) {
        this.mHasBeenDeleted = hasBeenDeleted;
    }

    public Boolean getHasBeenLocked() {
        return mHasBeenLocked;
    }

    public void setHasBeenLocked(Boolean hasBeenLocked) {
        this.mHasBeenLocked = hasBeenLocked;
    }

    public Boolean getHasBeenArchived() {
        return mHasBeenArchived;
    }

    public void setHasBeenArchived(Boolean hasBeenArchived) {
        this.mHasBeenArchived = hasBeenArchived;
    }
}
