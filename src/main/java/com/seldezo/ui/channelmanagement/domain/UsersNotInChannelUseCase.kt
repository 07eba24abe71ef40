/*
 * Builds a cold flow listing the network users who are not members of a given channel, as
 * UserContact objects wrapped in Result. It pairs the repository's network-user flow with the
 * channel-info flow for that single name, filters each pair, and emits one Result per pair; any
 * exception becomes a failure Result.
 */
package com.seldezo.ui.channelmanagement.domain

import com.seldezo.client.contacts.UserContact
import com.seldezo.contacts.User
import com.seldezo.core.Logger
import com.seldezo.ui.channelmanagement.data.ChannelManagementRepository
import com.seldezo.ui.channelmanagement.model.ChannelState
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.zip

class UsersNotInChannelUseCase @Inject constructor(
    private val logger: Logger,
    private val channelManagementRepository: ChannelManagementRepository
) : UsersNotInChannelSource {
    override fun getUsersNotInChannel(channelName: String): Flow<Result<List<User>>> {
        return flow {
            try {
                logger.info("$LOG_PREFIX Getting users not in channel $channelName")
                // zip pairs the nth emission of each flow and completes when the shorter one ends,
                // so a new result is emitted only when both sources have produced a fresh value.
                channelManagementRepository.getAllNetworkUsers().zip(channelManagementRepository.getChannelsInfo(listOf(channelName))) { users, channels ->
                    users to channels
                }.collect { (users, channels) ->
                    logger.info("$LOG_PREFIX Users: $users, Channels: $channels")
                    if (users is ChannelState.NetworkUsernames && channels is ChannelState.ChannelsInformation) {
                        // Null membership is treated as empty, so every non-reserved user counts
                        // as outside the channel.
                        val usersInChannel = channels.channelData.users ?: listOf()
                        // Example: usernames [admin, ann, bob] and members [bob] yield
                        // [UserContact(ann)]; unlike NetworkUsersUseCase, admin is dropped and the
                        // last account is not.
                        val networkUsernames = users.usernames
                            .filterNot { it in RESERVED_USERNAMES }
                            .filterNot { it in usersInChannel }.map { UserContact(it) }
                        emit(Result.success(networkUsernames))
                    } else {
                        logger.info("$LOG_PREFIX Error getting users not in channel $channelName")
                        emit(Result.failure(Exception("Error getting users not in channel $channelName")))
                    }
                }
            } catch (e: Exception) {
                logger.info("$LOG_PREFIX Exception occurred: ${e.message}")
                emit(Result.failure(e))
            }
        }
    }
    internal companion object {
        const val LOG_PREFIX = "(ChannelManagementUseCase)"

        private const val ECHO_USERNAME = "echo"
        private const val E_HASH_USERNAME = "e##"
        private const val CONSOLE_USERNAME = "Example Dispatcher"
        private const val ADMIN_USERNAME = "admin"

        private val RESERVED_USERNAMES = listOf(
            ADMIN_USERNAME,
            ECHO_USERNAME,
            CONSOLE_USERNAME,
            E_HASH_USERNAME
        )
    }
}
