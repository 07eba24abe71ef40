package com.seldezo.contacts

/**
 * A User is also a Contact, so it can be passed wherever a Contact is expected.
 */
interface User : Contact {
    val channelUser: ChannelUser?
    val realName: String
    val title: String

    fun setNickname(nNickname: String?)
    fun setTitle(title: String?)

    /**
     * Marks the user built from the account's own profile.
     */
    fun setManaged(value: Boolean)
}
