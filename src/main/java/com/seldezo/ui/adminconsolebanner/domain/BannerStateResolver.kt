package com.seldezo.ui.adminconsolebanner.domain

import com.seldezo.accounts.Account
import com.seldezo.iap.IapClient.IapLoginState
import com.seldezo.ui.adminconsolebanner.data.AdminSignInState
import javax.inject.Inject

/**
 * Picks the account banner to be displayed, based on two states:
 *  - the account's pending state
 *  - the IAP login status
 **/
class BannerStateResolver @Inject constructor(
) : (Account, IapLoginState) -> AdminSignInState {

    /**
     * Returns NONE unless the account is pending, sign-in is enabled on its contact list, and it
     * is deleted (Account.isDeleted is the trial-network flag in ClientAccount).
     */
    override fun invoke(chosenAccount: Account, loginStatus: IapLoginState): AdminSignInState =
        if (
            chosenAccount.isPending &&
            chosenAccount.contactList.isSignInEnabled &&
            chosenAccount.isDeleted
        ) {
            if (chosenAccount.contactList.isAlreadySignedIn) {
                AdminSignInState.ALREADY_SIGNED_IN
            } else {
                // Only LOGGED_IN and LOGGED_OUT map to a banner; any other IAP state yields NONE.
                when (loginStatus) {
                    IapLoginState.LOGGED_IN -> AdminSignInState.ALREADY_SIGNED_IN
                    IapLoginState.LOGGED_OUT -> AdminSignInState.NEVER_SIGNED_IN
                    else -> AdminSignInState.NONE
                }
            }
        } else {
            AdminSignInState.NONE
        }
}
