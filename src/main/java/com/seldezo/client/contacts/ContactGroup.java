/*
 * Represents a group contact whose group name is kept in the inherited description field and whose
 * members are held in a private list; every method that reads or changes that list, except
 * getUsers, first synchronizes on the list itself. Members are added and looked up through
 * ContactListImpl helpers. A clone copies the base fields, the state and the members into a new
 * group. The group reports itself as neither deletable nor editable and ignores sort key changes.
 */
package com.seldezo.client.contacts;

import com.seldezo.contacts.User;

import java.util.ArrayList;
import java.util.List;

public class ContactGroup extends ChannelContact2 {

	public ContactGroup(String name) {
		this(name, true);
	}

	public ContactGroup(String name, boolean visible) {
		super(name, false, visible, 3);
		// Starts with the same flag value that markLoaded sets.
		this.featureFlags = 1;
	}

	public void setGroupName(String name) {
		this.description = name;
	}

	@Override
	public BaseContact2 clone() {
		ContactGroup contact = new ContactGroup(this.name, this.enabled2);
		this.copyTo(contact);
		this.copyStateTo(contact);
		this.copyUsersTo(contact);
		return contact;
	}

	public List<User> getUsersCopy() {
		synchronized (this.users2) {
			return new ArrayList<User>(this.users2);
		}
	}

	/**
	 * An out-of-range index gives null instead of throwing; the cast assumes every member is a
	 * BaseContact2.
	 */
	public BaseContact2 getUser(int index) {
		synchronized (users2) {
			return (index >= 0) && (index < this.users2.size()) ? (BaseContact2) users2.get(index) : null;
		}
	}

	public List<User> getUsers() {
		return users2;
	}

	public void clearUsers() {
		synchronized (this.users2) {
			this.users2.clear();
		}
	}

	public void markLoaded() {
		this.featureFlags = 1;
	}

	public int countVisible() {
		synchronized (users2) {
			int countVisible = 0;
			for (int i = 0; i < this.users2.size(); i++) {
				BaseContact2 contact = (BaseContact2) this.users2.get(i);
				int statusCode = contact.getStatus();
				if ((statusCode != 0) && (statusCode != 1))
					++countVisible;
			}
			// Counts members whose status is neither 0 nor 1, then adds one; for example, three
			// members with statuses 0, 2 and 5 give 2 + 1 = 3.
			return countVisible + 1;
		}
	}

	public int getUserCount() {
		synchronized (this.users2) {
			return this.users2.size();
		}
	}

	public String getGroupName() {
		return description;
	}

	public void copyUsersTo(ContactGroup contact) {
		if (null == contact) {
			return;
		}
		// Locks this group's list first, then the target's. Members are appended without clearing
		// the target, so a target that already has members keeps them and may hold duplicates.
		synchronized (users2) {
			synchronized (contact.users2) {
				contact.users2.addAll(users2);
			}
		}
	}

	public void addUser(User user) {
		synchronized (this.users2) {
			ContactListImpl.addUserToList(this.users2, user);
		}
	}

	public boolean containsUser(User user) {
		synchronized (this.users2) {
			return (user != null) && (ContactListImpl.containsUserInList(this.users2, user));
		}
	}

	public boolean isDeletable() {
		return false;
	}

	public boolean isEditable() {
		return false;
	}

	@Override
	public void setSortKey(int sortKey) {
	}

	@Override
	public void resetState() {
		super.resetState();
		// Members are dropped here as well, so a reset group comes back empty.
		this.clearUsers();
	}

	@Override
	public String toString() {
		return "group " + name;
	}

	private final List<User> users2 = new ArrayList<User>();
}
