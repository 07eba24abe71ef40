/*
 * Gathers, behind one interface, the sign-in state, pending counts, configuration, UI state,
 * contact selection and PendingIntents that notification code reads.
 */
package com.seldezo.notifications

import android.app.PendingIntent
import android.content.Context
import com.seldezo.config.Config
import com.seldezo.contacts.Contact
import com.seldezo.contacts.SelectedContact
import com.seldezo.contacts.profiles.ProfileImageHelper
import com.seldezo.core.DisplayNames
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.MessageManager
import com.seldezo.recents.Recents
import javax.inject.Provider

interface NotificationStatusEnvironment {
    val actionIntent: PendingIntent?
    val channelInvitationCount: Int
    val pendingMessageCount: Int
    val networkName: String?
    val isConnected: Boolean
    val addressBookContactCount: Int
    /**
     * Accepts a null contact yet returns a non-null PendingIntent; getContactReplyIntent below has
     * the same shape.
     */
    fun getContactIntent(contact: SelectedContact?): PendingIntent
    fun shouldNotifyContact(contact: Contact?): Boolean
    fun getContactReplyIntent(contact: SelectedContact?): PendingIntent
    val config: Config
    val uiManager: UiManager
    val recents: Recents
    val defaultProfileImage: ProfileImageHelper.ProfileImageMode?
    val messageManager: MessageManager
    val context: Context
    val autoBusyStatus: Int
    val accountName: String?
    val signInManager: SignInManager?

    /**
     * Gets the currently selected contact.
     */
    val selectedContact: SelectedContact?
    val isInForeground: Boolean
    val languageManager: LanguageManager?
    val displayNames: DisplayNames
    val profileImageHelperProvider: Provider<ProfileImageHelper>
    val isMessagingEnabled: Boolean
    val isSigningIn: Boolean
    val unreadContactRequestCount: Int
    fun shouldShowSignInHint(): Boolean
    /**
     * Non-null, unlike actionIntent, so callers can attach it without a null check.
     */
    val launchIntent: PendingIntent

}
