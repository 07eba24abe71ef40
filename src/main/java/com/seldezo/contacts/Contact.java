package com.seldezo.contacts;

import com.seldezo.client.profiles.BaseProfile;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.core.Endpoint;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.history.HistoryItem;
import com.seldezo.messages.MessageMenuAction;
import com.seldezo.util.BooleanHolder;
import com.seldezo.util.ObservableCounter;
import com.seldezo.util.Time;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

/**
 * A user, channel, group or adhoc conversation in a contact list. getType() tells them apart:
 * 0 user, 1 channel, 3 group, 4 adhoc. getStatus() is the connection status the UI shows (0 offline,
 * 1 standby, 2 online, 3 connecting, 4 connected...); getState() is the raw stored state.
 */
public interface Contact extends BaseContact {

	// Identity and names

	int getType();

	void setType(int type);

	String getTypeName();

	boolean isUserType();

	boolean isChannel();

	boolean isGroup();

	boolean isUser();

	String getName();

	void setName(String name);

	String getRawName();

	String getDisplayName();

	String getLocalName();

	String getFullName();

	String getConversationName();

	void setConversationName(String value);

	boolean usesDisplayName();

	String getId();

	String getAnalyticsId();

	String getAnalyticsName();

	String getAnalyticsType();

	ContactAnalyticsIdUseCase getAnalyticsIdUseCase();

	ContactIdUseCase getIdUseCase();

	String getIdentity();

	String getLanguage();


	boolean hasName(String name);

	boolean hasId(String id);

	boolean matchesName(Contact contact);

	boolean matchesTypeAndName(int type, String name);

	boolean matchesLabel(String label);


	boolean matchesSearch(String text, BooleanHolder secondaryMatch);

	boolean matches(String search, boolean isChannel);




	boolean hasSameState(Contact contact);


	Contact clone();


	void copyTo(Contact contact);

	// Status and state

	int getStatus();

	void setStatus(int status);

	int getState();

	void setState(int value);




	int getStatusIconVariant();

	ContactBadge getBadge();

	void addStatusEvent(ContactBadge event);

	boolean removeStatusEvent(ContactBadge event);

	void clearStatusEvents();

	boolean removeBadge(ContactBadge badge);

	void setStatusVisible(boolean visible);

	boolean isOnline();

	boolean isConnected();

	void setConnected(boolean connected);

	void setConnecting(boolean connecting);

	boolean isAvailable();

	boolean isAlwaysAvailable();

	boolean isReachable();

	boolean isAlwaysReachable();

	boolean isDirectReachable(boolean listenForDirectEndpoints);

	boolean isConnectedState();

	boolean isLiveState();

	boolean isValid();

	boolean isInactive(boolean value);

	boolean isIdleOrTypeFlag512();

	void goOffline(boolean preserveMessages);

	void setTemporarilyDisconnected(boolean value);

	void setKicked(boolean value);

	void setError(int error);

	void setBusy(boolean busy);

	int getAccessLevel();

	int getUserRole();

	// Flags

	int getFlags();

	void setFlags(int flags);

	long getTypeFlags();

	void setTypeFlags(long value);

	boolean hasTypeFlagOne();

	boolean hasTypeFlagTwo();

	boolean hasTypeFlagSixteen();

	boolean hasTypeFlag16384();

	boolean hasTypeFlag262144();

	boolean isFlagFourZeroType();

	long getExtraFlags();

	void setExtraFlags(long value);

	boolean hasExtraFlag512();

	int getPermissions();

	void setPermissions(int value);

	boolean hasPermission(int permission);

	int getClientFlags();

	int getClientVersion();

	boolean isStateBitOneUnset();

	boolean isStateBit2Unset();

	boolean isStateBit4Unset();

	boolean isStateBit8Unset();

	boolean isStateBit16Unset();

	boolean isStateBit32Unset();

	void setStateBit1();

	void setStateBit2();

	void setStateBit4();

	void setStateBit8();

	void setStateBit16();

	void setStateBit32();

	void clearStateFlags();

	void resetState();

	// List membership, visibility and kind

	boolean isEnabled();

	boolean setEnabled(boolean value);

	boolean isVisible();

	void setVisible(boolean value);

	int visibility();

	boolean isHidden();

	boolean isDisabled();

