/*
 * Sealed base for API failures, so subclasses must share this module and package.
 */
package com.calvelio.oneclick.api.kotlin

sealed class ApiException : Exception {
    constructor() : super()
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
    constructor(cause: Throwable) : super(cause)
}
