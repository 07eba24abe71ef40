/*
 * Builds the styled label for a user-volume setting from a localized template whose %username%
 * placeholder becomes a display name, and picks which user the setting applies to. The two format
 * functions differ only in their input: a raw name string or a ChannelUser.
 */
package com.seldezo.ui

import android.content.Context
import com.seldezo.R
import com.seldezo.contacts.ChannelUser
import com.seldezo.core.DisplayNames
import com.seldezo.localization.LanguageManager
import com.seldezo.util.StringUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class UserVolumeFormatter @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val displayNames: DisplayNames,
    private val languageManager: LanguageManager,
) : UserVolumeUseCase {
    override fun formatUsername(username: String?, lightTheme: Boolean): CharSequence? {
        // Returns null when StringUtils.nullIfEmpty gives null; a name without a display name is
        // shown as given.
        val name = StringUtils.nullIfEmpty(username) ?: return null
        val label = languageManager.getString("profile_user_volume_name")
        return UiHelper.replacePlaceholderSpan(
            appContext,
            label,
            "%username%",
            displayNames.getUserDisplayName(name, null, false) ?: name,
            if (lightTheme) R.style.TextStyle_White_Link else R.style.TextStyle_Black_Link
        )
    }

    override fun formatUserName(user: ChannelUser?, lightTheme: Boolean): CharSequence? {
        if (user == null)
            return null
        val label = languageManager.getString("profile_user_volume_name")
        // The name falls back from the display name to user.getName() and then to empty text. A
        // null user has already returned null before the template is read.
        return UiHelper.replacePlaceholderSpan(
            appContext,
            label,
            "%username%",
            (displayNames.getChannelUserDisplayName(user, false) ?: user.getName()) ?: "",
            if (lightTheme) R.style.TextStyle_White_Link else R.style.TextStyle_Black_Link
        )
    }

    /**
     * Precedence is incomingAuthor, then channelUser, then lastSender, so the result is null only
     * when all three are null.
     */
    override fun resolveAuthor(
        channelUser: ChannelUser?,
        incomingAuthor: ChannelUser?,
        lastSender: ChannelUser?
    ): ChannelUser? {
        if (incomingAuthor == null) {
            if (channelUser == null) {
                return lastSender
            }
            return channelUser
        }
        return incomingAuthor
    }
}
