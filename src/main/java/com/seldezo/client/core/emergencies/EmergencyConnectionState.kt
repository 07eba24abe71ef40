/*
 * Three connection states, with UNKNOWN kept separate from DISCONNECTED.
 */
package com.seldezo.client.core.emergencies

internal enum class EmergencyConnectionState {
    UNKNOWN,
    DISCONNECTED,
    CONNECTED
}
