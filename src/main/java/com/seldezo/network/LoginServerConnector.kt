package com.seldezo.network

import com.seldezo.accounts.Account
import com.seldezo.config.LoginServersConfig
import com.seldezo.contacts.Channel
import com.seldezo.contacts.ChannelType
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactList
import com.seldezo.contacts.User
import com.seldezo.core.ConnectMode
import com.seldezo.core.Customization
import com.seldezo.core.Endpoint
import com.seldezo.core.EventBusListener
import com.seldezo.crypto.RsaKeyPublic
import com.seldezo.util.BooleanHolder
import com.seldezo.util.TriggerQueue
import com.seldezo.utils.SyncHolder

/**
 * signIn alone declares NetworkException, so Java callers must catch it, and its LoginResult may
 * also be null.
 */
interface LoginServerConnector {
    /**
     * The result is a plain Int code, and the timestamp holder may be passed as null.
     */
    fun createAccount(account: Account, name: String, description: String, type: ChannelType, password: String, timestamp: SyncHolder<Long?>?): Int

    fun updateAccount(account: Account, name: String, description: String, type: ChannelType, setPasswordProtected: Boolean, passwordProtected: Boolean, passhash: String): Int

    fun changePassword(newPassword: String?, oldPassword: String?, account: Account, customization: Customization?): Account?

    fun signUp(username: String, password: String, email: String, phone: String, deviceId: String?, language: String?, customization: Customization?): Account?

    fun getContactPublicKey(user: Contact?): RsaKeyPublic?

    fun getSupernodePublicKey(supernode: Endpoint?): RsaKeyPublic?

    fun fetchPublicKey(cancel: TriggerQueue?): RsaKeyPublic?

    fun fetchPublicKeyByName(name: String?, cancel: TriggerQueue?): RsaKeyPublic?

    @Throws(NetworkException::class)
    fun signIn(account: Account, deviceId: String?, twofaCode: String?, language: String?, cancel: TriggerQueue?, signInType: ConnectMode?, customization: Customization?, loginServersConfig: LoginServersConfig?): LoginResult?

    fun refreshAccount(account: Account)

    fun refreshAccountData(account: Account, regetContacts: Boolean, regetAdhocs: Boolean)

    /**
     * The delegate parameter accepts null.
     */
    fun setDelegate(delegate: EventBusListener?)

    fun setPassword(password: String?, account: Account)

    fun setEnabled(enabled: Boolean)

    val isConnected: Boolean

    fun canJoinChannel(account: Account?, channel: Channel?): Boolean

    fun canAccessContacts(account: Account?, cl: ContactList?): Boolean

    fun hasContactNamed(account: Account?, name: String?): Boolean

    fun checkUsername(customization: Customization?, username: String?, available: BooleanHolder?, language: String?): Boolean

    fun isValidName(name: String?): Boolean

    /**
     * Both user finders return a non-null List, so an empty result needs no null check.
     */
    fun findUsersByEmail(account: Account?, email: String?): List<User>

    fun loadContacts(account: Account?, cl: ContactList?)

    fun isOnline(): Boolean

    /**
     * lookupAccount always returns a LookupStatus, never null.
     */
    fun lookupAccount(account: Account?, name: String?): LookupStatus

    fun isSignedIn(): Boolean

    val supernode: Endpoint?

    fun findUsersByPhone(account: Account?, phone: String?): List<User>

    /**
     * publicKey is non-null, unlike fetchPublicKey and getSupernodePublicKey, which may return
     * null.
     */
    val publicKey: RsaKeyPublic

    fun getState(): Int
}
