/*
 * Fetches the network's usernames once from the repository and strips service accounts and the
 * last account's own username, mapping every other outcome to a generic error state.
 */
package com.seldezo.ui.channelmanagement.domain

import com.seldezo.accounts.Accounts
import com.seldezo.ui.channelmanagement.data.ChannelManagementRepository
import com.seldezo.ui.channelmanagement.model.ChannelManagementResultCode
import com.seldezo.ui.channelmanagement.model.ChannelState
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first

class NetworkUsersUseCase @Inject constructor(
    private val channelManagementRepository: ChannelManagementRepository,
    private val accounts: Accounts
) : ChannelCheckUseCase {
    override suspend fun getNetworkUsers(): ChannelState {
        return try {
            // first() takes only the earliest emission and cancels the rest of the repository
            // flow; an empty flow throws, which lands in the generic-error catch below.
            val state = channelManagementRepository.getAllNetworkUsers().first()
            if (state is ChannelState.NetworkUsernames) {
                // Hide service accounts and the current user
                val excludedUsernames = EXCLUDED_USERNAMES + accounts.lastAccount.username
                // Example: [echo, ann, bob] with last account bob yields [ann]; kept names keep
                // their order.
                ChannelState.NetworkUsernames(
                    state.usernames.filterNot { it in excludedUsernames }
                )
            }
            else {
                ChannelState.Error(ChannelManagementResultCode.GENERIC_ERROR, null)
            }
        } catch (e: CancellationException) {
            // Rethrown so cancellation of the calling coroutine still propagates instead of being
            // turned into an error state.
            throw e
        } catch (ignored: Exception) {
            ChannelState.Error(ChannelManagementResultCode.GENERIC_ERROR, null)
        }
    }

    internal companion object {
        const val LOG_PREFIX = "(GetNetworkUsersUseCase)"

        private const val ECHO_USERNAME = "echo"
        private const val E_HASH_USERNAME = "e##"
        private const val CONSOLE_USERNAME = "Example Dispatcher"

        private val EXCLUDED_USERNAMES = listOf(
            ECHO_USERNAME,
            CONSOLE_USERNAME,
            E_HASH_USERNAME
        )
    }
}
