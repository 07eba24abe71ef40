/*
 * Names the six events a call can produce, as DispatchInfo.updateCall returns them.
 */
package com.seldezo.plugins.dispatch

enum class DispatchCallEvent {
    RECEIVED, RETURNED, ENDED, ACCEPTED, TRANSFERRED, ERROR
}
