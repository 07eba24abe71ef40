package com.seldezo.client.contacts;

import com.seldezo.client.core.LogHelper;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.Crosslink;
import com.seldezo.contacts.OnlineUsers;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.BooleanHolder;
import com.seldezo.util.Compare;
import com.seldezo.util.ServerClock;
import com.seldezo.utils.CollectionUtils;
import com.seldezo.utils.StringHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelUserList implements OnlineUsers {

	/**
	 * Returns the user, if known, or null otherwise.
	 */
	@Override
	public ChannelUser getUser(String name) {
		// The list is kept sorted by the default comparator, and findSorted depends on that order.
		synchronized (users) {
			return CollectionUtils.findSorted(ChannelUserImpl.getDefaultComparator(), users, name);
		}
	}

	/**
	 * Returns a list of all known users.
	 */
	public List<String> getUserNames() {
		List<String> result = new ArrayList<String>();
		synchronized (users) {
			for (ChannelUser user : users) {
				result.add(user.getName());
			}
		}
		return result;
	}

	/**
	 * Returns true if the list is known to be complete.
	 */
	public boolean isComplete() {
		return this.complete;
	}

	/**
	 * Removes all known users from the list, clears "complete"
	 * flag, and marks the list as unknown.
	 */
	public void clear() {
		synchronized (users) {
			users.clear();
			this.updatedAt = 0;
			this.complete = false;
			this.listReady = false;
		}
	}

	/**
	 * Returns a list of all known users.
	 */
	@Override
	public List<ChannelUser> getUsers() {
		return getUsersIfReady(null, null);
	}

	/**
	 * Returns a list of all known users if the list is available,
	 * null otherwise.
	 */
	public List<ChannelUser> getUsersIfReady(BooleanHolder ready, BooleanHolder complete) {
		List<ChannelUser> copy = null;
		synchronized (users) {
			if (ready != null)
				ready.setValue(this.listReady);
			if (complete != null)
				complete.setValue(this.complete);
			// The copy is null until a list has been set (updatedAt > 0). The flags are reported
			// either way.
			if (this.updatedAt > 0)
				copy = new ArrayList<ChannelUser>(users);
		}
		return copy;
	}

	/**
	 * Adds a user to the list if it is unknown yet.
	 * Returns true if the user was not already in the list and has been added,
	 * false otherwise.
	 */
	public boolean addUser(String name) {
		if (ImageUtils.isNullOrEmpty(name))
			return false;
		synchronized (users) {
			synchronized (users) {
				// The lower-bound position keeps the list sorted. A user already at that index
				// with an equal name means the name is present.
				int index = CollectionUtils.lowerBoundIndex(users, ChannelUserImpl.getDefaultComparator(), name);
				if ((index < 0) || (index > users.size()))
					return false;
				if ((index < users.size()) && (0 == ChannelUserImpl.getDefaultComparator().compare(name, users.get(index))))
					return false;
				users.add(index, ChannelUserImpl.createFromName(name));
				return true;
			}
		}
	}

	/**
	 * Replaces the lists of users with the one provided.
	 * Marks the list as loaded and not complete.
	 */
	public void setUsers(List<? extends ChannelUser> newUsers) {
		// A null list only empties the users. listReady and updatedAt keep their previous values.
		synchronized (users) {	
			users.clear();
			this.complete = false;
			if (null != newUsers) {
				this.listReady = true;
				this.updatedAt = ServerClock.elapsedRealtime();
				users.ensureCapacity(newUsers.size());
				users.addAll(newUsers);
				// Sorting restores the order that the lookups and binary searches rely on.
				Collections.sort(users, ChannelUserImpl.getDefaultComparator());
			}
		}
	}

	/**
	 * Returns true if the list has been synchronized or marked complete.
	 */
	@Override
	public boolean isLoaded() {
		synchronized (users) {	
			return this.listReady || this.complete;
		}
	}

	/**
	 * Sets the "complete" flag of this list object.
	 */
	public void setComplete(boolean value) {
		synchronized (users) {	
			this.complete = value;
		}
	}

	/**
	 * Sets the contents of this list to match the other list.<br>
	 * Care must be taken to avoid deadlocks - this object is locked first,
	 * followed by the other object.
	 */
	public void copyFrom(ChannelUserList other) {
		if (other == null)
			return;
		synchronized (users) {
			synchronized (other.users) {
				this.complete = other.complete;
				this.listReady = other.listReady;
				this.updatedAt = other.updatedAt;
				users.clear();
				users.addAll(other.users);
			}
		}
	}

	/**
	 * Applies incremental update to the list.
	 * @param jsonU Properties of added/updated users. When null, the list is updated
	 * using hash only.
	 * @param jsonD Names of removed users.
	 * @return True, if the update was applied to the list.
	 */
	@SuppressWarnings("null")
	public boolean applyUpdate(String hash, JSONArray jsonU, JSONArray jsonD,
			ContactList contacts, Channel channel) {
		synchronized (users) {
			// A hash with no changes only re-checks readiness and reports the update as not
			// applied.
			if ((jsonU == null) && (jsonD == null) && (hash != null)) {
				// only the total hash was provided
				verifyHash(hash, channel);
				return false;
			}
			if (!this.listReady) {
				// updates are ignored until the list has been synchronized
				return false;
			}

			// Removing users
			if (jsonD != null) {
				for (int i = 0; i < jsonD.length(); ++i) {
					String name = null;
					try {
						// An entry may be a plain name or an object with an "n" field. Other types
						// are skipped, and malformed entries are dropped by the catch below.
						Object o = jsonD.get(i);
						if (o != null) {
							if (o instanceof String)
								name = (String)o;
							else if (o instanceof JSONObject) {
								JSONObject o2 = (JSONObject)o;
								name = o2.getString("n");
							} else {
								continue;
							}
							// The binary search needs the sorted order, and removing an entry
							// keeps that order.
							int index = CollectionUtils.binarySearchIndex(ChannelUserImpl.getDefaultComparator(), users, name);
							if (index >= 0) {
								users.remove(index);
							}
						}
					}
					catch (Throwable ignored) {
					}
				}
			}

			// Adding users
			boolean sortNeeded = false;
			if (jsonU != null) {
				for (int i = 0; i < jsonU.length(); ++i) {
					ChannelUser userToAdd = null;
					try {
						Object o = jsonU.get(i);
						if (o != null) {
							if (o instanceof String)
								userToAdd = ChannelUserImpl.createFromName((String)o);
							else if (o instanceof JSONObject) {
								JSONObject o2 = (JSONObject)o;
								String userName = o2.getString("n");
								String crosslinkName = o2.optString("c");
								Crosslink crosslink = null;
								if (!ImageUtils.isNullOrEmpty(crosslinkName)) {
									// An unknown crosslink is logged, and the user is still added
									// without one. Contacts are consulted only when "c" is
									// non-empty.
									crosslink = contacts.findCrosslinkByName(crosslinkName);
									if (null == crosslink)
										LogHelper.logError("An unknown crosslink [" + crosslinkName + "] is referenced by the user list of " + channel);
								}
								ChannelUserImpl user = ChannelUserImpl.createWithCrosslink(userName, null,
										o2.optInt("r"), o2.optInt("u"), crosslink, null);
								userToAdd = user;
							}
							if (userToAdd != null) {
								// A known user is replaced in place. A new user is appended, and
								// the list is sorted once after the loop.
								int index = CollectionUtils.binarySearchIndex(ChannelUserImpl.getDefaultComparator(), users, userToAdd);
								if (index >= 0)
									users.set(index, userToAdd);
								else {
									users.add(userToAdd);
									sortNeeded = true;
								}
							}
						}
					}
					catch (Throwable ignored) {
					}
				}
			}

			// Any applied update clears the "complete" flag.
			this.complete = false;
			this.updatedAt = ServerClock.elapsedRealtime();
			if (sortNeeded) {
				Collections.sort(users, ChannelUserImpl.getDefaultComparator());
			}

			// The hash is checked after sorting. A mismatch clears listReady, so later updates are
			// ignored until setUsers runs again.
			if (hash != null)
				verifyHash(hash, channel);

			return true;
		}
	}

	private void verifyHash(String hash, Channel channel) {
		String computed = computeHash();
		if (computed.equalsIgnoreCase(hash)) {
			this.listReady = true;
		}
		else {
			// a mismatch is logged only when the list has entries
			if (!this.users.isEmpty())
				LogHelper.logError("Incorrect channel user list hash for " + channel + " (" + hash + " / " + computed + ")");
			this.listReady = false;
		}
	}

	/**
	 * Computes total hash of the entire list.
	 */
	private String computeHash() {
		// Hashes a sorted copy, so the shared list keeps its default order. The users' tabbed names
		// are concatenated in byte order of their names.
		Compare comparator = getHashKeyComparator();
		StringBuilder builder = new StringBuilder();
		List<ChannelUser> sortedUsers = new ArrayList<ChannelUser>(users);
		sortedUsers.sort(comparator);
		for (int i = 0; i < sortedUsers.size(); ++i)
			builder.append(sortedUsers.get(i).getTabbedName());
		return com.seldezo.core.ServiceLocator.getCrypto().hashString(builder.toString());
	}

	private static Compare getHashKeyComparator() {
		Compare comparator = ChannelUserList.comparator;
		if (comparator == null) {
			comparator = new Compare() {
				@SuppressWarnings("boxing")
				@Override
				public int compare(Object a, Object b) {
					String sa = null;
					if (a != null) {
						if (a instanceof ChannelUserImpl)
							sa = ((ChannelUserImpl)a).getName();
						else if (a instanceof String)
							sa = (String)a;
					}
					String sb = null;
					if (b != null) {
						if (b instanceof ChannelUserImpl)
							sb = ((ChannelUserImpl)b).getName();
						else if (b instanceof String)
							sb = (String)b;
					}

					// Compares unsigned bytes, with a shorter prefix first. For example, byte 0xE9
					// counts as 233 and sorts after 0x61 (97); signed, it would be -23. Likewise
					// "ab" sorts before "abc". Objects of other types compare as empty.
					byte[] ba = (sa == null ? new byte[0] : StringHelper.getBytes(sa));
					byte[] bb = (sb == null ? new byte[0] : StringHelper.getBytes(sb));
					for (int i = 0; i < Math.min(bb.length, ba.length); ++i) {
						int c1 = ba[i] & 0xFF, c2 = bb[i] & 0xFF;
						if (c1 > c2)
							return 1;
						if (c1 < c2)
							return -1;
					}
					if (ba.length > bb.length)
						return 1;
					if (ba.length < bb.length)
						return -1;
					return 0;
				}
			};
			ChannelUserList.comparator = comparator;
		}
		return comparator;
	}

	private static Compare comparator;

	private final ArrayList<ChannelUser> users = new ArrayList<ChannelUser>();
	private boolean complete;
	private boolean listReady;
	private long updatedAt;
}
