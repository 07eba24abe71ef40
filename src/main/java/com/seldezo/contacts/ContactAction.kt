/*
 * Lists the actions that can be taken on a contact, as plain constants with no data. Declaration
 * order fixes each ordinal, so inserting or reordering constants changes ordinal values.
 */
package com.seldezo.contacts

enum class ContactAction {
    RENAME,
    INVITE,
    RESEND_SIGNON_LINK,
    LEAVE,
    DISCONNECT,
    TRUST,
    BLOCK,
    KICK,
    GAG,
    UNGAG,
    TRUST_LAST,
    BLOCK_LAST,
    KICK_LAST,
    GAG_LAST,
    UNGAG_LAST,
    MUTE,
    MUTE_SENDER,
    SEND_LOCATION,
    DEFAULT_CONTACT,
    REPORT,
    REPUTATION,
    QR,
    DIRECT_VOICE_MESSAGE,
    DIRECT_NON_VOICE_MESSAGE,
    FAVORITE,
    UNFAVORITE,
    CREATE_OVERLAY,
    REMOVE_OVERLAY,
    ENABLE_TRANSLATIONS,
    DISABLE_TRANSLATIONS,
    MANAGE_CHANNEL,
    ADD_USERS;
}
