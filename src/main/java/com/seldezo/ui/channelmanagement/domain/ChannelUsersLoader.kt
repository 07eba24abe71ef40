/*
 * Loads the users of one channel and passes them to a callback; the class itself is a function of
 * channel name and callback, so it can be injected where such a function is expected.
 */
package com.seldezo.ui.channelmanagement.domain

import com.seldezo.di.MainDispatcher
import com.seldezo.ui.channelmanagement.data.ChannelManagementRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChannelUsersLoader @Inject constructor(
    private val repository: ChannelManagementRepository,
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher
) : (String, (List<String>) -> Unit) -> Unit {

    val scope = CoroutineScope(mainDispatcher)

    override fun invoke(channel: String, callback: (List<String>) -> Unit) {
        loadChannelUsers(channel, callback)
    }

    fun loadChannelUsers(channel: String, callback: (List<String>) -> Unit) {
        scope.launch {
            // The callback runs once per emitted state.
            repository.getChannelsInfo(listOf(channel) ).collect(ChannelUsersCollector(callback))
        }
    }
}
