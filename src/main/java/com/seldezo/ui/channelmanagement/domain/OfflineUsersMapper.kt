/*
 * Lists offline users as UserContact objects, keeping the order and duplicates of allUsers.
 */
package com.seldezo.ui.channelmanagement.domain

import com.seldezo.client.contacts.UserContact
import com.seldezo.contacts.User

 object OfflineUsersMapper : Function2<List<String>, List<String>, List<User>> {
    override fun invoke(allUsers: List<String>, onlineUsers: List<String>): List<User> {
        // For example, [a, b, c] with online [b] gives a and c.
        return allUsers.filterNot { it in onlineUsers }.map { UserContact(it) }
    }
}
