/*
 * Builds the account label and hashed username used for analytics, and converts between flags and
 * 0 or 1. hashUsername lowercases the name, appends getAccountLabel's result after an @, puts
 * hashPrefix in front and passes the whole string to Crypto.hashString.
 */
package com.seldezo.analytics

import com.seldezo.core.Customization
import com.seldezo.crypto.Crypto
import java.util.Locale

object AnalyticsIdentity {

    const val userType = "user"
    const val channelType = "channel"
    const val dispatchChannelType = "dispatch_channel"
    const val echoType = "echo"
    const val adhocType = "adhoc"

    // Prepended to the account string before hashing
    const val hashPrefix = "HASH_SALT_PLACEHOLDER"
    private const val freeLabel = "[free]"

    fun getAccountLabel(customization: Customization): String {

        val domain = customization.domainName() ?: ""
        val username = customization.networkName

        val lowerDomain = domain.lowercase(Locale.ROOT)
        val lowerUser = username?.lowercase(Locale.ROOT)

        return when {
            lowerUser != null && lowerDomain.isNotEmpty() && !customization.hidesDomain() -> "$lowerUser@$lowerDomain"
            lowerUser != null && lowerUser.isNotEmpty() -> lowerUser
            else -> freeLabel
        }
    }

    fun hashUsername(username: String, customization: Customization?, crypto: Crypto): String {

        // Example: Bob with label acme hashes hashPrefix followed by bob@acme. A null
        // customization leaves only bob after the prefix.
        val adjustedString = appendDomain(username.lowercase(Locale.ROOT), customization)
        return crypto.hashString("$hashPrefix$adjustedString")
    }

    private fun appendDomain(username: String, customization: Customization?): String {

        return if (customization != null) {
            val domain = getAccountLabel(customization)
            if (domain.isNotEmpty()) {
                "$username@$domain"
            } else {
                username
            }
        } else {
            username
        }
    }

    fun isTrue(zeroOrOne: String): Boolean {

        return "1" == zeroOrOne
    }

    /**
     * Null counts as false, so an unknown value records 0 rather than being left out.
     */
    fun booleanToInt(bool: Boolean?): Int {
        return when (bool) {
            true -> 1
            false -> 0
            null -> 0
        }
    }
}
