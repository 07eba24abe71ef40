/*
 * Supplies the profile of a NewsBotContact: the email is the contact's type name, while the
 * address and avatar URL are localized strings from a language manager that is set after
 * construction.
 */
package com.seldezo.client.contacts

import com.seldezo.client.profiles.NetworkProfile
import com.seldezo.localization.LanguageManager
import com.seldezo.util.ServerClock

/**
 * News bot profile.
 */
internal class NewsBotProfile(
    private val contact: NewsBotContact
) : NetworkProfile() {
    /**
     * Until setLanguageManager is called, getAddress and getAvatarUrl return null.
     */
    private var langManager: LanguageManager? = null

    override fun getEmail(): String = contact.getTypeName()

    override fun getAddress(): String? = langManager?.getString("profile_news_bot_about")

    /**
     * Reads the clock on each call, so two reads of the created time can differ.
     */
    override fun getCreatedTime(): Long = ServerClock.systemTimeMillis()

    override fun getAvatarUrl(): String? = langManager?.getString("profile_news_bot_website")

    fun setLanguageManager(locale: LanguageManager?) {
        langManager = locale
    }
}
