/*
 * Lists contact list kinds, each pairing a localizationKey with a short toString name. The two
 * differ for every constant but DEFAULT; CHANNELS, for example, has the key contacts_channels but
 * prints channel.
 */
package com.seldezo.pttbuttons

enum class ContactListType(val localizationKey: String) {
    RECENTS("recents") {
        override fun toString(): String {
            return "recent"
        }
    },
    CHANNELS("contacts_channels") {
        override fun toString(): String {
            return "channel"
        }
    },
    USERS("contacts_users") {
        override fun toString(): String {
            return "user"
        }
    },
    INDEXED("indexed_contacts") {
        override fun toString(): String {
            return "indexed"
        }
    },
    DEFAULT("default") {
        override fun toString(): String {
            return "default"
        }
    };
}
