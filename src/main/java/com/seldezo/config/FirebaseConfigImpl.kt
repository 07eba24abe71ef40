/*
 * Serves the app's feature flags from Firebase Remote Config through one shared instance.
 * initialize must run before the getters mean anything. It stores the logger and account source,
 * gets the Remote Config client and installs the in-code defaults. It then starts a fetch that
 * activates new values and reports the outcome through an optional callback, and unregisters the
 * listed settings from the external config setup. Most flags are BooleanSettings whose reader
 * calls getRemoteBoolean, so every such flag reads false until a client exists. A few flags also
 * depend on whether the last account is pending, and the IAP experiment keeps a group code in that
 * account's settings.
 */
package com.seldezo.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.seldezo.accounts.Account
import com.seldezo.accounts.Accounts
import com.seldezo.core.Logger
import com.seldezo.zac.ConfigCategory
import com.seldezo.zac.ConfigValue
import com.seldezo.zac.ExternalConfigSetup

/**
 * remoteConfig, logger and accounts start null and are written only by initialize; the getters
 * read them on each call.
 */
class FirebaseConfigImpl : FirebaseConfig {
    /**
     * Key-to-default map that applyDefaults hands to Remote Config and that debugEntries walks. A
     * getter whose key is missing here, such as enable_profile_update, gets Firebase's static
     * false while nothing has been fetched. The map is built on first use, normally inside
     * initialize.
     */
    private val defaults: Map<String, Any> by lazy {
        mapOf(
            "enable_newsbot" to false,
            "enable_favorites" to true,
            "enable_voice_commands_work_android" to false,
            "enable_voice_commands_consumer_android" to false,
            "delay_newsbot_until_activity" to true,
            "disable_invite_friends" to false,
            "enable_what_is_seldezo_work" to true,
            "new_conversations_enabled" to false,
            "new_conversations_variation_1" to false,
            "enable_invite_coworkers" to false,
            "enable_invite_coworkers_manual" to true,
            "enable_new_user_notification" to false,
            "enable_floating_connection_status" to false,
            "auto_volume" to false,
            "enable_deep_links" to false,
            "enable_car_mode" to false,
            "enable_channel_categories_survey" to false,
            "enable_admin_signon_send" to false,
            "admin_welcome_app_flow" to false,
            "view_app_permissions_screen" to false,
            "view_consumer_user_categorization_screen" to false,
            "exit_button_consumer_user_categorization_screen" to false,
            "enable_console_sign_in_screen_in_app_onboarding" to false,
            "enable_ella_aha_moment_experience_in_onboarding" to false,
            "enable_manage_tab_for_console_sign_in" to false,
            "iap_tab" to false,
            "enable_app_trial_purchase_support_form" to false,
            "delayed_poor_connection_consumer" to false,
            "delayed_poor_connection_work" to false,
            "placeholder_accounts" to false,
            "work_domain_trial_creation_upsell_in_signup" to false,
            "android_native_trial_creation_flow" to false,
            "sign_up_fork_screen_setting_up_team_joining_team_ff" to false,
            "join_team_invite_needed_sign_up_screens" to false,
            "noise_suppression_consumer_enabled" to false,
            "locked_emergency_alerts_upsell" to false,
            "app_sign_up_link_invite_onboarding" to false,
            "app_sign_up_link_invite_invite_coworkers_screen" to false,
            "persistent_admin_console_banner" to false,
            "plan_swap_app_upgrade_tab" to false,
            "enable_10s_supernode_tcp_connection_timeout" to false,
            "enable_supernode_parallel_connection" to false,
            "enable_supernode_delayed_parallel_connection" to false,
            "enable_meta_ad_attribution_availability" to false,
            "enable_ad_attribution_availability" to false,
            "enable_resume_interrupted_incoming_messages" to false,
            "enable_tracking_ad_attribution_purchase_manual_logging" to false,
            "channel_connect_new_ui_consumer" to false,
            "channel_connect_new_ui_zw" to false,
            "zw_invite_qrcode_empty_state_android" to false,
            "enable_image_moderation" to false,
            "enable_contact_unread_count" to false
        )
    }

