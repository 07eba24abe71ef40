/*
 * Tracks the current selection: a contact, an optional subchannel name, an optional channel user
 * and the app section it came from. selectContact replaces these only when something differs and
 * reports the previously selected contact. matches, isSameAs and isSubchannel compare against the
 * fields and ignore subchannel case. getPrevious takes a snapshot in a new state, and getContact
 * hides a contact that is no longer in the active account while getPreviousContact returns it
 * regardless.
 */
package com.seldezo.client.core;

import com.seldezo.client.contacts.ChannelUserImpl;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactRole;
import com.seldezo.contacts.SelectedContact;
import com.seldezo.core.AppSection;
import com.seldezo.platform.ImageUtils;
import com.seldezo.utils.StringHelper;

/**
 * Implementation of selected contact state that supports live updates and auxiliary functions like previous and
 * compare.
 *
 */
public class SelectedContactState implements SelectedContact {

	// Contact

	private Contact contact;
	private String subchannel;
	private ChannelUser user;
	private AppSection mode;

	public SelectedContactState() {
		mode = AppSection.None;
	}

	/**
	 * Two selections are equal when they are the same object, or when both are non-null, their
	 * previous contacts are both null or match by name, their display titles match
	 * case-sensitively, and their users are equal.
	 */
	public static boolean isSameSelection(SelectedContact selection1, SelectedContact selection2) {
		if (selection1 == selection2) {
			return true;
		}
		if ((selection1 == null) || (selection2 == null)) {
			return false;
		}
		Contact contact1 = selection1.getPreviousContact();
		Contact contact2 = selection2.getPreviousContact();
		if ((contact1 != contact2) && ((contact1 == null) || !contact1.matchesName(contact2))) {
			return false;
		}
		if (StringHelper.compareNullSafe(selection1.getDisplayTitle(), selection2.getDisplayTitle()) != 0) {
			return false;
		}
		return ChannelUserImpl.areUsersEqual(selection1.getChannelUser(), selection2.getChannelUser());
	}

	@Override
	public Contact getContact() {
		Contact c = contact;
		// Returns null for a contact outside the active account; getPreviousContact gives the raw
		// field.
		return (c != null) && c.isInActiveAccount() ? c : null;
	}

	@Override
	public ChannelUser getChannelUser() {
		return user;
	}

	@Override
	public String getSubchannel() {
		return subchannel;
	}

	@Override
	public boolean isEmpty() {
		Contact c = contact;
		// True only for a contact of type 1 that also has a non-empty subchannel or a user.
		return (c != null) && (c.getType() == 1) && (!ImageUtils.isNullOrEmpty(subchannel) || (user != null));
	}

	@Override
	public int getKind() {
		ChannelUser user = this.user;
		return (user != null) ? user.getRoles() : 0;
	}

	@Override
	public SelectedContact getPrevious() {
		// The snapshot always has mode None, whatever this state's mode is.
		return new SelectedContactState(contact, subchannel, user);
	}

	@Override
	public Contact getPreviousContact() {
		return contact;
	}

	@Override
	public String getDisplayTitle() {
		return ImageUtils.nullToEmpty(subchannel);
	}

	@Override
	public AppSection getSource() {
		return mode;
	}

	@Override
	public String toString() {
		Contact c = contact;
		if (c == null) {
			return "<empty>";
		}
		StringBuilder sb = new StringBuilder(c.toString());
		if ((subchannel != null) || (user != null)) {
			sb.append(" / ").append((subchannel == null) ? "<no subchannel>" : subchannel);
			if (user != null) {
				sb.append(" / ").append(user.getName());
			}
		}
		return sb.toString();
	}

	public SelectedContactState(Contact contact, String s, ChannelUser user) {
		mode = AppSection.None;
		selectContact(contact, s, user, mode);
	}

	/**
	 * Touches the selected user only when it has that name; otherwise the call does nothing.
	 */
	public void addToUser(String s, ContactRole role) {
		if ((user != null) && user.hasName(s)) {
			user.set(role);
		}
	}

	@Override
	public synchronized SelectedContact.ContactChange selectContact(Contact c, String s, ChannelUser u, AppSection mode) {
		boolean userChanged = !ChannelUserImpl.areUsersEqual(user, u);
		// A change in contact identity, subchannel (ignoring case), user or mode counts. When the
		// user is unchanged, the existing user object is kept even if u is a different, equal
		// instance.
		if ((contact != c) || (StringHelper.compareIgnoreCaseNullSafe(subchannel, s) != 0) || userChanged || (mode != this.mode)) {
			Contact previous = contact;
			contact = c;
			this.mode = mode;
			subchannel = s;
			if (u == null) {
				user = null;
			} else if (userChanged) {
				// A changed user is stored as a new object built from u's fields, so later
				// addToUser or removeFromUser calls modify this copy and not u.
				user = ChannelUserImpl.createWithCrosslink(u.getName(), u.getFullName(), u.getRoles(), u.getUsers(), u.getCrosslink(), u.getCrosslinkSenderName());
			}
			// The change carries the contact selected before; when nothing changed, it carries the
			// current one.
			return new SelectedContact.ContactChange(true, previous);
		}
		return new SelectedContact.ContactChange(false, contact);
	}

	@Override
	public boolean isSameAs(SelectedContact o) {
		return (o != null) && matches(o.getPreviousContact(), o.getDisplayTitle(), o.getChannelUser());
	}

	@Override
	public boolean matches(Contact c, String s, ChannelUser u) {
		return (contact == c) && (StringHelper.compareIgnoreCaseNullSafe(subchannel, s) == 0) && ChannelUserImpl.areUsersEqual(user, u);
	}

	@Override
	public boolean isSubchannel(String s) {
		return StringHelper.compareIgnoreCaseNullSafe(s, subchannel) == 0;
	}

	@Override
	public boolean isLocked() {
		return contact != null;
	}

	public void removeFromUser(String s, ContactRole role) {
		if ((user != null) && user.hasName(s)) {
			user.clear(role);
		}
	}

}
