/*
 * Holds the outcome of a login attempt: the account, the endpoint used, the contacts snapshot,
 * optional alternate servers, profile server and raw login response. Because one property is an
 * array, equality, hashing and printing are written out by hand so the array counts by its
 * elements rather than by reference.
 */
package com.seldezo.client.core.login

import com.seldezo.accounts.Account
import com.seldezo.client.core.events.ContactsSnapshotEvent
import com.seldezo.core.Endpoint
import com.seldezo.core.login.LoginResponse

data class LoginAttemptResult(
    val account: Account,
    val address: Endpoint,
    val contactListEvent: ContactsSnapshotEvent,
    val alternateServers: Array<Endpoint?>?,
    val profileServer: String?,
    val loginResponse: LoginResponse?
) {
    override fun toString(): String {
        // contentToString prints the array's elements, or "null" when the array itself is null.
        return "LoginAttemptResult(account=$account, address=$address, contactListEvent=$contactListEvent, alternateServers=${alternateServers.contentToString()}, profileServer=$profileServer, loginResponse=$loginResponse)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as LoginAttemptResult
        if (account != other.account) return false
        if (address != other.address) return false
        if (contactListEvent != other.contactListEvent) return false
        // The servers array is compared by content
        if (!alternateServers.contentEquals(other.alternateServers)) return false
        if (profileServer != other.profileServer) return false
        return loginResponse == other.loginResponse
    }

    override fun hashCode(): Int {
        var result = account.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + contactListEvent.hashCode()
        // contentHashCode keeps hashing consistent with the content-based equals, and a null array
        // hashes to 0.
        result = 31 * result + (alternateServers?.contentHashCode() ?: 0)
        result = 31 * result + (profileServer?.hashCode() ?: 0)
        result = 31 * result + (loginResponse?.hashCode() ?: 0)
        return result
    }
}
