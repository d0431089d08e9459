/*
 * Reads and writes one nullable string in SharedPreferences and reports every write by passing the
 * key to notifyChange, so observers of the key flow can react. Writing null goes through
 * putString, which removes the key.
 */
package com.calvelio.oneclick.common.preference.kotlin

import android.content.SharedPreferences
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * A nullable string preference; storing null removes the value, and [get] then returns
 * [defaultValue].
 */
class NullableStringPreference(
    key: String,
    private val defaultValue: String?,
    keyFlow: Flow<String?>,
    private val sharedPreferences: SharedPreferences,
    private val coroutineContext: CoroutineContext,
    private val notifyChange: (String) -> Unit
) : BasePreference<String?>(key, keyFlow) {

    /**
     * getString falls back to defaultValue when the key is absent, and that includes after null
     * was stored.
     */
    override fun get(): String? = sharedPreferences.getString(key, defaultValue)

    override fun set(value: String?) {
        sharedPreferences.edit().putString(key, value).apply()
        // notifyChange runs right after apply, before the asynchronous disk write has finished.
        notifyChange(key)
    }

    override suspend fun setAndCommit(value: String?): Boolean = withContext(coroutineContext) {
        // commit runs on the given coroutine context, and notifyChange runs whatever commit
        // returned.
        sharedPreferences.edit().putString(key, value).commit().also { notifyChange(key) }
    }
}
