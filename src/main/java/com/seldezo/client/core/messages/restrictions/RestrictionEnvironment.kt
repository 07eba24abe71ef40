/*
 * Lists what restriction code needs from the client: online state, playback control, a persisted
 * active flag and reason, reconnection, alerts, a background runner and localization.
 */
package com.seldezo.client.core.messages.restrictions

import com.seldezo.core.Alerter
import com.seldezo.localization.LanguageManager
import com.seldezo.util.Runner

interface RestrictionEnvironment {
    fun isClientOnline(): Boolean
    fun stopPlayback()
    fun setActive(state: Boolean)
    fun setReason(reason: String?)
    fun reconnectAccount()
    fun isActive(): Boolean
    fun getReason(): String?
    fun getDisabledReason(): String?

    fun getAlerter2(): Alerter?
    fun getBackgroundRunner2(): Runner
    fun getLanguageManager(): LanguageManager
}
