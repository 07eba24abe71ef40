/*
 * Records the framework for analytics, sets state to Started, notifies any listener, then passes
 * pttBus events to a collector.
 */
package com.seldezo.sdk

internal suspend fun Seldezo.runStartedState() {
    analyticsProvider.get().trackUserProperties(
        mapOf(Pair("app_framework", framework.analyticsValue))
    )
    state = SeldezoState.Started
    listener?.onStateChanged(this, state)
    pttBus
        .getEvents()
        .collect(SeldezoStartPttEventCollector(this))
}
