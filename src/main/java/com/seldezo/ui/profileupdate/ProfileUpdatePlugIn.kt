/*
 * Listens on the event bus for sign-in completion and either launches the profile update activity
 * or, failing its checks, passes the account name to the coworker-join notification. start stores
 * the environment, registers the debug flag when a config setup exists, creates a scope and
 * subscribes to code 1 events inside it. stop cancels that scope, which ends the subscription.
 * shouldShowProfileUpdate reads the stored environment, so its checks depend on start having run
 * first.
 */
package com.seldezo.ui.profileupdate

import com.seldezo.config.FirebaseConfigImpl
import com.seldezo.events.Event
import com.seldezo.events.SignInCompletedEvent
import com.seldezo.plugins.PlugIn
import com.seldezo.plugins.PlugInActivityRequest
import com.seldezo.plugins.PlugInBackAction
import com.seldezo.plugins.PlugInEnvironment
import com.seldezo.plugins.PlugInMenu
import com.seldezo.util.coroutines.CoroutineScopes
import com.seldezo.zac.ConfigCategory
import com.seldezo.zac.ConfigValue
import com.seldezo.zac.ExternalConfig
import com.seldezo.zac.ExternalConfigSetup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * A [PlugIn] that shows a profile update screen after sign in.
 */
class ProfileUpdatePlugIn(private val configSetup: ExternalConfigSetup?) : PlugIn, PlugInMenu {
    /**
     * Set in start and not cleared by stop; while null, shouldShowProfileUpdate returns false
     * unless the debug flag is on.
     */
    private var environment: PlugInEnvironment? = null
    private var scope: CoroutineScope? = null

    // Debug flag that always shows the profile update screen after sign in
    private val showCreateAccount = ConfigValue(
        "show_create_account",
        "Create Profile on Sign-in",
        false,
        ConfigCategory.DEBUG,
        ::isEnabledByDefault
    )

    override fun start(environment: PlugInEnvironment, onComplete: () -> Unit) {
        environment.logger.info("$TAG Starting")
        this.environment = environment
        // With a null config setup the flag is never registered with any config.
        configSetup?.withConfig(::registerShowCreateAccount)
        // The scope is saved to the field before subscribing so that stop can cancel the
        // collection started below.
        val scope = CoroutineScopes.supervisedMain().apply {
            this@ProfileUpdatePlugIn.scope = this
        }
        environment.pttBus.subscribeScopedCodes(scope, intArrayOf(1)) { event ->
            onSignInEvent(environment, event)
        }
        // Called synchronously once the subscription exists.
        onComplete()
    }

    override fun stop() {
        // A later start creates a fresh scope, so stop and start can be paired repeatedly.
        scope?.cancel()
        scope = null
    }

    private fun registerShowCreateAccount(config: ExternalConfig) {
        config.register(showCreateAccount)
    }

    private fun onSignInEvent(environment: PlugInEnvironment, event: Event) {
        // Anything else delivered under the subscribed code is ignored.
        if (event !is SignInCompletedEvent) return
        // The profile screen takes priority; the coworker notification is only considered when the
        // screen is not shown.
        if (shouldShowProfileUpdate(event)) {
            environment.logger.info("$TAG Showing profile update screen")
            environment.helper.launchActivity(
                PlugInActivityRequest(
                    ProfileUpdateViewModel::class.java,
                    ProfileUpdateViewBinding::class.java,
                    805306368,
                    PlugInBackAction.exit
                )
            )
        } else if (environment.signInManager.isSignInInProgress()
            && environment.accounts.lastAccount.contactList.isCoworkerJoinNotificationEnabled()
            && FirebaseConfigImpl.instance.isNewUserNotificationEnabled
        ) {
            // The elvis return ends the method without notifying when the event has no account or
            // the account has no name.
            environment.coworkerJoinNotification.onCoworkerJoin(event.getAccount()?.name ?: return)
        }
    }

    private fun shouldShowProfileUpdate(event: SignInCompletedEvent): Boolean {
        // The debug flag bypasses every later check, including the sign-in-in-progress and
        // invitation checks.
        if (showCreateAccount.get()) return true
        val signInManager = environment?.signInManager
        if (signInManager == null || !signInManager.isSignInInProgress()) return false
        if (!FirebaseConfigImpl.instance.isProfileUpdateEnabled) return false
        // Comparing with true makes a null environment count as not an invitation.
        if (environment?.isInvitation != true) {
            environment?.logger?.info("$TAG Skipping profile update (not an invitation)")
            return false
        }
        val registrationContent = event.getSignInContext()
        val signInMethod = registrationContent.method
        // A disabled sign-in method skips the screen.
        if (!signInMethod.isEnabled) {
            environment?.logger?.info("$TAG Skipping profile update screen (sign in method ${signInMethod.analyticsName}")
            return false
        }
        return true
    }

    companion object {
        private const val TAG = "(ProfileUpdatePlugIn)"
        /**
         * Supplied to the ConfigValue as its default, so the flag stays off unless config
         * overrides it.
         */
        private fun isEnabledByDefault(): Boolean {
            return false
        }
    }
}
