package com.seldezo.contacts;

import com.seldezo.analytics.AnalyticsEventWrapper;
import com.seldezo.network.ProtocolParser;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * Adhoc (group) conversations of the signed-in account: creating, leaving, renaming and adding
 * users, and applying what the server reports about them.
 */
public interface Adhocs {

	/**
	 * The completion gets the new adhoc, or null on failure.
	 */
	void createAdhoc(Function1<? super Adhoc, Unit> completion, String[] usernames, String name,
			AnalyticsEventWrapper.EventSource source);

	void leaveAdhoc(Function1<? super Boolean, Unit> completion, Adhoc adhoc,
			AnalyticsEventWrapper.EventSource source);

	void renameAdhoc(Adhoc adhoc, String newName);

	void addUsers(Function1<? super Boolean, Unit> completion, Adhoc adhoc, String[] usernames);

	void addToHistory(List<? extends Adhoc> conversations);

	/**
	 * Joins the adhoc an invitation names; returns the reply to send, or null.
	 */
	String acceptInvitation(JSONObject object);

	void onConversationUpdate(boolean talker, ProtocolParser parser, JSONObject message);

	void applyUpdate(Adhoc adhoc, JSONObject message);
}
