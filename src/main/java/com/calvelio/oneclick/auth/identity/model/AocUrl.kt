/*
 * Turns a user-entered host into an AocUrl. create adds an https scheme and, for dot-less input, a
 * default domain. It then splits the host into its last two labels as the domain and the rest as
 * the subdomain. The service URL puts the services label in front of that domain, and apiBaseUrl
 * adds https to it.
 */
package com.calvelio.oneclick.auth.identity.model

import java.net.MalformedURLException
import java.net.URL

data class AocUrl(
    val domain: String,
    val subDomain: String,
    val serviceUrl: String,
    val fullUrl: String
) {
    companion object {
        const val DEFAULT_DOMAIN = "one-click.de"
        const val DEFAULT_SERVICES = "services"

        @Throws(MalformedURLException::class)
        fun create(url: String, defaultDomain: String? = DEFAULT_DOMAIN): AocUrl {
            // Add protocol if missing
            var aocUrl = url

            if (!aocUrl.startsWith("https://", ignoreCase = true)) {
                aocUrl = "https://$aocUrl"
            }

            // Add default domain, if the given url has no '.'
            if (!aocUrl.contains(".")) {
                defaultDomain?.let {
                    if (it.isNotBlank()) {
                        aocUrl = "$aocUrl.$defaultDomain"
                    }
                }
            }

            // Create new URL object
            val urlObject = URL(aocUrl)
            // A port of -1 means none was given, so the suffix is empty; otherwise a suffix such
            // as ":8443" is kept.
            val port = if (urlObject.port.equals(-1)) "" else ":${urlObject.port}"

            // Get domain parts
            val parts = urlObject.host.split(".")
            val partSize = parts.size

            // Error case
            if (partSize == 0 || parts.any { it.isBlank() }) {
                throw MalformedURLException()
            }

            // Check domain
            if (partSize < 3 || parts.any { it.isBlank() }) {
                throw MalformedURLException()
            }

            // Example: host "a.b.one-click.de" gives domain "one-click.de" and subDomain "a.b".
            val domain = parts.subList(partSize - 2, partSize).joinToString(".")
            val subDomain = parts.subList(0, partSize - 2).joinToString(".")

            // Create the service URL
            val service = if (DEFAULT_SERVICES.isBlank()) subDomain else DEFAULT_SERVICES
            // Example: "services.one-click.de:8443".
            val serviceUrl = "$service.$domain$port"

            return AocUrl(
                domain,
                subDomain,
                serviceUrl.lowercase(),
                aocUrl.lowercase()
            )
        }
    }

    /**
     * The backing field is transient, so Java serialization skips it.
     */
    @Transient
    val apiBaseUrl = "https://$serviceUrl"
}
