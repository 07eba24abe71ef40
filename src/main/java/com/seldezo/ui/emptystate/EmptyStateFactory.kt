/*
 * Builds the content of an empty list screen, choosing text, image, buttons and actions from the
 * surface type, the last account's state, team-admin rights, a remote flag and the light or dark
 * setting. createEmptyState dispatches on QuickJoinSurface to one private builder per surface.
 * Each builder starts from a fresh EmptyStateData and fills it with apply, so any field a branch
 * does not set keeps the default of EmptyStateData. Strings are looked up by key through
 * LanguageManager, and accounts.lastAccount is read on every call, so the result reflects the
 * account at call time.
 */
package com.seldezo.ui.emptystate

import com.seldezo.R
import com.seldezo.accounts.Accounts
import com.seldezo.config.Config
import com.seldezo.config.FirebaseConfig
import com.seldezo.localization.LanguageManager
import com.seldezo.quickjoin.QuickJoinSurface
import javax.inject.Inject

class EmptyStateFactory @Inject constructor(
    private val accounts: Accounts,
    private val languageManager: LanguageManager,
    private val firebaseConfig: FirebaseConfig,
    private val config: Config
) {
    /**
     * Surfaces not listed in the when fall through to an untouched EmptyStateData, so callers get
     * default content rather than an error.
     */
    fun createEmptyState(type: QuickJoinSurface): EmptyStateData {
        return when (type) {
            QuickJoinSurface.RECENTS_EMPTY_STATE -> recentsEmptyState()
            QuickJoinSurface.CONTACTS -> contactsEmptyState()
            QuickJoinSurface.CHANNELS -> channelsEmptyState()
            // Both invite-team surfaces share one builder, so contacts and recents show identical
            // invite content.
            QuickJoinSurface.CONTACTS_INVITE_TEAM, QuickJoinSurface.RECENTS_INVITE_TEAM -> inviteTeamEmptyState()
            else -> EmptyStateData()
        }
    }

    private fun recentsEmptyState(): EmptyStateData {
        // theme is true when the named value setting reports light, and it picks between the light
        // and dark image variants below.
        val theme = config.namedValueSetting.value.isLight()
        val account = accounts.lastAccount
        val emptyStateData = EmptyStateData()

        // Three outcomes: pending, deleted and flag on gives the rich quick-join state; pending
        // otherwise gives only a body text; not pending gives a centered image with one action
        // button.
        if (account.isPending) {
            if (account.isDeleted && firebaseConfig.isZwInviteQrEmptyStateEnabled) {
                emptyStateData.apply {
                    title = languageManager.getString("quick_join_empty_state_title")
                    richEmptyState = true
                    // Both checks must pass for the QR code and share link; for example, an admin
                    // whose contact list cannot share invites gets the non-admin text, image and
                    // single add-email action.
                    if (account.contactList.isTeamAdmin() && account.contactList.canShareInvites()) {
                        showQrCode = true
                        primaryButtonText =
                            languageManager.getString("quick_join_empty_state_share_invite_link")
                        secondaryButtonText =
                            languageManager.getString("quick_join_empty_state_add_email_sms")
                        body = languageManager.getString("quick_join_empty_state_text_admin")
                        primaryAction = EmptyStateData.EmptyStateAction.SHARE_INVITE_LINK
                        secondaryAction = EmptyStateData.EmptyStateAction.ADD_EMAIL_SMS
                    } else {
                        imageResId = if (theme) R.mipmap.emailed_invitation_light else R.mipmap.emailed_invitation_dark
                        primaryButtonText =
                            languageManager.getString("quick_join_empty_state_add_email_sms")
                        body = languageManager.getString("quick_join_empty_state_text_non_admin")
                        primaryAction = EmptyStateData.EmptyStateAction.ADD_EMAIL_SMS
                    }
                }
            } else {
                // This pending fallback sets only the body, leaving title, image, buttons and
                // actions at their defaults.
                emptyStateData.apply {
                    body = languageManager.getString("recents_empty")
                }
            }
        } else {
            emptyStateData.apply {
                // The non-pending state takes its image from the core module's drawables, whereas
                // the invite states use this module's mipmaps.
                imageResId =
                    if (theme) com.seldezo.core.R.drawable.recents_empty_state_light
                    else com.seldezo.core.R.drawable.recents_empty_state_dark
                centerContent = true

                // hasContacts picks the action: start a conversation when contacts exist,
                // otherwise add a user; the title key is the same in both.
                if (account.contactList.hasContacts()) {
                    title = languageManager.getString("recents_empty_title")
                    body = languageManager.getString("recents_empty")
                    primaryButtonText =
                        languageManager.getString("recents_start_conversation")
                    primaryAction = EmptyStateData.EmptyStateAction.START_CONVERSATION
                } else {
                    title = languageManager.getString("recents_empty_title")
                    body = languageManager.getString("recents_empty_body")
                    primaryButtonText = languageManager.getString("button_add_user")
                    primaryAction = EmptyStateData.EmptyStateAction.ADD_USER
                }
            }
        }

        return emptyStateData
    }

    private fun contactsEmptyState(): EmptyStateData {
        val emptyStateData = EmptyStateData().apply {
            body = languageManager.getString("contacts_empty_simple")
        }
        return emptyStateData
    }

    private fun channelsEmptyState(): EmptyStateData {
        val emptyStateData = EmptyStateData().apply {
            // The longer channels_empty text is chosen only when the account is a trial and
            // booleanSetting62 is true; any other combination gives the simple text.
            val key = if (accounts.lastAccount.isTrial && config.booleanSetting62.value) {
                "channels_empty"
            } else {
                "channels_empty_simple"
            }
            body = languageManager.getString(key)
        }
        return emptyStateData
    }

    private fun inviteTeamEmptyState(): EmptyStateData {
        val account = accounts.lastAccount

        // This uses the same admin split as the rich recents state, but with no pending, deleted
        // or flag check. Content is always centered and richEmptyState is left unset.
        return EmptyStateData().apply {
            title = languageManager.getString("quick_join_empty_state_title")
            centerContent = true

            if (account.contactList.isTeamAdmin() && account.contactList.canShareInvites()) {
                body = languageManager.getString("quick_join_empty_state_text_admin")
                primaryAction = EmptyStateData.EmptyStateAction.SHARE_INVITE_LINK
                secondaryAction = EmptyStateData.EmptyStateAction.ADD_EMAIL_SMS
                primaryButtonText =
                    languageManager.getString("quick_join_empty_state_share_invite_link")
                secondaryButtonText =
                    languageManager.getString("quick_join_empty_state_add_email_sms")
                showQrCode = true
            } else {
                body = languageManager.getString("quick_join_empty_state_text_non_admin")
                // The theme setting is read inline here instead of being cached as in the recents
                // builder.
                imageResId = if (config.namedValueSetting.value.isLight()) R.mipmap.emailed_invitation_light
                else R.mipmap.emailed_invitation_dark
                primaryAction = EmptyStateData.EmptyStateAction.ADD_EMAIL_SMS
                primaryButtonText =
                    languageManager.getString("quick_join_empty_state_add_email_sms")
            }
        }
    }
}