    /**
     * Each BooleanSetting pairs a remote key with a display label. The key must match an entry in
     * defaults for the in-code default to apply, e.g. auto_volume falls back to false.
     */
    private val voiceCommandsWork = BooleanSetting("enable_voice_commands_work_android", "Enable Voice Commands (Work)")
    private val voiceCommandsConsumer = BooleanSetting("enable_voice_commands_consumer_android", "Enable Voice Commands (Consumer)")
    private val autoVolume = BooleanSetting("auto_volume", "Enable Auto Volume")
    private val noiseSuppressionConsumer = BooleanSetting("noise_suppression_consumer_enabled", "Enable Noise Suppression for Consumers")
    /**
     * The key enable_what_is_seldezo_work defaults to true in the map, so this flag reads true
     * once the defaults are installed, even before any fetch.
     */
    private val whatIsWorkEdition = BooleanSetting("enable_what_is_seldezo_work", "Enable \"What is Contoso Teams?\"")
    private val supernodeTcpTimeout10s = BooleanSetting("enable_10s_supernode_tcp_connection_timeout", "Enable supernode TCP connect 10s timeout")
    private val supernodeParallelConnection = BooleanSetting("enable_supernode_parallel_connection", "Enable supernode parallel connection")
    private val supernodeDelayedParallelConnection = BooleanSetting("enable_supernode_delayed_parallel_connection", "Enable supernode delayed parallel connection")
    private val channelConnectUiConsumer = BooleanSetting("channel_connect_new_ui_consumer", "Enable toggle UI to connect/disconnect from a channel for consumer accounts")
    private val channelConnectUiZw = BooleanSetting("channel_connect_new_ui_zw", "Enable toggle UI to connect/disconnect from a channel for ZW accounts")
    private val newConversations = BooleanSetting("new_conversations_enabled", "Enable New Conversations")
    private val newConversationsVariant1 = BooleanSetting("new_conversations_variation_1", "Enable New Conversations Variant 1 (No channels)")
    /**
     * Defaults to true, like enable_favorites and delay_newsbot_until_activity; the other listed
     * keys default to false.
     */
    private val manualInviteCoworkers = BooleanSetting("enable_invite_coworkers_manual", "Enable Manual Invite Coworkers")
    private val inviteCoworkers = BooleanSetting("enable_invite_coworkers", "Enable Invite Coworkers")
    private val deepLinks = BooleanSetting("enable_deep_links", "Enable Deep Links")
    private val carMode = BooleanSetting("enable_car_mode", "Enable Car Mode")
    private val channelCategoriesSurvey = BooleanSetting("enable_channel_categories_survey", "Enable Channel Categories Survey")
    private val adminSignonSend = BooleanSetting("enable_admin_signon_send", "Enable ZW Trial Send Signon Links")
    private val adminWelcomeFlow = BooleanSetting("admin_welcome_app_flow", "Show Admin Welcome Screen")
    private val userCategorizationScreen = BooleanSetting("view_consumer_user_categorization_screen", "Show Permission Consumer User Categorization Screen")
    private val userCategorizationExitButton = BooleanSetting("exit_button_consumer_user_categorization_screen", "Show Permission Consumer User Categorization Exit Button")
    private val consoleSignInOnboarding = BooleanSetting("enable_console_sign_in_screen_in_app_onboarding", "Show Onboarding Console Desktop ASO Flow")
    private val chatbotOnboarding = BooleanSetting("enable_ella_aha_moment_experience_in_onboarding", "Show Chatbot Onboarding")
    private val manageTabConsoleSignIn = BooleanSetting("enable_manage_tab_for_console_sign_in", "Enable Manage Tab for Console Sign In")
    private val iapTab = BooleanSetting("iap_tab", "IAP tab")
    private val iapSupportForm = BooleanSetting("enable_app_trial_purchase_support_form", "IAP Support Form")
    private val placeholderAccounts = BooleanSetting("placeholder_accounts", "Placeholder for initial accounts")
    private val workDomainTrialUpsell = BooleanSetting("work_domain_trial_creation_upsell_in_signup", "Work Domain Flow")
    private val nativeTrialFlow = BooleanSetting("android_native_trial_creation_flow", "Native Trial Flow")
    private val signupForkScreen = BooleanSetting("sign_up_fork_screen_setting_up_team_joining_team_ff", "Signup Fork Screen")
    private val inviteRequiredScreen = BooleanSetting("join_team_invite_needed_sign_up_screens", "Invite Required Intercept Screen")
    private val lockedEmergencyAlertsUpsell = BooleanSetting("locked_emergency_alerts_upsell", "Locked Emergency Alerts")
    private val linkInvitesOnboarding = BooleanSetting("app_sign_up_link_invite_onboarding", "Link Invites during Onboarding")
    private val linkInvitesCoworkers = BooleanSetting("app_sign_up_link_invite_invite_coworkers_screen", "Link Invites on Coworkers Screen")
    private val persistentAdminBanner = BooleanSetting("persistent_admin_console_banner", "Persistent Admin Console Banner")
    private val planSwapTabs = BooleanSetting("plan_swap_app_upgrade_tab", "Subscription Tiers Swap Panels")
    private val metaAdAttribution = BooleanSetting("enable_meta_ad_attribution_availability", "Meta Ad Attribution Availability")
    private val adAttribution = BooleanSetting("enable_ad_attribution_availability", "Ad Attribution Availability")
    private val trackAdAttributionPurchase = BooleanSetting("enable_tracking_ad_attribution_purchase_manual_logging", "Track Manual Ad Attribution Purchase Logging")
    private val resumeInterruptedMessages = BooleanSetting("enable_resume_interrupted_incoming_messages", "Resume interrupted incoming messages")
    private val zwInviteQrEmptyState = BooleanSetting("zw_invite_qrcode_empty_state_android", "Enable empty state and QR code for ZW")
    private val poorConnectionConsumer = BooleanSetting("delayed_poor_connection_consumer", "Enable poor connection warning message for consumer clients")
    private val poorConnectionWork = BooleanSetting("delayed_poor_connection_work", "Enable poor connection warning message for Work clients")
    private val imageModeration = BooleanSetting("enable_image_moderation", "Enable Image Moderation")
    private val contactUnreadCount = BooleanSetting("enable_contact_unread_count", "Show unread message counts on contacts")
    /**
     * Its reader reads no remote key of its own. On each call it runs isInIapExperiment on the
     * current last account, so the result follows the stored group and the iap_tab flag. It passes
     * false where BooleanSetting passes true.
     */
    private val iapExperiment = ConfigValue("iap_experiment", "User in IAP experiment", false, ConfigCategory.FIREBASE, { isInIapExperiment(accounts?.lastAccount) })

