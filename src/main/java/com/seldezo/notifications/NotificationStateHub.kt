/*
 * Keeps one app-wide total of notifications across every registered NotificationManager. The total
 * is exposed both as a StateFlow, kept current by collecting the managers' count flows, and as an
 * on-demand sum of their current counts.
 */
package com.seldezo.notifications

import com.seldezo.ui.extensions.collectInScope
import com.seldezo.util.coroutines.CoroutineScopes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

object NotificationStateHub {

    private var coroutineScope: CoroutineScope? = null

    private val managers = mutableListOf<NotificationManager>()

    private fun setCount(count: Int) {
        countState.value = count
    }

    @JvmStatic
    val countState = MutableStateFlow(0)

    @JvmStatic
    val totalCount: Int
        get() = managers.sumOf { it.count }

    @JvmStatic
    fun clearAll() {
        for (m in managers) {
            m.clear()
        }
    }

    @JvmStatic
    fun registerManager(manager: NotificationManager) {
        // Each registration cancels the previous collector and combines all managers' flows again,
        // and a manager registered twice is counted twice. For example, flows emitting 2 and 3
        // publish 5, and a repeated 5 is dropped by distinctUntilChanged.
        managers.add(manager)
        coroutineScope?.cancel()
        val flows = managers.map(NotificationManager::countFlow)
        coroutineScope = combine(flows) { it.sum() }
            .distinctUntilChanged()
            .collectInScope(CoroutineScopes.supervisedMain()) { it?.let(this::setCount) }
    }

    @JvmStatic
    fun init() {
    }

    @JvmStatic
    fun release() {
    }
}
