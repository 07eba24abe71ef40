/*
 * Contract for a flow of users outside a named channel, wrapped in Result.
 */
package com.seldezo.ui.channelmanagement.domain

import com.seldezo.contacts.User
import kotlinx.coroutines.flow.Flow

interface UsersNotInChannelSource {
    fun getUsersNotInChannel(channelName: String): Flow<Result<List<User>>>
}
