package com.seldezo.contacts;

import com.seldezo.client.contacts.ChannelUserList;

import java.util.List;

import org.json.JSONObject;

/**
 * An adhoc conversation: a channel that a few users open among themselves, with the users it was
 * started with and who invited whom.
 */
public interface Adhoc extends Channel {

	ChannelUserList getOnlineUsers();

	ChannelUserList getParticipants();

	int getUsersCount();

	void setUsersCount(int count);

	void setUsernames(List<String> usernames);

	boolean addUsers(String[] userNames);

	void clearUsers();

	String getInvitedBy();

	void setInvitedBy(String invitedBy);

	void setInvitedOn(long time);

	void setLeft(boolean left);

	boolean updateFromJson(JSONObject obj);

	void setRole(int role);

	int getSortGroup();

	boolean isAllowed(boolean requireEnabled);

	boolean isSearchable();

	boolean isAlwaysVisible();

	boolean isRemovable();
}
