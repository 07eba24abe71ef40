/*
 * Names the states a history load can be in, from switched off to failed.
 */
package com.seldezo.client.history

enum class HistoryLoadState {
    OFF,
    UNAVAILABLE,
    LOADING,
    ERROR
}
