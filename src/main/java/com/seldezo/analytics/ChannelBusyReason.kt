/*
 * Gives each channel-busy reason the fixed string used as its analytics identifier.
 */
package com.seldezo.analytics

enum class ChannelBusyReason(val analyticsId: String) {
	OnCall("on_call"),
	ChannelInUse("channel_in_use"),
	Other("other");
}
