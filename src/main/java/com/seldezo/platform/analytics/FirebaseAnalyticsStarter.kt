/*
 * Supplies the shared starter with a Firebase connection and, when FirebaseConfig enables ad
 * tracking, a Facebook connection. Both receive the same optional logger.
 */
package com.seldezo.platform.analytics

import android.content.Context
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.analytics.AnalyticsApiConnection
import com.seldezo.config.Config
import com.seldezo.config.FirebaseConfig
import com.seldezo.core.Customizations
import com.seldezo.core.Diagnostics
import com.seldezo.core.Logger
import com.seldezo.crypto.Crypto
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Provider

/**
 * Wires analytics connections.
 */
class FirebaseAnalyticsStarter @Inject constructor(
    config: Config,
    logger: Logger,
    cryptoProvider: Provider<Crypto>,
    account: GetActiveAccountUseCase,
    customizationsProvider: Provider<Customizations>,
    private val diagnostics: Diagnostics,
    private val firebaseConfig: FirebaseConfig,
    @ApplicationContext private val context: Context
) : BaseAnalyticsStarter(
    config = config,
    logger = logger,
    cryptoProvider = cryptoProvider,
    account = account,
    customizationsProvider = customizationsProvider
) {
    override fun createConnections(
        reportEvents: Boolean,
        optionalLogger: Logger?
    ): List<AnalyticsApiConnection> {
        val connections = mutableListOf<AnalyticsApiConnection>()
        connections.add(
            FirebaseAnalyticsConnection(
                context,
                optionalLogger,
                diagnostics,
                reportEvents
            )
        )
        // Facebook reporting needs both reportEvents and ad id collection: with reportEvents true
        // and isAdIdCollectionEnabled false it receives false. In debug mode reportEvents is
        // false, so Facebook reporting is always off then.
        if (firebaseConfig.isAdTrackingEnabled) {
            connections.add(
                FacebookAnalyticsConnection(
                    context,
                    optionalLogger,
                    reportEvents && firebaseConfig.isAdIdCollectionEnabled,
                    firebaseConfig.isAttributionEnabled
                )
            )
        }

        return connections
    }
}
