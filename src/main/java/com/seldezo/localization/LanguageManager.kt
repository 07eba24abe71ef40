/*
 * Defines the localization service. It reports the current and available languages, tells
 * registered LanguageManagerEvents listeners about changes, and looks up strings by key. It also
 * formats statuses, file sizes, times, notices and error messages as text. Because it extends
 * LanguageManagerSettingsEvents, every manager also receives settings-change calls. The companion
 * constants are tokens wrapped in percent signs, for use as placeholders in localized text.
 */
package com.seldezo.localization

import com.seldezo.core.Customization
import com.seldezo.events.TextNoticeType

/**
 * Any implementation must also handle onLanguageSettingsChanged from the inherited settings-events
 * interface.
 */
interface LanguageManager: LanguageManagerSettingsEvents {
    /**
     * Returns a String rather than a Language, so callers compare it with entries in languages
     * themselves.
     */
    fun getCurrentLanguage(): String
    val languages: Array<Language>

    /**
     * Listeners added here stay registered until passed to removeListener.
     */
    fun addListener(events: LanguageManagerEvents)
    fun removeListener(events: LanguageManagerEvents)

    fun reload()

    fun getString(key: String): String

    /**
     * Most formatting and status methods below return nullable text, so callers must handle null
     * results.
     */
    fun getStatusText(status: Int): String?
    fun getContactStatusText(type: Int, status: Int, authorized: Boolean, inList: Boolean, trusted: Boolean, muted: Boolean, gagged: Boolean, neverSignedIn: Boolean): String?
    fun formatSeconds(seconds: Int, format: String): String?
    fun formatFileSize(bytes: Long, fractionDigits: Int): String?
    fun formatElapsedTime(ms: Long, unitNumber: Int, includeAgo: Boolean, allowOmitSeconds: Boolean, allowOmitMinutes: Boolean): String?
    fun formatRelativeTime(ms: Long, fuzzy: Boolean): String?
    fun formatNotice(toastType: TextNoticeType, contactName: String?, name1: String?, name2: String?, time: Long): String?
    fun formatTime(ms: Long): String?
    fun formatDate(ms: Long): String?
    fun formatDateLong(ms: Long): String?
    fun formatDuration(ms: Long): String?
    fun translate(name: String): String
    /**
     * Returns a CharSequence, not a String, so the message can carry more than plain characters.
     * Customization may be null here, but getPasswordErrorText requires one.
     */
    fun getErrorMessage(error: Int, customization: Customization?): CharSequence?
    fun getPasswordErrorText(complexPasswordResult: Int, customization: Customization): String?

    companion object {
        const val ACCOUNT_NAME: String = "%accountname%"
        const val EMAIL: String = "%email%"
        const val TEXT: String = "%text%"
        const val COMPANY: String = "%company%"
        const val NETWORK: String = "%network%"
        const val PACKAGE: String = "%package%"
        const val NAME: String = "%name%"
        const val COUNT: String = "%count%"
        const val SUBMIT_FEEDBACK: String = "%submit_feedback%"
        const val CHANNELS: String = "%channels%"
        const val CHANNEL: String = "%channel%"
        const val CONTACT: String = "%contact%"
        const val USERS: String = "%users%"
        const val USER: String = "%user%"
        const val TOTAL: String = "%total%"
        const val USERNAME: String = "%username%"
        const val CODE: String = "%code%"
        const val SIZE: String = "%size%"
        const val VALUE: String = "%value%"
        const val LICENSEE: String = "%licensee%"
        const val MASTER_APP: String = "%master_app%"
        // Holds the same "%email%" token as EMAIL, so the two constants are interchangeable.
        const val EMAIL_ADDRESS: String = "%email%"
        const val EMAIL_DOMAIN: String = "%email_domain%"
        const val DOWNLOAD: String = "%download%"
        const val LINK: String = "%link%"
        const val TIME: String = "%time%"
        const val REMAINING: String = "%remaining%"
        const val MODERATOR: String = "%moderator%"
        // Uses the short token "%n%" rather than a token spelled from its name.
        const val NUMBER: String = "%n%"
        const val DISTANCE: String = "%distance%"
        const val RANK: String = "%rank%"
    }
}
