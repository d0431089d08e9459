/*
 * API failure whose cause is never null; a generic exception replaces null.
 */
package com.calvelio.oneclick.api.kotlin

class ApiUnknownException(cause: Throwable?) : ApiException(cause ?: Exception("Unknown error"))
