/*
 * Value object naming what the edit screen loads: the mode, the organization and the document id.
 * equals and hashCode cover all three fields, so DocumentViewModel can skip a reload when an equal
 * query is set again. Null ids compare equal through Objects.equals.
 */
package com.calvelio.oneclick.document.presentation.edit;

import java.util.Objects;

public class DocumentEditQuery
{
    private final String mOrganizationId;
    private final String mDocumentId;
    private final DocumentEditMode mEditMode;

    /**
     * The mode comes first here, unlike the field order, so callers must pass the mode before the
     * two ids.
     */
    public DocumentEditQuery(DocumentEditMode editMode, String organizationId, String documentId)
    {
        mOrganizationId = organizationId;
        mDocumentId = documentId;
        mEditMode = editMode;
    }

    public DocumentEditMode getEditMode()
    {
        return mEditMode;
    }

    public String getOrganizationId()
    {
        return mOrganizationId;
    }

    public String getDocumentId()
    {
        return mDocumentId;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        DocumentEditQuery that = (DocumentEditQuery)o;
        // Enum constants are singletons, so the mode is compared by identity while the string ids
        // use null-tolerant equality.
        return mEditMode == that.mEditMode &&
                Objects.equals(mOrganizationId, that.mOrganizationId) &&
                Objects.equals(mDocumentId, that.mDocumentId);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(mEditMode, mOrganizationId, mDocumentId);
    }
}
