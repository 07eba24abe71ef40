/*
 * Declares what the root settings screen reads from its host: nullable intents, which for the rows
 * built by GetSettingsOptionsUseCase hide the row when null, plus availability flags, an optional
 * upsell manager, a dispatcher, and a ticker Flow whose every value makes the view model rebuild
 * its rows.
 */
package com.seldezo.ui.settings.root

import android.content.Intent
import com.seldezo.consumer.ConsumerUpsellManager
import com.seldezo.ui.settings.SettingsEnvironment
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

interface SettingsRootEnvironment : SettingsEnvironment {
    val ticker: Flow<Long>

    val shareData: Triple<Intent, String, String?>?
    val accountIntent: Intent?
    val supportIntent: Intent?
    val audioIntent: Intent?

    val isDiagnosticsAvailable: Boolean
    val appearanceIntent: Intent?
    val behaviorIntent: Intent?
    val isUpsellAvailable: Boolean
    val isAdminConsoleAvailable: Boolean
    val historyIntent: Intent?
    val pttIntent: Intent?
    val alertsIntent: Intent?
    val iapIntent: Intent?
    val upsellManager: ConsumerUpsellManager?

    val dispatcher: CoroutineDispatcher
}
