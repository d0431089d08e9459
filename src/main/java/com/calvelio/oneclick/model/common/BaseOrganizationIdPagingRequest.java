/*
 * Holds an organization ID fixed at construction plus mutable skip and top paging values for
 * subclasses. Both paging values stay null until set, and null means the caller left that paging
 * option out.
 */
package com.calvelio.oneclick.model.common;

/** A convenient base class for request classes with organization ID and paging parameters. */
public abstract class BaseOrganizationIdPagingRequest implements OrganizationIdPagingRequest {
  private final String mOrganizationId;

  private Integer mSkip;
  private Integer mTop;

  protected BaseOrganizationIdPagingRequest(String organizationId) {
    mOrganizationId = organizationId;
  }

  @Override
  public String getOrganizationId() {
    return mOrganizationId;
  }

  @Override
  public void setSkip(Integer skip) {
    mSkip = skip;
  }

  @Override
  public void setTop(Integer top) {
    mTop = top;
  }

  @Override
  public Integer getSkip() {
    return mSkip;
  }

  @Override
  public Integer getTop() {
    return mTop;
  }
}
