/*
 * API failure carrying a numeric code; a null message becomes empty text.
 */
package com.calvelio.oneclick.api.kotlin

class ApiErrorException(message : String?, val code: Int) : ApiException(message.orEmpty())
