/*
 * Turns the repository's channel-name availability flow into one suspending result, so callers get
 * a single ChannelState instead of collecting a stream.
 */
package com.seldezo.ui.channelmanagement.domain

import com.seldezo.ui.channelmanagement.data.ChannelManagementRepository
import com.seldezo.ui.channelmanagement.model.ChannelManagementResultCode
import com.seldezo.ui.channelmanagement.model.ChannelState
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first

class ChannelInfoUseCaseImpl @Inject constructor(
    private val channelManagementRepository: ChannelManagementRepository,
) : ChannelInfoUseCase {

    /**
     * Returns the first state emitted by the repository, or a generic error if the operation fails.
     */
    override suspend fun checkChannelNameAvailability(channelName: String): ChannelState {
        return try {
            channelManagementRepository.checkChannelNameAvailability(channelName).first()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any failure, including an empty flow, maps to GENERIC_ERROR with a null second
            // argument, so the original exception and its message are not passed on to the caller.
            ChannelState.Error(
                ChannelManagementResultCode.GENERIC_ERROR,
                null
            )
        }
    }
}
