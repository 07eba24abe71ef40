/*
 * Wraps MutableStateFlow creation in a static method that Java code can call.
 */
package com.seldezo.ui

import kotlinx.coroutines.flow.MutableStateFlow

object StateFlowFactory {
    @JvmStatic
    fun <T : Any?> createStateFlow(initialValue: T): MutableStateFlow<T> {
        return MutableStateFlow(initialValue)
    }
}
