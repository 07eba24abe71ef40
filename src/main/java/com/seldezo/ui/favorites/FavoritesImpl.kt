/*
 * Keeps the current account's favorite channels and users in two in-memory maps, saves them as
 * JSON in the account settings, and sets each contact's favorite flag from them. The maps are
 * filled from settings when the bus delivers event 142, or replaced by the "favorites" list inside
 * a login JSON given to load. add and remove send network requests, and their callbacks update the
 * maps with the server's id and timestamp. Every change saves state, reapplies flags to the
 * account's contact list and posts event 161 if any flag changed. A channel favorite is stored
 * under two ids built from its name.
 */
package com.seldezo.ui.favorites

import com.squareup.moshi.JsonClass
import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsEventWrapper
import com.seldezo.client.contacts.BaseContact2
import com.seldezo.client.core.NetworkFavoriteAdd
import com.seldezo.client.core.NetworkFavoriteRemove
import com.seldezo.client.core.PttEventSender
import com.seldezo.config.Config
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.config.ConfigEntry
import com.seldezo.config.FirebaseConfig
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactList
import com.seldezo.core.Logger
import com.seldezo.json.JsonLibraryFacade
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.pttbus.PttBus
import dagger.Lazy
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Analytics is reached through Lazy and is only fetched once an add or remove callback has a
 * parsed result.
 */
