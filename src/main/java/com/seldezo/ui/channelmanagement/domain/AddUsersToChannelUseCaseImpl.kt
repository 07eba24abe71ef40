/*
 * Wraps the repository's add-users-to-channels flow as a single suspending call that yields one
 * ChannelState.
 */
package com.seldezo.ui.channelmanagement.domain

import com.seldezo.ui.channelmanagement.data.ChannelManagementRepository
import com.seldezo.ui.channelmanagement.model.ChannelManagementResultCode
import com.seldezo.ui.channelmanagement.model.ChannelState
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first

class AddUsersToChannelUseCaseImpl @Inject constructor(
    private val channelManagementRepository: ChannelManagementRepository,
) : AddUsersToChannelUseCase {

    /**
     * Returns the first state emitted by the repository, or a generic error if the operation fails.
     */
    override suspend fun addUsersToChannel(
        usersToAdd: List<String>,
        channelNames: List<String>
    ): ChannelState {
        return try {
            // first() stops collection after one emission; an empty flow throws
            // NoSuchElementException, ending in GENERIC_ERROR.
            channelManagementRepository.addUsersToChannels(usersToAdd, channelNames).first()
        } catch (e: CancellationException) {
            // Cancellation is an Exception subtype, so it is rethrown before the broad catch can
            // turn it into an error state.
            throw e
        } catch (e: Exception) {
            ChannelState.Error(
                ChannelManagementResultCode.GENERIC_ERROR,
                null
            )
        }
    }
}
