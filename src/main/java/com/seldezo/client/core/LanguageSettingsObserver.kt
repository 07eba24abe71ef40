/*
 * Tells a language-settings consumer to refresh when a watched config string entry changes or a
 * bus message with code 160 arrives. Config changes are posted through the power manager, while
 * bus messages call the consumer directly. The consumer is held softly, so calls quietly stop once
 * it has been collected.
 */
package com.seldezo.client.core

import com.seldezo.config.Config
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.core.PowerManager
import com.seldezo.localization.LanguageManagerSettingsEvents
import com.seldezo.pttbus.PttBus
import java.lang.ref.SoftReference

internal class LanguageSettingsObserver(
    config: Config,
    pttBus: PttBus,
    private val powerManager: PowerManager,
    consumer: LanguageManagerSettingsEvents
) : ConfigEntryObserver {

    private val consumerRef = SoftReference(consumer)

    /**
     * Both sources are registered in the constructor, so notifications can start as soon as the
     * object exists.
     */
    init {
        config.stringSetting3.addObserver(this)
        pttBus.subscribeToCodes(intArrayOf(160)) {
            consumerRef.get()?.onLanguageSettingsChanged()
        }
    }

    override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
        powerManager.post {
            consumerRef.get()?.onLanguageSettingsChanged()
        }
    }
}