    /**
     * Stays null until getInstance succeeds in initialize; while null, getRemoteBoolean answers
     * false and getRemoteLong answers -1.
     */
    private var remoteConfig: FirebaseRemoteConfig? = null
    private var logger: Logger? = null
    /**
     * Supplies lastAccount to the account-dependent getters. It is set before the Firebase lookup,
     * so those getters still see accounts when the lookup throws.
     */
    private var accounts: Accounts? = null

    private val defaultValues: Map<String, Any>
        get() = defaults

    /**
     * setDefaultsAsync returns a Task that is not observed here, so the defaults may not be in
     * place the moment this returns.
     */
    private fun applyDefaults() {
        remoteConfig?.setDefaultsAsync(defaultValues)
    }

    val isRemoteConfigDisabled: Boolean
        get() = false

    override val isSupernodeDelayedParallelConnectionEnabled: Boolean
        get() = supernodeDelayedParallelConnection.get()

    override val isManualInviteCoworkersEnabled: Boolean
        get() = manualInviteCoworkers.get()

    override val isDeepLinksEnabled: Boolean
        get() = deepLinks.get()

    override val isNewConversationsVariant1Enabled: Boolean
        get() = newConversationsVariant1.get()

    override val isNewConversationsEnabled: Boolean
        get() = newConversations.get()

    override val isResumeInterruptedMessagesEnabled: Boolean
        get() = resumeInterruptedMessages.get()

    override val isSupernodeTcpTimeout10sEnabled: Boolean
        get() = supernodeTcpTimeout10s.get()

