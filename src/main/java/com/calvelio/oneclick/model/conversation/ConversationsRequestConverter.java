/*
 * Turns a ConversationsRequest into an ODataQueryBuilder of plain named parameters. It adds one
 * part for each value that passes its check, always in the same order, and leaves the rest out.
 */
package com.calvelio.oneclick.model.conversation;

import com.calvelio.oneclick.odata.ODataGenericQuery;
import com.calvelio.oneclick.odata.ODataQueryBuilder;

public class ConversationsRequestConverter {
  public static ODataQueryBuilder convertToODataQueryBuilder(ConversationsRequest request) {
    final ODataQueryBuilder builder = new ODataQueryBuilder();

    if (request.getSkip() != null) {
      builder.addQueryPart(new ODataGenericQuery<>("skip", request.getSkip()));
    }

    if (request.getTop() != null) {
      // Top is sent under the name take, while skip keeps its own name.
      builder.addQueryPart(new ODataGenericQuery<>("take", request.getTop()));
    }

    if (request.getTimestamp() != null) {
      builder.addQueryPart(new ODataGenericQuery<>("t", request.getTimestamp()));
    }

    if (request.getPartnerId() != null) {
      builder.addQueryPart(new ODataGenericQuery<>("partnerId", request.getPartnerId()));
    }

    if (request.getSearch() != null) {
      builder.addQueryPart(new ODataGenericQuery<>("search", request.getSearch()));
    }

    // getTags returns null when there are no tags, but a list holding only an empty string joins
    // to an empty string, which this check also drops.
    if (request.getTags() != null && !request.getTags().isEmpty()) {
      builder.addQueryPart(new ODataGenericQuery<>("tags", request.getTags()));
    }

    // These three flags go out only when positive; null, zero and negative values are all omitted,
    // so a zero cannot be sent explicitly.
    if (request.getArchived() != null && request.getArchived() > 0) {
      builder.addQueryPart(new ODataGenericQuery<>("Archived", request.getArchived()));
    }

    if (request.getUnread() != null && request.getUnread() > 0) {
      builder.addQueryPart(new ODataGenericQuery<>("Unread", request.getUnread()));
    }

    final Integer useMemberAssignments = request.getUseMemberAssignments();
    if (useMemberAssignments != null && useMemberAssignments > 0) {
      builder.addQueryPart(new ODataGenericQuery<>("UseMemberAssignments", useMemberAssignments));
    }

    return builder;
  }
}
