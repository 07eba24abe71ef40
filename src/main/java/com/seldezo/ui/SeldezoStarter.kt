/*
 * A startup contract that combines callback registration and running: onCreate takes an optional
 * analytics starter, a dependency-creation callback given the external config, and a completion
 * callback, and reports success as a Boolean.
 */
package com.seldezo.ui

import com.seldezo.analytics.AnalyticsStarter
import com.seldezo.events.InvalidChannelPasswordEvent
import com.seldezo.util.Runner
import com.seldezo.zac.ExternalConfigSetup

interface SeldezoStarter : CallbackRegistry, Runner {
    fun onCreate(
        analyticsStarter: AnalyticsStarter? = null,
        callToCreateDependencies: ((config: ExternalConfigSetup?) -> Unit)? = null,
        callOnComplete: (() -> Unit)? = null
    ): Boolean

    val invalidPasswordEvent: InvalidChannelPasswordEvent?
    fun handleInitialNetworkInfo(initialNetworkInfo: Boolean)
}
