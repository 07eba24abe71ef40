/*
 * Factory helpers for coroutine scopes on a given, main, default or IO dispatcher, plus a cancel
 * that accepts null.
 */
package com.seldezo.util.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

object CoroutineScopes {
    @JvmStatic
    fun create(dispatcher: CoroutineDispatcher): CoroutineScope {
        // A plain Job is added here, so one failing child cancels the scope and all its siblings.
        return CoroutineScope(dispatcher)
    }

    @JvmStatic
    fun createSupervised(dispatcher: CoroutineDispatcher): CoroutineScope {
        // SupervisorJob keeps one child's failure from cancelling the scope or the other children.
        return CoroutineScope(SupervisorJob() + dispatcher)
    }

    @JvmStatic
    fun main(): CoroutineScope {
        return CoroutineScope(Dispatchers.Main)
    }

    @JvmStatic
    fun supervisedDefault(): CoroutineScope {
        return createSupervised(Dispatchers.Default)
    }

    @JvmStatic
    fun supervisedMain(): CoroutineScope {
        return createSupervised(Dispatchers.Main)
    }

    @JvmStatic
    fun defaultScope(): CoroutineScope {
        return CoroutineScope(Dispatchers.Default)
    }

    @JvmStatic
    fun ioScope(): CoroutineScope {
        return CoroutineScope(Dispatchers.IO)
    }

    @JvmStatic
    fun cancel(scope: CoroutineScope?) {
        // Cancels every coroutine launched in the scope; a null scope is ignored.
        scope?.cancel()
    }
}
