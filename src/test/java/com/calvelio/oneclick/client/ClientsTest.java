/*
 * Exercises the signed-in session's client repository directly, without screens: paging through
 * the whole client list, searching by name, and the "my clients" filter. Each test signs in, takes
 * the PortalSession from the application's injection and builds a ClientsQuery from the advisor's
 * organization and member ids in the server state. It then awaits the repository's LiveData until
 * a finished Resource arrives. The paging test reseeds the server first; the filter test works on
 * the seed already in place.
 */
package com.calvelio.oneclick.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.lifecycle.LiveData;

import com.calvelio.oneclick.client.kotlin.model.ClientsQuery;
import com.calvelio.oneclick.client.model.ClientItem;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.session.portal.PortalSession;
import com.calvelio.oneclick.testing.OneClickTestCase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The advisor's clients through the client repository of the signed-in session against the
 * stand-in organisation server: the list pages and searches, "my" clients.
 */
public class ClientsTest extends OneClickTestCase {

    /**
     * Read after signIn in each test, so the session belongs to that sign-in.
     */
    private PortalSession session() {
        return OneClickApplication.injection().getPortalSessionManager().getSession();
    }

    /**
     * A null search applies no name filter, as the "all" query shows; the ids come from the
     * server's current state, so they match whatever was seeded.
     */
    private ClientsQuery query(String search, ClientsQuery.Filter filter) {
        return new ClientsQuery(server.state().advisorOrganizationId(), server.state().advisorMemberId(), search, filter);
    }

    /**
     * Keeps the repository's order, so comparing with List.of also checks the order of the
     * results.
     */
    private static List<String> names(List<ClientItem> items) {
        List<String> names = new ArrayList<>();
        for (ClientItem item : items) {
            names.add(item.getName());
        }
        return names;
    }

    @Test
    public void theClientListPagesToTheEndAndSearches() {
        // Adds fourteen clients to the reset's base data; with the base clients the list totals
        // 17, as the wait for both pages shows.
        server.reset(seed -> {
            for (int i = 1; i <= 14; i++) {
                seed.client(String.format("Mandant %02d", i), "3" + i, "Weg " + i, "10115", "Berlin");
            }
        });
        signIn();
        PortalSession session = session();
        ClientsQuery all = query(null, ClientsQuery.Filter.createDefault());

        LiveData<Resource<List<ClientItem>>> list =
                session.getClientRepository().queryClients(all, session.getAssignmentRepository());
        Resource<List<ClientItem>> first = await("first page", list, OneClickTestCase::finished);
        assertEquals(Status.SUCCESS, first.status);
        // 15 of the 17 clients arrive on the first page, so the next page has to bring the
        // remaining 2.
        assertEquals(15, first.data.size());

        // The next-page call only reports success; the new rows reach the list through the
        // LiveData observed above, not through this result.
        Resource<Boolean> more = await("next page",
                session.getClientRepository().queryClientsNextPage(all, session.getAssignmentRepository()), OneClickTestCase::finished);
        assertEquals(Status.SUCCESS, more.status);
        // The list shows the second page below the first.
        Resource<List<ClientItem>> both = await("both pages", list,
                r -> finished(r) && r.data != null && r.data.size() == 17);
        // Index 16 is the last of 17, so the client sorted last comes from the second page.
        assertEquals("Schmidt Consulting", both.data.get(16).getName());

        // The second page was short: there is no further page.
        Resource<Boolean> end = await("end of list",
                session.getClientRepository().queryClientsNextPage(all, session.getAssignmentRepository()), OneClickTestCase::finished);
        assertEquals(Status.SUCCESS, end.status);
        // false: after the short second page, the repository reports that there is no page left to
        // load.
        assertFalse(end.data);

        // A lowercase term still finds the client, so the match ignores case, and none of the
        // fourteen seeded clients match it.
        Resource<List<ClientItem>> found = await("search",
                session.getClientRepository().queryClients(query("krause", ClientsQuery.Filter.createDefault()),
                        session.getAssignmentRepository()), OneClickTestCase::finished);
        assertEquals(List.of("Bäckerei Krause GmbH"), names(found.data));
    }

    @Test
    public void myClientsAreTheOnesAssignedToTheAdvisor() {
        signIn();
        PortalSession session = session();
        // Orders by name and keeps only the advisor's own clients.
        ClientsQuery.Filter mine = new ClientsQuery.Filter(false, ClientsQuery.Filter.OrderBy.Name,
                ClientsQuery.Filter.ClientSelection.My);

        Resource<List<ClientItem>> result = await("my clients",
                session.getClientRepository().queryClients(query(null, mine), session.getAssignmentRepository()),
                OneClickTestCase::finished);

        // No reset is done here, so the result depends only on the base seed's assignments.
        assertEquals(Status.SUCCESS, result.status);
        // The stand-in assigns the advisor all seeded clients but the last one.
        assertEquals(List.of("Bäckerei Krause GmbH", "Müller Elektrotechnik KG"), names(result.data));
    }
}
