/*
 * Pairs the organization id and client id that identify a client lookup.
 */
package com.calvelio.oneclick.client.kotlin.model

data class ClientQuery(val organizationId: String, val clientId: String)
