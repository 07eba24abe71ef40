/*
 * Creates an analytics controller from optional external setup, and may return none. The enabled
 * flag reads true by default and ignores writes.
 */
package com.seldezo.analytics

import com.seldezo.zac.ExternalConfigSetup

interface AnalyticsStarter {
    fun createController(externalConfigSetup: ExternalConfigSetup?): AnalyticsController?

    var enabled: Boolean
        get() = true
        set(value) {}
}