    /**
     * Picks the Work or consumer flag by the last account's pending state. A pending account reads
     * delayed_poor_connection_work and a non-pending one reads delayed_poor_connection_consumer.
     * With no account source or no last account the let is skipped and the consumer flag is used.
     */
    override val isPoorConnectionWarningEnabled: Boolean
        get() {
            return accounts?.lastAccount?.isPending?.let { pending ->
                if (pending) {
                    isPoorConnectionWorkEnabled
                } else {
                    isPoorConnectionConsumerEnabled
                }
            } ?: isPoorConnectionConsumerEnabled
        }
    
    override val isSupernodeParallelConnectionEnabled: Boolean
        get() = supernodeParallelConnection.get()

    override val isInviteCoworkersEnabled: Boolean
        get() = inviteCoworkers.get()

    override val isSignupForkScreenEnabled: Boolean
        get() = signupForkScreen.get()

    override val isVoiceCommandsConsumerEnabled: Boolean
        get() = voiceCommandsConsumer.get()

    /**
     * isPending is null when either accounts or lastAccount is null, and that case yields false
     * rather than falling back to the consumer flag. This differs from
     * isPoorConnectionWarningEnabled above.
     */
    override val isChannelConnectUiEnabled: Boolean
        get() {
            val account = accounts?.lastAccount
            val isPending = accounts?.let { account?.isPending }
            return when (isPending) {
                true -> channelConnectUiZw.get()
                false -> channelConnectUiConsumer.get()
                null -> false
            }
        }

    override val isVoiceCommandsWorkEnabled: Boolean
        get() = voiceCommandsWork.get()

    /**
     * True only when a last account exists, is not pending, and the consumer flag is on. A null
     * account makes the left side null == false, which is false.
     */
    override val isNoiseSuppressionEnabled: Boolean
        get() {
            val account = accounts?.lastAccount
            return account?.isPending == false && noiseSuppressionConsumer.get()
        }

    override val isWhatIsWorkEditionEnabled: Boolean
        get() = whatIsWorkEdition.get()

    /**
     * Reads the key directly rather than through a BooleanSetting; the map default for
     * enable_favorites is true.
     */
    override val isFavoritesEnabled: Boolean
        get() = getRemoteBoolean("enable_favorites")

    override val isAdminWelcomeFlowEnabled: Boolean
        get() = adminWelcomeFlow.get()

    override val isUserCategorizationScreenEnabled: Boolean
        get() = userCategorizationScreen.get()

    override val isConsoleSignInOnboardingEnabled: Boolean
        get() = consoleSignInOnboarding.get()

    override val isUserCategorizationExitButtonEnabled: Boolean
        get() = userCategorizationExitButton.get()

    override val isEmergencyUpsellEnabled: Boolean
        get() = lockedEmergencyAlertsUpsell.get()

    override val isChatbotOnboardingEnabled: Boolean
        get() = chatbotOnboarding.get()

    /**
     * The five priming-screen getters are aliases of onboarding flags, so changing one of the
     * underlying keys changes both names at once.
     */
    override val isPrimingScreenOneEnabled: Boolean
        get() = isAdminWelcomeFlowEnabled

    override val isPrimingScreenTwoEnabled: Boolean
        get() = isUserCategorizationScreenEnabled

    override val isPrimingScreenThreeEnabled: Boolean
        get() = isConsoleSignInOnboardingEnabled

    override val isPrimingScreenFourEnabled: Boolean
        get() = isChatbotOnboardingEnabled

    override val isPrimingScreenFiveEnabled: Boolean
        get() = isUserCategorizationExitButtonEnabled

    /**
     * The four work-domain flow getters alias the trial, fork-screen, invite-required and
     * native-trial flags in that order.
     */
    override val isWorkDomainFlowOneEnabled: Boolean
        get() = isWorkDomainTrialUpsellEnabled

    override val isWorkDomainFlowTwoEnabled: Boolean
        get() = isSignupForkScreenEnabled

    override val isWorkDomainFlowThreeEnabled: Boolean
        get() = isInviteRequiredScreenEnabled

    override val isWorkDomainFlowFourEnabled: Boolean
        get() = isNativeTrialFlowEnabled

    override val isZwInviteQrEmptyStateEnabled: Boolean
        get() = zwInviteQrEmptyState.get()

