package com.seldezo.network

/**
 * An on/off switch the network environment holds for one network-facing part (incoming or
 * outgoing traffic, location tracking); on until the client turns it off.
 */
class NetworkSwitch {
    @Volatile
    var isEnabled: Boolean = true
}
