/*
 * Defines the contact action entries as a sealed hierarchy over ActionListItem, each pairing a
 * resource id with a label and an icon name. Most entries are singletons labelled by a text key.
 * Mute and unmute are classes built per contact, since ContactPictureBinder forms their label from
 * the contact and a flag. Gag and block also carry a trailing action id with a clock icon.
 */
package com.seldezo.ui

import com.seldezo.R
import com.seldezo.contacts.Contact

/**
 * Menu items for actions on a contact.
 */
sealed class ContactMenuItem(id: Int, textKey: String = "", textString: CharSequence? = null, image: String,
                             actionEndId: Int? = null, actionEndIcon: String? = null) :
    ActionListItem(id,
        textKey,
        textString,
        image = image,
        actionEndId = actionEndId,
        actionEndIcon = actionEndIcon) {

    data object OpenTalk : ContactMenuItem(R.id.menu_open_talk, textKey = "menu_talk", image = "ic_microphone")

    data object ReportUser : ContactMenuItem(R.id.menu_report_user, textKey = "menu_report_user", image = "ic_flag")

    /**
     * A plain class, so each contact gets a new instance compared by identity, unlike the data
     * objects.
     */
    class MuteUser(contact: Contact) : ContactMenuItem(
        R.id.menu_mute_user,
        textString = ContactPictureBinder.getMuteMenuLabel(contact, true),
        image = "ic_mute_contact"
    )

    class UnmuteUser(contact: Contact) : ContactMenuItem(
        R.id.menu_unmute_user,
        textString = ContactPictureBinder.getMuteMenuLabel(contact, false),
        image = "ic_speaker_audio"
    )

    /**
     * The second positional argument is textKey. The end action adds a time choice beside the main
     * item.
     */
    data object AddGag : ContactMenuItem(R.id.menu_add_gag, "menu_add_gagged", image = "ic_gag_user",
        actionEndId = R.id.menu_add_gag_time, actionEndIcon = "ic_clock")

    data object RemoveGag : ContactMenuItem(R.id.menu_rem_gag, "menu_remove_gagged", image = "ic_ungag_user")

    data object AddTrust : ContactMenuItem(R.id.menu_add_trust, "menu_add_trusted", image = "ic_trust_user")

    data object RemoveTrust : ContactMenuItem(R.id.menu_rem_trust, "menu_remove_trusted", image = "ic_untrust_user")

    data object AddToContacts : ContactMenuItem(R.id.menu_add_to_contacts, "menu_add_to_contacts", image = "ic_add_user")

    data object BlockUser : ContactMenuItem(R.id.menu_block_user, "menu_block_user", image = "ic_block_user",
        actionEndId = R.id.menu_block_user_time, actionEndIcon = "ic_clock")

    data object KickUser : ContactMenuItem(R.id.menu_kick_user, "menu_kick_user", image = "ic_kick_user")

    data object AddAdmin : ContactMenuItem(R.id.menu_add_admin, "menu_add_admin",  image = "ic_add_administrator")

    data object RemoveAdmin : ContactMenuItem(R.id.menu_rem_admin, "menu_remove_admin",  image = "ic_remove_administrator")

    data object AddModer : ContactMenuItem(R.id.menu_add_moder, "menu_add_moderator",  image = "ic_add_moderator")

    data object RemoveModer : ContactMenuItem(R.id.menu_rem_moder, "menu_remove_moderator",  image = "ic_remove_moderator")
}
