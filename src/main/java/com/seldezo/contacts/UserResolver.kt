/*
 * Turns a name into a User: null for a null or empty name, a new UserContact when no account is
 * active, and otherwise the user from the account's contact list or, if none is found, a new
 * unlisted one.
 */
package com.seldezo.contacts

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.client.contacts.UserContact
import com.seldezo.client.profiles.BaseProfile
import kotlin.jvm.JvmStatic

/**
 * Resolves contact names into a user object, creating a temporary user when needed
 */
object UserResolver {

    @JvmStatic
    fun findOrCreateUser(
        activeAccount: GetActiveAccountUseCase,
        name: String?,
    ): User? {
        if (name.isNullOrEmpty()) {
            return null
        }
        val account = activeAccount() ?: return UserContact(name)
        var contact: User? = account.contactList.findUser(name)
        if (contact == null) {
            val user = UserContact(name)
            contact = user
            user.setPending(false)
            // A new user named like the account's display label also takes the account's profile
            // state, if that profile is a BaseProfile.
            if (user.hasName(account.displayLabel)) {
                user.applyProfileState(account.profile as? BaseProfile)
            }
        }
        return contact
    }
}
