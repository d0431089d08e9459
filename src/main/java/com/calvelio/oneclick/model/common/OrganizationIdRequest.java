package com.calvelio.oneclick.model.common;

/** Request for web service operations which targets a specific organization or client. */
public interface OrganizationIdRequest {
  /**
   * Subclasses return the ID given at construction, which may be null.
   */
  String getOrganizationId();
}
