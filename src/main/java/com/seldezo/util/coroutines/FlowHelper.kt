/*
 * Java-callable wrappers around kotlinx flow operators: debounce with a TimeUnit, debounce
 * followed by dropping consecutive duplicates, creating a MutableStateFlow, and combining two
 * flows.
 */
package com.seldezo.util.coroutines

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged

@Suppress("unused")
object FlowHelper {
    @JvmStatic
    fun <T> debounce(flow: Flow<T>, time: Long, timeUnit: TimeUnit): Flow<T> {
        // Conversion to milliseconds truncates, so 1500 microseconds gives a 1 ms window.
        return flow.debounce(timeUnit.toMillis(time))
    }

    @JvmStatic
    fun <T> debounceDistinct(flow: Flow<T>, time: Long, timeUnit: TimeUnit): Flow<T> {
        return flow.debounce(timeUnit.toMillis(time)).distinctUntilChanged()
    }

    @JvmStatic
    fun <T>createStateFlow(initial: T): MutableStateFlow<T> {
        return MutableStateFlow(initial)
    }

    @JvmStatic
    fun <T1, T2, R> combine(flow1: Flow<T1>, flow2: Flow<T2>, transform: (T1, T2) -> R): Flow<R> {
        // Emits nothing until both flows have emitted, then emits on each emission from either one
        // using the latest pair.
        return flow1.combine(flow2) { a, b -> transform(a, b) }
    }
}
