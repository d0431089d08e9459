/*
 * Checks the one-shot error text of Resource and ProgressResource: getUiErrorMessageIfNotHandled
 * returns the message on its first call and marks the error handled, and every later call returns
 * null. The text is the throwable's message when a throwable is given, otherwise the message
 * passed in.
 */
package com.calvelio.oneclick.common.architecture.android.data

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An error is shown to the user once: the text comes back only until the error is handled. */
@RunWith(RobolectricTestRunner::class)
class ResourceTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun theErrorTextIsGivenOnlyOnce() {
        // The second argument is the data carried with the error; only the throwable's message is
        // expected back.
        val resource = Resource.error(IllegalStateException("Upload failed"), "data")

        assertFalse(resource.isErrorHandled)
        assertEquals("Upload failed", resource.getUiErrorMessageIfNotHandled(context))
        assertTrue(resource.isErrorHandled)
        // null now, because the first call set isErrorHandled.
        assertNull(resource.getUiErrorMessageIfNotHandled(context))
    }

    @Test
    fun aMessageWithoutThrowableIsTheText() {
        assertEquals("No data", Resource.error<String>("No data", null).getUiErrorMessageIfNotHandled(context))
    }

    @Test
    fun progressErrorsAreAlsoGivenOnce() {
        // ProgressResource.error takes a message alone, yet follows the same one-shot rule.
        val resource = ProgressResource.error<String>("canceled")

        assertEquals("canceled", resource.getUiErrorMessageIfNotHandled(context))
        assertNull(resource.getUiErrorMessageIfNotHandled(context))
    }
}
