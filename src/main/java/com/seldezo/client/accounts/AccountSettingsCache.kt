/*
 * Hands out per-account settings objects, building each on first request, loading it from
 * persistent storage and keeping it in a map. Dependencies are injected lazily and resolved only
 * when a settings object is built or cleared. ensureSettings drops the cached entry under a key
 * derived from the username and network URL, and the stored entry under a separate settings key.
 */
package com.seldezo.client.accounts

import com.seldezo.accounts.Account
import com.seldezo.accounts.AccountSettings
import com.seldezo.accounts.AccountSettingsProvider
import com.seldezo.accounts.AccountSettingsStore
import com.seldezo.core.Logger
import com.seldezo.core.PersistingStorage
import com.seldezo.core.PowerManager
import com.seldezo.core.UiManager
import com.seldezo.crypto.Crypto
import dagger.Lazy
import java.util.HashMap
import javax.inject.Inject

class AccountSettingsCache @Inject constructor (
    private val logger: Logger,
    private val storageProvider: Lazy<PersistingStorage>,
    private val powerManagerProvider: Lazy<PowerManager>,
    private val cryptoProvider: Lazy<Crypto>,
    private val uiManagerProvider: Lazy<UiManager>

) : AccountSettingsProvider {
    /**
     * Each read builds a fresh store; the last argument is true while the screen is locked or
     * sign-in is pending.
     */
    override val settings: AccountSettingsStore get() =
        uiManagerProvider.get().let {
            AccountSettingsStore(
                logger,
                storageProvider.get(),
                powerManagerProvider.get(),
                cryptoProvider.get(),
                it.isScreenLocked || it.isPendingSignIn)
        }

    override val count: Int get() = settingsCache.size

    override fun getSettingsFor(account: Account?): AccountSettings {
        val defaultNamePrefix = account?.displayLabel ?: ""
        // A null account, or one with an empty display label, maps to the empty key; one labelled
        // "Work" named "user1" maps to "user1".
        val key = if (defaultNamePrefix.isEmpty() || account == null) "" else (account.name ?: "")
        // Lookup and insert share one lock, so concurrent callers with the same key get the same
        // object.
        synchronized(settingsCache) {
            return settingsCache[key] ?: settings.also {
                it.loadFromStorage(defaultNamePrefix, account?.phone)
                settingsCache[key] = it
            }
        }
    }

    override fun ensureSettings(username: String?, networkUrl: String?) {
        // A null username leaves both cache and storage untouched.
        if (username != null) {
            synchronized(settingsCache) {
                val key = ClientAccount.deriveKey(username, networkUrl, cryptoProvider.get())
                settingsCache.remove(key)
            }
            ClientAccount.settingsKey(username, networkUrl, cryptoProvider.get())?.let {
                storageProvider.get().remove(it)
            }
        }
    }

    private val settingsCache = HashMap<String, AccountSettings>()
}