	boolean isRestricted();

	boolean isRestrictedIn(int environment);

	boolean isAdminOnly();

	boolean isReadOnly();


	boolean isUnlocked();

	void setLocked(boolean value);



	void setSilenced(boolean value);

	boolean isMuted();


	boolean isBlocked();

	boolean isApproved();

	boolean isConfirmed();

	boolean isDeleted();

	boolean isDeleting();

	void setDeleting(boolean value);

	boolean isPending();

	void setPending(boolean value);

	void clearPending();

	boolean isPermanent();

	boolean isShared();


	void setPersistent(boolean value);

	boolean isPlaceholder();

	boolean isSystem();

	boolean isSelf();

	boolean isLocal();

	boolean isSynced();

	void setSynced(boolean value);

	boolean isOwned();

	boolean isListed();

	boolean isInList();

	void setInList(boolean value);

	boolean isDisplayable();

	boolean isSelectable();

	boolean isCacheable();

	boolean isRequestable();

	boolean isRestorable();

	boolean isDirectContact();

	boolean isEndpointRouted();

	boolean isEcho();

	boolean isEchoUser();

	boolean isEchoContact();

	boolean isRobot();

	boolean isChatbot();

	boolean isAiOnboarding();


	boolean isDefaultContact();

	void setDefaultFlag(boolean value);

	boolean isFavorite();

	void setFavorite(boolean value);



	boolean isInActiveAccount();

	boolean matchesAccountMode(boolean pendingAccount);

	boolean requiresSignIn();

	boolean isPttHidden();

	boolean isActionMenuDisabled();

	boolean isDirty();

	void setDirty(boolean value);

	void setKnown(boolean value);

	int getSortKey();

	void setSortKey(int value);

	int getEffectiveRank();

	int getMemberCount();

	int getOnlineUserCount();

	int getTotalUserCount();

	int getGroupCallAccess();

	int getVerifiedPhoneRequirement();

	void setChannelId(String channelId);

	void setChannelLimit(int limit);

	void setCodecs(int codecs);

	void setAlertMode(int mode);

	int getAlertType();

	// Pending changes made by the user and confirmed by the server

	boolean requestOffline();

	boolean requestStandby();

	boolean requestRename(String name);

	boolean cancelPending();









	boolean areImagesEnabled();

	boolean areTextsEnabled();


	boolean applyOneAction(boolean value);

	boolean applyTwoAction(boolean value);

	boolean applyThreeAction(boolean value);

	boolean isPendingStateOne();

	boolean isPendingStateTwo();

	boolean isPendingStateThree();

	boolean isPendingStateFour();

	boolean isPendingStateFive();

	boolean isPendingStateSix();

	boolean isPendingNotOne();

	boolean isPendingAllowed();

	boolean isSyncAllowed();

	boolean hasPendingAction();

	boolean isAddPending();

	void markAddPending();

	boolean setAddConfirmed(boolean value);

	boolean isBeingRemoved();

	void markForRemoval();

	boolean markRemoved(boolean value);

	boolean isRemovalPending(boolean value);


	void setAuthorized(boolean value);

	boolean skipsAuthorization();

	boolean isInvitePending();

	boolean isInviteAllowed();

	boolean hasInviteAddress();

	boolean hasSignedOn();

	void setSubscribed(boolean value);

	void setPasswordRejected(boolean value);

	boolean isPasswordInvalid();

	boolean setOftenUsed(boolean value);

	void setLastUsed(long time);

	void setPasswordHash(String hash);

	// Channel users and moderation, answered by channels

	String getOwner();

	boolean isOwner();

	boolean isAdmin();

	boolean isModerator();

	boolean isModerated();

	boolean isTrusted();

	boolean isTrustSupported();

	boolean hasAdminRights();

	boolean canModerate();

	boolean canKick(String userName);

	boolean isGagged(String userName);

	void addBlockedUser(String userName);



	void setAdminDetailsLoading(boolean value);

	void setIgnoreUntrusted(boolean value);

	// Capabilities

	boolean canTalk();

	boolean canSendAudio();

	boolean canNotify();

	boolean canShareLocation(boolean pending);

	boolean canReceiveLocation(boolean locationSharingEnabled);

	boolean isLocationSupported(boolean signedIn);

	boolean isLocationSupported();

