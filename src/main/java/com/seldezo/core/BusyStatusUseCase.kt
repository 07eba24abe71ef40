/*
 * Derives online and busy status from the active account, settings and the device state reported
 * by OnlineStatusController; getAutoBusyStatus enables both auto-busy checks and isAutoBusy treats
 * 3 or 4 as busy.
 */
package com.seldezo.core

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.config.Config
import com.seldezo.contacts.ContactSelector
import com.seldezo.emergency.Emergency
import dagger.Lazy
import javax.inject.Inject

class BusyStatusUseCase @Inject constructor(
    private val config: Config,
    private val onlineStateManager: OnlineStatusController,
    private val activeAccount: GetActiveAccountUseCase,
    private val contactSelectorProvider: Lazy<ContactSelector>,
    private val emergencyProvider: Lazy<Emergency>
) : OnlineStatusUseCase {
    override fun isOnline(): Boolean {
        // Without an account or a selected contact the user is offline. The emergency checks run
        // only when the account is not active, so Emergency is fetched lazily just then.
        val account = activeAccount() ?: return false

        // no contact is selected
        val contact = contactSelectorProvider.get().selectedContact.contact ?: return false

        return account.isActive || emergencyProvider.get().run { isEmergencyLocked || isEmergencyContact(contact) }
    }

    override fun isAutoBusy(): Boolean {
        val onlineStatus = getAutoBusyStatus()
        return (onlineStatus == 3) || (onlineStatus == 4)
    }

    override fun getAutoBusyStatus(): Int =
        getOnlineStatus(applyAutoBusyInCallState = true, applyAutoBusySilentState = true)

    override fun getOnlineStatus(applyAutoBusyInCallState: Boolean, applyAutoBusySilentState: Boolean): Int {
        if (!onlineStateManager.isExplicitForeground) {
            return 0
        }

        val account = activeAccount()
            ?: return 0
        val state = account.status
        // booleanSetting36 forces 2 before the account's own state is considered.
        if (config.booleanSetting36.value) {
            return 2
        }

        // States 0 and 3 pass through unchanged. Otherwise the in-call, power-save and lock checks
        // run in that order and the first match returns 3; for example, state 1 with power-save
        // busy and booleanSetting16 on yields 3.
        if (state == 0 || state == 3) {
            // nothing to change
        } else if (applyAutoBusyInCallState && onlineStateManager.isBusyOnBackground()) {
            return 3
        } else if (applyAutoBusySilentState && onlineStateManager.isBusyOnPowerSave() && config.booleanSetting16.value) {
            return 3
        } else if (onlineStateManager.isBusyOnLock() && config.booleanSetting92.value) {
            return 3
        }

        return state
    }
}
