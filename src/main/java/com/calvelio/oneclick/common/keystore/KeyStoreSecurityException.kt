package com.calvelio.oneclick.common.keystore

/**
 * Exception class that should be thrown in case when something goes wrong with the keystore.
 */
class KeyStoreSecurityException(val errorCode: Int, message: String?, cause: Throwable?) : Exception(message, cause)