    override val isNativeTrialFlowEnabled: Boolean
        get() = nativeTrialFlow.get()

    /**
     * Inverted flag: disable_invite_friends defaults to false, so the address book is on by
     * default. It is also on when remoteConfig is null, because getRemoteBoolean then returns
     * false.
     */
    override val isAddressbookEnabled: Boolean
        get() = !getRemoteBoolean("disable_invite_friends")

    override val isInviteRequiredScreenEnabled: Boolean
        get() = inviteRequiredScreen.get()

    override val isWorkDomainTrialUpsellEnabled: Boolean
        get() = workDomainTrialUpsell.get()

    /**
     * Follows the account-based iapExperiment value, not a remote key of its own.
     */
    override val isIapTrialAvailable: Boolean
        get() = iapExperiment.get()

    /**
     * iap_tab also decides which group assignIapExperimentGroup stores and what isInIapExperiment
     * returns for accounts without a group.
     */
    override val isIapRestoreAvailable: Boolean
        get() = iapTab.get()

    override val isIapPurchaseAvailable: Boolean
        get() = iapSupportForm.get()

    override val isPlaceholderAccountsEnabled: Boolean
        get() = placeholderAccounts.get()

    override val isAdminConsoleBannerVisible: Boolean
        get() = persistentAdminBanner.get()

    override val isLinkInviteEnabled: Boolean
        get() = linkInvitesOnboarding.get()

    override val isLinkInviteShareEnabled: Boolean
        get() = linkInvitesCoworkers.get()

    override val isSignInTabVisible: Boolean
        get() = manageTabConsoleSignIn.get()

    /**
     * Builds one "key=value\n" string per defaults key, in the map's declared order, because mapOf
     * keeps insertion order. Values come straight from getRemoteBoolean, so before initialize
     * every entry reads like "auto_volume=false\n". Keys absent from defaults never appear.
     */
    val debugEntries: List<String>
        get() = defaults.map {
            val value = getRemoteBoolean(it.key)
            "${it.key}=${value}\n"
        }

