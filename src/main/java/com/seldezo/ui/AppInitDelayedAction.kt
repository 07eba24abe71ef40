/*
 * Queues an optional action under a description; the config receiver passes its log tag.
 */
package com.seldezo.ui

interface AppInitDelayedAction {
    fun schedule(description: String, action: (() -> Unit)?)
}
