/*
 * Builds the analytics controller from connections that a subclass supplies. When an external
 * config setup is given, createController may block for up to ten seconds waiting for the debug
 * flag. It then reads the flag to pick either reporting mode or logging mode and asks
 * createConnections for connections in that mode. It copies the enabled switch onto each
 * connection and passes them, with crypto and customizations taken from their providers, to
 * MultiAnalyticsController. Subclasses only decide which connections exist.
 */
package com.seldezo.platform.analytics

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.analytics.AnalyticsApiConnection
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsStarter
import com.seldezo.config.Config
import com.seldezo.core.Customizations
import com.seldezo.core.Logger
import com.seldezo.crypto.Crypto
import com.seldezo.zac.AppFlags
import com.seldezo.zac.ExternalConfigSetup
import javax.inject.Provider
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull

/**
 * Wires analytics connections with an analytics controller.
 */
abstract class BaseAnalyticsStarter(
    private val config: Config,
    private val logger: Logger,
    private val cryptoProvider: Provider<Crypto>,
    private val account: GetActiveAccountUseCase,
    private val customizationsProvider: Provider<Customizations>
) : AnalyticsStarter {

    /**
     * Copied onto each connection inside createController; this class does not push later changes
     * to connections already built.
     */
    override var enabled = true

    /**
     * Called once per createController; reportEvents is false exactly when debug mode is on, and
     * optionalLogger is non-null only in debug mode.
     */
    abstract fun createConnections(reportEvents: Boolean, optionalLogger: Logger?) : List<AnalyticsApiConnection>

    final override fun createController(externalConfigSetup: ExternalConfigSetup?): AnalyticsController {
        logger.info("(ANALYTICS) Initializing analytics")
        var isDebugMode = false
        var errorLogger: Logger? = null
        if (externalConfigSetup != null) {
            // Waits up to 10 seconds for the flag to turn on
            runBlocking {
                // withTimeoutOrNull returns null after ten seconds instead of throwing, so a flag
                // that never turns on just ends the wait; runBlocking holds the calling thread for
                // that whole time.
                withTimeoutOrNull(10.seconds) {
                    AppFlags.analyticsDebug.asFlow()
                        .filter { it }
                        .firstOrNull()
                }
            }
            // The flow's result is discarded and the flag is read here, giving its value at the
            // moment it turned on or when the timeout ran out.
            isDebugMode = AppFlags.analyticsDebug.get()
            if (isDebugMode) {
                errorLogger = logger
            }
        }

        // Debug mode and reporting exclude each other: in debug mode events are logged instead of
        // reported.
        val isReportingEnabled = !isDebugMode
        logger.info("(ANALYTICS) Reporting is ${if (isReportingEnabled) "enabled" else "disabled"}, logging is ${if (isDebugMode) "enabled" else "disabled"} Analytics is ${if (enabled) "enabled" else "disabled via SDK"}")

        val connections: List<AnalyticsApiConnection>
        if (!isDebugMode || errorLogger != null) {
            connections = createConnections(isReportingEnabled, errorLogger)
        } else {
            // Debug mode without a logger: no connections at all.
            connections = listOf()
        }

        for (connection in connections) {
            connection.isEnabled = enabled
        }

        // The crypto and customizations providers are resolved here, so each controller gets
        // whatever instances they return at this call.
        return MultiAnalyticsController.create(
            analyticsTrackers = connections,
            config = config,
            crypto = cryptoProvider.get(),
            account = account,
            customizations = customizationsProvider.get()
        )
    }
}
