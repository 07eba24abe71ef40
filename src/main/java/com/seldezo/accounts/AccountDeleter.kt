/*
 * Deletes the most recent account on the command runner after three checks in order: the user must
 * be signed in, deletion must not be disabled for the account, and the password must verify with
 * the login server. Each failed check reports a numeric code through onFailure and stops, so only
 * a fully checked account reaches removal.
 */
package com.seldezo.accounts

import com.seldezo.core.CommandRunner
import com.seldezo.core.SignInManager
import com.seldezo.network.LoginServerConnector
import com.seldezo.network.NetworkException
import javax.inject.Inject

class AccountDeleter @Inject constructor(
    private val commandRunner: CommandRunner,
    private val accounts: Accounts,
    private val loginServerConnector: LoginServerConnector,
    private val signInManager: SignInManager,
    private val doRemoveAccount: RemoveAccountUseCase
) : DeleteAccountUseCase {

    override fun invoke(
        password: String,
        onSuccess: () -> Unit,
        onFailure: (Int) -> Unit) {
        commandRunner.post {
            val account = accounts.lastAccount

            // check if we logged into the account
            if (!signInManager.isSignedIn()) {
                onFailure(5)
                return@post
            }

            // check if deleting the account is disabled
            if (account.customization.isDeleteAccountDisabled()) {
                onFailure(6)
                return@post
            }

            // verify user's credentials
            try {
                loginServerConnector.verifyPassword(password, account)
            }
            catch (ex: NetworkException) {
                // The code comes from the network exception itself, not from a fixed value.
                onFailure(ex.errorCode)
                return@post
            }

            // delete the account
            doRemoveAccount(
                account.clone(),
                onSuccess
            ) {
                onFailure(6)
            }
        }
    }
}
