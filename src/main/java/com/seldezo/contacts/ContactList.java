package com.seldezo.contacts;

import com.seldezo.accounts.Account;
import com.seldezo.core.login.LoginResponse;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

/**
 * The contacts of one account: users, channels, groups and adhoc conversations, looked up by name
 * and type (names compare without regard to case).
 */
public interface ContactList {

	boolean isLoaded();

	boolean isEmpty();

	int size();

	List<Contact> getContacts();


	int getUserCount();

	int getChannelCount();

	boolean hasContacts();

	/**
	 * The listed contact of the same type and name as the given one, or null.
	 */

	Contact findContact(Contact contact);

	Contact findContact(String name);

	Contact findContact(String name, int type);

	Contact findContact(Function1<? super Contact, Boolean> predicate);






	/**
	 * The listed copy of the contact when there is one, else the contact itself.
	 */
	Contact getCurrent(Contact contact);


	Contact getContactById(String id);



	Channel findChannel(String name);


	User findUser(String name);

	/**
	 * The record of the listed user of that name as the contact list stored it, or null.
	 */
	UserInfo findUserInfo(String name);


	List<Adhoc> getAdhocs();

	boolean contains(String name);

	/**
	 * True when a user of that name is listed and waits for authorization.
	 */
	boolean isPendingContact(String name);

	/**
	 * The contacts whose name matches the regular expression, in list order.
	 */
	List<Contact> searchContacts(String pattern, boolean usersOnly);

	/**
	 * True while a contact's action or a block change waits for the server.
	 */
	boolean hasPendingChanges();

	/**
	 * The server's time of the contact list, in the units the server sends.
	 */
	void setServerTime(long serverTime);


	boolean add(Contact contact);

	boolean remove(Contact contact);

	void forEachContact(Function1<? super Contact, Unit> action);

	/**
	 * Runs the operation over every contact, handing each call the result of the previous one.
	 */
	<R> R fold(R initial, Function2<? super Contact, ? super R, ? extends R> operation);

	String getCompanyName();

	String getCompanyLogo();

	/**
	 * The names the server is to ignore (blocked users).
	 */
	List<String> getIgnoreList();

	/**
	 * True when the name is on the ignore list (blocked, or being blocked).
	 */
	boolean isBlocked(String name);

	void notifyChanged();

	/**
	 * Whether the list belongs to the account in use.
	 */
	void setActive(boolean active);

	void save();

	/*
	 * The network's flags as the contact list record holds them; each is false until the record or
	 * setTrialState/setBillingInfo sets it.
	 */

	boolean isTrial();

	boolean isActive();

	boolean isEligible();

	boolean isPaid();

	boolean allowsPurchase();

	boolean isSubscribed();

	boolean isAdmin();

	boolean isTeamAdmin();

	boolean canShareInvites();

	boolean isAdminWelcomeEnabled();

	boolean isIapEnabled();

	boolean isCoworkerJoinNotificationEnabled();

	boolean getHasAdminAccess();

	boolean isManagedByConsole();

	boolean isTabVisible();

	boolean requiresPermission();

	boolean hasNetwork();

	boolean hasWorkTab();

	boolean isConsoleEnabled();

	boolean isDesktopAsoEnabled();

	boolean isConsoleOnly();

	boolean isConsoleAuthenticated();

	boolean isConsoleAuthorized();

	boolean isSignInEnabled();

	boolean isSignInAllowed();

	boolean isAlreadySignedIn();

	boolean isDeleted();

	boolean getChannels();

	boolean isAdAttributionEnabled();

	boolean isOwner();

	boolean isWritable();

	boolean isRestricted();

	boolean isServerList();

	boolean canDoParticipantRestrictions();

	boolean isRemote();

	boolean privacySupported();

	boolean showFullNames();

	boolean canCreateChannels();

	boolean canSendLocation();

	boolean isPttButtonAutoMapAllowed();

	/**
	 * Whether the user may set the offline status.
	 */
	boolean isOnlineStatusAllowed();

	boolean isDispatch();

	/**
	 * Alerts to channels follow the user's alert permission in each channel rather than the
	 * channel's alert flag.
	 */
	boolean usesAlertPermissions();

	String getRole();

	String getOwnerName();

	JSONObject getServerConfig();

	/**
	 * The account the list was loaded for, or null.
	 */
	Account getAccount();

	boolean isLoading();

	void setTrialState(boolean trial, boolean active, boolean eligible);

	void setBillingInfo(boolean subscribed, boolean allowsPurchase, String platform, String token);

	/**
	 * What the login server answered at the last sign-in, or null.
	 */
	LoginResponse getLoginResponse();

	void setLoginResponse(LoginResponse response);

	/**
	 * The unexpired invitation sent to the user with an add request, or null.
	 */
	ContactInviteCode findInviteForUser(String username);

	/**
	 * The unexpired invitation with that code, or null. A group code gives up one use; an invitation
	 * sent to a user is used up and goes to outOfGroup.
	 */
	ContactInviteCode findInviteByCode(String code, List<ContactInviteCode> outOfGroup);

	/**
	 * Whether a contact request from the user was declined and the decline is not confirmed yet.
	 */
	boolean isDeclined(String name);

	/**
	 * Whether the listed channel is closed, that is disabled.
	 */
	boolean isChannelClosed(String name);

	/**
	 * Whether the contact's recents are left out: the listed contact is hidden.
	 */
	boolean isExcluded(Contact contact);

	/**
	 * The channel invitations queued for the user; null when there are none.
	 */
	List<com.seldezo.events.ChannelInvitationEvent> getChannelInvitations(String user);

	/**
	 * The crosslink of that name among the listed channels' crosslinks, or null.
	 */
	Crosslink findCrosslinkByName(String name);

	/**
	 * Unread messages of the listed channels.
	 */
	int unreadCount();

	/**
	 * The first incoming channel invitation not expired yet, or null.
	 */
	com.seldezo.events.ChannelInvitationEvent topNotification();

	/**
	 * The number of incoming channel invitations not expired yet.
	 */
	int notificationCount();

	/**
	 * The badge counts of all listed contacts added up.
	 */
	int getTotalBadgeCount();

	/**
	 * Messages of the listed channels that wait to be sent.
	 */
	int getPendingCount();

	/**
	 * True once the server's contact list has been received (the server time is set).
	 */
	boolean isSynced();

	/**
	 * True when the list is not loading and no change waits for the server.
	 */
	boolean isComplete();

	/**
	 * History items kept by the listed contacts; each contact counts into it as items come and go.
	 */
	int getMissedCount();

	void clearMissedCount();

	Flow<Integer> getMissedCountFlow();

	/**
	 * Published by notifyChanged: the total badge count, the unread channel messages and the
	 * emergency channels with unread messages.
	 */
	Flow<Integer> getBadgeCountFlow();

	Flow<Integer> getUnreadCountFlow();

	Flow<Integer> getEmergencyCountFlow();
}
