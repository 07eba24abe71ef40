/*
 * Holds the contact and item list that one page of a pager shows, and subclasses read them through
 * the getters.
 */
package com.seldezo.ui;

import androidx.annotation.Nullable;

import com.seldezo.contacts.Contact;
import com.seldezo.ui.viewpager.PagerAdapter2;

import java.util.List;

abstract class ContactListPage extends PagerAdapter2 {

    private Contact contact;
    List<Object> items;

    public ContactListPage() {
    }

    /**
     * Both values may be null, and the list is stored as given.
     */
    public void setContactAndItems(@Nullable Contact contact, @Nullable List<Object> items) {
        this.contact = contact;
        this.items = items;
    }

    @Nullable
    public Contact getContact() {
        return contact;
    }

    @Nullable
    public List<Object> getItems() {
        return items;
    }

    /**
     * This base reset does nothing.
     */
    public void reset() {
    }

}
