package com.seldezo.config

import com.seldezo.accounts.Accounts
import com.seldezo.core.Logger
import com.seldezo.zac.ExternalConfigSetup

import kotlin.Unit

/**
 * Gathers the feature-flag interfaces above, so one implementation answers all of them.
 */
interface FirebaseConfig:
    PrimingScreenConfig,
    IapConfig,
    AddressbookConfig,
    PlaceholderAccountsConfig,
    WorkDomainFlowConfig,
    EmergencyUpsellConfig,
    LinkInviteConfig,
    AdminConsoleBannerConfig,
    SubscriptionTiersConfig,
    AdAttributionConfig,
    ManageConsoleSignInTabConfig {
    val isFirebaseFlag1: Boolean
    val isFirebaseFlag2: Boolean
    val isFirebaseFlag3: Boolean
    val isFirebaseFlag4: Boolean
    val isFirebaseFlag5: Boolean
    val isFirebaseFlag6: Boolean
    val isFirebaseFlag7: Boolean
    val isVoiceCommandsWorkEnabled: Boolean
    val isVoiceCommandsConsumerEnabled: Boolean

    /**
     * The events callback carries only a success flag and no error details.
     */
    fun initialize(
        externalConfigSetup: ExternalConfigSetup,
        logger: Logger,
        accounts: Accounts,
        events: (isSuccess: Boolean) -> Unit,
    )

    val isFirebaseFlag8: Boolean
    val isFirebaseFlag9: Boolean
    val isFirebaseFlag10: Boolean
    val isFirebaseFlag11: Boolean
    val isFirebaseFlag12: Boolean
    val isFirebaseFlag13: Boolean
    val isFirebaseFlag14: Boolean
    val isFirebaseFlag15: Boolean
    val isFirebaseFlag16: Boolean
    val isFirebaseFlag17: Boolean
}
