package com.calvelio.oneclick.conversation.kotlin.repository

/**
 * Implemented by operations that can be stopped after they have started.
 */
interface Cancellable {
    /**
     * Cancel the operation if spawned
     */
    fun cancel()
}
