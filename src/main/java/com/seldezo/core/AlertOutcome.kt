/*
 * Outcomes of classifying a message; AlertOverride always carries settings, AlertMatch may carry
 * none.
 */
package com.seldezo.core

sealed class AlertOutcome(open val alert: AlertSettings? = null) {
    class AlertMatch(alert: AlertSettings?) : AlertOutcome(alert)

    object NoMatch : AlertOutcome()

    class AlertOverride(override val alert: AlertSettings) : AlertOutcome(alert)

    object Suppressed : AlertOutcome()
}
