/*
 * Exposes the account's history retention as an integer setting. A config entry wins when present;
 * otherwise the value is -1 on a shared device, else -2 when history is protected, else the
 * account's own value. While retained, it observes both boolean entries and clears its config
 * entry when either changes.
 */
package com.seldezo.client.accounts

import com.seldezo.accounts.AccountsConfig
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver

class HistoryRetentionEntry(config: AccountsConfig, account: PictureAccount, private val protectHistory: ConfigEntry<Boolean>, private val sharedDevice: ConfigEntry<Boolean>) : IntAccountSetting("historyRetention", config, account), ConfigEntryObserver {
    override val account get() = super.account as PictureAccount

    override val serverValue: Int get() = config.getValue(name, defaultValue)?:defaultValue

    override val localValue: Int get() = account.historyRetention

    // A shared device or protected history takes precedence over the local retention
    override var value: Int
        get() = if (config.hasEntry(name)) {
            serverValue
        } else {
            // With no config entry and both booleans true, the result is -1, because the
            // shared-device check runs first.
            if (sharedDevice.value == true) {
                -1
            } else if (protectHistory.value == true) {
                -2
            } else {
                localValue
            }
        }
        set(value) {
            if (value == localValue) {
                return
            }

            storeValue(value)
            config.removeEntry(name)
        }

    override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
        // Clearing the entry lets the value fall back to the boolean-driven chain.
        this.config.removeEntry(name)
    }

    override fun storeValue(value: Int) {
        account.historyRetention = value
    }

    private var refCount = 0

    /**
     * Observers are added only on the first retain and removed when the count returns to zero, so
     * retain and release calls must be paired.
     */
    override fun retain() {
        refCount++
        if (1 == refCount) {
            protectHistory.addObserver(this)
            sharedDevice.addObserver(this)
        }
    }

    override fun release() {
        refCount--
        if (0 == refCount) {
            protectHistory.removeObserver(this)
            sharedDevice.removeObserver(this)
        }
    }

    /**
     * Either boolean being true counts as overridden even without a config entry.
     */
    override val isOverridden: Boolean
        get() = super.isOverridden ||
                protectHistory.value == true || sharedDevice.value == true
}
