/*
 * Builds a subscribe dialogue, or null; both flags default to true.
 */
package com.seldezo.network

interface NetworkSupernodeSubscribeFactory {
    fun createSubscribeCommand(enableOffline: Boolean = true, useServerKick: Boolean = true): NetworkDialogue?
}
