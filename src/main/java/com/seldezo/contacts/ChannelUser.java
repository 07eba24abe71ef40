package com.seldezo.contacts;

import org.json.JSONObject;

/**
 * A user as seen inside a channel: the name, an optional full name, the roles held in that channel
 * (ContactRole flags) and, for users relayed from another network, the crosslink they came through.
 */
public interface ChannelUser {

	String getName();

	String getDisplayName();

	String getFullName();

	/**
	 * The name followed by a tab, as channel user lists store it.
	 */
	String getTabbedName();

	boolean hasName(String name);

	int getRoles();

	boolean set(ContactRole role);

	boolean clear(ContactRole role);

	boolean isOwner();

	boolean isAdmin();

	boolean isModerator();

	boolean isModeratorOrAbove();

	boolean isDispatcher();

	boolean isMuted();

	boolean isStaff();

	boolean isTrusted();

	void setAdmin(boolean on);

	void setModerator(boolean on);

	void setMuted(boolean on);

	void setTrusted(boolean on);

	/**
	 * Presence in the channel that lists this user, kept by that channel.
	 */
	boolean isOnline();

	void setOnline(boolean on);

	boolean isSubscriber();

	void setSubscriber(boolean on);

	boolean isListener();

	/**
	 * True for a user without a name, which can't be shown or opened.
	 */
	boolean isHidden();

	void setListener(boolean on);

	/**
	 * How many users stand behind a crosslinked user; 0 for a plain user.
	 */
	int getUsers();

	Crosslink getCrosslink();

	String getCrosslinkSenderName();

	ChannelUser copy();

	JSONObject toJson();
}
