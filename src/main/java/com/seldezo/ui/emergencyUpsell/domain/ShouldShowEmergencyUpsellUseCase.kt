package com.seldezo.ui.emergencyUpsell.domain

import com.seldezo.accounts.Account
import com.seldezo.client.profiles.NetworkProfile
import com.seldezo.config.EmergencyUpsellConfig
import com.seldezo.util.Time

import javax.inject.Inject

class ShouldShowEmergencyUpsellUseCase @Inject constructor(
    private val time: Time,
    private val emergencyUpsellConfig: EmergencyUpsellConfig,
    private val getAccountCreationTimestampUseCase: GetAccountCreationTimestampUseCase
) : (Account) -> Boolean {

    /**
     * Checks run in order (config flag, don't-show-again, network and session, pending), and any
     * failing check returns false.
     */
    override fun invoke(account: Account): Boolean {
        if (!emergencyUpsellConfig.isEmergencyUpsellEnabled) {
            return false
        }
        val settings = account.settings
        if (settings.getBoolValue(EmergencyUpsellConstants.DONT_SHOW_AGAIN_KEY, false)) {
            return false
        }

        // if this is a work network, we should never show the upsell
        val networkProfile = account.profile as? NetworkProfile
        val workNetwork = networkProfile?.workNetworkName
        // An empty work network name counts as none, and only a sessionId of zero or below
        // continues.
        if ((workNetwork == null || workNetwork.length <= 0) && account.sessionId <= 0) {
            // the upsell is not shown while the current account is pending
            if (account.isPending) {
                return false
            }
            // show the upsell if the account was created within the last week
            val accountCreationTimeStamp = getAccountCreationTimestampUseCase(account)
            // With no stored time (-1), the left side is ONE_WEEK_MILLIS - 1.
            return (accountCreationTimeStamp + EmergencyUpsellConstants.ONE_WEEK_MILLIS) > time.currentSeconds()
        }
        return false
    }
}
