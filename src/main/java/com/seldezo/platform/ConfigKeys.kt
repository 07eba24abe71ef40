/*
 * Holds the string keys for config settings and experiments as compile-time constants, plus
 * getPrefix, which maps a contact's type number to a key prefix. Because everything sits in a
 * companion object, Java code sees the constants as static fields of ConfigKeys, and @JvmStatic
 * does the same for getPrefix.
 */
package com.seldezo.platform

import com.seldezo.client.contacts.BaseContact2

class ConfigKeys {
    companion object {
        // Key prefix by contact type.
        @JvmStatic
        fun getPrefix(contact: BaseContact2): String =
            when (contact.getType()) {
                // Types 1 and 3 both yield "channel_", so a prefix alone cannot tell those two
                // types apart.
                1, 3 -> channelPrefix
                0 -> privatePrefix
                // Type 4 yields "adhoc_"; any other type number, including negatives, falls to the
                // else branch and gets an empty prefix.
                4 -> adhocPrefix
                else -> ""
            }

        /**
         * Each constant's string is the key itself, so renaming the Kotlin identifier leaves
         * lookups unchanged, but editing the string changes which entry callers read; const values
         * are inlined at compile time, so a changed string reaches only code recompiled against
         * it.
         */
        const val enableInviteCoworkers = "enable_invite_coworkers"
        const val enableNewUserNotification = "enable_new_user_notification"
        const val enableFloatingConnectionStatus = "enable_floating_connection_status"
        const val autoVolume = "auto_volume"
        const val enableInviteCoworkersManual = "enable_invite_coworkers_manual"
        const val enableDeepLinks = "enable_deep_links"
        const val enableCarMode = "enable_car_mode"
        const val enableChannelCategoriesSurvey = "enable_channel_categories_survey"
        const val enableAdminSignonSend = "enable_admin_signon_send"

        const val adminWelcomeAppFlow = "admin_welcome_app_flow"

        const val viewAppPermissionsScreen = "view_app_permissions_screen"
        const val viewConsumerUserCategorizationScreen = "view_consumer_user_categorization_screen"
        const val exitButtonConsumerUserCategorizationScreen = "exit_button_consumer_user_categorization_screen"

        const val enableNewsbot = "enable_newsbot"
        const val enableFavorites = "enable_favorites"

        /**
         * These two keys differ only by suffix and are separate strings, so each is read and set
         * on its own; the same holds for the other suffix pairs below.
         */
        const val enableVoiceCommandsWorkAndroid = "enable_voice_commands_work_android"
        const val enableVoiceCommandsConsumerAndroid = "enable_voice_commands_consumer_android"

        const val delayedPoorConnectionWork = "delayed_poor_connection_work"

        const val iapTab = "iap_tab"
        const val enableAppTrialPurchaseSupportForm = "enable_app_trial_purchase_support_form"
        const val placeholderAccounts = "placeholder_accounts"

        const val workDomainTrialCreationUpsellInSignup = "work_domain_trial_creation_upsell_in_signup"

        const val androidNativeTrialCreationFlow = "android_native_trial_creation_flow"

        const val signUpForkScreenSettingUpTeamJoiningTeamFf = "sign_up_fork_screen_setting_up_team_joining_team_ff"

        const val persistentAdminConsoleBanner = "persistent_admin_console_banner"

        const val enableWhatIsSeldezoWork = "enable_what_is_seldezo_work"

        const val joinTeamInviteNeededSignUpScreens = "join_team_invite_needed_sign_up_screens"

        const val disableInviteFriends = "disable_invite_friends"

        const val zwInviteQrcodeEmptyStateAndroid = "zw_invite_qrcode_empty_state_android"

        const val noiseSuppressionConsumerEnabled = "noise_suppression_consumer_enabled"

        const val enableConsoleSignInScreenInAppOnboarding = "enable_console_sign_in_screen_in_app_onboarding"
        const val enableEllaAhaMomentExperienceInOnboarding = "enable_ella_aha_moment_experience_in_onboarding"
        const val enableManageTabForConsoleSignIn = "enable_manage_tab_for_console_sign_in"

        const val lockedEmergencyAlertsUpsell = "locked_emergency_alerts_upsell"

        /**
         * This group holds short keys without an enable_ style prefix; on and off are distinct
         * constants, so comparisons must use these exact lowercase strings.
         */
        const val welcome = "welcome"
        const val welcomeZelloworkBtn = "welcome_zellowork_btn"
        const val appSignUpLinkInviteOnboarding = "app_sign_up_link_invite_onboarding"
        const val appSignUpLinkInviteInviteCoworkersScreen = "app_sign_up_link_invite_invite_coworkers_screen"
        const val addAccount = "add_account"
        const val addAccountZelloworkBtn = "add_account_zellowork_btn"
        const val planSwapAppUpgradeTab = "plan_swap_app_upgrade_tab"
        const val error = "error"
        const val accountsNoAccounts = "accounts_no_accounts"
        const val on = "on"
        const val off = "off"
        const val addChannel = "add_channel"
        const val addContact = "add_contact"
        const val signOn = "sign_on"
        const val mesh = "mesh"
        const val network = "network"

        const val playServicesVersion = "play_services_version"

        const val enableResumeInterruptedIncomingMessages = "enable_resume_interrupted_incoming_messages"
        const val delayNewsbotUntilActivity = "delay_newsbot_until_activity"

        const val newConversationsEnabled = "new_conversations_enabled"
        const val newConversationsVariation1 = "new_conversations_variation_1"

        const val enable10sSupernodeTcpConnectionTimeout = "enable_10s_supernode_tcp_connection_timeout"

        /**
         * Parallel and delayed parallel connection are two distinct keys; nothing in this class
         * links their values.
         */
        const val enableSupernodeParallelConnection = "enable_supernode_parallel_connection"
        const val enableSupernodeDelayedParallelConnection = "enable_supernode_delayed_parallel_connection"

        const val delayedPoorConnectionConsumer = "delayed_poor_connection_consumer"

        const val enableMetaAdAttributionAvailability = "enable_meta_ad_attribution_availability"
        const val enableAdAttributionAvailability = "enable_ad_attribution_availability"
        const val enableTrackingAdAttributionPurchaseManualLogging = "enable_tracking_ad_attribution_purchase_manual_logging"

        const val channelConnectNewUiConsumer = "channel_connect_new_ui_consumer"
        const val channelConnectNewUiZw = "channel_connect_new_ui_zw"

        //
        // Contact prefixes
        //

        private const val channelPrefix = "channel_"
        /**
         * Being private, the prefixes are reachable only through getPrefix and never serve as keys
         * by themselves.
         */
        private const val privatePrefix = "private_"
        private const val adhocPrefix = "adhoc_"
    }
}
