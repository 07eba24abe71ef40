/*
 * Supplies the restriction logic with the running client. Online state and playback stop come from
 * CoreClient, and the active flag and reason are persisted in config. Alerts, the background
 * runner and localized strings come from ServiceLocator, and a non-empty stored reason overrides
 * the localized default.
 */
package com.seldezo.client.core.messages.restrictions

import com.seldezo.client.core.CoreClient
import com.seldezo.config.Config
import com.seldezo.core.Alerter
import com.seldezo.core.ServiceLocator
import com.seldezo.platform.ImageUtils
import com.seldezo.util.Runner

internal class ClientRestrictionEnvironment(private val client: CoreClient) : RestrictionEnvironment {

    /**
     * Read from ServiceLocator on every access, never cached.
     */
    private val config: Config
        get() = (ServiceLocator.config)

    // The signed-in state SignInManager reports (CoreClient.isAccountSignedIn reaches the account's key refresh).
    override fun isClientOnline() = client.canUseContacts()

    override fun stopPlayback() = client.messageManager.stopIncoming()

    override fun setActive(state: Boolean) {
        config.setBooleanValue("mdmMessageRestrictionActive", state)
    }

    override fun setReason(reason: String?) {
        config.setStringValue("mdmMessageRestrictionReason", reason.orEmpty())
    }

    override fun reconnectAccount() {
        // Re-applies the account's current status and active state to the network flags.
        client.account.apply { client.applyNetworkFlags(status, isActive(), true) }
    }

    /**
     * Checks whether the entry is overridden in config, not its stored boolean value.
     */
    override fun isActive(): Boolean = config.isEntryOverridden("mdmMessageRestrictionActive")

    override fun getReason(): String? {
        val defaultReason = getDisabledReason()
        // setReason(null) stores an empty string, which is turned back into null here so the
        // default applies.
        val customReason = ImageUtils.emptyToNull(config.getEntryString("mdmMessageRestrictionReason")) as String?
        return customReason ?: defaultReason
    }

    override fun getAlerter2(): Alerter = client.alerter

    override fun getBackgroundRunner2(): Runner = ServiceLocator.powerManager.runner

    override fun getDisabledReason() = getLanguageManager().getString("toast_default_touch_disable_reason")

    override fun getLanguageManager() = ServiceLocator.languageManager
}