	boolean sendsLocation();

	boolean supportsImages();

	boolean supportsEmergency();

	boolean supportsSos();

	boolean supportsAlertTypeChoice();

	boolean skipsEmptyAlerts();

	boolean isAdhocSupported();

	boolean isTextingEnabled();

	boolean isTranslationAvailable();

	boolean isPublicKeyDisabled();

	boolean isAlternateLocationDisabled();

	boolean hasVoiceMessages();

	boolean lacksBothMessageTypes();

	List<ContactAction> getMessageTypes();

	void setMessageTypes(List<? extends ContactAction> value);

	List<ContactAction> getDisabledActions();

	List<?> getRestrictedActions();

	List<MessageMenuAction> getMenuActions();

	// Endpoints and keys

	List<Endpoint> getEndpoints();


	void setMembers(List<Endpoint> members);

	boolean hasMembers();

	Endpoint getPrimary();

	void setPrimary(Endpoint primary);

	Endpoint getFallbackPrimary();

	Endpoint getEffectivePrimary();

	Endpoint findOwnerMember();








	RsaKeyPublic getPublicKey();

	void setPublicKey(RsaKeyPublic key);

	// Profile

	BaseProfile getProfile();

	void setProfile(Profile profile);

	boolean hasProfile();

	boolean isProfileLoaded();

	boolean isProfileCurrent();

	boolean applyProfile(Profile profile);

	boolean applyProfileIfNewer(Profile profile);

	boolean updateProfile(Profile profile);

	void resetProfile();

	long getProfileVersion();

	void setProfileVersion(long version);

	boolean hasDefaultImage();

	// History, unread and queued messages

	int getMaxItems();

	void setMaxItems(int value);

	int getMaxItemsOrDefault();

	int getHistoryCount();

	int getSavedItemCount();

	int getUnreadCount();

	/**
	 * The missed messages the contact keeps (its recent messages).
	 */
	int getLegacyMessageCount();

	List<HistoryItem> copyHistory();

	List<HistoryItem> filterHistoryItems(List<? extends HistoryItem> items);

	boolean containsHistoryItem(HistoryItem item);

	boolean containsRecentMessage(HistoryItem item);

	boolean hasFewerOfType(int type, int min);

	boolean addHistoryItem(HistoryItem item);

	boolean removeHistoryItem(HistoryItem item);

	void onHistoryItemRemoved(HistoryItem item);

	boolean clearHistory(Function2<? super Contact, ? super HistoryItem, Unit> onItemRemoved);

	boolean clearSavedItems();

	void addRecentMessage(HistoryItem item);

	boolean removeRecentMessage(HistoryItem item);

	List<HistoryItem> takeRecentMessages();

	boolean addUnreadItem(HistoryItem item);

	void addUnreadHistory(HistoryItem item);

	boolean removeUnreadItem(HistoryItem item);

	void setLastHistoryItem(HistoryItem item);

	long lastDateTime();


	List<HistoryItem> getRetryItems();

	void queueItem(HistoryItem item);

	void queueMessage(byte[] data);

	boolean isQueueingEnabled();

	void onInboxFull();

	void onAcknowledged();

	boolean hasSender(String sender);

	boolean acceptsMessage(HistoryItem message);

	boolean canReply(HistoryItem message);


	List<HistoryItem> takeMessages(List<? extends HistoryItem> messages);

	// Times

	Time getTime();

	long getLastUpdated();

	long getLastUpdateTime();

	long getLastSynced();


	long getLastActivityTime();

	void touchLastUpdated();

	void touchLastSynced();

	boolean isRecentlyUpdated();

	void setLastSeen(long value);

	// Listeners

	void setCallbacks(ObservableCounter value);

	void addDetailsListener(DetailsListener listener);

	void removeDetailsListener(DetailsListener listener);

	void addLocationsListener(LocationsListener listener);

	void removeLocationsListener(LocationsListener listener);

	void close();

	// JSON

	JSONObject toJson();

	JSONObject toJsonSummary();

	/**
	 * Names compare without regard to case; two nulls are equal.
	 */
	static boolean namesEqual(String name1, String name2) {
		if (name1 == null || name2 == null) {
			return name1 == name2;
		}
		return name1.equalsIgnoreCase(name2);
	}
}
