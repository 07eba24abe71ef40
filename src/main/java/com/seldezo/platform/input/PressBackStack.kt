/*
 * Contract for a store of recent PttKeyEvent entries, queried by action, by key code or by last
 * entry.
 */
package com.seldezo.platform.input

interface PressBackStack {
    fun getAll(): List<PttKeyEvent>

    fun getByAction(action: Int): List<PttKeyEvent>

    fun getPressesByKey(keyCode: Int): List<PttKeyEvent>

    fun isHandledAfterUnhandled(): Boolean

    val last: PttKeyEvent?

    fun add(press: PttKeyEvent, shouldClear: Boolean = true)

    fun clear()
}
