/*
 * Extends the client account with a profile picture kept in the persistent store, a cached
 * in-memory image, the picture timestamp and per-kind message history limits, and reports changes
 * to one optional AccountChangeListener. addPacket rewrites the stored picture bytes under a key
 * built from displayLabel, networkUrl and crypto, then drops the cached image, which is swapped
 * only while holding pictureLock. The limits and timestamp are written by toJson2, read back by
 * loadFromJson2, copied by addLinkedAccount and compared by isSameAccount. Most overridden setters
 * record a superclass value, delegate to the superclass, and notify the listener only when that
 * value differs afterwards.
 */
package com.seldezo.client.accounts

import com.seldezo.accounts.Account
import com.seldezo.accounts.AccountProfileImage
import com.seldezo.accounts.AccountSettingsProvider
import com.seldezo.accounts.AccountType
import com.seldezo.accounts.Accounts
import com.seldezo.config.Config
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactList
import com.seldezo.contacts.ContactListProvider
import com.seldezo.core.Customization
import com.seldezo.core.Customizations
import com.seldezo.core.PersistingStorage
import com.seldezo.core.ServiceLocator
import com.seldezo.crypto.Crypto
import com.seldezo.util.Time
import org.json.JSONException
import org.json.JSONObject

/**
 * A [ClientAccount] with a profile picture and message history limits.
 */
