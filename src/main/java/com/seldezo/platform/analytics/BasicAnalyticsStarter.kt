/*
 * Supplies the shared starter with a single Snowplow connection, passing through the reporting
 * flag and optional logger that BaseAnalyticsStarter chose for the current mode.
 */
package com.seldezo.platform.analytics

import android.content.Context
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.analytics.AnalyticsApiConnection
import com.seldezo.config.Config
import com.seldezo.core.Customizations
import com.seldezo.core.Logger
import com.seldezo.crypto.Crypto
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Provider

/**
 * Weaves together Analytics connections.
 */
class BasicAnalyticsStarter @Inject constructor(
    config: Config,
    logger: Logger,
    cryptoProvider: Provider<Crypto>,
    account: GetActiveAccountUseCase,
    customizationsProvider: Provider<Customizations>,
    @ApplicationContext private val context: Context
) : BaseAnalyticsStarter(
    config = config,
    logger = logger,
    cryptoProvider = cryptoProvider,
    account = account,
    customizationsProvider = customizationsProvider
) {

    /**
     * Builds a new list holding a new connection on every call, using the application context, so
     * controllers never share a connection instance.
     */
    override fun createConnections(
        reportEvents: Boolean,
        optionalLogger: Logger?
    ): List<AnalyticsApiConnection> = listOf(
        SnowplowAnalyticsConnection(
            context = context,
            logger = optionalLogger,
            reportEvents = reportEvents
        )
    )
}
