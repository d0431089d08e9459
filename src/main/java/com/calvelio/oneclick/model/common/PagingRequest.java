package com.calvelio.oneclick.model.common;

/** Request that supports paging. */
public interface PagingRequest {
  /**
   * Null clears the value, so the query leaves the parameter out.
   */
  void setSkip(Integer skip);

  void setTop(Integer top);

  Integer getSkip();

  Integer getTop();
}
