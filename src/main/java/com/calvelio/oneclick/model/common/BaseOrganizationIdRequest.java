package com.calvelio.oneclick.model.common;

/** A convenient base class for request classes that targets a specific organization or client. */
public abstract class BaseOrganizationIdRequest implements OrganizationIdRequest {
  private final String mOrganizationId;

  /**
   * The ID is stored as given and cannot be changed later.
   */
  public BaseOrganizationIdRequest(String organizationId) {
    mOrganizationId = organizationId;
  }

  @Override
  public String getOrganizationId() {
    return mOrganizationId;
  }
}
