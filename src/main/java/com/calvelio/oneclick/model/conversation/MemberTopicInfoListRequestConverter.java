/*
 * Turns a MemberTopicInfoListRequest into a query builder holding one filter query. That filter
 * ORs together an equality test on TopicId for each requested ID.
 */
package com.calvelio.oneclick.model.conversation;

import com.calvelio.oneclick.odata.ODataQueryBuilder;
import com.calvelio.oneclick.odata.ODataQueryOperator;
import com.calvelio.oneclick.odata.filter.GuidFilterValueConverter;
import com.calvelio.oneclick.odata.filter.ODataFilterQuery;
import com.calvelio.oneclick.odata.filter.ODataFilterQueryPart;
import com.calvelio.oneclick.odata.filter.OrFilterQueryPartBuilder;

public class MemberTopicInfoListRequestConverter {
  public static ODataQueryBuilder convertToODataQueryBuilder(MemberTopicInfoListRequest request) {
    final ODataQueryBuilder queryBuilder = new ODataQueryBuilder();
    // The filter part is added even when no topic IDs were given, in which case it has no parts of
    // its own.
    queryBuilder.addQueryPart(createFilterQuery(request));

    return queryBuilder;
  }

  private static ODataFilterQuery createFilterQuery(MemberTopicInfoListRequest request) {
    final ODataFilterQuery filterQuery = new ODataFilterQuery();

    if (request.hasTopicIds()) {
      // The GUID converter is handed to the OR builder to render each ID value; with IDs x and y,
      // one OR part holds two TopicId equality terms in set order.
      final GuidFilterValueConverter valueConverter = new GuidFilterValueConverter();
      final OrFilterQueryPartBuilder<String> or =
          new OrFilterQueryPartBuilder<>(Field.TOPIC_ID, valueConverter);
      for (String topicId: request.getTopicIds()) {
        or.addValuePart(topicId, ODataQueryOperator.EQUAL);
      }
      filterQuery.addQueryPart(new ODataFilterQueryPart<>(or.toString()));
    }

    return filterQuery;
  }

  private static class Field {
    static final String TOPIC_ID = "TopicId";
  }
}
