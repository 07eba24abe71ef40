/*
 * Defines the closed set of actions that a contact or message menu can offer. Each action fixes a
 * menu id, a text key, an image name and enabled/warning flags, and hands them unchanged to
 * ActionListItem. Actions with no per-use data are singleton objects. Actions whose enabled flag,
 * text or payload varies are classes built at the call site. Mute, Unmute, ConnectChannel and
 * DisconnectChannel pick their text key from the contact's type once, at construction, so the key
 * does not follow later changes to that type. The accept, decline and block actions carry the
 * request or invitation event, so whoever handles the chosen action knows what it applies to.
 */
package com.seldezo.ui

import com.seldezo.R
import com.seldezo.contacts.Contact
import com.seldezo.events.ChannelInvitationEvent
import com.seldezo.events.ContactRequestEvent

/**
 * No subclass passes errorTextKey, so every action reports "error_unknown". enabled defaults to
 * true and warning to false. Only DeleteRecent, DeleteContact, DeleteChannel and LeaveAdhoc set
 * warning.
 */
sealed class ContactMenuAction(
    menuId: Int,
    textKey: String,
    image: String,
    errorTextKey: String = "error_unknown",
    enabled: Boolean = true,
    warning: Boolean = false,
) : ActionListItem(
    id = menuId,
    textKey = textKey,
    image = image,
    enabled = enabled,
    warning = warning,
    errorTextKey = errorTextKey,
) {

    object PinMessage : ContactMenuAction(
        menuId = R.id.menu_pin_message,
        textKey = "pin_add_message_menu",
        image = "ic_pin_add",
    ) {
        /**
         * Equality accepts any PinMessage instance, not just the same reference. The fixed hash
         * code keeps hashCode consistent with that equality, and toString gives the plain name.
         * Every object action below repeats this pattern.
         */
        override fun equals(other: Any?): kotlin.Boolean = this === other || other is PinMessage
        override fun hashCode(): kotlin.Int = -1032832787
        override fun toString(): kotlin.String = "PinMessage"
    }

    object UnpinMessage : ContactMenuAction(
        menuId = R.id.menu_unpin_message,
        textKey = "pin_remove_message_menu",
        image = "ic_pin_remove",
    ) {
        override fun equals(other: Any?): kotlin.Boolean = this === other || other is UnpinMessage
        override fun hashCode(): kotlin.Int = -870221434
        override fun toString(): kotlin.String = "UnpinMessage"
    }

    /**
     * enabled comes from the caller each time the menu is built, unlike the object actions, whose
     * enabled is always the default true.
     */
    class ResendAuthRequest(enabled: kotlin.Boolean) : ContactMenuAction(
        menuId = R.id.menu_resend_auth_request,
        textKey = "menu_resend_auth_request",
        image = "ic_replay",
        enabled = enabled,
    )

    /**
     * Favorite and Unfavorite are separate actions with their own ids and images, so the caller
     * chooses which one to offer and sets its enabled flag.
     */
    class Favorite(enabled: kotlin.Boolean) : ContactMenuAction(
        menuId = R.id.details_menu_favorite,
        textKey = "details_menu_favorite",
        image = "ic_favorite",
        enabled = enabled,
    )

    class Unfavorite(enabled: kotlin.Boolean) : ContactMenuAction(
        menuId = R.id.details_menu_unfavorite,
        textKey = "details_menu_unfavorite",
        image = "ic_unfavorite",
        enabled = enabled,
    )

    /**
     * One of the four actions marked with warning; its id differs from the contact-level delete
     * below.
     */
    object DeleteRecent : ContactMenuAction(
        menuId = R.id.menu_recents_delete,
        textKey = "menu_recents_delete",
        image = "ic_delete",
        warning = true,
    ) {
        override fun equals(other: Any?): kotlin.Boolean = this === other || other is DeleteRecent
        override fun hashCode(): kotlin.Int = 783793505
        override fun toString(): kotlin.String = "DeleteRecent"
    }

    object DeleteContact : ContactMenuAction(
        menuId = R.id.menu_delete_contact,
        textKey = "menu_delete_contact",
        image = "ic_delete",
        warning = true,
    ) {
        override fun equals(other: Any?): kotlin.Boolean = this === other || other is DeleteContact
        override fun hashCode(): kotlin.Int = -1602974246
        override fun toString(): kotlin.String = "DeleteContact"
    }

    /**
     * Reuses menu_delete_contact, the id of DeleteContact and of LeaveAdhoc below. The id alone
     * therefore does not tell these three apart; their type and text key do.
     */
    object DeleteChannel : ContactMenuAction(
        menuId = R.id.menu_delete_contact,
        textKey = "menu_delete_channel",
        image = "ic_delete",
        warning = true,
    ) {
        override fun equals(other: Any?): kotlin.Boolean = this === other || other is DeleteChannel
        override fun hashCode(): kotlin.Int = -1815550275
        override fun toString(): kotlin.String = "DeleteChannel"
    }

    /**
     * Third action on menu_delete_contact. Unlike DeleteContact and DeleteChannel it is a class,
     * so enabled is set per use, and it still carries warning.
     */
    class LeaveAdhoc(enabled: kotlin.Boolean) : ContactMenuAction(
        menuId = R.id.menu_delete_contact,
        textKey = "menu_leave_adhoc",
        image = "ic_delete",
        enabled = enabled,
        warning = true,
    )

    /**
     * Unlike the contact-level deletes, DeleteMessage and DeleteAll leave warning at false.
     */
    object DeleteMessage : ContactMenuAction(
        menuId = R.id.menu_delete_message,
        textKey = "menu_delete_message",
        image = "ic_delete",
    ) {
        override fun equals(other: Any?): kotlin.Boolean = this === other || other is DeleteMessage
        override fun hashCode(): kotlin.Int = -1599575615
        override fun toString(): kotlin.String = "DeleteMessage"
    }

    object DeleteAll : ContactMenuAction(
        menuId = R.id.menu_delete_all_messages,
        textKey = "menu_delete_all_messages",
        image = "ic_delete_all",
    ) {
        override fun equals(other: Any?): kotlin.Boolean = this === other || other is DeleteAll
        override fun hashCode(): kotlin.Int = -1491283877
        override fun toString(): kotlin.String = "DeleteAll"
    }

    /**
     * Clearing and setting the default contact are two distinct singleton actions with their own
     * ids and images.
     */
    object ClearDefaultContact : ContactMenuAction(
        menuId = R.id.menu_clear_default_contact,
        textKey = "menu_clear_default_contact",
        image = "ic_default_remove",
    ) {
        override fun equals(other: Any?): kotlin.Boolean = this === other || other is ClearDefaultContact
        override fun hashCode(): kotlin.Int = 261341297
        override fun toString(): kotlin.String = "ClearDefaultContact"
    }

    object SetDefaultContact : ContactMenuAction(
        menuId = R.id.menu_set_default_contact,
        textKey = "menu_set_default_contact",
        image = "ic_default_set",
    ) {
        override fun equals(other: Any?): kotlin.Boolean = this === other || other is SetDefaultContact
        override fun hashCode(): kotlin.Int = 1946174214
        override fun toString(): kotlin.String = "SetDefaultContact"
    }

    /**
     * The text key is resolved from contact.getType() while this instance is constructed. For
     * example, type 4 gives "menu_mute_adhoc", and any type other than 0 or 4, such as 2, falls
     * through to "menu_mute_channel".
     */
    class Mute(contact: Contact) : ContactMenuAction(
        menuId = R.id.menu_mute,
        // Contact type 0 is a user, 4 an adhoc channel
        textKey = when (contact.getType()) {
            0 -> {
                "menu_mute_user"
            }
            4 -> {
                "menu_mute_adhoc"
            }
            else -> {
                "menu_mute_channel"
            }
        },
        image = "ic_mute_contact",
    )

    /**
     * Uses the same type-to-key mapping as Mute but with the unmute keys, and the image is
     * ic_speaker_audio instead of the mute icon.
     */
    class Unmute(contact: Contact) : ContactMenuAction(
        menuId = R.id.menu_unmute,
        textKey = when (contact.getType()) {
            0 -> {
                "menu_unmute_user"
            }
            4 -> {
                "menu_unmute_adhoc"
            }
            else -> {
                "menu_unmute_channel"
            }
        },
        image = "ic_speaker_audio",
    )

    object OpenHistory : ContactMenuAction(
        menuId = R.id.menu_open_history,
        textKey = "menu_show_history",
        image = "ic_history",
    ) {
        override fun equals(other: Any?): kotlin.Boolean = this === other || other is OpenHistory
        override fun hashCode(): kotlin.Int = -1019821553
        override fun toString(): kotlin.String = "OpenHistory"
    }

    object OpenTalk : ContactMenuAction(
        menuId = R.id.menu_open_talk,
        textKey = "menu_talk",
        image = "ic_microphone",
    ) {
        override fun equals(other: Any?): kotlin.Boolean = this === other || other is OpenTalk
        override fun hashCode(): kotlin.Int = -1372471023
        override fun toString(): kotlin.String = "OpenTalk"
    }

    /**
     * The send actions are classes, so each can be enabled or disabled per use while keeping its
     * fixed id, key and image.
     */
    class SendText(enabled: kotlin.Boolean) : ContactMenuAction(
        menuId = R.id.menu_send_text,
        textKey = "menu_send_text",
        image = "ic_send",
        enabled = enabled,
    )

    class SendAlert(enabled: kotlin.Boolean) : ContactMenuAction(
        menuId = R.id.menu_send_alert,
        textKey = "menu_send_call_alert",
        image = "ic_alert_message",
        enabled = enabled,
    )

    class SendImage(enabled: kotlin.Boolean) : ContactMenuAction(
        menuId = R.id.menu_send_image,
        textKey = "menu_send_image",
        image = "ic_camera",
        enabled = enabled,
    )

    class SendLocation(enabled: kotlin.Boolean) : ContactMenuAction(
        menuId = R.id.menu_send_location,
        textKey = "menu_send_location",
        image = "ic_location",
        enabled = enabled,
    )

    /**
     * Only type 4 is singled out here. Type 4 gives "menu_connect_adhoc", and every other type,
     * including 0, gives "menu_connect_channel".
     */
    class ConnectChannel(
        contact: Contact, enabled: kotlin.Boolean
    ) : ContactMenuAction(
        menuId = R.id.menu_connect_channel,
        textKey = if (contact.getType() == 4) "menu_connect_adhoc"
            else "menu_connect_channel",
        image = "ic_connect_channel",
        enabled = enabled,
    )

    /**
     * Same type-4 rule as ConnectChannel and the same image name, so the two differ on screen only
     * by their text key.
     */
    class DisconnectChannel(
        contact: Contact, enabled: kotlin.Boolean
    ) : ContactMenuAction(
        menuId = R.id.menu_disconnect_channel,
        textKey = if (contact.getType() == 4) "menu_disconnect_adhoc"
            else "menu_disconnect_channel",
        image = "ic_connect_channel",
        enabled = enabled,
    )

    object InviteToChannel : ContactMenuAction(
        menuId = R.id.menu_channel_invite,
        textKey = "menu_channel_invite",
        image = "ic_add_user",
    ) {
        override fun equals(other: Any?): kotlin.Boolean = this === other || other is InviteToChannel
        override fun hashCode(): kotlin.Int = 1491909028
        override fun toString(): kotlin.String = "InviteToChannel"
    }

    object ViewChannelDetails : ContactMenuAction(
        menuId = R.id.menu_channel_details,
        textKey = "menu_channel_details",
        image = "ic_people",
    ) {
        override fun equals(other: Any?): kotlin.Boolean = this === other || other is ViewChannelDetails
        override fun hashCode(): kotlin.Int = 7921407
        override fun toString(): kotlin.String = "ViewChannelDetails"
    }

    /**
     * Shares the ic_location image with SendLocation but has its own id and text key.
     */
    object OpenLocation : ContactMenuAction(
        menuId = R.id.menu_recents_open_location,
        textKey = "menu_recents_open_location",
        image = "ic_location",
    ) {
        override fun equals(other: Any?): kotlin.Boolean = this === other || other is OpenLocation
        override fun hashCode(): kotlin.Int = 1681158554
        override fun toString(): kotlin.String = "OpenLocation"
    }

    /**
     * CopyAlert, CopyLocation and CopyText all use ic_copy; their ids and text keys say what gets
     * copied.
     */
    object CopyAlert : ContactMenuAction(
        menuId = R.id.menu_recents_copy_alert,
        textKey = "menu_recents_copy_alert",
        image = "ic_copy",
    ) {
        override fun equals(other: Any?): kotlin.Boolean = this === other || other is CopyAlert
        override fun hashCode(): kotlin.Int = 345178956
        override fun toString(): kotlin.String = "CopyAlert"
    }

    object CopyLocation : ContactMenuAction(
        menuId = R.id.menu_recents_copy_location,
        textKey = "menu_recents_copy_location",
        image = "ic_copy",
    ) {
        override fun equals(other: Any?): kotlin.Boolean = this === other || other is CopyLocation
        override fun hashCode(): kotlin.Int = 1360306117
        override fun toString(): kotlin.String = "CopyLocation"
    }

    object CopyText : ContactMenuAction(
        menuId = R.id.menu_recents_copy_text_message,
        textKey = "menu_recents_copy_text_message",
        image = "ic_copy",
    ) {
        override fun equals(other: Any?): kotlin.Boolean = this === other || other is CopyText
        override fun hashCode(): kotlin.Int = -1373778627
        override fun toString(): kotlin.String = "CopyText"
    }

    /**
     * RateTranscription and its Up and Down variants each have their own id, so a handler can tell
     * the general entry from either rating.
     */
    object RateTranscription : ContactMenuAction(
        menuId = R.id.menu_rate_transcription,
        textKey = "menu_rate_transcription",
        image = "ic_rate_message",
    ) {
        override fun equals(other: Any?): kotlin.Boolean = this === other || other is RateTranscription
        override fun hashCode(): kotlin.Int = 1716735735
        override fun toString(): kotlin.String = "RateTranscription"
    }

    object RateTranscriptionUp : ContactMenuAction(
        menuId = R.id.menu_rate_transcription_up,
        textKey = "menu_rate_transcription_up",
        image = "ic_thumb_up",
    ) {
        override fun equals(other: Any?): kotlin.Boolean = this === other || other is RateTranscriptionUp
        override fun hashCode(): kotlin.Int = 515602418
        override fun toString(): kotlin.String = "RateTranscriptionUp"
    }

    object RateTranscriptionDown : ContactMenuAction(
        menuId = R.id.menu_rate_transcription_down,
        textKey = "menu_rate_transcription_down",
        image = "ic_thumb_down",
    ) {
        override fun equals(other: Any?): kotlin.Boolean = this === other || other is RateTranscriptionDown
        override fun hashCode(): kotlin.Int = 1572181049
        override fun toString(): kotlin.String = "RateTranscriptionDown"
    }

    /**
     * Holds the ContactRequestEvent being answered, so whoever handles the chosen action can read
     * it back from event.
     */
    class AcceptContactRequest(
        val event: ContactRequestEvent,
    ) : ContactMenuAction(
        menuId = R.id.menu_accept,
        textKey = "accept",
        image = "ic_accept_contact",
    )

    /**
     * Shares menu_accept and the "accept" key with AcceptContactRequest. The two are told apart by
     * their type and by the event type they carry.
     */
    class AcceptChannelInvitation(
        val event: ChannelInvitationEvent,
    ) : ContactMenuAction(
        menuId = R.id.menu_accept,
        textKey = "accept",
        image = "ic_accept_contact",
    )

    /**
     * The decline pair repeats the accept pattern on menu_decline, again with one class per event
     * type.
     */
    class DeclineContactRequest(
        val event: ContactRequestEvent,
    ) : ContactMenuAction(
        menuId = R.id.menu_decline,
        textKey = "decline",
        image = "ic_decline_contact",
    )

    class DeclineChannelInvitation(
        val event: ChannelInvitationEvent,
    ) : ContactMenuAction(
        menuId = R.id.menu_decline,
        textKey = "decline",
        image = "ic_decline_contact",
    )

    /**
     * Blocking is offered only for contact requests; this sealed set has no channel-invitation
     * counterpart.
     */
    class BlockContactRequest(
        val event: ContactRequestEvent,
    ) : ContactMenuAction(
        menuId = R.id.menu_block,
        textKey = "block",
        image = "ic_block_user",
    )
}
