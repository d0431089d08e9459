/*
 * shouldFetch is true only while lastFetched is null, and any timestamp, however old, makes it
 * false.
 */
@file:JvmName("OrganizationSummaryExtKt")

package com.calvelio.oneclick.globalevent.model

import com.calvelio.oneclick.globalevent.db.model.OrganizationSummary

val OrganizationSummary.shouldFetch
    get() = organizationEvent.lastFetched == null
