/*
 * Holds the serializable state of an account for Moshi; three fields are stored under the short
 * JSON names f, foff and mps instead of their property names.
 */
package com.seldezo.client.accounts

import com.squareup.moshi.Json

/**
 * Every field has a default, so the class can be built with no arguments: feature masks 0, maximum
 * packet size 256 × 1024 = 262144, an empty config map and null lists.
 */
internal data class AccountState(
    var config: MutableMap<String, Any?> = hashMapOf(),
    @Json(name = "f") var enabledFeatures: Long = 0L,
    @Json(name = "foff") var disabledFeatures: Long = 0L,
    @Json(name = "mps") var maxPacketSize: Int = 256 * 1024,
    var contacts: MutableList<AccountContact>? = null,
    var offlineMessages: MutableList<AccountOfflineMessage>? = null,
    var channels: MutableList<AccountChannel>? = null,
    var adhocs: MutableList<AccountAdHoc>? = null,
    var defaultContact: String? = null,
    var muted: MutableList<AccountMute>? = null,
    var mutedUsers: MutableList<String>? = null,
    var gains: MutableMap<String, AccountGain>? = null,
    var recentChannelSearches: MutableList<String>? = null,
    var loginServers: MutableList<String>? = null
)
