/*
 * Looks users up by name and hands the resulting list to a callback. Empty queries and queries
 * with a network prefix get an empty list at once. Otherwise a username request runs, and when it
 * completes its results become UserContacts. If it found none, the login server connector is
 * searched, with a fallback search after that.
 */
package com.seldezo.contacts

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.client.contacts.BaseContact2
import com.seldezo.client.contacts.UserContact
import com.seldezo.client.core.FindUsernameRequest
import com.seldezo.network.NetworkCoreEnvironment
import dagger.Lazy
import javax.inject.Inject

class UserSearcher @Inject constructor(
    private val networkEnvironmentProvider: Lazy<NetworkCoreEnvironment>,
    private val activeAccount: GetActiveAccountUseCase,
) : FindUsersUseCase {

    override fun invoke(query: String, onResult: (List<User>) -> Unit) {
        if (query.isEmpty()) {
            onResult(emptyList())
            return
        }
        if (BaseContact2.hasNetworkPrefix(query)) {
            onResult(emptyList())
            return
        }

        val networkSession = networkEnvironmentProvider.get()
        val request = FindUsernameRequest(networkSession, query)
        request.start {
            deliverSearchResults(request, onResult, networkSession, query)
        }
    }

    private fun deliverSearchResults(
        request: FindUsernameRequest,
        onResult: (List<User>) -> Unit,
        networkSession: NetworkCoreEnvironment,
        query: String,
    ) {
        val resultList = request.results
        // Each username hit becomes a UserContact with an empty second field and the value 2.
        val usersList: List<User>? = if (!resultList.isNullOrEmpty()) {
            val matches = ArrayList<User>()
            for (result in resultList) {
                matches.add(UserContact(result.name, "", 2))
            }
            matches
        } else {
            // Stays null without an active account, and a null reaches the callback as an empty
            // list.
            var results: List<User>? = null
            val account = activeAccount()
            if (account != null) {
                val connector = networkSession.getLoginServerConnector()
                results = connector.searchUsers(account, query)
                if (results.isNullOrEmpty()) {
                    // The fallback runs only when the first search returns null or nothing.
                    results = connector.searchUsersFallback(account, query)
                }
            }
            results
        }
        onResult(usersList ?: emptyList())
    }
}
