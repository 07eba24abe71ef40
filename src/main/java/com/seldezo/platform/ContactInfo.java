/*
 * Holds a contact, the display name to show for it and the channel user. All three are set once in
 * the constructor and returned unchanged by the getters.
 */
package com.seldezo.platform;

import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;

public class ContactInfo {
    private final Contact contact;
    private final String displayName;
    private final ChannelUser user;

    public ContactInfo(Contact contact, String displayName, ChannelUser user) {
        this.contact = contact;
        this.displayName = displayName;
        this.user = user;
    }

    public ChannelUser getUser() {
        return user;
    }

    public Contact getContact() {
        return contact;
    }

    public String getDisplayName() {
        return displayName;
    }
}
