/*
 * Two ways a connection can end without success: ERROR and ABORTED.
 */
package com.seldezo.network

enum class ConnectionOutcome {
    ERROR, ABORTED
}
