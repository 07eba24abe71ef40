package com.seldezo.contacts;

import com.seldezo.client.contacts.ChannelUserList;
import com.seldezo.util.BooleanHolder;

import java.util.List;

/**
 * A channel, group or adhoc conversation: a contact with users, roles, moderation and
 * per-channel settings.
 */
public interface Channel extends Contact {

	String getDescription();

	void setDescription(String value);

	int getRoleFlags();

	List<String> getListenerNames();

	List<String> getSubscriberNames();

	ChannelUserList getUserList();

	boolean hasUser(String username);

	ChannelUser getUser(User user);

	ChannelUser getUser(String username);

	List<String> getOnlineUserNames();

	List<String> getMutedUserNames();

	List<String> getUserNames();

	void setSubscriberNames(List<String> list);

	void setListenerNames(List<String> list);

	void setMutedUserNames(List<String> list);

	void setOnlineUserNames(List<String> list);

	boolean isPasswordProtected();

	boolean isUserListComplete();

	void setUserListComplete(boolean value);

	boolean isOwnerOrAdmin();

	boolean isOwnerName(String name);

	void setOwner(String value);

	int getOnlineCount();

	int getOnlineMemberCount();

	int getSubscriberCount();

	boolean isImagesAllowed();

	boolean hasStateFlag1();

	boolean hasStateFlag2();

	boolean hasHighStateFlag1();

	boolean hasHighStateFlag2();

	boolean hasFeature32();

	boolean hasFeature1();

	boolean hasFeature2();

	boolean hasFeature4();

	boolean hasFeature16();

	boolean hasFeature64();

	boolean hasFeature256();

	boolean hasFeature128();

	boolean hasPermission16();

	boolean hasFeature8();

	boolean isBroadcast();

	boolean isProtected();

	String getPasswordHash();

	ChannelType getChannelType();

	int getPermissionFlags();

	boolean hasPasswordProtection();

	void copyUsersTo(Channel value);

	int getActiveCount();

	void setActiveCount(int value);

	boolean isActive();

	void setActive(boolean value);

	boolean isUserOnline(String userName);

	boolean isUserMuted(String userName);

	boolean isUserSubscriber(String userName);

	void setUserOnline(String userName);

	void setUserOffline(String userName);

	ChannelUser getCurrentSpeaker();

	void addUserRole(String userName, ContactRole role);

	void removeUserRole(String userName, ContactRole role);

	void clearActiveUser(String userName);

	void setUsers(List<? extends ChannelUser> list);

	boolean isLocationAllowed(boolean req);

	boolean canUseRestrictedFeature();

	boolean isConnectTimedOut(BooleanHolder outEncrypted);

	int getRemainingProgressTime();

	long getTimeoutRemaining();

	long getTimeoutUntil();

	boolean isNotDispatch();

	boolean isDispatch();

	void copyRolesTo(Contact value);

	boolean isIdentical(Contact target);

	void resetSettings(boolean value);

	Crosslink getPrimaryCrosslink();

	void setPendingMode(boolean value);

	boolean getPendingMode();

	boolean isPriorityMode();

	int getVolume();

	void setStateFlag1(boolean value);

	void setRestricted(boolean value);

	void muteUser(String value);

	void setTimeoutUntil(long value);

	void addListener(String value);

	void removeListener(String value);

	void addSubscriber(String value);

	void removeSubscriber(String value);

	void setSubscriberCount(int value);

	void setHighStateFlag1(boolean value);

	void setHighStateFlag2(boolean value);

	void unmuteUser(String value);

	void setFeature1(boolean value);

	void setFeature2(boolean value);

	void setFeature16(boolean value);

	void setFeature8(boolean value);

	void setFeature64(boolean value);

	void setFeature256(boolean value);

	void setFeature128(boolean value);

	void setFeature4(boolean value);

	void setFeature32(boolean value);

	void setTrustedRole(boolean value);

	void setOwnerRole(boolean value);

	void setRoleFlags(int flags);

	void setMutedRole(boolean value);

	void setAdminRole(boolean value);

	void setModeratorRole(boolean value);

	boolean isIgnoreUntrusted();

	void setPasswordProtected(boolean value);

	void setPermissionFlags(int value);

	void setOfflineMessageCount(int value);

	int getOfflineMessageCount();

	void setOfflineMessageTimestamp(long value);

	long getOfflineMessageTimestamp();

	void setPendingCount(int value);

	int getPendingCount();

	void setLastOpenedTime(long value);

	long getLastOpenedTime();

	void setQueuedCount(int value);

	int getQueuedCount();

	boolean isSubscribable();

	void setLastTalkTime(long value);

	long getLastTalkTime();

	int getEncoderMode();

	ChannelUser getActiveUser();

	boolean getAllowTextMessages();

	boolean getAllowAlerts();

	boolean isConversation();

	int getSortOrder();

	void setSortOrder(int value);















	boolean allowsEmptyAlerts();

	boolean allowsMuting();

	boolean allowsUserDetails();

	boolean canJoin();

	boolean canListAdministrators();

	boolean canListModerators();

	boolean canManageImages();

	boolean canManageModerators();

	boolean canManageUsers();

	boolean hasModeratorRights();

	boolean isAdministrator(String userName);

	boolean isModerator(String userName);

	List<String> getAdministrators();

	List<String> getModerators();

	ChannelUser findUser(String userName);

	void copyChannelTo(Channel channel);





	int getAccessMode();

	int getPhoneMode();

	void setPhoneMode(int mode);

	boolean hasPhoneSupport();

	int getAutoDisconnectTimeout();

	boolean isAutoDisconnectDisabled();

	int getUserStatus();


	String getChannelKey();

	String getCompany();

	String getCompanyLogo();

	long getCreatedTime();

	String getLastError();

	long getLastMessageTime();

	int getHistoryLimit();

	int getVerificationRequirement();

	long getReconnectDelay();

	boolean hasStoredPassword();

	boolean isAutoReconnect();

	boolean isConnectDisabled();

	boolean isConnecting();

	boolean isConnectionManaged();

	boolean isPendingConnect();

	void setLoading(boolean value);

	boolean isEmergencyCancelAllowed();

	boolean isEmergencyDisabled();

	boolean isEmergencyOnly();

	void setEmergencyEndTime(long time);

	boolean isListenOnly();

	boolean isPrivate();

	boolean isUserProfileVisible();

	int getMaxDuration();

	boolean isOwnerOnly();

	boolean keepsImages();

	boolean isSameChannel(Channel channel);

	boolean isTargetedBy(Contact contact);


	int getUsersCount();

	void setFullName(String fullName);

	int getHistoryDownloadFailures();

	void setHistoryDownloadFailures(int failures);

	void setHistoryDownloadStartTime(long time);

	void setHistoryDownloading(boolean value);

	void setHistoryTimestamp(long time);

	void setMissedCount(int count);

	void setUnreadCount(int count);

	void setInContacts(boolean value);

	void setPasswordInvalid(boolean value);

	void setAllowTextMessages(boolean value);

	void setAllowAlerts(boolean value);

	void setImagesAllowed(boolean value);

	/**
	 * The image and text settings of the channel's settings profile (ImageCodec and
	 * TextPermissionCodec values); NONE without one.
	 */
	int getChannelImages();

	int getChannelTexts();
}
