package com.seldezo.ui.channelmanagement.domain

import com.seldezo.ui.channelmanagement.data.ChannelManagementRepository
import com.seldezo.ui.channelmanagement.model.ChannelManagementResultCode
import com.seldezo.ui.channelmanagement.model.ChannelState
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first

class ChannelUsersUseCaseImpl @Inject constructor(
    private val channelManagementRepository: ChannelManagementRepository,
) : ChannelUsersUseCase {

    /**
     * Returns the first state emitted by the repository, or a generic error if the operation fails.
     */
    override suspend fun createChannel(channelName: String, userNames: List<String>): ChannelState {
        return try {
            // Takes just the first emitted state; cancellation propagates, while an empty flow or
            // any other thrown exception is reported as GENERIC_ERROR, and the exception itself is dropped.
            channelManagementRepository.createChannel(channelName, userNames).first()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ChannelState.Error(
                ChannelManagementResultCode.GENERIC_ERROR,
                null
            )
        }
    }

}