    /**
     * Meant to run once before the getters are used. events receives false when client setup fails
     * or the fetch does not succeed, and true after a successful fetch.
     */
    override fun initialize(
        externalConfigSetup: ExternalConfigSetup?,
        logger: Logger,
        accounts: Accounts,
        events: ((Boolean) -> Unit)?
    ) {
        // Stored before the try so the failure path can log, and so account-based getters work
        // even without a client.
        this.logger = logger
        this.accounts = accounts
        // Any throwable from getting the client ends setup here. The error is logged, the callback
        // gets false, remoteConfig stays null, and the external setup is left untouched.
        try {
            remoteConfig = FirebaseRemoteConfig.getInstance()
        } catch (e: Throwable) {
            logger.logError("(FIREBASE) Remote config failed to configure", e)
            events?.invoke(false)
            return
        }
        // Uses the builder's default settings; the minimum fetch interval is passed to fetch
        // directly instead.
        remoteConfig?.setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().build())
        // Defaults are requested before the fetch starts, but neither Task is awaited, so only the
        // order of the requests is fixed.
        applyDefaults()
        // The fetch completes later on its listener, so the unregistering below normally runs
        // before the callback fires.
        fetchRemoteConfig(events)
        // Skipped when externalConfigSetup is null; otherwise each listed setting is passed to
        // unregister inside withConfig.
        externalConfigSetup?.withConfig { config ->
            config.unregister(newConversations)
            config.unregister(newConversationsVariant1)
            config.unregister(whatIsWorkEdition)
            config.unregister(voiceCommandsWork)
            config.unregister(voiceCommandsConsumer)
            config.unregister(autoVolume)
            config.unregister(manualInviteCoworkers)
            config.unregister(inviteCoworkers)
            config.unregister(deepLinks)
            config.unregister(carMode)
            config.unregister(channelCategoriesSurvey)
            config.unregister(adminSignonSend)
            config.unregister(adminWelcomeFlow)
            config.unregister(userCategorizationScreen)
            config.unregister(userCategorizationExitButton)
            config.unregister(consoleSignInOnboarding)
            config.unregister(chatbotOnboarding)
            config.unregister(manageTabConsoleSignIn)
            config.unregister(iapTab)
            config.unregister(iapSupportForm)
            config.unregister(poorConnectionWork)
            config.unregister(poorConnectionConsumer)
            config.unregister(iapExperiment)
            config.unregister(placeholderAccounts)
            config.unregister(workDomainTrialUpsell)
            config.unregister(nativeTrialFlow)
            config.unregister(signupForkScreen)
            config.unregister(inviteRequiredScreen)
            config.unregister(lockedEmergencyAlertsUpsell)
            config.unregister(persistentAdminBanner)
            config.unregister(linkInvitesOnboarding)
            config.unregister(linkInvitesCoworkers)
            config.unregister(planSwapTabs)
            config.unregister(supernodeTcpTimeout10s)
            config.unregister(supernodeParallelConnection)
            config.unregister(supernodeDelayedParallelConnection)
            config.unregister(metaAdAttribution)
            config.unregister(adAttribution)
            config.unregister(trackAdAttributionPurchase)
            config.unregister(resumeInterruptedMessages)
            config.unregister(channelConnectUiConsumer)
            config.unregister(channelConnectUiZw)
            config.unregister(zwInviteQrEmptyState)
        }
    }

    /**
     * Defaults to true in the map, unlike the newsbot enable key, which defaults to false.
     */
    val isNewsbotDelayedUntilActivity: Boolean
        get() = getRemoteBoolean("delay_newsbot_until_activity")

    override val isAutoVolumeEnabled: Boolean
        get() = autoVolume.get()

    override val isImageModerationEnabled: Boolean
        get() = imageModeration.get()

    /**
     * Contact rows show their unread message count, and the list's counter is hidden.
     */
    val isContactUnreadCountEnabled: Boolean
        get() = contactUnreadCount.get()

    val isCarModeEnabled: Boolean
        get() = carMode.get()

    val isNewUserNotificationEnabled: Boolean
        get() = getRemoteBoolean("enable_new_user_notification")

    /**
     * enable_profile_update has no entry in defaults, so it reads false unless a fetched value
     * sets it.
     */
    val isProfileUpdateEnabled: Boolean
        get() = getRemoteBoolean("enable_profile_update")

    val isNewsbotEnabled: Boolean
        get() = getRemoteBoolean("enable_newsbot")

    val isFloatingConnectionStatusEnabled: Boolean
        get() = getRemoteBoolean("enable_floating_connection_status")

    /**
     * Attribution follows the manual purchase-logging flag rather than either availability flag.
     */
    override val isAttributionEnabled: Boolean
        get() = trackAdAttributionPurchase.get()

    val isChannelCategoriesSurveyEnabled: Boolean
        get() = channelCategoriesSurvey.get()

    /**
     * Read by isPoorConnectionWarningEnabled for non-pending accounts and when no account is
     * known.
     */
    val isPoorConnectionConsumerEnabled: Boolean
        get() = poorConnectionConsumer.get()

    val isPoorConnectionWorkEnabled: Boolean
        get() = poorConnectionWork.get()

    val isAdminSignonSendEnabled: Boolean
        get() = adminSignonSend.get()

    /**
     * Subscription tiers come from the plan_swap_app_upgrade_tab key.
     */
    override val isSubscriptionTiersEnabled: Boolean
        get() = planSwapTabs.get()

    /**
     * Ad tracking reads metaAdAttribution, while ad ID collection below reads adAttribution.
     */
    override val isAdTrackingEnabled: Boolean
        get() = metaAdAttribution.get()

    override val isAdIdCollectionEnabled: Boolean
        get() = adAttribution.get()

    // Stores the account's experiment group and returns it as an analytics property
    fun assignIapExperimentGroup(account: Account): Map<String, String> {
        // Stores 2 when iap_tab is on and 1 otherwise. From then on isInIapExperiment uses this
        // stored code instead of the live flag. The returned map mirrors the choice, e.g.
        // {"test_group": "iap_test"} when the flag is on.
        account.settings.setIntValue("iap_experiment", if (isIapRestoreAvailable) EXPERIMENT_TEST else EXPERIMENT_CONTROL)
        return mapOf(TEST_GROUP_KEY to if (isIapRestoreAvailable) IAP_TEST_VALUE else IAP_CONTROL_VALUE)
    }

    fun getIapTestGroup(account: Account): Map<String, String?> {
        // Falls back to 0 when the account has no stored code.
        val experiment = account.settings.getIntValue("iap_experiment", EXPERIMENT_NONE)
        // A stored 1 gives "iap_control" and 2 gives "iap_test". Any other value, including 0,
        // keeps the test_group key but maps it to null.
        return mapOf(TEST_GROUP_KEY to when (experiment) {
            EXPERIMENT_TEST -> IAP_TEST_VALUE
            EXPERIMENT_CONTROL -> IAP_CONTROL_VALUE
            else -> null
        })
    }

    // Work accounts and missing accounts never take part in the IAP experiment
    private fun isInIapExperiment(account: Account?): Boolean {
        // Pending accounts are excluded before the stored group is even looked at.
        if (account?.isPending == true) {
            return false
        }
        // null arises when the account is absent. Codes other than 1 and 2 fall to the else arm
        // and follow the live iap_tab flag. For example, stored 0 with iap_tab on gives true,
        // while stored 2 gives true whatever the flag says.
        when (account?.settings?.getIntValue("iap_experiment", EXPERIMENT_NONE)) {
            EXPERIMENT_TEST -> return true
            EXPERIMENT_CONTROL, null -> return false
            else -> return isIapRestoreAvailable
        }
    }

    /**
     * Delegates parsing to FirebaseRemoteConfig.getBoolean; without a client the answer is false.
     */
    private fun getRemoteBoolean(key: String): Boolean {
        return remoteConfig?.getBoolean(key) ?: false
    }

    /**
     * -1 marks a missing client. IntSetting turns it into -1, and toInt keeps only the low 32 bits
     * of larger values.
     */
    private fun getRemoteLong(key: String): Long {
        return remoteConfig?.getLong(key) ?: -1L
    }

    /**
     * Only reached after remoteConfig is set. If it were null, no fetch would start and events
     * would never be invoked.
     */
    private fun fetchRemoteConfig(events: ((Boolean) -> Unit)?) {
        remoteConfig?.fetch(FETCH_INTERVAL_SECONDS)?.addOnCompleteListener { task ->
            if (task.isComplete && task.isSuccessful) {
                // activate's own Task is not observed, so the true callback runs right after
                // activation is requested.
                remoteConfig?.activate()
                events?.invoke(true)
            } else {
                // Uses the logger stored by initialize, since this listener runs after initialize
                // has returned.
                logger?.warn("(FIREBASE) Remote config configure did not complete")
                events?.invoke(false)
            }
        }
    }

    /**
     * Declared inner so the reader lambda can call the enclosing instance's getRemoteBoolean with
     * the captured key.
     */
    inner class BooleanSetting(key: String, prettyName: String) :
        ConfigValue<Boolean>(
            key,
            prettyName,
            true,
            ConfigCategory.FIREBASE,
            { getRemoteBoolean(key) }
        )

    /**
     * Integer counterpart of BooleanSetting; its reader narrows getRemoteLong, so a missing client
     * yields -1.
     */
    inner class IntSetting(key: String, prettyName: String) :
        ConfigValue<Int>(
            key,
            prettyName,
            true,
            ConfigCategory.FIREBASE,
            { getRemoteLong(key).toInt() }
        )

    companion object {
        private const val LOG_PREFIX = "(FIREBASE)"
        // Passed to fetch as the minimum interval in seconds; 0 means each fetch asks the server
        // instead of reusing cached values.
        private const val FETCH_INTERVAL_SECONDS = 0L
        private const val TEST_GROUP_KEY = "test_group"
        private const val IAP_TEST_VALUE = "iap_test"
        private const val IAP_CONTROL_VALUE = "iap_control"
        // Codes kept under "iap_experiment" in account settings; 0 means no group has been
        // assigned yet.
        private const val EXPERIMENT_NONE = 0
        private const val EXPERIMENT_CONTROL = 1
        private const val EXPERIMENT_TEST = 2

        // Shared instance created with the companion; @JvmStatic gives Java callers a static
        // getter for it.
        @JvmStatic
        val instance = FirebaseConfigImpl()
    }
}
