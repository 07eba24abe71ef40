/*
 * Decides whether the ConsoleLogin step applies, reading the last account instead of the active
 * account.
 */
package com.seldezo.ui.introflow.domain

import com.seldezo.accounts.Accounts
import com.seldezo.config.PrimingScreenConfig
import com.seldezo.core.SignInManager
import javax.inject.Inject

class ShouldShowConsoleDesktopAsoFlowUseCase @Inject constructor(
    private val primingScreenConfig: PrimingScreenConfig,
    private val accounts: Accounts,
    private val signInManager: SignInManager,
) : () -> Boolean {

    /**
     * All four must hold; the config flag is checked first, so sign-in state and contact-list
     * flags are read only when it is enabled.
     */
    override fun invoke(): Boolean {
        val account = accounts.lastAccount

        return primingScreenConfig.isPrimingScreenThreeEnabled &&
                signInManager.isSignInInProgress() &&
                account.contactList.isConsoleEnabled() &&
                account.contactList.isDesktopAsoEnabled()
    }
}
