/*
 * Persists the don't-show-again flag under DONT_SHOW_AGAIN_KEY in the account settings; invoke
 * only forwards to setDontShowAgain, and the null-safe call skips the write when settings are
 * null.
 */
package com.seldezo.ui.emergencyUpsell.domain

import com.seldezo.accounts.Account

import javax.inject.Inject

class SetDontShowAgainUseCase @Inject constructor() : (Account, Boolean) -> Unit {
    fun setDontShowAgain(account: Account, dontShowAgain: Boolean) {
        account.settings?.setBoolValue(EmergencyUpsellConstants.DONT_SHOW_AGAIN_KEY, dontShowAgain)
    }

    override operator fun invoke(account: Account, dontShowAgain: Boolean) {
        setDontShowAgain(account, dontShowAgain)
    }
}
