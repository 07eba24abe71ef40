/*
 * A unit of history work, executed through its single run method.
 */
package com.seldezo.client.history

interface HistoryTask {
    fun run()
}
