package com.seldezo.ui.favorites

import com.seldezo.contacts.Contact
import org.json.JSONException
import org.json.JSONObject

/**
 * Persists favorites inside a caller-supplied JSONObject; load and save can throw JSONException,
 * which reaches their callers.
 */
interface FavoritesStore {

    /**
     * Starts favorites module.
     */
    fun start()

    /**
     * Loads favorites from a JSON config.
     */
    @Throws(JSONException::class)
    fun load(json: JSONObject)

    /**
     * Saves favorites to a JSON config.
     */
    @Throws(JSONException::class)
    fun save(json: JSONObject)

    /**
     * Returns a value indicating whether or not Favorites is enabled.
     */
    fun isEnabled(): Boolean

    /**
     * Returns a value indicating if a contact can be added to Favorites.
     */
    fun canFavorite(contact: Contact): Boolean

    /**
     * Adds a contact to Favorites.
     */
    fun add(contact: Contact)

    /**
     * Removes a contact from Favorites.
     */
    fun remove(contact: Contact)

}
