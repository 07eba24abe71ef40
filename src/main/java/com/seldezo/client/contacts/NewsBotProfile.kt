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
     * Until setLanguageManager is called, address and avatarURL return null.
     */
    private var langManager: LanguageManager? = null

    override val email: String
        get() = contact.getEmail()

    override val address: String?
        get() = langManager?.getString("profile_news_bot_about")

    /**
     * Reads the clock each time, so two reads can return different values.
     */
    override val createdTime: Long
        get() = ServerClock.systemTimeMillis()

    override val avatarURL: String?
        get() = langManager?.getString("profile_news_bot_website")

    fun setLanguageManager(locale: LanguageManager?) {
        langManager = locale
    }
}
