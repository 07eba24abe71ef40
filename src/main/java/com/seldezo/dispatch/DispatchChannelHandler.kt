/*
 * Clears a channel's dispatch notifications, then reports its contact status as true to a network
 * environment fetched from the provider on each call. As a function type, the handler can serve
 * directly as a channel callback.
 */
package com.seldezo.dispatch

import com.seldezo.dispatch.notifications.DispatchNotificationManager
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.plugins.dispatch.DispatchChannel
import javax.inject.Inject
import javax.inject.Provider

class DispatchChannelHandler @Inject constructor(
	private val notifications: DispatchNotificationManager,
	private val networkEnvironmentProvider: Provider<NetworkCoreEnvironment>
) : (DispatchChannel)->Unit {

	fun handleChannel(dch: DispatchChannel) {
		notifications.clearForChannel(dch)
		networkEnvironmentProvider.get().onContactStatus(true, dch)
	}

	override fun invoke(dch: DispatchChannel) = handleChannel(dch)
}
