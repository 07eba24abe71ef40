package com.seldezo.network

import com.seldezo.accounts.Account
import com.seldezo.client.contacts.ContactListImpl
import com.seldezo.config.LoginServersConfig
import com.seldezo.contacts.Channel
import com.seldezo.contacts.ChannelType
import com.seldezo.contacts.Contact
import com.seldezo.contacts.User
import com.seldezo.core.ConnectMode
import com.seldezo.core.Customization
import com.seldezo.core.Endpoint
import com.seldezo.core.EventBusListener
import com.seldezo.crypto.RsaKeyPublic
import com.seldezo.util.TriggerQueue
import com.seldezo.utils.SyncHolder

/**
 * The connection to the login server. signIn and verifyPassword declare NetworkException, so Java
 * callers must catch it.
 */
interface LoginServerConnector {
    /**
     * The protocol version the login server announced ("v"); above 1 the supernodes keep the
     * contact list, at 1 the login server does.
     */
    fun getProtocolVersion(): Int

    val supernode: Endpoint?

    val publicKey: RsaKeyPublic?

    fun isConnected(): Boolean

    fun isSignedIn(): Boolean

    fun isSecure(): Boolean

    fun setTls(tls: Boolean)

    fun hasCachedLogin(): Boolean

    fun skip(account: Account)

    /**
     * Receives the events the login server sends (the contact list snapshot); accepts null.
     */
    fun setDelegate(delegate: EventBusListener?)

    @Throws(NetworkException::class)
    fun signIn(account: Account, deviceInfo: String?, loginToken: String?, deviceId: String?, cancel: TriggerQueue?, signInType: ConnectMode?, customization: Customization?, loginServersConfig: LoginServersConfig?): LoginResult

    /**
     * Creates a user account at a login server (the alternate login servers of the app config, else
     * the customization's); returns the new account, signed in to nothing yet.
     */
    @Throws(NetworkException::class)
    fun signUp(username: String, password: String, email: String, phone: String, deviceId: String?, language: String?, customization: Customization?): Account

    fun fetchPublicKey(contact: Contact?): RsaKeyPublic?

    /**
     * Returns -1 on success, else an error code; the timestamp holder may be passed as null.
     */
    fun addChannel(account: Account?, name: String, password: String?, type: ChannelType?, description: String?, timestamp: SyncHolder<Long>?): Int

    /**
     * Creates a channel with its id, listing and lock flags; the password hash is null unless the
     * channel is listed and locked. Returns -1 on success, else an error code.
     */
    fun addChannel(account: Account?, name: String, channelId: String?, type: ChannelType?, isListed: Boolean, isLocked: Boolean, passwordHash: String?): Int

    fun initChannel(account: Account?, channel: Channel)

    fun sendSubscribeRequest(account: Account?, channelName: String): LookupStatus

    fun removeChannel(account: Account?, name: String): Boolean

    fun connect(account: Account?, channel: Channel)

    fun requestContacts(account: Account?, getUsers: Boolean, getAdhocs: Boolean)

    fun isUsernameValid(username: String?): Boolean

    /**
     * Both user finders return a non-null List, so an empty result needs no null check.
     */
    fun searchUsers(account: Account?, query: String?): List<User>

    fun searchUsersFallback(account: Account?, query: String?): List<User>

    @Throws(NetworkException::class)
    fun verifyPassword(password: String?, account: Account)

    /**
     * Sends the ignore list (blocked names and those being blocked) to the login server; once it
     * is taken, the pending blocks end as blocked.
     */
    fun syncBlockedContacts(account: Account?, contacts: ContactListImpl)

    /**
     * Sends the contacts' pending edits (name, channel images, texts, untrusted) to the login
     * server as edit_buddy_list commands; each one taken is kept, each one refused is rolled back.
     */
    fun syncContacts(account: Account?, contacts: ContactListImpl)

    /**
     * Changes the signed-in user's password from oldPassword to password and returns the current
     * account carrying the new one.
     */
    @Throws(NetworkException::class)
    fun fetchAccount(password: String?, oldPassword: String?, username: String?, appVersion: String?): Account
}