class FavoritesImpl @Inject constructor(private val logger: Logger, private val config: Config, private val pttBus: PttBus,
    private val firebaseConfig: FirebaseConfig,
    private val accounts: Accounts, private val networkEnvironment: NetworkCoreEnvironment,
    private val analyticsProvider: Lazy<AnalyticsController>) : FavoritesStore {

    /**
     * Keys come from BaseContact2.buildId with kinds 1 and 3, and both keys point to the same
     * SeldezoFavorite instance.
     */
    private var channelFavorites: ConcurrentMap<String, SeldezoFavorite> = ConcurrentHashMap()
    private var userFavorites: ConcurrentMap<String, SeldezoFavorite> = ConcurrentHashMap()
    /**
     * Holds the server timestamp from the last add, remove or login list. loadState resets it to 0
     * and save sends it back.
     */
    private var lastTimestamp: Long = 0

    /**
     * A change to the watched setting can flip isEnabled for work accounts, so flags are reapplied
     * and event 161 is always posted, even when no flag changed.
     */
    private val configListener = object : ConfigEntryObserver {
        override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
            applyFavorites(accounts.lastAccount.contactList)
            PttEventSender.postEvent(161, pttBus)
        }
    }

    /**
     * No state is read here. The maps stay empty until the bus delivers event 142 or load is given
     * a favorites list.
     */
    init {
        logger.info("$LOG_PREFIX Init")
        config.booleanSetting118.addObserver(configListener)
        pttBus.subscribeAll { event ->
            when (event.getType()) {
                142 -> loadState()
                6 -> applyFavorites(accounts.lastAccount.contactList)
            }
        }
    }

    /**
     * Work accounts (configured by their network) read the config entry; all others use the remote
     * Firebase value.
     */
    override fun isEnabled(): Boolean =
            if (accounts.lastAccount.isWork)
                /**
                 * Comparing with true makes a null setting value count as disabled.
                 */
                config.booleanSetting118.value == true
            else
        firebaseConfig.isFavoritesEnabled

    override fun add(contact: Contact) {

        logger.info("$LOG_PREFIX Add $contact")
        // A null name is sent as an empty string. If the callback's body parses to null, no state
        // changes and no analytics event is sent.
        NetworkFavoriteAdd(networkEnvironment, contact.name?:"", contact.isChannel()) { name, channel, body ->
            val result = JsonLibraryFacade.fromJson(body, FavoriteAddResult::class.java)
            if (result != null) {
                storeFavorite(name, result.id, channel, result.ts)
                applyCurrentContacts()
                analyticsProvider.get().trackEvent(AnalyticsEventWrapper.newFavoriteAdded(channel))
            }
        }.start(null)
    }

    /**
     * A contact with a null name or type 4 is refused even when the feature is enabled.
     */
    override fun canFavorite(contact: Contact): Boolean =
        isEnabled() && contact.name != null && contact.getType() != 4

    override fun start() {
        logger.info("$LOG_PREFIX Start")
    }

    /**
     * The map is chosen by isChannel and looked up by the contact's id. Because this returns false
     * while disabled, applyFavorites clears every flag when the feature is off.
     */
    private fun isFavorite(contact: Contact?): Boolean {
        if (!isEnabled()) {
            return false
        }

        val id = contact?.getId()
        return contact != null && id != null &&
                    ((if (contact.isChannel()) channelFavorites else userFavorites)[id] != null)
    }

    private fun loadState() {
        // State is reset first, so missing settings or settings that fail to parse leave both maps
        // empty and the timestamp at 0.
        lastTimestamp = 0

        channelFavorites.clear()
        userFavorites.clear()
        val state = accounts.lastAccount.settings?.getStringValue(FAVORITES_LIST_KEY, null)
        if (state != null) {
            try {
                val s = JsonLibraryFacade.fromJson(state, FavoriteState::class.java)
                if (s != null) {
                    lastTimestamp = s.timeStamp
                    // a channel favorite is kept under both of its channel keys
                    for (f in s.channels) {
                        channelFavorites[BaseContact2.buildId(f.name, 1)] = f
                        channelFavorites[BaseContact2.buildId(f.name, 3)] = f
                    }
                    for (favorite in s.users) {
                        userFavorites[BaseContact2.buildId(favorite.name, 0)] = favorite
                    }
                }
            } catch (e: JSONException) {
                logger.logError("$LOG_PREFIX Failed to parse state", e)
            }
        }
    }

    private fun saveState() {
        // The hash set removes the second key's copy, because both channel keys share one equal
        // entry. For example, channel "ops" under two keys gives one list element.
        val channels = channelFavorites.values.toHashSet().toList()
        val users = userFavorites.values.toList()
        val state = FavoriteState(lastTimestamp, channels, users)
        try {
            val json = JsonLibraryFacade.toJson(state, FavoriteState::class.java)
            accounts.lastAccount.settings
                ?.setStringValue(FAVORITES_LIST_KEY, json)
        } catch (e: IllegalArgumentException) {
            logger.logError("$LOG_PREFIX Save state error", e)
        }
    }

    /**
     * Every contact's flag is recomputed. A null contact list visits nothing, still logs the count
     * and posts no event.
     */
    private fun applyFavorites(contactList: ContactList?) {
        var changed = false
        val ms = System.currentTimeMillis();
        contactList?.forEachContact { contact: Contact ->
            val wasFavorite = contact.isFavorite()
            contact.setFavorite(isFavorite(contact))
            changed = changed || contact.isFavorite() != wasFavorite
        }

        val total = System.currentTimeMillis() - ms

        // each channel favorite is stored twice
        val count = channelFavorites.size / 2 + userFavorites.size
        logger.info("$LOG_PREFIX Applied $count favorites in $total ms")

        if (changed) {
            PttEventSender.postEvent(161, pttBus)
        }
    }

    /**
     * Each array entry whose id equals "favorites", ignoring case, is passed on as its full JSON
     * text. If several entries match, the last one with items replaces the earlier ones.
     */
    override fun load(json: JSONObject) {
        if (json != null) {
            val lists = json.optJSONArray("lists")
            if (lists != null) {
                val n = lists.length()
                for (i in 0 until n) {
                    val o = lists.getJSONObject(i)
                    if (o != null && o.optString("id").equals(FAVORITES_LIST_KEY, ignoreCase = true)) {
                        addListFromJson(o.toString())
                    }
                }
            }
        }
    }

    /**
     * The request is only sent for a contact already in a map, because the server needs the stored
     * favorite id. An unknown contact is only logged.
     */
    override fun remove(contact: Contact) {
        val id = contact.getId()
        if (id != null) {
            logger.info("$LOG_PREFIX Remove $contact")
            val item = if(contact.isChannel())channelFavorites[id] else userFavorites[id]
            if(item != null) {
                NetworkFavoriteRemove(networkEnvironment, item.id, contact.name?:"", contact.isChannel())
                { name, channel, body ->
                    val result = JsonLibraryFacade.fromJson(body, FavoriteRemoveResult::class.java)
                    if (result != null) {
                        removeStoredFavorite(name, channel, result.ts)
                    }
                }.start(null)
            }
        }
    }

    private fun applyCurrentContacts() {
        applyFavorites(accounts.lastAccount.contactList)
    }

    /**
     * Only the list id and the last timestamp are written, not the items. Any existing "lists"
     * value in json is replaced.
     */
    override fun save(json: JSONObject) {
        val lists = JSONArray()
        val favorites = JSONObject()
        favorites.put("id", FAVORITES_LIST_KEY)
        favorites.put("ts", lastTimestamp)
        lists.put(favorites)
        json.put("lists", lists)
    }

    /**
     * An empty string, a parse failure, or a list with no items leaves the maps and timestamp
     * unchanged. Otherwise the list fully replaces the current favorites.
     */
    private fun addListFromJson(s: String?) {
        if (s == null || s.isEmpty()) {
            return
        }

        logger.info("$LOG_PREFIX Add list from login")
        val list = try {
            JsonLibraryFacade.fromJson(s, SeldezoList::class.java)
        } catch (e: JSONException) {
            logger.logError("$LOG_PREFIX Could not parse list", e)
            null
        }
        // A null list or null items counts as zero items.
        val items = list?.items?.size ?: 0
        if (items > 0) {
            lastTimestamp = list?.ts ?: 0
            channelFavorites.clear()
            userFavorites.clear()
            list?.items?.forEach {favorite -> addItem(favorite)}
            saveState()
            applyCurrentContacts()
        }
    }

    /**
     * The item's own ts is dropped. Only its id, name and channel flag are kept.
     */
    private fun addItem(f: SeldezoItem) {
        val favorite = SeldezoFavorite(f.data.name, f.id, f.data.channel)
        if (f.data.channel) {
            channelFavorites[BaseContact2.buildId(f.data.name, 1)] = favorite
            channelFavorites[BaseContact2.buildId(f.data.name, 3)] = favorite
        } else {
            userFavorites[BaseContact2.buildId(f.data.name, 0)] = favorite
        }
    }

    /**
     * The server's timestamp becomes lastTimestamp. An existing entry for the same name and kind
     * is overwritten with the new id.
     */
    private fun storeFavorite(name: String, favoriteId: String, channel: Boolean, timestamp: Long) {
        val favorite = SeldezoFavorite(name, favoriteId, channel)
        lastTimestamp = timestamp
        if(channel) {
            channelFavorites[BaseContact2.buildId(name, 1)] = favorite
            channelFavorites[BaseContact2.buildId(name, 3)] = favorite
        } else {
            userFavorites[BaseContact2.buildId(name, 0)] = favorite
        }

        saveState()
        applyCurrentContacts()
    }

    /**
     * Removing keys that are not present has no effect, and the removal analytics event is still
     * sent.
     */
    private fun removeStoredFavorite(name: String, channel: Boolean, timestamp: Long) {
        lastTimestamp = timestamp
        if(channel) {
            channelFavorites.remove(BaseContact2.buildId(name, 1))
            channelFavorites.remove(BaseContact2.buildId(name, 3))
        } else {
            userFavorites.remove(BaseContact2.buildId(name, 0))
        }

        saveState()
        applyCurrentContacts()
        analyticsProvider.get().trackEvent(AnalyticsEventWrapper.newFavoriteRemoved(channel))
    }

    companion object {
        private const val LOG_PREFIX = "(FAVORITES)"
        private const val FAVORITES_LIST_KEY = "favorites"
        private const val DEBUG_ENABLED = false
    }

    /**
     * Parsed from the add response body. Its id is what remove later sends back to the server.
     */
    @JsonClass(generateAdapter = true)
    data class FavoriteAddResult(val ts: Long, val id: String)

    @JsonClass(generateAdapter = true)
    data class FavoriteRemoveResult(val ts: Long)

    /**
     * items may be null. addListFromJson treats that the same as an empty list.
     */
    @JsonClass(generateAdapter = true)
    data class SeldezoList(val id: String, val ts: Long, val items: List<SeldezoItem>?)

    @JsonClass(generateAdapter = true)
    data class SeldezoItem(val id: String, val ts: Long, val data: SeldezoData)

    @JsonClass(generateAdapter = true)
    data class SeldezoData(val name: String,
                         val channel: Boolean = false)

    @JsonClass(generateAdapter = true)
    data class SeldezoFavorite(val name: String, val id: String,
                             val channel: Boolean = false)

    /**
     * The shape saved under the "favorites" settings key. The defaults let a stored state with
     * missing fields parse to an empty state.
     */
    @JsonClass(generateAdapter = true)
    data class FavoriteState(var timeStamp: Long = 0,
                             var channels: List<SeldezoFavorite> = ArrayList(),
                             var users: List<SeldezoFavorite> = ArrayList())
}
