package com.calvelio.oneclick.model.common;

/** Request for web service operations which targets a specific organization, and supports paging. */
public interface OrganizationIdPagingRequest extends OrganizationIdRequest, PagingRequest {
}
