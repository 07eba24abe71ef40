/*
 * Starts flow collection in an activity's or fragment's lifecycleScope, or in a given
 * CoroutineScope, and adds an operator that pauses after non-null values. Each collect helper
 * launches one coroutine and returns at once, and collection runs until that scope is cancelled.
 * The Consumer variants accept a java.util.function.Consumer and return the scope, and all of
 * them, including collectFlowInScope, go through collectInScope.
 */
@file:JvmName("FlowLifecycleExtensionsKt")

package com.seldezo.ui.extensions

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.TimeUnit
import java.util.function.Consumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

fun <T> AppCompatActivity.collectInActivity(
    flow: Flow<T>,
    collector: FlowCollector<T>
) {
    lifecycleScope.launch {
        flow.collect(collector)
    }
}

fun AppCompatActivity.launchInActivity(
    block: () -> Unit
): Job {
    // The Job is returned so the caller can cancel it; block is not a suspend function, so it runs
    // straight through once the coroutine starts.
    return lifecycleScope.launch {
        block()
    }
}

fun <T> Fragment.collectInFragment(
    flow: Flow<T>,
    collector: FlowCollector<T>
) {
    lifecycleScope.launch {
        flow.collect(collector)
    }
}

fun <T> Flow<T?>.conflateWithDelay(
    timeout: Long,
    timeUnit: TimeUnit
): Flow<T?> {
    // Conflating first lets upstream keep producing during the delay, and only the newest value
    // survives; with a two-second timeout, emitting A and then receiving B and C within 2000 ms
    // emits C next and drops B. Null values are emitted with no pause.
    val conflated = this.conflate()
    return flow {
        conflated.collect { value ->
            emit(value)
            // Hold back further values for the timeout after a non-null value
            if (value != null) {
                delay(timeUnit.toMillis(timeout))
            }
        }
    }
}

fun <T : Any> Flow<T?>.collectInActivityConsumer(
    activity: AppCompatActivity,
    collector: Consumer<T?>
): CoroutineScope {
    return collectInScope(activity.lifecycleScope, collector)
}

fun <T : Any> Flow<T?>.collectInFragmentConsumer(
    fragment: Fragment,
    collector: Consumer<T?>
): CoroutineScope {
    return collectInScope(fragment.lifecycleScope, collector)
}

fun <T : Any> Flow<T?>.collectInScope(
    scope: CoroutineScope,
    collector: Consumer<T?>
): CoroutineScope {
    scope.launch {
        this@collectInScope.collect(collector::accept)
    }
    // The scope is returned rather than the launched Job, so this one collection cannot be
    // cancelled on its own through the return value.
    return scope
}

fun <T : Any> CoroutineScope.collectFlowInScope(
    flow: Flow<T?>,
    collector: Consumer<T?>
): CoroutineScope {
    flow.collectInScope(this) { collector.accept(it) }
    return this
}
