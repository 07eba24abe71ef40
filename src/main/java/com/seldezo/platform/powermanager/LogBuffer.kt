/*
 * Queues log lines until run() writes them all to the LogSink; after that, addMessage stores
 * nothing more and returns false.
 */
package com.seldezo.platform.powermanager

class LogBuffer(
    debug: String?,
    private val events: LogSink
) : Runnable {

    private val messages: ArrayList<String> = ArrayList()
    private var flushed = false

    init {
        // Null input is stored as an empty string, here and in addMessage, so the sink never
        // receives null.
        messages.add(debug ?: "")
    }

    fun addMessage(debug: String?): Boolean {
        synchronized(messages) {
            if (!flushed) {
                messages.add(debug ?: "")
                return true
            }
        }
        return false
    }

    override fun run() {
        synchronized(messages) {
            flushed = true
            for (message in messages) {
                events.write(message)
            }
        }
    }
}
