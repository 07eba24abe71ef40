/*
 * Sends UI work and background work to two runners and reports itself active until stop is called.
 * Posting does not check that flag.
 */
package com.seldezo.ui.contacts

import com.seldezo.util.Runner

class DefaultContactsDispatcher(
    val uiRunner: Runner,
    val bkRunner: Runner
) : ContactsDispatcher {
    /**
     * Volatile, so that a stop called on one thread is seen by isActive on another thread.
     */
    @Volatile
    private var stopped: Boolean = false

    override fun isActive(): Boolean {
        return !stopped
    }

    fun stop() {
        stopped = true
    }

    override fun postUi(action: Runnable) {
        uiRunner.post(action)
    }

    override fun postBackground(action: Runnable) {
        bkRunner.post(action)
    }
}
