/*
 * Fluent request listing blob ids under one organization. Ids live in a LinkedHashSet, so
 * duplicates drop and insertion order is kept: adding a, b, a yields [a, b].
 */
package com.calvelio.oneclick.model.blob;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class BlobInfosRequest
{
    private String mOrganizationId;
    private Set<String> mBlobIds = new LinkedHashSet<String>();

    public String getOrganizationId()
    {
        return mOrganizationId;
    }

    public BlobInfosRequest organizationId(final String organizationId)
    {
        mOrganizationId = organizationId;
        return this;
    }

    /**
     * Read-only view, not a snapshot, so ids added later still show through it.
     */
    public Set<String> getBlobIds()
    {
        return Collections.unmodifiableSet(mBlobIds);
    }

    public BlobInfosRequest addBlobId(final String blobId)
    {
        mBlobIds.add(blobId);
        return this;
    }

    public BlobInfosRequest addBlobIds(final Collection<String> blobIds)
    {
        // A null collection throws NullPointerException here.
        mBlobIds.addAll(blobIds);
        return this;
    }
}
