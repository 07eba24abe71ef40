/*
 * Lists the five states a DispatchCall reports through status and setStatus.
 */
package com.seldezo.plugins.dispatch

enum class DispatchCallStatus {
    PENDING, ACTIVE, ENDED, DISCONNECTED, UNKNOWN
}