class PictureAccount(
    time: Time,
    config: Config,
    crypto: Crypto,
    storage: PersistingStorage,
    accounts: Accounts,
    customizations: Customizations,
    accountSettingsProvider: AccountSettingsProvider,
    contactListProvider: ContactListProvider,
) : ClientAccount(time, config, crypto, storage, accounts, customizations, accountSettingsProvider, contactListProvider) {
    companion object {
        /**
         * JSON key under which toJson2 writes pictureTs and loadFromJson2 reads it back.
         */
        private const val pictureTsKey = "pictureTs"

        /**
         * Creates the persistent store key.
         */
        @JvmStatic
        fun buildKey(username: String?, networkUrl: String?, crypto: Crypto): String? {
            // Delegates entirely to ClientAccount.pictureKey, so a null result comes from there;
            // getStorageKey passes displayLabel in the username position.
            return ClientAccount.pictureKey(username, networkUrl, crypto)
        }
    }

    /**
     * Max number of voice messages to keep.
     */
    var historyVoiceSize = 256
        set(value) {
            // Every assignment notifies the listener, even when the value is unchanged, and the
            // other limit setters behave the same way. So addLinkedAccount, loadFromJson2 and
            // reset each fire one event per field. The initial value is set without running the
            // setter.
            field = value
            eventListener?.onAccountUpdated(this, false, true)
        }

    /**
     * Max number of images to keep.
     */
    var historyImageSize = 1000
        set(value) {
            field = value
            eventListener?.onAccountUpdated(this, false, true)
        }

    /**
     * Max number of alert messages to keep.
     */
    var historyAlertSize = 10000
        set(value) {
            field = value
            eventListener?.onAccountUpdated(this, false, true)
        }

    /**
     * Who may pin messages in the account's conversations; 0 turns pinning off.
     */
    var pinnedMessagesLevel = 0
        set(value) {
            // Unlike the history limits, this value is neither copied by addLinkedAccount nor
            // compared by isSameAccount, so a clone keeps 0.
            field = value
            eventListener?.onAccountUpdated(this, false, true)
        }

    /**
     * Max number of admin messages to keep.
     */
    var historyAdminSize = 5000
        set(value) {
            // toJson2 writes this field only when isPending is false; otherwise a reload falls
            // back to 5000.
            field = value
            eventListener?.onAccountUpdated(this, false, true)
        }

    /**
     * Max number of location messages to keep.
     */
    var historyLocationSize = 10000
        set(value) {
            field = value
            eventListener?.onAccountUpdated(this, false, true)
        }

    /**
     * Max number of text messages to keep.
     */
    var historyTextMessageSize = 10000
        set(value) {
            field = value
            eventListener?.onAccountUpdated(this, false, true)
        }

    /**
     * Max number of emergency messages to keep.
     */
    var historyEmergencySize = 1000
        set(value) {
            field = value
            eventListener?.onAccountUpdated(this, false, true)
        }

    /**
     * History retention.
     */
    var historyRetention = -2
        set(value) {
            // The default -2 is restored by reset, by addLinkedAccount when the other account is
            // not a PictureAccount, and by loadFromJson2 when the key is absent.
            field = value
            eventListener?.onAccountUpdated(this, false, true)
        }

    /**
     * Revision numbers set locally, by entry name.
     */
    val revisions = java.util.concurrent.ConcurrentHashMap<String, Int>()

    /**
     * Whether the picture exists in the persistent store.
     */
    private var hasPicture = false

    /**
     * User profile picture.
     */
    private var picture: AccountProfileImage? = null

    /**
     * [picture] synchronization lock object.
     */
    private val pictureLock = Any()

    /**
     * Account change event listener.
     */
    private var eventListener: AccountChangeListener? = null

    /**
     * Whether the account has changed.
     */
    private var dirty = false

    /**
     * Timestamp of the current picture.
     */
    private var pictureTs: Long = 0

    /**
     * Read-only view of pictureTs, which changes only in addPacket, loadFromJson2 and reset.
     */
    val pictureTs2: Long
        get() = pictureTs

    /**
     * Set by addPacket, updateHasPicture and reset; loadFromJson2 leaves it as it was, and
     * updateHasPicture recomputes it from the store.
     */
    fun hasPicture(): Boolean {
        return hasPicture
    }

    override val username: String?
        get() = super.username

    override val networkName: String?
        get() = super.networkName

    fun getPicture2(): AccountProfileImage? {
        // Reading under pictureLock keeps this from interleaving with the swap in setPicture or
        // clearPicture. After any clear it returns null until setPicture is called again.
        synchronized(pictureLock) {
            picture?.reference
            return picture
        }
    }

    fun getStorageKey(): String? {
        // A null key makes addPacket do nothing and makes updateHasPicture report false.
        return buildKey(displayLabel, networkUrl, crypto)
    }

    fun clearPicture() {
        // Same body as releasePicture: the cached image is dropped under the lock, and the stored
        // bytes are left untouched.
        synchronized(pictureLock) {
            picture?.fallback
            picture = null
        }
    }

    override val isAuthorized: Boolean
        get() = super.isAuthorized

    override val provider: String?
        get() = super.provider

    override fun setTrialNetwork(
        trialNetwork: Boolean,
        trialNetworkDaysLeftAsOfStartTime: Int,
        trialNetworkDaysLeftStartTimeMs: Long,
    ) {
        if (trialNetwork != isDeleted || trialNetworkDaysLeftAsOfStartTime != retryCount || trialNetworkDaysLeftStartTimeMs != expiryTime) {
            super.setTrialNetwork(trialNetwork, trialNetworkDaysLeftAsOfStartTime, trialNetworkDaysLeftStartTimeMs)
            eventListener?.onAccountUpdated(this, true, true)
        }
    }

    override val isPremium: Boolean
        get() = super.isPremium

    override val networkLabel: String?
        get() = super.networkLabel

    override val isSignedIn: Boolean
        get() {
            val result = super.isSignedIn
            if (result) {
                eventListener?.onAccountUpdated(this, true, true)
            }
            return result
        }

    val isDirty2: Boolean
        get() = dirty

    fun setEvents(events: AccountChangeListener?) {
        eventListener = events
    }

    fun setPicture(picture: AccountProfileImage?) {
        // clearPicture takes pictureLock again while it is already held; JVM monitors are
        // reentrant, so this nests instead of blocking, and the old image is cleared before the
        // new one is stored.
        synchronized(pictureLock) {
            clearPicture()
            this.picture = picture
            picture?.reference
        }
    }

    fun needsPictureUpdate(ts: Long): Boolean {
        // Example: with ts = 5, hasPicture true and pictureTs 5 the result is false; with
        // pictureTs 4 it is true; any ts of 2 or less gives false whatever is stored.
        return ts > 2 && (!hasPicture || pictureTs != ts)
    }

    /**
     * Stores new picture data when the timestamp or the presence of a picture changes.
     */
    override fun addPacket(data: Array<ByteArray>?, ts: Long) {
        val key = getStorageKey()
        if (key != null) {
            // Skips the write only when both the timestamp and the presence of data match.
            // Example: with pictureTs 10 and hasPicture true, a call with ts 10 and non-null data
            // returns here, while ts 10 with null data goes on and records that there is no
            // picture.
            if (!(pictureTs != ts || (data != null) != hasPicture)) {
                return
            }
            val storage = ServiceLocator.persistingStorage
            // The old entry is deleted before the new chunks are written, and the in-memory state
            // is updated only after both storage calls.
            storage.delete2(key)
            storage.writeChunks(key, data)
            pictureTs = ts
            hasPicture = data != null
            // Drops the cached image so getPicture2 stops returning the image from before this
            // write.
            clearPicture()
            eventListener?.onAccountUpdated(this, true, true)
        }
    }

    override val accountType: AccountType
        get() = super.accountType

    /**
     * Asks the provider again on every access instead of keeping the list.
     */
    private val contactList2: ContactList
        get() = contactListProvider.getContactList(this)

    /**
     * Kept in the settings under the key defaultChannelName, with null when nothing is stored.
     */
    var defaultChannelName: String?
        get() = settings.getStringValue("defaultChannelName", null)
        set(value) = settings.setStringValue("defaultChannelName", value)

    override val loginToken: String?
        get() = super.loginToken

    override fun hasPendingChanges(): Boolean {
        return super.hasPendingChanges()
    }

    override val nickname: String?
        get() = super.nickname

    public override fun clone(): Account {
        // The copy gets the same dependencies, then addLinkedAccount(this) copies the history
        // limits; pinnedMessagesLevel, pictureTs and the picture are not copied.
        val result = PictureAccount(time, config, crypto, storage, accounts, customizations, accountSettingsProvider, contactListProvider)
        result.addLinkedAccount(this)
        return result
    }

    public override fun mergeFrom(trialAccount: Account?) {
        // The comparison uses equals, so merging the current siblingAccount neither calls the
        // superclass nor notifies the listener.
        if (trialAccount != siblingAccount) {
            super.mergeFrom(trialAccount)
            eventListener?.onAccountUpdated(this, true, true)
        }
    }

    override fun setSilent(value: Boolean) {
        // Pattern shared by the setters below: record the superclass value, delegate, and notify
        // only if the recorded value differs afterwards, so a call that changes nothing stays
        // silent.
        val auth = super.isAuthorized
        super.setSilent(value)
        if (auth != super.isAuthorized) {
            eventListener?.onAccountUpdated(this, false, true)
        }
    }

    public override fun addLinkedAccount(account: Account?) {
        super.addLinkedAccount(account)
        // Linking copies all history limits from another PictureAccount, so isSameAccount can then
        // hold for the pair.
        if (account is PictureAccount) {
            // Each assignment goes through its setter, so linking fires up to eight listener
            // events.
            historyRetention = account.historyRetention
            historyVoiceSize = account.historyVoiceSize
            historyImageSize = account.historyImageSize
            historyAlertSize = account.historyAlertSize
            historyAdminSize = account.historyAdminSize
            historyLocationSize = account.historyLocationSize
            historyTextMessageSize = account.historyTextMessageSize
            historyEmergencySize = account.historyEmergencySize
        } else {
            historyRetention = -2
            historyVoiceSize = 256
            historyImageSize = 1000
            historyAlertSize = 10000
            historyAdminSize = 5000
            historyLocationSize = 10000
            historyTextMessageSize = 10000
            historyEmergencySize = 1000
        }
    }

    public override fun isSameAccount(account: Account?): Boolean {
        if (!super.isSameAccount(account)) {
            return false
        }
        if (account is PictureAccount) {
            // A non-PictureAccount passes whenever the superclass check passes; between two
            // PictureAccounts, any single differing limit, e.g. historyVoiceSize 256 against 512,
            // makes the result false.
            if (historyRetention != account.historyRetention
                || historyVoiceSize != account.historyVoiceSize
                || historyImageSize != account.historyImageSize
                || historyAlertSize != account.historyAlertSize
                || historyAdminSize != account.historyAdminSize
                || historyLocationSize != account.historyLocationSize
                || historyTextMessageSize != account.historyTextMessageSize
                || historyEmergencySize != account.historyEmergencySize
            ) {
                return false
            }
        }
        return true
    }

    override fun setPassword(value: String?) {
        val password = super.loginToken
        super.setPassword(value)
        if (password != super.loginToken) {
            eventListener?.onAccountUpdated(this, false, true)
        }
    }

    override fun setProvider(value: String?) {
        val provider = super.provider
        super.setProvider(value)
        if (provider != super.provider) {
            eventListener?.onAccountUpdated(this, false, true)
        }
    }

    override fun setToken(value: String?) {
        val status = super.username
        super.setToken(value)
        if (status != super.username) {
            eventListener?.onAccountUpdated(this, false, true)
        }
    }

    override fun setEmail(value: String?) {
        val label = super.networkLabel
        super.setEmail(value)
        if (label != super.networkLabel) {
            eventListener?.onAccountUpdated(this, false, true)
        }
    }

    override fun setDisplayName(value: String?) {
        val token = super.nickname
        super.setDisplayName(value)
        if (token != super.nickname) {
            eventListener?.onAccountUpdated(this, false, true)
        }
    }

    override fun toJson2(): JSONObject {
        // Cleared before the superclass serializes, so it is already false even if serialization
        // fails later.
        dirty = false

        // Account ->
        val result = super.toJson2()

        // PictureAccount ->
        try {
            // If any put throws, the keys after it are missing from the result, and loadFromJson2
            // then restores their defaults.
            result.put(pictureTsKey, pictureTs)
            result.put("historyRetention", historyRetention)
            result.put("historyVoiceSize", historyVoiceSize)
            result.put("historyImageSize", historyImageSize)
            result.put("historyAlertSize", historyAlertSize)
            result.put("historyLocationSize", historyLocationSize)
            result.put("historyTextMessageSize", historyTextMessageSize)
            result.put("historyEmergencySize", historyEmergencySize)
            result.put("pinnedMessagesLevel", pinnedMessagesLevel)
            // Example: a pending account with historyAdminSize 20 is written without that key and
            // reloads with 5000.
            if (!isPending) {
                result.put("historyAdminSize", historyAdminSize)
            }
        } catch (ignored: JSONException) {
        }
        return result
    }

    public override fun findContact(contactName: String, contactChannel: Boolean): Contact? {
        // The flag chooses between the channel lookup and the user lookup on the same list.
        val list = contactList2
        return if (contactChannel) list.findChannel(contactName) else list.findUser(contactName)
    }

    override fun addMessageRecord(contactName: String, contactChannel: Boolean, messageTs: Long, messageType: Int) {
        // Forwards unchanged to the settings; nothing here fires the listener.
        settings.addMessageRecord(contactName, contactChannel, messageTs, messageType)
    }

    override fun setAccountType(value: AccountType) {
        val type = super.accountType
        super.setAccountType(value)
        if (type != super.accountType) {
            eventListener?.onAccountUpdated(this, false, true)
        }
    }

    override fun setStatus(status: Int, solo: Boolean) {
        val oldStatus = super.status
        val oldSolo = super.isActive
        super.setStatus(status, solo)
        if (oldStatus != super.status || oldSolo != super.isActive) {
            eventListener?.onAccountUpdated(this, false, true)
        }
    }

    override fun applyCustomization(customization: Customization, serverConfig: String?) {
        val url = super.serverUrl
        super.applyCustomization(customization, serverConfig)
        if (url != super.serverUrl) {
            eventListener?.onAccountUpdated(this, false, true)
        }
    }

    fun releasePicture() {
        synchronized(pictureLock) {
            picture?.fallback
            picture = null
        }
    }

    fun updateHasPicture() {
        val key = getStorageKey()
        // A null key short-circuits, so the store is queried only when a key exists.
        hasPicture = key != null && ServiceLocator.persistingStorage.exists2(key)
    }

    override fun loadFromJson2(json: JSONObject): Boolean {
        // When the superclass rejects the JSON, none of the fields below change and false is
        // returned.
        return if (!super.loadFromJson2(json)) {
            false
        } else {
            // optLong gives 0 when the key is missing, which equals the reset value.
            pictureTs = json.optLong(pictureTsKey)
            historyRetention = json.optInt("historyRetention", -2)
            historyVoiceSize = json.optInt("historyVoiceSize", 256)
            historyImageSize = json.optInt("historyImageSize", 1000)
            historyAlertSize = json.optInt("historyAlertSize", 10000)
            historyAdminSize = json.optInt("historyAdminSize", 5000)
            historyLocationSize = json.optInt("historyLocationSize", 10000)
            historyTextMessageSize = json.optInt("historyTextMessageSize", 10000)
            historyEmergencySize = json.optInt("historyEmergencySize", 1000)
            pinnedMessagesLevel = json.optInt("pinnedMessagesLevel", 0)
            true
        }
    }

    override fun reset() {
        // The superclass resets first, then the local fields return to their declared defaults,
        // and each history setter notifies the listener.
        super.reset()
        hasPicture = false
        dirty = false
        pictureTs = 0
        historyRetention = -2
        historyVoiceSize = 256
        historyImageSize = 1000
        historyAlertSize = 10000
        historyAdminSize = 5000
        historyLocationSize = 10000
        historyTextMessageSize = 10000
        historyEmergencySize = 1000
        pinnedMessagesLevel = 0
        // Drops only the cached image; the stored bytes stay, while hasPicture has already been
        // set to false above.
        clearPicture()
    }

    override fun setSsoUrl(value: String?) {
        val name = super.networkName
        super.setSsoUrl(value)
        if (name != super.networkName) {
            eventListener?.onAccountUpdated(this, false, true)
        }
    }

    override fun setMuted(value: Boolean) {
        val result = super.hasPendingChanges()
        super.setMuted(value)
        if (result != super.hasPendingChanges()) {
            eventListener?.onAccountUpdated(this, false, true)
        }
    }

    override fun setEnabled(value: Boolean) {
        val result = super.isPremium
        super.setEnabled(value)
        if (result != super.isPremium) {
            eventListener?.onAccountUpdated(this, false, true)
        }
    }
}
