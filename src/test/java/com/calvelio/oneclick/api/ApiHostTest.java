/*
 * Checks how PortalUrl and ApiHost split a portal host and derive the service host from it.
 */
package com.calvelio.oneclick.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvelio.oneclick.api.portal.PortalUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The host rules every server call rests on. */
@RunWith(RobolectricTestRunner.class)
public class ApiHostTest {

    @Test
    public void portalUrlKeepsTheLastTwoLabelsAsDomainAndAddsTheServiceHost() throws Exception {
        // The service host is "services." plus the domain, so kanzlei.portal.test gives
        // services.portal.test.
        PortalUrl url = PortalUrl.parse("kanzlei.portal.test", "portal.test");
        assertEquals("kanzlei", url.getSubDomain());
        assertEquals("portal.test", url.getDomain());
        assertEquals("services.portal.test", url.getServiceUrl());
    }

    @Test
    public void aSingleLabelTakesTheDefaultDomainAndAPortIsKept() throws Exception {
        assertEquals("services.portal.test", PortalUrl.parse("kanzlei", "portal.test").getServiceUrl());
        // ApiHost drops the scheme but keeps a host with a port as it is, while a bare single
        // label such as localhost gets the services. prefix.
        assertEquals("cpm.portal.test:8443", new ApiHost("https://cpm.portal.test:8443").getServiceUrl());
        assertEquals("services.localhost", new ApiHost("localhost").getServiceUrl());
    }

    @Test
    public void anUnparsableHostIsRefused() {
        assertTrue(PortalUrl.validate("kanzlei.portal.test", null));
        // A port that is not a number makes the host unparsable.
        assertFalse(PortalUrl.validate("https://kanzlei.portal.test:port", null));
    }
}
