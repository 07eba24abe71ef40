/*
 * Describes which contacts changed, as event type 7: either a full refresh (all) or a list of
 * specific contacts, plus flags returned by hasProfileChanges, hasStatusChanges and isImmediate.
 * Pending events are combined through merge and addContact, which grow the list until a full
 * refresh makes it irrelevant. The membership queries (hasUserChanges, hasChannelChanges,
 * containsRecent, containsContact) answer true once all is set and otherwise scan the list. After
 * construction every read and write of the list goes through a private lock; the boolean flags are
 * plain fields read without it.
 */
package com.seldezo.client.core.events;

import com.seldezo.client.contacts.ContactListImpl;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.User;
import com.seldezo.events.ContactListChangedEvent;
import com.seldezo.recents.Recents;
import com.seldezo.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactListEvent2 extends BaseEvent implements ContactListChangedEvent {
    /**
     * Builds an event with no list; with all false, every membership query answers false until
     * contacts are added.
     */
    public ContactListEvent2(boolean groups, boolean all, boolean users, boolean recents) {
        super(7);
        this.includeGroups = groups;
        this.all = all;
        this.includeUsers = users;
        this.includeRecents = recents;
        this.contacts = null;
    }

    /**
     * Single-contact form; all stays false, and a null contact leaves the list null rather than
     * empty.
     */
    public ContactListEvent2(boolean groups, Contact contact, boolean users, boolean recents) {
        super(7);
        this.includeGroups = groups;
        this.contacts = contact != null
            ? new ArrayList<Contact>()
            : null;
        if (contact != null) {
            contacts.add(contact);
        }
        this.includeUsers = users;
        this.includeRecents = recents;
    }

    /**
     * Sorts the caller's list in place with ContactListImpl's comparator and keeps that same list,
     * so later changes the caller makes to it show here; all stays false.
     */
    public ContactListEvent2(boolean groups, List<Contact> contacts, boolean users, boolean recents) {
        super(7);
        this.includeGroups = groups;
        this.contacts = contacts == null ? null : contacts;
        if (contacts != null) {
            Collections.sort(contacts, ContactListImpl.getComparator());
        }
        this.includeUsers = users;
        this.includeRecents = recents;
    }

    /**
     * Copies another ContactListChangedEvent, mapping profile changes to includeGroups, full
     * refresh to all, status changes to includeUsers and immediacy to includeRecents, and carries
     * over its handled state. When ce is a ContactListEvent2, getContacts hands over a fresh copy,
     * so the two do not share a list.
     */
    public ContactListEvent2(final ContactListChangedEvent ce) {
        super(7);
        this.includeGroups = ce.hasProfileChanges();
        this.contacts = ce.getContacts();
        this.all = ce.isFullRefresh();
        this.includeUsers = ce.hasStatusChanges();
        this.includeRecents = ce.isImmediate();
        setHandled(ce.isHandled());
    }

    /**
     * Folds a later change into this one. It overloads rather than overrides
     * BaseEvent.merge(Event), so a caller needs a ContactListChangedEvent-typed argument to reach
     * it. Once all is set nothing more is recorded, status changes included.
     */
    public void merge(ContactListChangedEvent ce) {
        if (all) {
            return;
        }
        // A full refresh makes the specific list moot, so it is dropped; e.g. holding [A] and
        // merging a full refresh leaves all true, getContacts empty and containsContact(A) true.
        if (ce.isFullRefresh()) {
            all = true;
            synchronized (lock) {
                contacts = null;
            }
        }
        if (ce.hasStatusChanges()) {
            includeUsers = true;
        }
        // Otherwise each incoming contact is inserted by comparator order; if nothing was held
        // yet, the incoming list itself is adopted.
        if (!all) {
            List<Contact> newContacts = ce.getContacts();
            synchronized (lock) {
                if (contacts == null) {
                    contacts = newContacts;
                } else {
                    for (Contact contact : newContacts) {
                        CollectionUtils.addSorted(ContactListImpl.getComparator(), contacts, contact);
                    }
                }
            }
        }
    }

    /**
     * Adds one contact at its sorted position, creating the list on first use; ignored when all is
     * set.
     */
    public void addContact(Contact contact) {
        if (all) { // don't care
            return;
        }
        synchronized (lock) {
            if (contacts == null) {
                contacts = new ArrayList<Contact>();
            }
            CollectionUtils.addSorted(ContactListImpl.getComparator(), contacts, contact);
        }
    }

    @Override
    public boolean hasProfileChanges() {
        return includeGroups;
    }

    @Override
    public boolean isFullRefresh() {
        return all;
    }

    @Override
    public List<Contact> getContacts() {
        // Returns a copy made under the lock, so callers can iterate without holding it; an empty
        // list when nothing is held.
        synchronized (lock) {
            return new ArrayList<Contact>(contacts != null ? contacts : Collections.<Contact>emptyList());
        }
    }

    @Override
    public User getUser() {
        // A full refresh names no single user.
        if(all) {
            return null;
        }
        synchronized (lock) {
            // if only one user in contacts
            if (contacts != null && contacts.size() == 1) {
                Contact contact = contacts.get(0);
                // Only a type 0 contact is cast to User; a lone contact of another type, or zero
                // or several contacts, gives null.
                return contact.getType() == 0
                        ? (User)contact
                        : null;
            } else {
                return null;
            }
        }
    }

    @Override
    public boolean hasUserChanges() {
        // True on a full refresh or when any held contact has type 0.
        return all || hasContactOfType(0, -1, -1);
    }

    @Override
    public boolean hasChannelChanges() {
        // True on a full refresh or when any held contact has type 1 or 3.
        return all || hasContactOfType(1, 3, -1);
    }

    @Override
    public boolean hasStatusChanges() {
        return includeUsers;
    }

    @Override
    public boolean isImmediate() {
        return includeRecents;
    }

    // Returns true if there is a contact in the current collection with the same contact type
    private boolean hasContactOfType(int contactType1, int contactType2, int contactType3) {
        // Scans the held list under the lock; with no list nothing matches.
        synchronized (lock) {
            if (contacts == null) {
                return false;
            }
            for (Contact c : contacts) {
                int type = c.getType();
                if (type == contactType1 || type  == contactType2 || type == contactType3) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // Gives "all", "empty" when no list is held, or the contacts joined by "; ", e.g. "A; B".
        if (all) {
            return "all";
        }
        synchronized (lock) {
            if (contacts != null) {
                StringBuilder sb = new StringBuilder();
                for (Contact contact : contacts) {
                    if (sb.length() > 0) {
                        sb.append("; ");
                    }
                    sb.append(contact);
                }
                return sb.toString();
            } else {
                return "empty";
            }
        }
    }

    @Override
    public boolean containsRecent(Recents recents) {
        // True when all is set; otherwise true only if some held contact is in recents.
        if (all) {
            return true;
        }
        synchronized (lock) {
            if (contacts == null) {
                return false;
            }
            for (Contact c : contacts) {
	            if (recents.isInRecents(c)) {
	                return true;
	            }
            }
        }
        return false;
    }

    @Override
    public boolean containsContact(Contact p) {
        // A null contact matches nothing, even on a full refresh.
        if (p == null) {
            return false;
        }
        if (all) {
            return true;
        }
        synchronized (lock) {
            if (contacts == null) {
                return false;
            }
            // Looks p up with findSorted, passing the same comparator that the constructors and
            // addContact sort with.
            if (CollectionUtils.findSorted(ContactListImpl.getComparator(), contacts, p) != null) {
                return true;
            }
            // A type 4 contact also counts as present when the list holds any type 0 contact; e.g.
            // a list holding one type 0 contact contains every type 4 p.
            if (p.getType() == 4) {
                for (Contact c : contacts) {
                    if (c.getType() == 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private final boolean includeGroups;
    /**
     * Not final: merge can set it, so status changes accumulate across merged events.
     */
    private boolean includeUsers;
    /**
     * Not final: merge sets it on a full refresh, and nothing clears it afterwards.
     */
    private boolean all;
    private final boolean includeRecents;
    /**
     * Null means no specific contacts; after construction it is replaced or extended only under
     * lock.
     */
    private List<Contact> contacts;
    /**
     * Guards contacts only; the boolean flags are read and written without it.
     */
    private final Object lock = new Object();
}
