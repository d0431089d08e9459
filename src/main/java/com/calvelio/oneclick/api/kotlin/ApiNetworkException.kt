/*
 * API failure that wraps an I/O error as its cause.
 */
package com.calvelio.oneclick.api.kotlin

import java.io.IOException

class ApiNetworkException(cause: IOException) : ApiException(cause)
