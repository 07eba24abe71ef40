/*
 * Defines the rows of a details menu as subtypes of one sealed class, each passing an id, a text
 * and an icon key to ActionListItem. Rows whose wording never changes are singleton objects with a
 * fixed text key. Rows whose wording depends on a contact or channel user are classes that build
 * their text once, in the constructor, through the MenuTextFactory companion. The factory reads
 * localized strings, display names and the theme setting from ServiceLocator, so a row built
 * before a mute or moderation change keeps its old text until it is built again.
 */
package com.seldezo.ui

import android.graphics.drawable.Drawable
import com.seldezo.R
import com.seldezo.client.contacts.ChannelContact2
import com.seldezo.client.contacts.ChannelUserImpl
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.core.ServiceLocator

/**
 * The constructor is protected and the class sealed, so every row type is known at compile time
 * and a when over DetailsMenuItem can be exhaustive. textString carries text that is already
 * built, textKey names a string instead, and the actionEnd arguments describe an optional second
 * target at the end of the row.
 */
sealed class DetailsMenuItem protected constructor(
    id: Int,
    textString: CharSequence? = null,
    textKey: String? = "",
    image: String? = null,
    imageDrawable: Drawable? = null
    , actionEndId: Int? = null
    , actionEnd: String? = null
    , actionEndDrawable: Drawable? = null
) : ActionListItem(id, textKey, textString, image,  imageDrawable = imageDrawable, actionEndId = actionEndId,  actionEndIcon = actionEnd, actionEndDrawable = actionEndDrawable) {

    /**
     * Every text builder here returns a non-null CharSequence and falls back to empty text, so a
     * row constructor never receives null text from them.
     */
    companion object MenuTextFactory {
        /**
         * Passes false as the second argument and turns a missing display name into an empty
         * string.
         */
        private fun userName(user: ChannelUser): String =
            ServiceLocator.displayNames.getChannelUserDisplayName(user, false) ?: ""

        private fun localize(key: String): String = ServiceLocator.languageManager.getString(key)

        /**
         * Type 0 or 4 picks menu_adhoc_invite and any other type picks menu_channel_invite. A null
         * contact makes the subject null and yields empty text.
         */
        fun inviteText(contact: Contact?): CharSequence =
            when (contact?.type) {
                null -> ""
                0, 4 -> localize("menu_adhoc_invite")
                else -> localize("menu_channel_invite")
            }

        /**
         * Looks up the localized template, then asks UiHelper to replace the placeholder with the
         * value as a styled span. A light namedValueSetting picks the white link style; anything
         * else, including an unset value, picks the black one. A null result from UiHelper becomes
         * empty text.
         */
        private fun formatText(textKey: String, replacePlaceholder: String, replaceValue: String): CharSequence {
            val channelGrant = localize(textKey)
            return UiHelper.replacePlaceholderSpan(
                ServiceLocator.context,
                channelGrant,
                replacePlaceholder,
                replaceValue,
                if (ServiceLocator.config.namedValueSetting.value?.isLight() == true) R.style.TextStyle_White_Link else R.style.TextStyle_Black_Link
            ) ?:""
        }

        /**
         * Types 4 and 1 have their own keys. Any other type gets menu_rename_contact, and a null
         * contact, whose type reads as null, gets empty text.
         */
        fun renameText(contact: Contact?): CharSequence =
            when (contact?.type) {
                4 -> localize("menu_rename_adhoc")
                1 -> localize("menu_rename_channel")
                else -> {
                    if (contact != null)
                        localize("menu_rename_contact")
                    else
                        ""
                }
            }

        fun sendLocationText(contact: Contact): CharSequence  {
            return formatText("details_menu_send_location", "%name%", ServiceLocator.displayNames.getContactDisplayName(contact))
        }

        /**
         * The five *LastText functions differ only in the template key. Each yields empty text
         * unless the contact can be moderated and an author is known.
         */
        fun kickLastText(contact: Contact, lastModeratableAuthor: ChannelUser?): CharSequence {
            return lastModeratableText(contact, lastModeratableAuthor, "details_menu_kick_last")
        }

        fun gagLastText(contact: Contact, lastModeratableAuthor: ChannelUser?): CharSequence {
            return lastModeratableText(contact, lastModeratableAuthor, "details_menu_gag_last")
        }

        fun ungagLastText(contact: Contact, lastModeratableAuthor: ChannelUser?): CharSequence {
            return lastModeratableText(contact, lastModeratableAuthor, "details_menu_ungag_last")
        }

        fun trustLastText(contact: Contact, lastModeratableAuthor: ChannelUser?): CharSequence {
            return lastModeratableText(contact, lastModeratableAuthor, "details_menu_trust_last")
        }

        fun blockLastText(contact: Contact, lastModeratableAuthor: ChannelUser?): CharSequence {
            return lastModeratableText(contact, lastModeratableAuthor, "details_menu_block_last")
        }

        fun muteText(contact: Contact): CharSequence {
            val key: String
            // A ChannelContact2 uses the adhoc key pair only for type 4 and the channel pair for
            // every other type. Any other Contact uses the user pair. In every branch a muted
            // contact gets the unmute key, so the row offers the opposite of the current state.
            if (contact is ChannelContact2) {
                key = when (contact.type) {
                    4 ->
                        if (contact.isMuted())
                            "details_menu_unmute_adhoc"
                        else
                            "details_menu_mute_adhoc"
                    else ->
                        if (contact.isMuted())
                            "details_menu_unmute_channel"
                        else
                            "details_menu_mute_channel"
                }
            }
            else {
                key = if (contact.isMuted())
                    "details_menu_unmute_user"
                else
                    "details_menu_mute_user"
            }
            // Example: a muted contact that is not a ChannelContact2 and is shown as Sam yields
            // details_menu_unmute_user with %name% replaced by Sam.
            return formatText(key, "%name%", ServiceLocator.displayNames.getContactDisplayName(contact))
        }

        /**
         * muted true selects the unmute template and false the mute one. A null user returns empty
         * text before any lookup.
         */
        private fun mutedUserText(user: ChannelUser?, muted: Boolean): CharSequence {
            if (user == null) {
                return ""
            }
            return formatText(
                textKey = if (muted) "details_menu_unmute_user" else "details_menu_mute_user",
                replacePlaceholder = "%name%",
                replaceValue = userName(user)
            )
        }

        // A channel user that is already given is the author; user contacts get one built from their name.
        fun pickModeratableAuthor(
            contact: Contact,
            channelUser: ChannelUser?,
            lastSender: ChannelUser?
        ): ChannelUser? {
            // A given channel user names the mute-sender item directly.
            if (channelUser != null) {
                return channelUser
            }
            // Without a given channel user, a type 0 contact gets a user built from contact.name.
            // Every other type falls back to lastSender, which may itself be null.
            return if (contact.type == 0)
                ChannelUserImpl.createFromName(contact.name)
            else
                lastSender
        }

        /**
         * Only a non-null, muted user gets the speaker icon. A null user shows the mute icon
         * whatever muted says.
         */
        private fun iconFor(
            user: ChannelUser?,
            muted: Boolean
        ): String = when {
            user == null -> "ic_mute_contact"
            muted -> "ic_speaker_audio"
            else -> "ic_mute_contact"
        }

        private fun mutedSenderIconKey(
            contact: Contact,
            channelUser: ChannelUser?,
            lastSender: ChannelUser?,
            muted: Boolean
        ): String {
            // Uses the same author pick as mutedSenderText, so the icon and the text describe the
            // same user.
            val author = pickModeratableAuthor(contact, channelUser, lastSender)
            return iconFor(author, muted)
        }

        private fun mutedSenderText(
            contact: Contact?,
            channelUser: ChannelUser?,
            lastSender: ChannelUser?,
            muted: Boolean
        ): CharSequence {
            // A null contact gives empty text without resolving an author.
            if (contact == null) {
                return ""
            }
            val author = pickModeratableAuthor(contact, channelUser, lastSender)
            return mutedUserText(author, muted)
        }


        private fun lastModeratableText(
            contact: Contact,
            lastAuthor: ChannelUser?,
            textKey: String
        ): CharSequence {
            // Both checks guard the text: with no author there is no name for %username%, and when
            // contact.canModerate() is false the row gets empty text.
            return if (contact.canModerate() && lastAuthor != null) {
                formatText(textKey, "%username%", userName(lastAuthor))
            } else {
                ""
            }
        }
    }

    /**
     * Text and icon both follow contact.isMuted(): the speaker icon when it is true, the mute icon
     * otherwise.
     */
    class MuteMenuItem(contact: Contact)
        : DetailsMenuItem(R.id.details_menu_mute, MenuTextFactory.muteText(contact),
            image = if (contact.isMuted()) "ic_speaker_audio" else "ic_mute_contact")

    /**
     * The muted flag comes from the caller, not from the contact. The same contact, channelUser
     * and lastSender feed both text and icon, so an author that resolves to null gives empty text
     * with the mute icon.
     */
    class MuteSenderMenuItem(
        contact: Contact,
        channelUser: ChannelUser?,
        lastSender: ChannelUser?,
        muted: Boolean
    ) : DetailsMenuItem(
        R.id.details_menu_mute_channel_sender,
        MenuTextFactory.mutedSenderText(contact, channelUser, lastSender, muted),
        image = MenuTextFactory.mutedSenderIconKey(contact, channelUser, lastSender, muted)
    )

    /**
     * Fixed rows are objects, so every use shares one instance with a constant id, text key and
     * icon key.
     */
    object UnfavoriteMenuItem : DetailsMenuItem(
        R.id.details_menu_unfavorite,
        textKey = "details_menu_unfavorite",
        image = "ic_unfavorite"
    )

    object FavoriteMenuItem : DetailsMenuItem(
        R.id.details_menu_favorite,
        textKey = "details_menu_favorite",
        image = "ic_favorite"
    )

    object CreateOverlayMenuItem : DetailsMenuItem(
        R.id.details_menu_create_overlay,
        textKey = "details_menu_create_overlay",
        image = "ic_xolo"
    )

    object RemoveOverlayMenuItem : DetailsMenuItem(
        R.id.details_menu_remove_overlay,
        textKey = "details_menu_remove_overlay",
        image = "ic_xolo")

    class SendLocationMenuItem(contact: Contact)
        : DetailsMenuItem(R.id.details_menu_send_location, MenuTextFactory.sendLocationText(contact), image = "ic_location")

    /**
     * isDefaultContact defaults to the contact's current state but can be passed in. It switches
     * the id as well as the text and icon, so a click handler tells clear from set by id alone.
     */
    class SetDefaultContactMenuItem(
        contact: Contact,
        isDefaultContact: Boolean = contact.isDefaultContact(),
    ) : DetailsMenuItem(
        id = if (isDefaultContact) R.id.details_menu_clear_default_contact else R.id.details_menu_set_default_contact,
        textKey = if (isDefaultContact) "menu_clear_default_contact" else "menu_set_default_contact",
        image = if (isDefaultContact) "ic_default_remove" else "ic_default_set"
            )

    /**
     * The flag swaps both the text key and the icon between the reshare and resend variants; the
     * id stays the same.
     */
    class ResendSignonMenuItem(
        enableInviteCoworkersManual: Boolean
    ) : DetailsMenuItem(
        id = R.id.details_menu_resend_signon,
        textKey = if (enableInviteCoworkersManual)
            "menu_reshare_signon" else "menu_resend_signon",
                image = if (enableInviteCoworkersManual)
                    "ic_share" else "ic_link"
        )

    object UngagMenuItem : DetailsMenuItem(
        R.id.details_menu_ungag,
        textKey = "menu_ungag_user",
        image = "ic_ungag_user"
    )

    class UngagLastMenuItem(
        contact: Contact,
        lastModeratableAuthor: ChannelUser?
    ) : DetailsMenuItem(
        R.id.details_menu_ungag_last,
        MenuTextFactory.ungagLastText(contact, lastModeratableAuthor),
        image = "ic_ungag_user"
    )

    object AddTrustMenuItem : DetailsMenuItem(R.id.details_menu_add_trust,
        textKey = "menu_add_trusted",
        image = "ic_trust_user"
    )

    class TrustLastMenuItem(contact: Contact, lastModeratableAuthor: ChannelUser?)
        : DetailsMenuItem(
        R.id.details_menu_trust_last, MenuTextFactory.trustLastText(contact, lastModeratableAuthor),
        image = "ic_trust_user",
    )

    object AddUsersMenuItem : DetailsMenuItem(
        R.id.details_menu_add_users,
        textKey = "details_menu_add_users",
        image = "ic_add_user"
    )

    /**
     * Besides its main id, this row has an end action with its own id and the clock icon.
     * GagMenuItem, GagLastMenuItem and BlockLastMenuItem do the same with their own end ids.
     */
    object BlockMenuItem : DetailsMenuItem(
        R.id.details_menu_block,
        textKey = "menu_block_user",
        image = "ic_block_user",
        actionEndId = R.id.details_menu_block_time,
        actionEnd = "ic_clock"
    )

    class BlockLastMenuItem(
        contact: Contact,
        lastModeratableAuthor: ChannelUser?
    ) : DetailsMenuItem(
        R.id.details_menu_block_last,
        MenuTextFactory.blockLastText(contact, lastModeratableAuthor),
        image = "ic_block_user",
        actionEndId = R.id.details_menu_block_time_last,
        actionEnd = "ic_clock"
    )

    /**
     * The enable and disable translation rows share an icon and differ only in id and text key.
     */
    object EnableTranslationsMenuItem : DetailsMenuItem(
        R.id.menu_enable_translations,
        textKey = "translations_menu_enable",
        image = "ic_translation"
    )

    object DisableTranslationsMenuItem : DetailsMenuItem(
        R.id.menu_disable_translations,
        textKey = "translations_menu_disable",
        image = "ic_translation"
    )

    object KickUserMenuItem : DetailsMenuItem(
        R.id.details_menu_kick,
        textKey = "menu_kick_user",
        image = "ic_kick_user"
    )

    /**
     * The row is built whatever the state; its text is empty when kickLastText finds no author or
     * the contact cannot be moderated.
     */
    class KickLastMenuItem(
        contact: Contact,
        lastModeratableAuthor: ChannelUser?
    ) : DetailsMenuItem(
        R.id.details_menu_kick_last,
        MenuTextFactory.kickLastText(contact, lastModeratableAuthor),
        image = "ic_kick_user"
    )

    object GagMenuItem
        : DetailsMenuItem(
            R.id.details_menu_gag,
        textKey = "menu_gag_user",
            image = "ic_gag_user",
            actionEndId = R.id.details_menu_gag_time,
        actionEnd = "ic_clock")

    class GagLastMenuItem(contact: Contact, lastModeratableAuthor: ChannelUser?)
        : DetailsMenuItem(
        R.id.details_menu_gag_last,
        MenuTextFactory.gagLastText(contact, lastModeratableAuthor),
        image = "ic_gag_user",
        actionEndId = R.id.details_menu_gag_time_last,
        actionEnd = "ic_clock"
    )

    object ManageChannelMenuItem : DetailsMenuItem(
        R.id.details_menu_manage_channel,
        textKey = "details_menu_manage_channel",
        image = "settings_outlined"
    )

    object DisconnectMenuItem : DetailsMenuItem(
        R.id.details_menu_disconnect,
        textKey = "details_menu_disconnect",
        image = "ic_cancel"
    )

    object LeaveGroupMenuItem : DetailsMenuItem(
        R.id.details_menu_leave,
        textKey = "menu_leave_adhoc",
        image = "ic_delete"
    )

    /**
     * This row and RenameMenuItem read contact.type when built, so their text follows the type at
     * that moment while id and icon stay fixed.
     */
    class InviteMenuItem(contact: Contact)
        : DetailsMenuItem(
            R.id.details_menu_invite,
            MenuTextFactory.inviteText(contact),
            image = "ic_add_user")

    class RenameMenuItem(contact: Contact)
        : DetailsMenuItem(
            R.id.details_menu_rename,
            MenuTextFactory.renameText(contact),
            image = "ic_edit")
}
