package com.seldezo.ui.history

import com.seldezo.core.analytics.SignInContext

/**
 * The local destination options for history results.
 */
sealed class HistoryDestination {
    /** No destination */
    object NoneDestination: HistoryDestination()

    /** A destination given by an analytics context */
    class AnalyticsDestination(val analyticsContext: SignInContext): HistoryDestination()
}
