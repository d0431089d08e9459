/*
 * Numeric codes carried by KeyStoreSecurityException to tell which keystore or cipher step failed.
 */
package com.calvelio.oneclick.common.keystore

object KeyStoreSecurityErrorCodes {
    val ERROR_LOAD_KEY_STORE = 100001
    val ERROR_KEY_STORE = 100002
    val ERROR_ENCODING = 100003
    val ERROR_DEENCODING = 100004
    val ERROR_GET_CIPHER_INSTANCE = 100005
    val ERROR_DELETE_KEY = 100006
}
