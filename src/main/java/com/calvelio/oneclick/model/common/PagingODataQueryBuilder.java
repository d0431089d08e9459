/*
 * Builds an OData query that carries only paging options. Skip is added before top, and each is
 * added only when non-null, so passing two nulls yields a builder with no query parts.
 */
package com.calvelio.oneclick.model.common;

import com.calvelio.oneclick.odata.ODataGenericQuery;
import com.calvelio.oneclick.odata.ODataQueryBuilder;
import com.calvelio.oneclick.odata.ODataQueryOption;

public class PagingODataQueryBuilder extends ODataQueryBuilder {
  public PagingODataQueryBuilder(Integer skip, Integer top) {
    super();

    if (skip != null) {
      final ODataGenericQuery<Integer> skipQuery =
          new ODataGenericQuery<>(ODataQueryOption.Skip, skip);
      addQueryPart(skipQuery);
    }

    if (top != null) {
      final ODataGenericQuery<Integer> topQuery =
          new ODataGenericQuery<>(ODataQueryOption.Top, top);
      addQueryPart(topQuery);
    }
  }
}
