package com.calvelio.oneclick.model.common;

/** A convenient base class for request classes with paging parameters. */
public abstract class BasePagingRequest implements PagingRequest {
  /**
   * A null value means the paging parameter is left out.
   */
  private Integer mSkip;
  private Integer mTop;

  protected BasePagingRequest() {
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
