/*
 * Values OnlineStatusController keeps as its start reason: launch, reconnect or other.
 */
package com.seldezo.core

enum class StartReason {
    launch,
    reconnect,
    other
}
