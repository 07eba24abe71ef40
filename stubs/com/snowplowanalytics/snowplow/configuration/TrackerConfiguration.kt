// Stand-in for Snowplow's com.snowplowanalytics.snowplow.configuration.TrackerConfiguration (v2+ API).
package com.snowplowanalytics.snowplow.configuration

class TrackerConfiguration(appId: String) {
    var appId: String = appId
        private set
    var sessionContext = true
        private set
    var platformContext = true
        private set
    var applicationContext = true
        private set
    var screenContext = true
        private set
    var lifecycleAutotracking = false
        private set
    var screenViewAutotracking = true
        private set
    var exceptionAutotracking = true
        private set
    var installAutotracking = true
        private set

    fun appId(appId: String) = apply { this.appId = appId }

    fun sessionContext(enabled: Boolean) = apply { sessionContext = enabled }

    fun platformContext(enabled: Boolean) = apply { platformContext = enabled }

    fun applicationContext(enabled: Boolean) = apply { applicationContext = enabled }

    fun screenContext(enabled: Boolean) = apply { screenContext = enabled }

    fun lifecycleAutotracking(enabled: Boolean) = apply { lifecycleAutotracking = enabled }

    fun screenViewAutotracking(enabled: Boolean) = apply { screenViewAutotracking = enabled }

    fun exceptionAutotracking(enabled: Boolean) = apply { exceptionAutotracking = enabled }

    fun installAutotracking(enabled: Boolean) = apply { installAutotracking = enabled }
}
