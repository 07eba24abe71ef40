/*
 * Keeps one contact list per account name in a cache that every access locks, building each list
 * on first request from the account's settings and profile JSON. getContactList fills a new list
 * before returning it, while getBackupContactList returns it at once and fills it later in a
 * coroutine. Null or unnamed accounts share one list that is never loaded. setNetworkUrl evicts a
 * cached list and clears the stored contact data.
 */
package com.seldezo.contacts

import com.seldezo.accounts.Account
import com.seldezo.client.accounts.ClientAccount
import com.seldezo.client.contacts.ContactListImpl
import com.seldezo.core.DisplayNames
import com.seldezo.core.Logger
import com.seldezo.core.PersistingStorage
import com.seldezo.crypto.Crypto
import dagger.Lazy
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ContactListProviderImpl @Inject constructor(
    private val logger: Logger,
    private val storageProvider: Lazy<PersistingStorage>,
    private val cryptoProvider: Lazy<Crypto>,
    private val contactManager: ContactManager,
    private val displayNamesProvider: Lazy<DisplayNames>,
) : ContactListProvider, CoroutineScope {

    private val job = Job()
    /**
     * Launched loads start on Main and switch to IO in loadContacts.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    /**
     * Keyed by account name; every read and write locks on the map itself.
     */
    private val cache = HashMap<String, ContactListImpl>()
    override fun getCount(): Int {
        synchronized(cache) { return cache.size }
    }

    override fun getBackupContactList(account: Account?): ContactList {
        var key = account?.name ?: ""
        if (account?.name.isNullOrEmpty()) key = ""

        return synchronized(cache) {
            var cl = cache[key]
            if (cl == null) {
                cl = ContactListImpl(logger, contactManager.contactIdUseCase, displayNamesProvider.get())
                // Only a named account is loaded, and the load is launched, not awaited, so the
                // returned list may be empty until loadContacts finishes.
                if (account != null && key.isNotEmpty()) {
                    launch { loadContacts(cl, account) }
                }
                cache[key] = cl
            }
            cl
        }
    }

    override fun getContactList(account: Account?): ContactList {
        var key = account?.name ?: ""

        if (account?.name.isNullOrEmpty()) {
            key = ""
        }

        return synchronized(cache) {
            var cl = cache[key]
            if (cl == null) {
                cl = ContactListImpl(logger, contactManager.contactIdUseCase, displayNamesProvider.get())
                // Loads while holding the cache lock, so other callers of either getter wait until
                // it finishes.
                if (account != null && key.isNotEmpty()) {
                    cl.loadFromJson(account.settingsJson, account.profileJson, account)
                }
                cache[key] = cl
            }
            cl
        }
    }

    private suspend fun loadContacts(
        list: ContactListImpl,
        account: Account,
    ) {
        withContext(Dispatchers.IO) {
            list.loadFromJson(
                account.settingsJson,
                account.profileJson,
                account
            )
        }
    }

    override fun setNetworkUrl(username: String?, networkUrl: String?) {
        if (username == null) return


        val crypto = cryptoProvider.get()
        synchronized(cache) {
            // Evicts the cached list so a later request builds a fresh one.
            cache.remove(ClientAccount.deriveKey(username, networkUrl, crypto))
        }
        val storage = storageProvider.get()

        // Also clears the persisted contacts and adhocs for this username and network URL.
        storage.remove(ClientAccount.contactsKey(username, networkUrl, crypto))
        storage.remove(ClientAccount.adhocsKey(username, networkUrl, crypto))

    }

}
