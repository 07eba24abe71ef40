/*
 * Gathers many feature switches behind one type. It inherits the flag interfaces for priming
 * screens, purchases, the address book, placeholder accounts, work-domain flows and the rest, and
 * adds boolean flags of its own. Every flag is a plain read-only Boolean, so unlike Config entries
 * these flags have no observers, layers or setters. initialize takes an optional external setup, a
 * logger and the accounts, and reports the outcome through an optional callback.
 */
package com.seldezo.config

import com.seldezo.accounts.Accounts
import com.seldezo.core.Logger
import com.seldezo.zac.ExternalConfigSetup

/**
 * Each listed interface contributes between one and five Boolean flags.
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
    val isSupernodeDelayedParallelConnectionEnabled: Boolean
    val isManualInviteCoworkersEnabled: Boolean
    val isDeepLinksEnabled: Boolean
    val isNewConversationsVariant1Enabled: Boolean
    val isNewConversationsEnabled: Boolean
    val isResumeInterruptedMessagesEnabled: Boolean
    val isSupernodeTcpTimeout10sEnabled: Boolean
    val isPoorConnectionWarningEnabled: Boolean
    val isSupernodeParallelConnectionEnabled: Boolean
    val isInviteCoworkersEnabled: Boolean
    val isSignupForkScreenEnabled: Boolean
    val isVoiceCommandsConsumerEnabled: Boolean
    val isChannelConnectUiEnabled: Boolean
    val isVoiceCommandsWorkEnabled: Boolean
    val isNoiseSuppressionEnabled: Boolean
    val isWhatIsWorkEditionEnabled: Boolean
    val isFavoritesEnabled: Boolean
    val isAdminWelcomeFlowEnabled: Boolean
    val isUserCategorizationScreenEnabled: Boolean
    val isConsoleSignInOnboardingEnabled: Boolean
    val isUserCategorizationExitButtonEnabled: Boolean
    val isChatbotOnboardingEnabled: Boolean
    val isZwInviteQrEmptyStateEnabled: Boolean
    val isNativeTrialFlowEnabled: Boolean
    val isInviteRequiredScreenEnabled: Boolean
    val isWorkDomainTrialUpsellEnabled: Boolean
    val isAutoVolumeEnabled: Boolean
    val isImageModerationEnabled: Boolean

    /**
     * events may be null; when a callback is given, it takes one Boolean, isSuccess.
     */
    fun initialize(
        externalConfigSetup: ExternalConfigSetup?,
        logger: Logger,
        accounts: Accounts,
        events: ((isSuccess: Boolean) -> Unit)?,
    )
}
