/*
 * Holds the state and behaviour shared by every kind of contact, chosen by a type code (0 user, 1
 * channel, 3 group, 4 ad hoc, as fromJson builds them), while subclasses supply the profile,
 * cloning and muting. Tentative changes (standby, offline, a rename and three channel flags) go
 * through a single PendingAction slot: edits take effect at once and keep the old value, so
 * applyPendingAction or cancelPending can roll them back. Incoming items flow into sorted history,
 * recent, unread and saved lists guarded by the contact's own monitor. Each history insert or
 * removal also adds or drops a badge and moves the callbacks counter. Identity rests on an ID
 * built from name and type and cached until either changes, and equals, hashCode and isSameContact
 * compare that ID.
 */
package com.seldezo.client.contacts;

import com.seldezo.accounts.Account;
import com.seldezo.analytics.AnalyticsIdentity;
import com.seldezo.client.core.CoreClient;
import com.seldezo.client.history.BaseHistoryItem;
import com.seldezo.client.profiles.BaseProfile;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactAction;
import com.seldezo.contacts.ContactAnalyticsIdUseCase;
import com.seldezo.contacts.ContactBadge;
import com.seldezo.contacts.ContactIdUseCase;
import com.seldezo.contacts.DetailsListener;
import com.seldezo.contacts.LocationsListener;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.core.Endpoint;
import com.seldezo.core.ServiceLocator;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.fuzzysearch.FuzzySearch;
import com.seldezo.history.HistoryItem;
import com.seldezo.messages.MessageMenuAction;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.BooleanHolder;
import com.seldezo.util.ObservableCounter;
import com.seldezo.util.ServerClock;
import com.seldezo.util.Time;
import com.seldezo.utils.CollectionUtils;
import com.seldezo.utils.StringHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseContact2 implements Contact {

	/**
	 * Each listener set also serves as its own lock. A listener stays registered only while it
	 * still reports itself visible or active after a notification.
	 */
	private final Set<DetailsListener> detailsListeners = new HashSet<>();
	private final Set<LocationsListener> locationsListeners = new HashSet<>();

	public static final int ONE_MINUTE_MS = 60 * 1000;
	/**
	 * 86,400,000 ms, which fits an int; getUnreadCount adds it to a long timestamp, so the sum is
	 * computed as a long.
	 */
	public static final int ONE_DAY_MS = 24 * 60 * 60 * 1000;
	public static final int MAX_ITEM_COUNT = 64;

	/**
	 * A HashSet keeps one entry per listener, so registering the same listener twice still needs
	 * only one removal.
	 */
	@Override
	public void addDetailsListener(DetailsListener listener) {
		synchronized (detailsListeners) {
			detailsListeners.add(listener);
		}
	}

	@Override
	public void removeDetailsListener(DetailsListener listener) {
		synchronized (detailsListeners) {
			detailsListeners.remove(listener);
		}
	}

	/**
	 * Calls every listener while holding the set's lock, then drops those that report
	 * isDetailsVisible false after the callback. Removal waits for a second loop because removing
	 * from a HashSet while iterating it throws ConcurrentModificationException. For the same
	 * reason a callback must not add or remove details listeners itself: the lock is reentrant, so
	 * its change would hit the set mid-iteration.
	 */
	public void notifyDetailsListeners() {
		synchronized (detailsListeners) {
			ArrayList<DetailsListener> list = new ArrayList<DetailsListener>();
			for (DetailsListener listener : detailsListeners) {
				listener.onContactUpdated(this);
				if (!listener.isDetailsVisible()) {
					list.add(listener);
				}
			}
			for (DetailsListener listener : list) {
				detailsListeners.remove(listener);
			}
		}
	}

	@Override
	public void addLocationsListener(LocationsListener listener) {
		synchronized (locationsListeners) {
			locationsListeners.add(listener);
		}
	}

	@Override
	public void removeLocationsListener(LocationsListener listener) {
		synchronized (locationsListeners) {
			locationsListeners.remove(listener);
		}
	}

	/**
	 * Same pattern as notifyDetailsListeners, keyed on isLocationActive. setMembers is the only
	 * caller shown, so location listeners hear about every member-list change.
	 */
	private void notifyLocationsListeners() {
		synchronized (locationsListeners) {
			ArrayList<LocationsListener> list = new ArrayList<LocationsListener>();
			for (LocationsListener listener : locationsListeners) {
				listener.onLocationContactUpdated(this);
				if (!listener.isLocationActive()) {
					list.add(listener);
				}
			}
			for (LocationsListener listener : list) {
				locationsListeners.remove(listener);
			}
		}
	}

	@Override
	public Contact getContact() {
		return this;
	}

	/**
	 * Type code that the is* checks, setState's range check, fromJson and the ID use case all
	 * read. setType changes it and drops the cached ID.
	 */
	protected int type;

	/**
	 * The ID from getId. Null means it must be rebuilt, which setName and setType force.
	 */
	protected String cachedId;
	/**
	 * Explicit analytics ID. While it is null, getAnalyticsId asks the use case on every call and
	 * does not cache the answer.
	 */
	private String analyticsId;
	protected String name;
	/**
	 * Never holds an empty string, because setConversationName stores "" as null. When present it
	 * wins over name in getDisplayName and matchesSearch.
	 */
	protected String conversationName;
	protected boolean visible = true;
	protected boolean enabled;
	/**
	 * Status code, named by getStatusName (0 offline through 6 connecting). setState keeps it in
	 * range for known types.
	 */
	protected int state = 0;
	/**
	 * isAvailable reads bit 16 (value 65536) of this field.
	 */
	protected int flags;
	protected int sortKey;
	/**
	 * Bit set read through the masks in Flags. setTypeFlags rebuilds messageTypes from it.
	 */
	protected long typeFlags;

	protected long extraFlags;

	protected List<Endpoint> members;
	protected Endpoint primary;
	protected BaseProfile profile;
	/**
	 * Creation time of the last applied profile. 0 means none, 1 counts as current in
	 * isProfileCurrent, and values above 1 make hasProfile true.
	 */
	protected long lastSeen;

	protected int permissions;
	/**
	 * Default of 20, which resetState restores. getMaxItemsOrDefault ignores this field in states
	 * 0 and 1.
	 */
	protected int maxItems = 20;
	protected RsaKeyPublic publicKey;
	protected int rank = 0;

	protected long lastUpdated;

	protected long lastSynced;

	/**
	 * Masks for typeFlags; each name spells its numeric value, e.g. FLAG_FOUR_K is 0x1000 = 4096,
	 * the bit refreshMessageTypes tests. Bits 8, 11, 13, 16 and 19 have no constant here.
	 */
	public static class Flags {

		public static final long FLAG_ONE = 0b1;
		public static final long FLAG_TWO = 0b10;
		public static final long FLAG_FOUR = 0b100;
		public static final long FLAG_EIGHT = 0b1000;
		public static final long FLAG_SIXTEEN = 0b10000;

		public static final long FLAG_THIRTY_TWO = 0b100000;
		public static final long FLAG_SIXTY_FOUR = 0b1000000;

		public static final long FLAG_ONE_TWENTY_EIGHT = 0b10000000L;

		public static final long FLAG_FIVE_TWELVE = 0b1000000000;

		public static final long FLAG_ONE_K = 0b10000000000;

		public static final long FLAG_FOUR_K = 0b1000000000000;
		public static final long FLAG_SIXTEEN_K = 0b100000000000000;
		public static final long FLAG_THIRTY_TWO_K = 0b1000000000000000;
		public static final long FLAG_ONE_TWENTY_EIGHT_K = 0b100000000000000000L;
		public static final long FLAG_TWO_FIFTY_SIX_K = 0b1000000000000000000L;

		public static final long FLAG_ONE_M = 0b100000000000000000000L;

		public static final long FLAG_TWO_M = 0b1000000000000000000000L;

	}

	/**
	 * Six bits (1, 2, 4, 8, 16, 32) set one at a time by the setStateBit methods. copyTo copies
	 * them bit by bit, and takeRecentMessages uses them as a mask over item types.
	 */
	protected int stateFlags;

	protected boolean dirty = false;
	protected boolean pinned = false;

	/**
	 * At most one tentative change at a time. Every request method returns false while this is
	 * non-null.
	 */
	protected PendingAction pendingAction;

	/**
	 * Kept sorted by BaseHistoryItem's name comparator and guarded by this contact's monitor.
	 * Created on the first addHistoryItem.
	 */
	protected List<HistoryItem> history;

	/**
	 * Same ordering and lock as history. It is set back to null rather than left empty by
	 * takeRecentMessages, goOffline and clearRecentMessages.
	 */
	private List<HistoryItem> recentMessages;

	private List<HistoryItem> savedItems;

	/**
	 * Holds only non-outgoing items; addUnreadItem and removeUnreadItem both reject outgoing ones.
	 */
	private List<HistoryItem> unreadItems;

	/**
	 * Newest item passed to addUnreadHistory, whether read or not. It decides whether
	 * getUnreadCount reports the list size or 0.
	 */
	private HistoryItem latestUnread;

	/**
	 * Moves by exactly one for each history item added or removed, and is set to 0 when
	 * clearHistory empties the list.
	 */
	protected ObservableCounter callbacks;

	/**
	 * Rebuilt from typeFlags by setTypeFlags or replaced by setMessageTypes. getMessageTypes hands
	 * out this list itself, not a copy.
	 */
	private final List<ContactAction> messageTypes = new ArrayList<ContactAction>();
	/**
	 * Doubles as the lock for status. After every change, status is recomputed as
	 * ContactBadge.combine over the whole list.
	 */
	private final List<ContactBadge> statusEvents = new ArrayList<ContactBadge>();
	private ContactBadge status = ContactBadge.EMPTY;

	/**
	 * Passed to FuzzySearch.isFuzzyMatch in matchesSearch.
	 */
	protected static final double FUZZY_MATCH_THRESHOLD = 0.3;

	/**
	 * Records one tentative change and what is needed to undo it. The three flag kinds store the
	 * previous boolean as payload "" for true and null for false, and applyTo turns it back with
	 * payload != null. Standby and offline carry no payload, so applyTo only resets them. After
	 * reset the kind is 0, which matches no named kind.
	 */
	public static class PendingAction {

		public static final int STATE_STANDBY = 1;
		public static final int STATE_OFFLINE = 2;
		public static final int STATE_RENAMED = 3;
		public static final int STATE_MUTE = 4;
		public static final int STATE_UNMUTE = 5;
		public static final int STATE_HOLD = 6;

		private int action;
		private String payload;

		public boolean hasPayload() {
			return payload != null;
		}

		public boolean isPayloadSet() {
			return payload != null;
		}

		public String getPayload() {
			return this.payload;
		}

		/**
		 * Only the offline kind returns false; isPendingAllowed and isSyncAllowed are built on
		 * this test.
		 */
		public boolean isEnabled() {
			return action != STATE_OFFLINE;
		}

		public boolean isEnabledForSync() {
			return action != STATE_OFFLINE;
		}

		public boolean isNotStateOne() {
			return action != STATE_STANDBY;
		}

		public int getKind() {
			return this.action;
		}

		public static PendingAction createOffline() {
			PendingAction action = new PendingAction();
			action.action = STATE_OFFLINE;
			return action;
		}

		// Remembers the current conversation name so it can be restored on rollback
		public static PendingAction createRename(BaseContact2 contact, String name) {
			// The new name goes through setConversationName at once, so an empty name becomes
			// null. The saved old name may itself be null, and rolling back then clears the name.
			PendingAction action = new PendingAction();
			action.action = STATE_RENAMED;
			action.payload = contact.getConversationName();
			contact.setConversationName(name);
			return action;
		}

		public static PendingAction createStandby() {
			PendingAction action = new PendingAction();
			action.action = STATE_STANDBY;
			return action;
		}

		public static PendingAction forMuteFlag(ChannelContact2 channel, boolean value) {
			PendingAction action = new PendingAction();
			action.action = STATE_MUTE;
			// Example: images allowed and value false gives payload "", and the channel now
			// disallows images. A rollback calls setImagesAllowed(true).
			action.payload = channel.isImagesAllowed() ? "" : null;
			channel.setImagesAllowed(value);
			return action;
		}

		public static PendingAction forUnmuteFlag(ChannelContact2 channel, boolean value) {
			PendingAction action = new PendingAction();
			action.action = STATE_UNMUTE;
			// Same encoding as forMuteFlag, applied to the allow-text-messages setting.
			action.payload = channel.getAllowTextMessages() ? "" : null;
			channel.setAllowTextMessages(value);
			return action;
		}

		public static PendingAction forHoldFlag(ChannelContact2 channel, boolean value) {
			PendingAction action = new PendingAction();
			action.action = STATE_HOLD;
			// Same encoding as forMuteFlag, applied to the ignore-untrusted setting.
			action.payload = channel.isIgnoreUntrusted() ? "" : null;
			channel.setIgnoreUntrusted(value);
			return action;
		}

		/**
		 * Used when a change is confirmed: the payload is dropped and nothing is restored.
		 */
		public void clear() {
			reset();
		}

		public void reset() {
			action = 0;
			payload = null;
		}

		// Restores the value that was saved when the action was created
		public void applyTo(BaseContact2 contact) {
			if (action == STATE_RENAMED) {
				contact.setConversationName(payload);
			} else if (action == STATE_MUTE) {
				// The flag kinds are restored only on a ChannelContact2. On any other contact they
				// are just reset by the call after this chain.
				if (contact instanceof ChannelContact2) {
					((ChannelContact2)contact).setImagesAllowed((payload == null) ? false : true);
				}
			} else if (action == STATE_UNMUTE) {
				if (contact instanceof ChannelContact2) {
					((ChannelContact2)contact).setAllowTextMessages((payload == null) ? false : true);
				}
			} else if (action == STATE_HOLD) {
				if (contact instanceof ChannelContact2) {
					((ChannelContact2)contact).setIgnoreUntrusted((payload == null) ? false : true);
				}
			}
			reset();
		}
	}

	/**
	 * createProfile runs inside this constructor, before any subclass field initializer or
	 * constructor body. An override must not rely on subclass fields.
	 */
	public BaseContact2(int type) {
		this.type = type;
		this.profile = this.createProfile();
	}

	public abstract BaseProfile createProfile();

	@Override
	abstract public Contact clone();

	/**
	 * Leaves state unchanged. A pending offline request works through isPendingStateTwo, which
	 * makes getStatus return 0 and isConnectedState return false until it is applied or cancelled.
	 */
	@Override
	public boolean requestOffline() {
		if (pendingAction == null) {
			pendingAction = PendingAction.createOffline();
			return true;
		}
		return false;
	}

	/**
	 * Clears the slot before rolling back, so the setters applyTo calls see no pending action. The
	 * undo is the same as a rejected applyPendingAction.
	 */
	public boolean cancelPending() {
		PendingAction action = pendingAction;
		if (action != null) {
			pendingAction = null;
			action.applyTo(this);
			return true;
		}
		return false;
	}

	@Override
	public long getExtraFlags() {
		return extraFlags;
	}

	public boolean requestStandby() {
		if (pendingAction == null) {
			pendingAction = PendingAction.createStandby();
			return true;
		}
		return false;
	}

	@Override
	public boolean requestRename(String name) {
		if (pendingAction == null) {
			pendingAction = PendingAction.createRename(this, name);
			return true;
		}
		return false;
	}

	/**
	 * Only on a ChannelContact2, and only when the value actually changes. Toggles images allowed
	 * and records the mute kind, which applyFourAction completes.
	 */
	public boolean requestFlagV(boolean value) {
		if ((pendingAction == null) && (this instanceof ChannelContact2)) {
			ChannelContact2 channel = (ChannelContact2)this;
			if (channel.isImagesAllowed() != value) {
				pendingAction = PendingAction.forMuteFlag(channel, value);
				return true;
			}
		}
		return false;
	}

	/**
	 * Changes ignore-untrusted through forHoldFlag, so the pending kind is STATE_HOLD and
	 * applySixAction completes it.
	 */
	public boolean requestFlagU(boolean value) {
		if ((pendingAction == null) && (this instanceof ChannelContact2)) {
			ChannelContact2 channel = (ChannelContact2)this;
			if (channel.isIgnoreUntrusted() != value) {
				pendingAction = PendingAction.forHoldFlag(channel, value);
				return true;
			}
		}
		return false;
	}

	/**
	 * Changes allow-text-messages through forUnmuteFlag, so the pending kind is STATE_UNMUTE and
	 * applyFiveAction completes it.
	 */
	public boolean requestHoldFlag(boolean value) {
		if ((pendingAction == null) && (this instanceof ChannelContact2)) {
			ChannelContact2 channel = (ChannelContact2)this;
			if (channel.getAllowTextMessages() != value) {
				pendingAction = PendingAction.forUnmuteFlag(channel, value);
				return true;
			}
		}
		return false;
	}

	/**
	 * Rebuilding messageTypes here discards any list given earlier to setMessageTypes.
	 */
	@Override
	public void setTypeFlags(long value) {
		typeFlags = value;
		refreshMessageTypes();
	}

	@Override
	public boolean hasTypeFlagTwo() {
		return (typeFlags & Flags.FLAG_TWO) != 0;
	}

	@Override
	public boolean hasTypeFlagSixteen() {
		return (typeFlags & Flags.FLAG_SIXTEEN) != 0;
	}

	@Override
	public boolean hasTypeFlag16384() {
		return (typeFlags & Flags.FLAG_SIXTEEN_K) != 0;
	}

	@Override
	public boolean hasTypeFlag262144() {
		return (typeFlags & Flags.FLAG_TWO_FIFTY_SIX_K) != 0;
	}

	@Override
	public void setState(int value) {
		// Type 0 accepts 0..5, types 1, 3 and 4 accept 0..6, and other types are not checked.
		// Example: type 0 with value 6 is stored as 0 and the public key is cleared, so
		// setConnecting(true) on a user ends up offline.
		if (((type == 0) && ((value < 0) || (value > 5))) ||
				(((type == 1) || (type == 3) || (type == 4)) &&
				((value < 0) || (value > 6)))) {
			value = 0;
		}
		this.state = value;
		if (value == 0) {
			setPublicKey(null);
		}
	}

	/**
	 * State 0 also clears the public key through setState. Only when messages are not preserved
	 * are the state bits and recent messages dropped, under the contact's monitor.
	 */
	@Override
	public void goOffline(boolean preserveMessages) {
		setState(0);
		if (!preserveMessages) {
			synchronized (this) {
				stateFlags = 0;
				recentMessages = null;
			}
		}
	}

	@Override
	public void setPublicKey(RsaKeyPublic key) {
		this.publicKey = key;
	}

	@Override
	public int getMaxItems() {
		return maxItems;
	}

	@Override
	public void setMaxItems(int value) {
		maxItems = value;
	}

	/**
	 * States 0 and 1 (offline, standby) always give 20, whatever maxItems holds.
	 */
	@Override
	public int getMaxItemsOrDefault() {
		return ((state == 0) || (state == 1)) ? 20 : maxItems;
	}

	/**
	 * Returns the first member with weight exactly 30, in the address order setMembers sorted the
	 * list into; null when there are none.
	 */
	@Override
	public Endpoint findOwnerMember() {
		List<Endpoint> members = this.members;
		if (members != null) {
			for (Endpoint member : members) {
				if (member.getWeight() == 30) {
					return member;
				}
			}
		}
		return null;
	}

	@Override
	public void setPrimary(Endpoint primary) {
		this.primary = primary;
	}

	public boolean isIdle() {
		return (state == 0) && (typeFlags == 0);
	}

	/**
	 * Without an owner, this is the last member in address order, because setMembers sorts the
	 * list.
	 */
	@Override
	public Endpoint getFallbackPrimary() {
		Endpoint pm = findOwnerMember();
		if (pm == null) {
			List<Endpoint> members = this.members;
			if ((members != null) && !members.isEmpty()) {
				pm = members.get(members.size() - 1);
			}
		}
		return pm;
	}

	/**
	 * In state 1 (standby) with exactly one member, that member wins over the stored primary.
	 */
	@Override
	public Endpoint getEffectivePrimary() {
		List<Endpoint> members = this.members;
		if ((members != null) && (members.size() == 1) && (state == 1)) {
			return members.get(0);
		}
		return primary;
	}

	/**
	 * applyOneAction through applySixAction map, in order, to kinds 1..6: standby, offline,
	 * renamed, mute, unmute, hold.
	 */
	@Override
	public boolean applyOneAction(boolean value) {
		return applyPendingAction(PendingAction.STATE_STANDBY, value);
	}

	@Override
	public boolean applyTwoAction(boolean value) {
		return applyPendingAction(PendingAction.STATE_OFFLINE, value);
	}

	@Override
	public boolean applyThreeAction(boolean value) {
		return applyPendingAction(PendingAction.STATE_RENAMED, value);
	}

	public boolean applyFourAction(boolean value) {
		return applyPendingAction(PendingAction.STATE_MUTE, value);
	}

	public boolean applyFiveAction(boolean value) {
		return applyPendingAction(PendingAction.STATE_UNMUTE, value);
	}

	public boolean applySixAction(boolean value) {
		return applyPendingAction(PendingAction.STATE_HOLD, value);
	}

	// Completes the pending action of the given kind; when not confirmed, the saved value is restored
	public boolean applyPendingAction(int kind, boolean value) {
		PendingAction action = pendingAction;
		if (action != null) {
			// A different pending kind is left untouched and false is returned. Example: a pending
			// rename from "A" to "B", then applyThreeAction(false), puts "A" back;
			// applyThreeAction(true) keeps "B".
			if (action.getKind() == kind) {
				pendingAction = null;
				if (value) {
					action.clear();
				} else {
					action.applyTo(this);
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isPendingStateOne() {
		return hasPendingState(PendingAction.STATE_STANDBY);
	}

	@Override
	public boolean isPendingStateTwo() {
		return hasPendingState(PendingAction.STATE_OFFLINE);
	}

	@Override
	public boolean isPendingStateThree() {
		return hasPendingState(PendingAction.STATE_RENAMED);
	}

	@Override
	public boolean isPendingStateFour() {
		return hasPendingState(PendingAction.STATE_MUTE);
	}

	@Override
	public boolean isPendingStateFive() {
		return hasPendingState(PendingAction.STATE_UNMUTE);
	}

	@Override
	public boolean isPendingStateSix() {
		return hasPendingState(PendingAction.STATE_HOLD);
	}

	/**
	 * False when nothing is pending, since kind 0 is never passed in.
	 */
	private boolean hasPendingState(int state) {
		PendingAction action = pendingAction;
		return (action != null) && (action.getKind() == state);
	}

	/**
	 * True with nothing pending or with any pending kind other than standby.
	 */
	@Override
	public boolean isPendingNotOne() {
		PendingAction action = pendingAction;
		return (action == null) || action.isNotStateOne();
	}

	/**
	 * False only while an offline request is pending.
	 */
	@Override
	public boolean isPendingAllowed() {
		PendingAction action = pendingAction;
		return (action == null) || action.isEnabled();
	}

	@Override
	public boolean isSyncAllowed() {
		PendingAction action = pendingAction;
		return (action == null) || action.isEnabledForSync();
	}

	@Override
	public boolean hasPendingAction() {
		return pendingAction != null;
	}

	/**
	 * Moves the action rather than sharing it, so only one contact can complete or roll it back.
	 * It overwrites whatever was pending on this contact.
	 */
	public void transferPendingFrom(BaseContact2 prev) {
		if (prev != null) {
			pendingAction = prev.pendingAction;
			prev.pendingAction = null;
		}
	}

	@Override
	public void touchLastUpdated() {
		lastUpdated = ServerClock.getLocalTime();
	}

	@Override
	public void touchLastSynced() {
		lastSynced = ServerClock.getLocalTime();
	}

	/**
	 * Recent means an update newer than the last sync, or a sync less than a minute ago. Example:
	 * lastUpdated 3,000 and lastSynced 5,000 at local time 70,000 gives 65,000 > 70,000, which is
	 * false.
	 */
	@Override
	public boolean isRecentlyUpdated() {
		long u = lastUpdated;
		long t = lastSynced;
		return (u > t) ? true : (t + (60 * 1000) > ServerClock.getLocalTime());
	}

	/**
	 * States 1..5 count as connected; 0 (offline) and 6 (connecting) do not, and a pending offline
	 * request overrides everything.
	 */
	@Override
	public boolean isConnectedState() {
		if (!isPendingStateTwo()) {
			return (state == 2) ||
					(state == 3) ||
					(state == 4) ||
					(state == 5) ||
					(state == 1);
		}
		return false;
	}

	/**
	 * Connected but not in standby, so only states 2..5.
	 */
	@Override
	public boolean isLiveState() {
		return isConnectedState() && (state != 1);
	}

	@Override
	public boolean isFlagFourZeroType() {
		return ((typeFlags & Flags.FLAG_FOUR) != 0) && (type == 0);
	}

	@Override
	public boolean isValid() {
		return true;
	}

	/**
	 * Bit 16 of flags is 65536. Example: flags 65536 and sortKey 0 gives false; any positive
	 * sortKey gives true regardless of the bit.
	 */
	@Override
	public boolean isAvailable() {
		if ((sortKey > 0) || ((flags & (1 << 16)) == 0)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * FLAG_EIGHT here is the same bit that turns supportsImages off. The argument does not affect
	 * the result.
	 */
	@Override
	public boolean isInactive(boolean value) {
		return isIdle() || ((typeFlags & Flags.FLAG_EIGHT) != 0);
	}

	@Override
	public boolean isIdleOrTypeFlag512() {
		return isIdle() || ((typeFlags & Flags.FLAG_FIVE_TWELVE) != 0);
	}

	@Override
	public boolean isEchoContact() {
		return isEcho();
	}

	@Override
	public boolean isUnlocked() {
		return true;
	}

	/**
	 * List.remove drops one equal occurrence. The combined badge is recomputed only when something
	 * was actually removed.
	 */
	@Override
	public boolean removeStatusEvent(ContactBadge event) {
		synchronized (statusEvents) {
			boolean value =  statusEvents.remove(event);
			if (value) {
				status = ContactBadge.combine(statusEvents);
			}
			return value;
		}
	}

	@Override
	public void clearStatusEvents() {
		synchronized (statusEvents) {
			status = ContactBadge.EMPTY;
			statusEvents.clear();
		}
	}

	@Override
	public void setCallbacks(ObservableCounter value) {
		callbacks = value;
	}

	/**
	 * Copies the elements into the owned list, so later changes to the caller's list do not reach
	 * this contact.
	 */
	@Override
	public void setMessageTypes(List<? extends ContactAction> value) {
		messageTypes.clear();
		messageTypes.addAll(value);
	}

	private void refreshMessageTypes() {
		messageTypes.clear();
		// 0x1000 is Flags.FLAG_FOUR_K. Either both direct message types are added or neither is.
		if ((typeFlags & 0x1000) == 0x1000) {
			messageTypes.add(ContactAction.DIRECT_NON_VOICE_MESSAGE);
			messageTypes.add(ContactAction.DIRECT_VOICE_MESSAGE);
		}
	}

	@Override
	public List<ContactAction> getMessageTypes() {
		return messageTypes;
	}

	@Override
	public ContactBadge getBadge() {
		return status;
	}

	@Override
	public boolean isFavorite() {
		return pinned;
	}

	@Override
	public void setFavorite(boolean value) {
		pinned = value;
	}

	/**
	 * The name is set again after reset, and lastSeen 0 makes hasProfile false until a new profile
	 * arrives.
	 */
	@Override
	public void resetProfile() {
		BaseProfile profile = this.profile;
		if (profile != null) {
			profile.reset();
			this.profile.setName(name);
		}
		lastSeen = 0;
	}

	@Override
	public Time getTime() {
		return ServiceLocator.getTime();
	}

	@Override
	public List<MessageMenuAction> getMenuActions() {
		return Collections.emptyList();
	}

	@Override
	public boolean clearSavedItems() {
		synchronized (this) {
			if ((savedItems != null) && !savedItems.isEmpty()) {
				savedItems.clear();
				return true;
			}
		}
		return false;
	}

	/**
	 * For each item, removes one history badge and calls the callback, all while this contact's
	 * monitor is held, so callbacks must not block on other threads that need it. An empty or
	 * missing history returns false without touching the counter.
	 */
	@Override
	public boolean clearHistory(Function2<? super Contact, ? super HistoryItem, Unit> onItemRemoved) {
		synchronized (this) {
			if ((history != null) && !history.isEmpty()) {
				for (int i = 0; i < history.size(); i++) {
					removeStatusEvent(new ContactBadge(1, null));
					if (onItemRemoved != null) {
						onItemRemoved.invoke(this, history.get(i));
					}
				}
				history.clear();
				ObservableCounter callbacks = this.callbacks;
				if (callbacks != null) {
					callbacks.setCount(0);
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * A successful removal undoes exactly what addHistoryItem did: one badge removed and one
	 * counter decrement.
	 */
	@Override public boolean removeHistoryItem(HistoryItem item) {
		synchronized (this) {
			if ((history != null) && (CollectionUtils.removeSorted(BaseHistoryItem.getNameComparator(), history, item) != null)) {
				removeStatusEvent(new ContactBadge(1, null));
				ObservableCounter callbacks = this.callbacks;
				if (callbacks != null) {
					callbacks.decrement();
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public synchronized int getHistoryCount() {
		return (history != null) ? history.size() : 0;
	}

	@Override
	public synchronized int getSavedItemCount() {
		return (savedItems != null) ? savedItems.size() : 0;
	}

	// Unread items are not counted once the latest one is in state 3 or older than a day
	@Override
	public synchronized int getUnreadCount() {
		// Example: the latest unread item has status 1 and timestamp T. At time T + 86,400,000 the
		// count is the list size; one millisecond later it is 0, although the list is kept.
		if ((unreadItems != null) && ((latestUnread == null) ||
				((latestUnread.getStatus() != 3) &&
				(latestUnread.getTimestamp() + ONE_DAY_MS >= ServerClock.systemTimeMillis())))) {
			return unreadItems.size();
		}
		return 0;
	}

	public synchronized void clearRecentMessages() {
		recentMessages = null;
	}

	@Override
	public synchronized List<HistoryItem> copyHistory() {
		// A shallow copy, so items are shared; null when no history list has been created yet.
		return (history != null) ? new ArrayList<HistoryItem>(history) : null;
	}

	@Override
	public synchronized int getLegacyMessageCount() {
		return (recentMessages != null) ? recentMessages.size() : 0;
	}

	private synchronized List<HistoryItem> copyRecentMessages() {
		return (recentMessages != null) ? new ArrayList<HistoryItem>(recentMessages) : null;
	}

	public synchronized List<HistoryItem> copySavedItems() {
		return (savedItems != null) ? new ArrayList<HistoryItem>(savedItems) : null;
	}

	public synchronized List<HistoryItem> copyUnreadItems() {
		return (unreadItems != null) ? new ArrayList<HistoryItem>(unreadItems) : null;
	}

	@Override
	public List<HistoryItem> filterHistoryItems(List<? extends HistoryItem> items) {
		ArrayList<HistoryItem> res = new ArrayList<HistoryItem>();
		synchronized (this) {
			if (history != null) {
				for (HistoryItem item : items) {
					if (CollectionUtils.removeSorted(BaseHistoryItem.getNameComparator(), history, item) != null) {
						res.add(item);
						removeStatusEvent(new ContactBadge(1, null));
					}
				}
			}
			if (!res.isEmpty()) {
				ObservableCounter callbacks = this.callbacks;
				if (callbacks != null) {
					for (int n = res.size(); n > 0; n--) {
						callbacks.decrement();
					}
				}
			}
		}
		return res;
	}

	@Override
	public boolean containsHistoryItem(HistoryItem item) {
		synchronized (this) {
			// Lookup uses the name comparator, so an item matches when findSorted finds it under
			// that ordering.
			return (history != null) ? (CollectionUtils.findSorted(BaseHistoryItem.getNameComparator(), history, item) != null) : false;
		}
	}

	@Override
	public synchronized boolean containsRecentMessage(HistoryItem item) {
		return ((item != null) && (recentMessages != null)) ? (CollectionUtils.findSorted(BaseHistoryItem.getNameComparator(), recentMessages, item) != null) : false;
	}

	public synchronized boolean removeSavedItem(HistoryItem item) {
		return ((item != null) && (savedItems != null)) ? (CollectionUtils.removeSorted(BaseHistoryItem.getNameComparator(), savedItems, item) != null) : false;
	}

	// Returns true when fewer than the given number of matching items of the type are present
	@Override
	public synchronized boolean hasFewerOfType(int type, int min) {
		// Counts only incoming items whose type equals the argument, and stops once min reaches 0.
		// Example: min 2 with three matching incoming items gives false; with one it gives true.
		// min of 0 or less is always false.
		if (recentMessages != null) {
			for (int i = 0; i < recentMessages.size() && (min > 0); i++) {
				HistoryItem item = recentMessages.get(i);
				if (type == item.getType()) {
					if (item.isIncoming()) {
						min--;
					}
				}
			}
		}
		return (min > 0);
	}

	@Override
	public synchronized void addRecentMessage(HistoryItem item) {
		// Only BaseHistoryItem instances are kept, matching the comparator the list is sorted by.
		// Other items are dropped silently.
		if (item instanceof BaseHistoryItem) {
			if (recentMessages == null) {
				recentMessages = new ArrayList<HistoryItem>();
			}
			CollectionUtils.addSorted(BaseHistoryItem.getNameComparator(), recentMessages, item);
		}
	}

	@Override
	public synchronized boolean addUnreadItem(HistoryItem item) {
		// Outgoing items are never treated as unread. The result is whatever addSorted reports for
		// the insertion.
		if ((item != null) && !item.isOutgoing()) {
			if (unreadItems == null) {
				unreadItems = new ArrayList<>();
			}
			return CollectionUtils.addSorted(BaseHistoryItem.getNameComparator(), unreadItems, item);
		}
		return false;
	}

	public synchronized boolean addSavedItem(HistoryItem item) {
		if (item == null) {
			return false;
		}
		if (savedItems == null) {
			savedItems = new ArrayList<>();
		}
		return CollectionUtils.addSorted(BaseHistoryItem.getNameComparator(), savedItems, item);
	}

	@Override
	public synchronized void addUnreadHistory(HistoryItem item) {
		// latestUnread moves before the read check, so a read item newer than the current one
		// still becomes the latest. getUnreadCount then judges by that item's status and
		// timestamp. The list is created even when the item is read.
		if ((item != null) && !item.isOutgoing()) {
			if (unreadItems == null) {
				unreadItems = new ArrayList<>();
			}
			updateLatestItem(item);
			if (item.isRead()) {
				removeUnreadItem(item);
			} else {
				addUnreadItem(item);
			}
		}
	}

	/**
	 * Callers already hold the monitor. On equal timestamps the newer call wins.
	 */
	private void updateLatestItem(HistoryItem item) {
		if (item != null) {
			HistoryItem latest = latestUnread;
			if ((latest == null) || (item.getTimestamp() >= latest.getTimestamp())) {
				latestUnread = item;
			}
		}
	}

	public synchronized void removeMessagesOfType(int type) {
		if (recentMessages != null) {
			// Walks backwards so each removal shifts only indices already visited. Types must
			// match exactly, unlike the bit test in takeRecentMessages.
			for (int i = recentMessages.size() - 1; i >= 0; i--) {
				HistoryItem item = recentMessages.get(i);
				if (item.getType() == type) {
					recentMessages.remove(i);
				}
			}
		}
	}

	@Override
	public synchronized boolean removeUnreadItem(HistoryItem item) {
		return (item != null) && (unreadItems != null) && !item.isOutgoing() && (CollectionUtils.removeSorted(BaseHistoryItem.getNameComparator(), unreadItems, item) != null);
	}

	@Override
	public synchronized boolean removeRecentMessage(HistoryItem item) {
		return (item != null) && (recentMessages != null) && (CollectionUtils.removeSorted(BaseHistoryItem.getNameComparator(), recentMessages, item) != null);
	}

	@Override
	public boolean addHistoryItem(HistoryItem item) {
		// Each successful insert adds one history badge and one counter step, the pair that the
		// remove paths undo.
		synchronized (this) {
			if (history == null) {
				history = new ArrayList<HistoryItem>();
			}
			if (CollectionUtils.addSorted(BaseHistoryItem.getNameComparator(), history, item)) {
				addStatusEvent(new ContactBadge(1, null));
				if (callbacks != null) {
					callbacks.increment();
				}
				return true;
			}
		}
		return false;
	}

	// Takes all recent messages, or only those not matching the state flags while not live
	@Override
	public List<HistoryItem> takeRecentMessages() {
		// Read once before locking, so the whole filter pass uses one value.
		int stateFlags = this.stateFlags;
		List<HistoryItem> res;
		synchronized (this) {
			res = null;
			// Example: stateFlags 0b10 while not live. An item of type 0b01 shares no bit, so it
			// is removed and returned; an item of type 0b11 stays. With stateFlags 0 or a live
			// state the whole list is taken.
			if ((stateFlags != 0) && !isLiveState()) {
				if (recentMessages != null) {
					for (int i = recentMessages.size() - 1; i >= 0; i--) {
						HistoryItem item = recentMessages.get(i);
						int flags = item.getType();
						if ((flags & stateFlags) == 0) {
							recentMessages.remove(i);
							if (res == null) {
								res = new ArrayList<HistoryItem>();
							}
							res.add(item);
						}
					}
					if (recentMessages.isEmpty()) {
						recentMessages = null;
					}
				}
			} else {
				// The list is handed over whole and the field is cleared, so the caller owns it.
				res = recentMessages;
				recentMessages = null;
			}
		}

		if (res != null) {
			// The stored lists follow the name comparator, but the caller gets time order. The
			// returned list is no longer held by the contact, so it is sorted after the lock is
			// released.
			Collections.sort(res, BaseHistoryItem.getTimeComparator());
		}
		return res;
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public boolean isDirty() {
		return dirty;
	}

	@Override
	public void setDirty(boolean value) {
		dirty = value;
	}

	@Override
	public boolean isReadOnly() {
		return false;
	}

	/**
	 * No single state bit can be cleared; only clearStateFlags and goOffline(false) zero all six.
	 */
	@Override
	public boolean isStateBit4Unset() {
		return (stateFlags & 0b100) == 0;
	}

	@Override
	public boolean isStateBit8Unset() {
		return (stateFlags & 0b1000) == 0;
	}

	@Override
	public boolean isStateBit16Unset() {
		return (stateFlags & 0b10000) == 0;
	}

	@Override
	public boolean isStateBit32Unset() {
		return (stateFlags & 0b100000) == 0;
	}

	@Override
	public boolean isStateBitOneUnset() {
		return (stateFlags & 0b1) == 0;
	}

	@Override
	public boolean isStateBit2Unset() {
		return (stateFlags & 0b10) == 0;
	}

	@Override
	public void setStateBit1() {
		stateFlags |= 0b1;
	}

	@Override
	public void setStateBit2() {
		stateFlags |= 0b10;
	}

	@Override
	public void setStateBit4() {
		stateFlags |= 0b100;
	}

	@Override
	public void setStateBit8() {
		stateFlags |= 0b1000;
	}

	@Override
	public void setStateBit16() {
		stateFlags |= 0b10000;
	}

	@Override
	public void setStateBit32() {
		stateFlags |= 0b100000;
	}

	/**
	 * Always false here.
	 */
	public boolean matchesFilter(BooleanHolder sync) {
		return false;
	}

	// Matches the text against the conversation name first, then the name; the holder
	// receives whether the match did not come from the primary field
	@Override
	public boolean matchesSearch(String text, BooleanHolder secondaryMatch) {
		boolean found;
		boolean primaryMatch;
		if (text != null) {
			boolean noConversationName = ImageUtils.isNullOrEmpty(conversationName);
			if (!noConversationName) {
				found = (StringHelper.indexOfIgnoreCase(conversationName, text) > -1) ||
						FuzzySearch.isFuzzyMatch(conversationName, text, FUZZY_MATCH_THRESHOLD);
				primaryMatch = found;
			} else {
				found = false;
				primaryMatch = false;
			}
			// Example: conversation name "Team", name "alice", text "ali". If neither test matches
			// "Team", the name matches, and primaryMatch stays false because a conversation name
			// exists, so the holder receives true.
			if (!found) {
				String name = this.name;
				if (name != null) {
					found = (StringHelper.indexOfIgnoreCase(name, text) > -1) ||
							FuzzySearch.isFuzzyMatch(this.name, text, FUZZY_MATCH_THRESHOLD);
					primaryMatch = noConversationName;
				}
			}
		} else {
			// Null text matches every contact and counts as a primary match.
			found = true;
			primaryMatch = true;
		}
		if (secondaryMatch != null) {
			secondaryMatch.setValue(!primaryMatch);
		}
		return found;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Returns whether the value changed, so callers can skip work when it did not.
	 */
	@Override
	public boolean setEnabled(boolean value) {
		if (this.enabled != value) {
			this.enabled = value;
			return true;
		}
		return false;
	}

	@Override
	public void clearStateFlags() {
		stateFlags = 0;
	}

	@Override
	public boolean isVisible() {
		return this.visible;
	}

	@Override
	public void setVisible(boolean value) {
		this.visible = value;
	}

	@Override
	public boolean isHidden() {
		return false;
	}

	@Override
	public boolean isRestricted() {
		return false;
	}

	@Override
	public boolean isAdminOnly() {
		return false;
	}

	@Override
	public boolean equals(Object obj) {
		// Compares IDs through sameNameAs, so contacts of different subclasses with the same name
		// and type are equal. hashCode uses the same ID, which keeps the two consistent.
		return (obj instanceof BaseContact2) && sameNameAs((BaseContact2)obj);
	}

	@Override
	public int hashCode() {
		return getId().hashCode();
	}

	@Override
	public int getFlags() {
		return flags;
	}

	@Override
	public void setFlags(int flags) {
		this.flags = flags;
	}

	@Override
	public int getEffectiveRank() {
		// An idle contact always ranks 2, whatever rank holds.
		return isIdle() ? 2 : rank;
	}

	@Override
	public int getStatus() {
		// Reports 0 while an offline request is pending, even though state keeps its value.
		return isPendingStateTwo() ? 0 : state;
	}

	@Override
	public void setStatus(int value) {
		setState(value);
	}

	@Override
	public int getState() {
		return state;
	}

	@Override
	public void setType(int type) {
		this.type = type;
		// The cached ID depends on name and type.
		cachedId = null;
	}

	@Override
	public boolean isUserType() {
		return type == 0;
	}

	@Override
	public boolean isUser() {
		return type == 0;
	}

	@Override
	public boolean isChannel() {
		return type == 1;
	}

	@Override
	public boolean isGroup() {
		return type == 3;
	}

	@Override
	public String getConversationName() {
		return conversationName;
	}

	@Override
	public BaseProfile getProfile() {
		return this.profile;
	}

	@Override
	public boolean applyProfile(Profile profile) {
		return applyProfile(profile, false);
	}

	/**
	 * Null leaves lastSeen untouched and returns false, whereas applyProfile(null) can reset
	 * lastSeen to 0.
	 */
	@Override
	public boolean applyProfileIfNewer(Profile profile) {
		return (profile != null) ? applyProfile(profile, true) : false;
	}

	/**
	 * Like applyProfile but with no timestamp gate: with a local profile, lastSeen always takes
	 * the given creation time; without one, it changes only when it differs.
	 */
	public boolean applyProfileState(BaseProfile profile) {
		BaseProfile existing = this.profile;
		if (profile != null) {
			if (existing != null) {
				boolean changed = profile.updateFrom(existing);
				lastSeen = profile.getCreatedTime();
				if (changed) {
					existing.setName(name);
				}
				return changed;
			}
			long l = profile.getCreatedTime();
			if (l != lastSeen) {
				lastSeen = l;
				return true;
			}
		}
		return false;
	}

	@Override
	public void setLastSeen(long value) {
		this.lastSeen = value;
	}

	@Override
	public void setConversationName(String value) {
		if (value == null || value.isEmpty()) {
			value = null;
		}
		this.conversationName = value;
	}

	@Override
	public void setLocked(boolean value) {
	}

	@Override
	public void setSilenced(boolean value) {
	}

	@Override
	public List<Endpoint> getEndpoints() {
		// A new list on every call, so callers may change it freely; empty when there are no
		// members.
		ArrayList<Endpoint> values = new ArrayList<Endpoint>();
		List<Endpoint> members = this.members;
		if (members != null) {
			values.addAll(members);
		}
		return values;
	}

	@Override
	public void addStatusEvent(ContactBadge event) {
		// Duplicates are kept, so every add must be matched by its own remove for the badge to
		// clear.
		synchronized (statusEvents) {
			statusEvents.add(event);
			status = ContactBadge.combine(statusEvents);
		}
	}

	@Override
	public long getTypeFlags() {
		return typeFlags;
	}

	@Override
	public boolean hasTypeFlagOne() {
		return (typeFlags & Flags.FLAG_ONE) != 0;
	}

	@Override
	public JSONObject toJsonSummary() {
		// Writes the fields fromJson reads back; the conversation name only for type 4, as
		// fromJson expects. A JSONException is swallowed and the object built so far is returned.
		JSONObject obj = new JSONObject();
		try {
			obj.put("name", name);
			obj.put("type", type);
			if (type == 4) {
				obj.put("conversation_name", conversationName);
			}
		} catch (JSONException ignored) {

		}
		return obj;
	}

	@Override
	public JSONObject toJson() {
		return new JSONObject();
	}

	@Override
	public boolean hasMembers() {
		return members != null;
	}

	@Override
	public void setMembers(List<Endpoint> members) {
		// Sorts the caller's list in place and keeps that same list. An empty list is stored as
		// null, so hasMembers turns false. Location listeners are notified even when nothing
		// changed.
		if ((members != null) && !members.isEmpty()) {
			Collections.sort(members, Endpoint.getAddressComparator());
			this.members = members;
		} else {
			this.members = null;
		}
		notifyLocationsListeners();
	}

	@Override
	public Endpoint getPrimary() {
		return this.primary;
	}

	@Override
	public boolean isRestorable() {
		return false;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
		// The cached ID depends on name and type, so it is dropped here and rebuilt lazily by
		// getId; changing type directly does not clear it.
		cachedId = null;
	}

	@Override
	public String getRawName() {
		return name;
	}

	@Override
	public String getDisplayName() {
		// Order: a non-empty conversation name, then name, then "" so callers never get null.
		String name = conversationName;
		if (!ImageUtils.isNullOrEmpty(name)) {
			return name;
		}
		name = this.name;
		if (name != null) {
			return name;
		}
		return "";
	}

	@Override
	public String getId() {
		if (cachedId == null) {
			cachedId = getIdUseCase().invoke(getName(), type);
		}
		return cachedId;
	}

	@Override
	public ContactIdUseCase getIdUseCase() {
		return ServiceLocator.getContactManager().getContactIdUseCase();
	}

	@Override
	public ContactAnalyticsIdUseCase getAnalyticsIdUseCase() {
		return ServiceLocator.getContactManager().getContactAnalyticsIdUseCase();
	}

	@Override
	public String getAnalyticsId() {
		String id = analyticsId;
		// Without an explicit ID the use case runs on every call.
		return (id != null) ? id : getAnalyticsIdUseCase().invoke(this);
	}

	/**
	 * Sets the id this contact is reported under in analytics; null goes back to the analytics id
	 * use case.
	 */
	public void setAnalyticsId(String analyticsId) {
		this.analyticsId = analyticsId;
	}

	/**
	 * The analytics id of a contact on the given network: the id hashed together with the network,
	 * the way AnalyticsIdentity hashes a username together with its account label.
	 */
	public static String buildAnalyticsId(String networkUrl, String id) {
		// The hashed input is hashPrefix, then id, "@" and networkUrl, joined in that order.
		return ServiceLocator.getCrypto().hashString(AnalyticsIdentity.hashPrefix + id + "@" + networkUrl);
	}

	@Override
	public boolean hasName(String name) {
		return Contact.namesEqual(this.name, name);
	}

	public static boolean hasName(Contact contact, String name) {
		// A null contact is compared as a null name.
		return namesEqual((contact != null) ? contact.getName() : null, name);
	}

	@Override
	public boolean hasId(String n) {
		return (n != null) && getId().equals(n);
	}

	public static boolean namesEqual(String name1, String name2) {
		return Contact.namesEqual(name1, name2);
	}

	/**
	 * Identical references, including two nulls, are the same; otherwise IDs are compared. Java
	 * picks this overload or the Contact one by the arguments' static types, and the Contact one
	 * compares names only, ignoring type.
	 */
	public static boolean isSameContact(BaseContact2 c1, BaseContact2 c2) {
		if (c1 == c2) {
			return true;
		}
		return (c1 != null) && c1.sameNameAs(c2);
	}

	public static boolean isSameContact(Contact c1, Contact c2) {
		return namesEqual((c1 != null) ? c1.getName() : null, (c2 != null) ? c2.getName() : null);
	}

	/**
	 * Compares IDs, which cover both name and type.
	 */
	public boolean sameNameAs(BaseContact2 other) {
		return (other != null) && hasId(other.getId());
	}

	@Override
	public boolean matchesName(Contact contact) {
		// Identity short-circuits; otherwise both type and name must match.
		return (contact != null) && ((contact == this) || matchesTypeAndName(contact.getType(), contact.getName()));
	}

	public void resetState() {
		this.name = null;
		this.conversationName = null;
		this.state = 0;
		this.flags = 0;
		this.sortKey = 0;
		this.typeFlags = 0;
		this.extraFlags = 0;
		this.members = null;
		this.primary = null;
		this.permissions = 0;
		this.maxItems = 20;
		this.publicKey = null;
		rank = 0;
		// Passing null empties the history, its badges and the counter without per-item callbacks.
		clearHistory(null);
		lastUpdated = 0;
		lastSynced = 0;
		BaseProfile profile = this.profile;
		if (profile != null) {
			profile.reset();
		}
		lastSeen = 0;
		messageTypes.clear();
	}

	@Override
	public void copyTo(Contact contact) {
		if (contact == null) {
			return;
		}

		contact.setState(state);
		contact.setFlags(flags);
		contact.setSortKey(sortKey);
		contact.setTypeFlags(typeFlags);
		contact.setMessageTypes(messageTypes);
		contact.setExtraFlags(extraFlags);
		contact.clearStateFlags();

		if (!isStateBitOneUnset()) {
			contact.setStateBit1();
		}
		if (!isStateBit2Unset()) {
			contact.setStateBit2();
		}
		if (!isStateBit4Unset()) {
			contact.setStateBit4();
		}
		if (!isStateBit8Unset()) {
			contact.setStateBit8();
		}
		if (!isStateBit16Unset()) {
			contact.setStateBit16();
		}
		if (!isStateBit32Unset()) {
			contact.setStateBit32();
		}

		contact.setMembers(members);
		contact.setPrimary(primary);
		contact.setPermissions(permissions);
		contact.setMaxItems(maxItems);
		contact.setPublicKey(publicKey);
	}

	/**
	 * Writes fields directly, so no clamping, listeners or ID rebuild happen; the cached ID and
	 * the members list are shared as they are.
	 */
	public void copyTo(BaseContact2 contact) {
		if (contact == null) {
			return;
		}
		contact.cachedId = cachedId;
		contact.name = name;
		contact.conversationName = conversationName;
		contact.visible = visible;
		contact.enabled = enabled;
		contact.state = state;
		contact.flags = flags;
		contact.sortKey = sortKey;
		contact.typeFlags = typeFlags;
		contact.messageTypes.clear();
		contact.messageTypes.addAll(messageTypes);
		contact.extraFlags = extraFlags;
		contact.stateFlags = stateFlags;
		contact.members = members;
		contact.primary = primary;
		contact.permissions = permissions;
		contact.maxItems = maxItems;
		contact.publicKey = publicKey;

		copyStateTo(contact);
	}

	public boolean copyStateTo(BaseContact2 contact) {
		if (contact == null) {
			return false;
		}

		// The lists are copied under this contact's monitor and the badges under their own lock
		// before the target is locked, so the two contacts' monitors are never held together.
		List<HistoryItem> h = copyHistory();
		List<HistoryItem> r = copyRecentMessages();
		List<HistoryItem> s = copySavedItems();
		List<HistoryItem> u = copyUnreadItems();
		List<ContactBadge> badges;
		ContactBadge badge;
		synchronized (statusEvents) {
			badges = new ArrayList<ContactBadge>(statusEvents);
			badge = status;
		}
		synchronized (contact) {
			contact.history = h;
			contact.recentMessages = r;
			contact.savedItems = s;
			contact.unreadItems = u;
			contact.latestUnread = latestUnread;
			contact.statusEvents.clear();
			contact.statusEvents.addAll(badges);
			contact.status = badge;
		}
		contact.lastUpdated = lastUpdated;
		contact.lastSynced = lastSynced;
		// Profile and pending action are shared by reference, not copied.
		contact.profile = profile;
		contact.lastSeen = lastSeen;
		contact.pendingAction = pendingAction;
		contact.rank = rank;
		contact.enabled = enabled;
		return false;
	}

	public void setRank(int value) {
		this.rank = value;
	}

	@Override
	public long getLastUpdated() {
		return this.lastUpdated;
	}

	@Override
	public long getLastUpdateTime() {
		return 0;
	}

	@Override
	public long getLastSynced() {
		return this.lastSynced;
	}

	@Override
	public boolean hasSameState(Contact contact) {
		// Compares the other contact's reported status, which is 0 while an offline request is
		// pending, with this contact's raw state.
		return (contact != null) && (contact.getStatus() == this.state);
	}

	public static String getStatusName(int state) {
		switch (state) {
			case 0: return "offline";
			case 1: return "standby";
			case 2: return "online";
			case 3: return "busy";
			case 4: return "away";
			case 5: return "headphones";
			case 6: return "connecting";
		}
		return "unknown";
	}

	@Override
	public boolean hasVoiceMessages() {
		return getMessageTypes().contains(ContactAction.DIRECT_VOICE_MESSAGE);
	}

	@Override
	public boolean lacksBothMessageTypes() {
		// True when at least one of the two direct message types is absent.
		List<ContactAction> types = getMessageTypes();
		return !types.contains(ContactAction.DIRECT_VOICE_MESSAGE) ||
				!types.contains(ContactAction.DIRECT_NON_VOICE_MESSAGE);
	}

	@Override
	public void setExtraFlags(long value) {
		extraFlags = value;
	}

	@Override
	public boolean hasExtraFlag512() {
		// 1 << 9 is 512.
		return (extraFlags & (1 << 9)) != 0;
	}

	@Override
	public boolean hasPermission(int p) {
		// True when any bit is shared. Example: p 0b101 with permissions 0b100 gives true.
		return (p & permissions) != 0;
	}

	@Override
	public RsaKeyPublic getPublicKey() {
		return publicKey;
	}

	@Override
	public int getSortKey() {
		return sortKey;
	}

	@Override
	public void setSortKey(int value) {
		sortKey = value;
	}

	public long getLastSeen() {
		return lastSeen;
	}

	@Override
	public boolean isProfileCurrent() {
		// lastSeen 1 counts as current on its own; otherwise the profile must have a creation time
		// above 1 equal to lastSeen.
		return (lastSeen == 1) || ((profile != null) && (profile.getCreatedTime() > 1) && (lastSeen == profile.getCreatedTime()));
	}

	@Override
	public boolean isEchoUser() {
		return false;
	}

	@Override
	public boolean isEcho() {
		return false;
	}

	@Override
	public void setPermissions(int value) {
		this.permissions = value;
	}

	@Override
	public int getPermissions() {
		return permissions;
	}

	@Override
	public boolean matchesTypeAndName(int type, String name) {
		return (getType() == type) && (Contact.namesEqual(getName(), name));
	}

	private boolean applyProfile(Profile p, boolean respectTimestamps) {
		BaseProfile existing = this.profile;
		boolean res = false;
		if (existing != null) {
			// A creation time of 0 or 1 is handled as no profile. Example with respectTimestamps:
			// lastSeen 500 and a profile created at 400 changes nothing and returns false; one
			// created at 600 is applied and lastSeen becomes 600.
			if ((p != null) && (p.getCreatedTime() > 1)) {
				if (!respectTimestamps || (p.getCreatedTime() > lastSeen) ) {
					res = p.updateFrom(existing);
					lastSeen = p.getCreatedTime();
				}
			} else {
				// A missing profile reports a change only if one was recorded before (lastSeen of
				// 1 or more), and lastSeen falls back to its time or 0.
				res = (lastSeen < 1) ? false : true;
				lastSeen = (p != null) ? p.getCreatedTime() : 0;
			}
			if (res) {
				// After a change the local profile takes the contact's name again.
				existing.setName(name);
			}
		} else {
			long timestamp = (p != null) ? p.getCreatedTime() : 0;
			// With no local profile only lastSeen moves, and only forward when timestamps are
			// respected.
			if (timestamp != lastSeen) {
				if (!respectTimestamps || (timestamp > lastSeen)) {
					lastSeen = timestamp;
					res = true;
				}
			}
		}
		return res;
	}

	public static boolean hasNetworkPrefix(String missingName) {
		int l = ProtocolMessages.CLIENT_OS.length();
		// Case-insensitive prefix test against ProtocolMessages.CLIENT_OS; a null or shorter name
		// gives false.
		return (missingName != null) && (missingName.length() >= l) &&
				(StringHelper.compareRegionIgnoreCase(missingName, 0, ProtocolMessages.CLIENT_OS, 0, l) == 0);
	}

	public static String buildId(String name, int type) {
		// The same use case getId uses, for a name and type without a contact object.
		return ServiceLocator.getContactManager().getContactIdUseCase().invoke(name, type);
	}

	public static BaseContact2 fromJson(JSONObject json) {
		BaseContact2 c = null;
		if (json != null) {
			String name = json.optString("name");
			if (!ImageUtils.isNullOrEmpty(name)) {
				// Only types 0, 1, 3 and 4 build a contact; any other type, or a missing or empty
				// name, returns null. Every contact built here starts hidden.
				switch (json.optInt("type")) {
					case 0:
						c = new UserContact(name);
						break;
					case 1:
						c = new ChannelContact2(name);
						break;
					case 3:
						c = new ContactGroup(name);
						break;
					case 4:
						c = new AdhocContact(name, json.optString("conversation_name"));
						break;
				}
				if (c != null) {
					c.setVisible(false);
				}
			}
		}
		return c;
	}

	// Set from the server's status and contact-list replies (CoreClient, StatusUpdateTask) and
	// from the user's list operations.
	protected String channelId;
	protected int channelLimit;
	protected int codecs;
	protected int alertMode;
	protected int error;
	protected int accessLevel;
	protected int userRole;
	protected int clientFlags;
	protected int clientVersion;
	protected boolean busy;
	protected boolean kicked;
	protected boolean temporarilyDisconnected;
	protected boolean passwordRejected;
	protected boolean subscribed;
	protected boolean deleting;
	protected boolean pendingAdd;
	protected boolean addPending;
	protected boolean beingRemoved;
	protected boolean removed;
	protected boolean inList;
	protected boolean synced;
	protected boolean known = true;
	protected boolean persistent = true;
	protected boolean defaultContact;
	protected boolean statusVisible = true;
	protected boolean adminDetailsLoading;
	protected boolean inboxFull;
	protected long lastUsed;
	protected HistoryItem lastHistoryItem;
	/**
	 * Drained by getRetryItems. Both queues and the blocked-user set are their own locks.
	 */
	private final List<HistoryItem> queuedItems = new ArrayList<HistoryItem>();
	private final List<byte[]> queuedMessages = new ArrayList<byte[]>();
	private final Set<String> blockedUsers = new HashSet<String>();

	/**
	 * The first language of the profile.
	 */
	@Override
	public String getLanguage() {
		String[] languages = (profile != null) ? profile.getTags() : null;
		// Null when there is no profile or no tags.
		return ((languages != null) && (languages.length > 0)) ? languages[0] : null;
	}

	@Override
	public String getFullName() {
		return getDisplayName();
	}

	@Override
	public String getLocalName() {
		return conversationName;
	}

	@Override
	public boolean usesDisplayName() {
		// True exactly when getDisplayName returns the conversation name.
		return !ImageUtils.isNullOrEmpty(conversationName);
	}

	@Override
	public String getIdentity() {
		return getName();
	}


	@Override
	public String getAnalyticsName() {
		return getTypeName();
	}

	@Override
	public String getAnalyticsType() {
		return getTypeName();
	}

	@Override
	public boolean matchesLabel(String label) {
		// Matches either the display name or the raw name.
		return Contact.namesEqual(getDisplayName(), label) || hasName(label);
	}

	@Override
	public boolean matches(String search, boolean isChannel) {
		// Any non-zero type (channel, group, ad hoc) falls on the channel side. A null search
		// matches every contact of that side.
		return (isChannel == (type != 0)) && matchesSearch(search, null);
	}

	@Override
	public boolean removeBadge(ContactBadge badge) {
		return removeStatusEvent(badge);
	}

	@Override
	public void setStatusVisible(boolean visible) {
		statusVisible = visible;
	}

	@Override
	public int getStatusIconVariant() {
		// A hidden status shows as 0 (offline).
		return statusVisible ? getStatus() : 0;
	}

	@Override
	public boolean isOnline() {
		return isLiveState();
	}

	@Override
	public boolean isConnected() {
		return isConnectedState();
	}

	@Override
	public void setConnected(boolean connected) {
		// Going to 0 also clears the public key through setState.
		setState(connected ? 2 : 0);
	}

	@Override
	public void setConnecting(boolean connecting) {
		// Turning connecting off resets to 0 only from state 6, so other states survive. On a type
		// 0 contact, state 6 is already clamped to 0.
		if (connecting) {
			setState(6);
		} else if (state == 6) {
			setState(0);
		}
	}

	@Override
	public boolean isAlwaysAvailable() {
		// isAvailable is true whenever sortKey is positive, so this reduces to sortKey > 0.
		return isAvailable() && (sortKey > 0);
	}

	@Override
	public boolean isReachable() {
		return isConnectedState() || hasMembers();
	}

	@Override
	public boolean isAlwaysReachable() {
		// Needs members and a primary from getEffectivePrimary, which a single member in standby
		// can supply.
		return hasMembers() && (getEffectivePrimary() != null);
	}

	@Override
	public boolean isDirectReachable(boolean listenForDirectEndpoints) {
		return listenForDirectEndpoints && (findOwnerMember() != null);
	}

	@Override
	public boolean isDirectContact() {
		return findOwnerMember() != null;
	}

	@Override
	public boolean isEndpointRouted() {
		return hasMembers();
	}

	@Override
	public void setTemporarilyDisconnected(boolean value) {
		temporarilyDisconnected = value;
	}

	@Override
	public void setKicked(boolean value) {
		kicked = value;
	}

	@Override
	public void setError(int error) {
		this.error = error;
	}

	@Override
	public void setBusy(boolean busy) {
		this.busy = busy;
	}

	public boolean isBusy() {
		return busy;
	}

	/**
	 * The contact's status: 2 is a connected channel (CoreClient reconnects it when the server's
	 * user list says otherwise), and a user neither offline (0) nor in standby (1) is invited to a
	 * channel directly, as StatusUpdateTask sends queued invitations once a user leaves those two.
	 */
	@Override
	public int getAccessLevel() {
		// Returns getStatus, so 0 while an offline request is pending.
		return getStatus();
	}

	@Override
	public int getUserRole() {
		return userRole;
	}

	public void setRole(int role) {
		userRole = role;
	}

	/**
	 * Copies the user role; channels add their role flags.
	 */
	public void copyRolesTo(Contact value) {
		// Only BaseContact2 targets receive the role; other contacts are left unchanged.
		if (value instanceof BaseContact2) {
			((BaseContact2) value).userRole = userRole;
		}
	}

	@Override
	public int getClientFlags() {
		return clientFlags;
	}

	@Override
	public int getClientVersion() {
		return clientVersion;
	}

	@Override
	public int visibility() {
		// Bit 1 for visible, bit 2 for enabled; both set gives 3.
		return (visible ? 1 : 0) | (enabled ? 2 : 0);
	}

	// Read through isEnabled (ChannelContact2 has its own isDisabled).
	@Override
	public boolean isDisabled() {
		return !isEnabled();
	}

	@Override
	public boolean isRestrictedIn(int environment) {
		return isRestricted() && (environment != 0);
	}

	@Override
	public boolean isBlocked() {
		return false;
	}

	@Override
	public boolean isApproved() {
		return isConfirmed();
	}

	@Override
	public void setAuthorized(boolean value) {
		setPending(!value);
	}

	@Override
	public boolean skipsAuthorization() {
		return type != 0;
	}

	@Override
	public boolean isConfirmed() {
		// Either flag pending means not confirmed.
		return !pendingAdd && !addPending;
	}

	@Override
	public boolean isDeleted() {
		return removed;
	}

	@Override
	public boolean isDeleting() {
		return deleting;
	}

	@Override
	public void setDeleting(boolean value) {
		deleting = value;
	}

	@Override
	public boolean isPending() {
		return pendingAdd;
	}

	@Override
	public void setPending(boolean value) {
		pendingAdd = value;
	}

	@Override
	public void clearPending() {
		pendingAdd = false;
		addPending = false;
	}

	@Override
	public boolean isAddPending() {
		return addPending;
	}

	@Override
	public void markAddPending() {
		addPending = true;
	}

	@Override
	public boolean setAddConfirmed(boolean value) {
		// Always clears addPending but clears pendingAdd only on success; returns whether an add
		// was pending before.
		boolean wasPending = addPending;
		addPending = false;
		if (value) {
			pendingAdd = false;
		}
		return wasPending;
	}

	@Override
	public boolean isBeingRemoved() {
		return beingRemoved;
	}

	@Override
	public void markForRemoval() {
		beingRemoved = true;
	}

	@Override
	public boolean markRemoved(boolean value) {
		// Returns whether removed changed; the being-removed mark is cleared either way.
		boolean changed = removed != value;
		removed = value;
		beingRemoved = false;
		return changed;
	}

	@Override
	public boolean isRemovalPending(boolean value) {
		// Example: being removed and already removed gives true only when value is true; not yet
		// removed gives true regardless.
		return beingRemoved && (value || !removed);
	}

	@Override
	public boolean isPermanent() {
		// A non-persistent contact is permanent, and so is an admin-only one.
		return !persistent || isAdminOnly();
	}

	@Override
	public void setPersistent(boolean value) {
		persistent = value;
	}

	@Override
	public boolean isShared() {
		// Any non-zero permission bit counts.
		return (permissions != 0);
	}

	@Override
	public boolean isPlaceholder() {
		return ImageUtils.isNullOrEmpty(name);
	}

	@Override
	public boolean isSystem() {
		return hasNetworkPrefix(name);
	}

	/**
	 * A user whose name is the signed-in account's display label.
	 */
	@Override
	public boolean isSelf() {
		// No client or account means not self. The comparison uses Contact.namesEqual, as hasName
		// does.
		CoreClient client = ClientHolder.getClient();
		Account account = (client != null) ? client.getAccount() : null;
		return (type == 0) && (account != null) && hasName(account.getDisplayLabel());
	}

	@Override
	public boolean isLocal() {
		return !synced;
	}

	@Override
	public boolean isSynced() {
		return synced;
	}

	@Override
	public void setSynced(boolean value) {
		synced = value;
	}

	@Override
	public boolean isOwned() {
		return findOwnerMember() != null;
	}

	@Override
	public boolean isListed() {
		return inList;
	}

	@Override
	public boolean isInList() {
		return inList;
	}

	@Override
	public void setInList(boolean value) {
		inList = value;
	}

	@Override
	public boolean isDisplayable() {
		// Both visible and known are required; known starts true.
		return visible && known;
	}

	@Override
	public void setKnown(boolean value) {
		known = value;
	}

	@Override
	public boolean isSelectable() {
		return isValid() && !isDeleted();
	}

	@Override
	public boolean isCacheable() {
		// Needs persistence and a non-empty name.
		return persistent && !isPlaceholder();
	}

	@Override
	public boolean isRequestable() {
		return !isSystem() && !isEcho();
	}

	@Override
	public boolean isDefaultContact() {
		return defaultContact;
	}

	@Override
	public void setDefaultFlag(boolean value) {
		defaultContact = value;
	}

	@Override
	public boolean requiresSignIn() {
		return type != 0;
	}

	@Override
	public boolean matchesAccountMode(boolean pendingAccount) {
		// While an account is pending, only users (type 0) match.
		return !pendingAccount || (type == 0);
	}

	@Override
	public boolean isPttHidden() {
		return isReadOnly() || isHidden();
	}

	@Override
	public boolean isActionMenuDisabled() {
		return isPlaceholder() || isHidden();
	}

	@Override
	public int getMemberCount() {
		List<Endpoint> members = this.members;
		return (members != null) ? members.size() : 0;
	}

	@Override
	public int getOnlineUserCount() {
		return isLiveState() ? 1 : 0;
	}

	@Override
	public int getTotalUserCount() {
		return 1;
	}

	@Override
	public int getGroupCallAccess() {
		return accessLevel;
	}

	@Override
	public int getVerifiedPhoneRequirement() {
		// Returns the masked bit itself, 0 or 16, not a boolean.
		return (permissions & 0x10);
	}

	@Override
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	@Override
	public void setChannelLimit(int limit) {
		channelLimit = limit;
	}

	@Override
	public void setCodecs(int codecs) {
		this.codecs = codecs;
	}

	@Override
	public void setAlertMode(int mode) {
		alertMode = mode;
	}

	@Override
	public int getAlertType() {
		return alertMode;
	}

	@Override
	public boolean supportsAlertTypeChoice() {
		return type != 0;
	}

	@Override
	public boolean skipsEmptyAlerts() {
		return alertMode != 0;
	}

	@Override
	public boolean areImagesEnabled() {
		return supportsImages();
	}

	@Override
	public boolean areTextsEnabled() {
		return isTextingEnabled();
	}

	@Override
	public boolean hasInviteAddress() {
		BaseProfile profile = this.profile;
		return (profile != null) && !ImageUtils.isNullOrEmpty(profile.getEmail());
	}

	@Override
	public boolean hasSignedOn() {
		// A recorded profile time above 1 or any connected state counts as signed on.
		return (lastSeen > 1) || isConnectedState();
	}

	@Override
	public boolean isInviteAllowed() {
		return (type == 0) && !isEcho() && !isSystem();
	}

	@Override
	public boolean isInvitePending() {
		// isApproved is false whenever pendingAdd is set, so this equals isPending.
		return isPending() && !isApproved();
	}

	@Override
	public void setSubscribed(boolean value) {
		subscribed = value;
	}

	@Override
	public void setPasswordRejected(boolean value) {
		passwordRejected = value;
	}

	@Override
	public boolean isPasswordInvalid() {
		return passwordRejected;
	}

	@Override
	public boolean setOftenUsed(boolean value) {
		// isMuted is false in this class, so unless a subclass overrides it, true calls
		// setMuted(true) and false changes nothing.
		if (isMuted() != value) {
			setMuted(value);
			return true;
		}
		return false;
	}

	@Override
	public void setLastUsed(long time) {
		lastUsed = time;
	}

	@Override
	public void setPasswordHash(String hash) {
	}

	@Override
	public String getOwner() {
		return null;
	}

	@Override
	public boolean isOwner() {
		return false;
	}

	@Override
	public boolean isAdmin() {
		return false;
	}

	@Override
	public boolean isModerator() {
		return false;
	}

	@Override
	public boolean isModerated() {
		return false;
	}

	@Override
	public boolean isTrusted() {
		return false;
	}

	@Override
	public boolean isTrustSupported() {
		return false;
	}

	@Override
	public boolean hasAdminRights() {
		return canModerate();
	}

	@Override
	public boolean canModerate() {
		return isOwner() || isAdmin() || isModerator();
	}

	@Override
	public boolean canKick(String userName) {
		// The user name is compared with this contact's own name, so the contact cannot kick
		// itself.
		return canModerate() && !hasName(userName);
	}

	@Override
	public boolean isGagged(String userName) {
		synchronized (blockedUsers) {
			// Names are stored and looked up lower-cased, so the check ignores case.
			return (userName != null) && blockedUsers.contains(userName.toLowerCase());
		}
	}

	@Override
	public void addBlockedUser(String userName) {
		if (userName != null) {
			synchronized (blockedUsers) {
				blockedUsers.add(userName.toLowerCase());
			}
		}
	}

	@Override
	public void setAdminDetailsLoading(boolean value) {
		adminDetailsLoading = value;
	}

	@Override
	public void setIgnoreUntrusted(boolean value) {
	}

	@Override
	public boolean canTalk() {
		// Connected (states 1..5, no pending offline), writable and not muted.
		return isConnectedState() && !isReadOnly() && !isMuted();
	}

	@Override
	public boolean isMuted() {
		return false;
	}

	/**
	 * Marks the contact muted as the account's settings keep it.
	 */
	public abstract void setMuted(boolean value);

	@Override
	public boolean canSendAudio() {
		// Either direct voice messages or a connected state is enough.
		return hasVoiceMessages() || isConnectedState();
	}

	@Override
	public boolean canNotify() {
		return !isMuted() && !isBlocked();
	}

	@Override
	public boolean canShareLocation(boolean pending) {
		// pending is passed on as the signed-in flag of isLocationSupported.
		return isLocationSupported(pending) && isApproved();
	}

	@Override
	public boolean canReceiveLocation(boolean locationSharingEnabled) {
		// Needs sharing enabled, the FLAG_THIRTY_TWO bit and a live state (2..5).
		return locationSharingEnabled && isLocationSupported() && isLiveState();
	}

	@Override
	public boolean isLocationSupported(boolean signedIn) {
		return signedIn && isLocationSupported();
	}

	@Override
	public boolean isLocationSupported() {
		return (typeFlags & Flags.FLAG_THIRTY_TWO) != 0;
	}

	@Override
	public boolean sendsLocation() {
		return (typeFlags & Flags.FLAG_SIXTY_FOUR) != 0;
	}

	@Override
	public boolean supportsImages() {
		// Inverted test: images are supported while FLAG_EIGHT is clear.
		return (typeFlags & Flags.FLAG_EIGHT) == 0;
	}

	@Override
	public boolean supportsEmergency() {
		return (typeFlags & Flags.FLAG_ONE_TWENTY_EIGHT) != 0;
	}

	@Override
	public boolean supportsSos() {
		return (typeFlags & Flags.FLAG_ONE_K) != 0;
	}

	@Override
	public boolean isAdhocSupported() {
		return (typeFlags & Flags.FLAG_THIRTY_TWO_K) != 0;
	}

	@Override
	public boolean isTextingEnabled() {
		return getMessageTypes().contains(ContactAction.DIRECT_NON_VOICE_MESSAGE);
	}

	@Override
	public boolean isTranslationAvailable() {
		return (typeFlags & Flags.FLAG_ONE_TWENTY_EIGHT_K) != 0;
	}

	@Override
	public boolean isPublicKeyDisabled() {
		return (typeFlags & Flags.FLAG_ONE_M) != 0;
	}

	@Override
	public boolean isAlternateLocationDisabled() {
		return (typeFlags & Flags.FLAG_TWO_M) != 0;
	}

	@Override
	public boolean isAiOnboarding() {
		// A chatbot with no profile time above 1 and not connected.
		return isChatbot() && !hasSignedOn();
	}

	@Override
	public boolean isChatbot() {
		return isRobot() && (type == 0);
	}

	@Override
	public boolean isRobot() {
		// Both bits must be set. Example: typeFlags 4096 | 16384 = 20480 gives true; 4096 alone
		// gives false but still enables both direct message types.
		return (typeFlags & Flags.FLAG_FOUR_K) != 0 && (typeFlags & Flags.FLAG_SIXTEEN_K) != 0;
	}

	@Override
	public boolean isInActiveAccount() {
		return inList;
	}

	@Override
	public List<ContactAction> getDisabledActions() {
		// Lists each direct message type the contact does not support, so it is empty when both
		// are present.
		List<ContactAction> result = new ArrayList<ContactAction>();
		if (!hasVoiceMessages()) {
			result.add(ContactAction.DIRECT_VOICE_MESSAGE);
		}
		if (!isTextingEnabled()) {
			result.add(ContactAction.DIRECT_NON_VOICE_MESSAGE);
		}
		return result;
	}

	@Override
	public List<?> getRestrictedActions() {
		return isRestricted() ? getMenuActions() : Collections.emptyList();
	}

	@Override
	public void setProfile(Profile profile) {
		// Applies without the timestamp gate, unlike updateProfile.
		applyProfile(profile);
	}

	@Override
	public boolean updateProfile(Profile profile) {
		return applyProfileIfNewer(profile);
	}

	@Override
	public boolean hasProfile() {
		return lastSeen > 1;
	}

	@Override
	public boolean isProfileLoaded() {
		return isProfileCurrent();
	}

	@Override
	public long getProfileVersion() {
		BaseProfile profile = this.profile;
		return (profile != null) ? profile.getVersion() : 0;
	}

	// From the server's status: platform bits (ProtocolMessages.getPlatformId, read as the client
	// flags) and client version ("v"), image state ("images": 0 absent, 1 false, 2 true) and the
	// profile's timestamp ("profile_ts").
	protected int images;
	protected long profileTimestamp = -1;

	public void setPlatforms(int platforms) {
		clientFlags = platforms;
	}

	public void setVersion(int version) {
		clientVersion = version;
	}

	public void setImages(int value) {
		images = value;
	}

	public void setProfileTimestamp(long value) {
		profileTimestamp = value;
	}

	/**
	 * True when the stored profile is at least as new as the status's profile timestamp.
	 */
	public boolean isProfileUpToDate() {
		// profileTimestamp starts at -1, so with no profile (version 0) this is true until a
		// status sets a timestamp.
		return getProfileVersion() >= profileTimestamp;
	}

	@Override
	public void setProfileVersion(long version) {
		BaseProfile profile = this.profile;
		// Does nothing without a local profile.
		if (profile != null) {
			profile.setVersion(version);
		}
	}

	@Override
	public boolean hasDefaultImage() {
		return !hasProfile();
	}

	@Override
	public void onHistoryItemRemoved(HistoryItem item) {
		removeRecentMessage(item);
		removeUnreadItem(item);
		removeSavedItem(item);
	}

	@Override
	public synchronized void setLastHistoryItem(HistoryItem item) {
		lastHistoryItem = item;
	}

	@Override
	public synchronized long lastDateTime() {
		return (lastHistoryItem != null) ? lastHistoryItem.getTimestamp() : 0;
	}

	@Override
	public List<HistoryItem> getRetryItems() {
		// Returns the queued items and empties the queue in one locked step, so each item is
		// handed out once.
		synchronized (queuedItems) {
			List<HistoryItem> items = new ArrayList<HistoryItem>(queuedItems);
			queuedItems.clear();
			return items;
		}
	}

	@Override
	public void queueItem(HistoryItem item) {
		if (item != null) {
			synchronized (queuedItems) {
				queuedItems.add(item);
			}
		}
	}

	@Override
	public void queueMessage(byte[] data) {
		if (data != null) {
			synchronized (queuedMessages) {
				queuedMessages.add(data);
			}
		}
	}

	@Override
	public boolean isQueueingEnabled() {
		return inboxFull;
	}

	@Override
	public void onInboxFull() {
		inboxFull = true;
	}

	@Override
	public void onAcknowledged() {
		inboxFull = false;
		synchronized (queuedMessages) {
			queuedMessages.clear();
		}
	}

	@Override
	public boolean hasSender(String sender) {
		// A null sender is accepted.
		return (sender == null) || hasName(sender);
	}

	@Override
	public boolean acceptsMessage(HistoryItem message) {
		return (message != null) && !isBlocked() && isApproved();
	}

	@Override
	public boolean canReply(HistoryItem message) {
		return (message != null) && message.isIncoming() && !isReadOnly() && !isBlocked();
	}

	@Override
	public List<HistoryItem> takeMessages(List<? extends HistoryItem> messages) {
		List<HistoryItem> result = new ArrayList<HistoryItem>();
		if (messages != null) {
			for (HistoryItem message : messages) {
				if (acceptsMessage(message)) {
					result.add(message);
				}
			}
		}
		return result;
	}

	@Override
	public long getLastActivityTime() {
		// The last use stamped on a send (Time.currentMillis), the clock that
		// ChannelAutoDisconnectManager measures a channel's inactivity on.
		return lastUsed;
	}

	@Override
	public void close() {
		synchronized (detailsListeners) {
			detailsListeners.clear();
		}
		synchronized (locationsListeners) {
			locationsListeners.clear();
		}
	}

	public synchronized boolean containsSavedItem(HistoryItem item) {
		// Lookup uses the name comparator, as the other sorted lists do.
		return ((item != null) && (savedItems != null)) ? (CollectionUtils.findSorted(BaseHistoryItem.getNameComparator(), savedItems, item) != null) : false;
	}

	/**
	 * Whether the contact takes texts sent as direct messages (while offline too).
	 */
	public boolean supportsTexts() {
		// The same test as isTextingEnabled; supportsCallAlerts and supportsLocations depend on
		// it.
		return getMessageTypes().contains(ContactAction.DIRECT_NON_VOICE_MESSAGE);
	}

	/**
	 * Whether the contact takes voice sent as direct messages (while offline too).
	 */
	public boolean supportsAudioMessages() {
		return getMessageTypes().contains(ContactAction.DIRECT_VOICE_MESSAGE);
	}

	/**
	 * Call alerts go as direct non-voice messages.
	 */
	public boolean supportsCallAlerts() {
		return supportsTexts();
	}

	/**
	 * Locations go as direct non-voice messages.
	 */
	public boolean supportsLocations() {
		return supportsTexts();
	}
}
