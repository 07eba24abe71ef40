/*
 * Abstract HistoryItem base that keeps a small set of fields and answers most interface getters
 * with fixed defaults of 0, null or false, so a subclass overrides only what it carries. Static
 * helpers hash contact keys and random ids through the crypto service, map numeric field ids to
 * short serialization keys, and build comparators on first use that order items by time or by key.
 * The generic field accessors reach real state for three ids only: long id 5, string id 8 and
 * string id 12, the last stored as JSON. getType returns 0 here, so isSending, isHidden and
 * isTranscribed stay false until a subclass overrides it.
 */
package com.seldezo.client.history;

import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactList;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.links.DetectedLink;
import com.seldezo.history.HistoryItem;
import com.seldezo.history.HistoryUtils;
import com.seldezo.json.JsonLibraryFacade;
import com.seldezo.pin.PinnedStoredData;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.Compare;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.HexUtils;
import com.seldezo.utils.LongHolder;

import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * Base item that most HistoryItem getters answer with fixed defaults. Several accessors use fields
 * other than their names suggest: getText, matchesId and setChannel all use keyHash, getChannel
 * reads contactId, and setTranscription writes contactId.
 */
public abstract class BaseHistoryItem implements HistoryItem {

	public static class KindFlags {
		public static final int KIND_0 = 0;
		public static final int KIND_1 = 1;
		public static final int KIND_2 = 2;
	}

	/**
	 * Consecutive powers of two, so several bits can be combined with | in one int and tested with
	 * &.
	 */
	public static class BitFlags {
		public static final int BIT_1 = 1;
		public static final int BIT_2 = 1 << 1;
		public static final int BIT_4 = 1 << 2;
		public static final int BIT_8 = 1 << 3;
		public static final int BIT_16 = 1 << 4;
		public static final int BIT_32 = 1 << 5;
	}

	/**
	 * Sizes of the id ranges declared below: long ids 0 to 5, string ids 0 to 13 and int ids 0 to
	 * 2.
	 */
	public static final int LONG_FIELD_COUNT = 6;
	public static final int STRING_FIELD_COUNT = 14;
	public static final int INT_FIELD_COUNT = 3;
	public static final int STATE_0 = 0;
	public static final int STATE_1 = 1;
	/**
	 * Several names share one value, so a switch cannot use a state and its alias as separate case
	 * labels.
	 */
	public static final int STATE_1_ALIAS = 1;
	public static final int STATE_2 = 2;
	public static final int STATE_3 = 3;
	public static final int STATE_3_ALIAS = 3;
	public static final int STATE_3_ALIAS_2 = 3;
	public static final int STATE_3_ALIAS_3 = 3;
	public static final int STATE_4 = 4;
	public static final int STATE_5 = 5;
	public static final int STATE_6 = 6;
	public static final int STATE_7 = 7;
	public static final int STATE_8 = 8;
	public static final int STATE_9 = 9;
	// Ids of the long fields
	public static final int LONG_FIELD_0 = 0;
	public static final int LONG_FIELD_1 = 1;
	public static final int LONG_FIELD_2 = 2;
	public static final int LONG_FIELD_3 = 3;
	public static final int LONG_FIELD_4 = 4;
	public static final int LONG_FIELD_ARRIVAL_TIME = 5;
	public static final int FIRST_DOUBLE_FIELD = 0;
	public static final int FIRST_STRING_FIELD = 0;
	// Ids of the string fields
	public static final int STRING_FIELD_0 = 0;
	public static final int STRING_FIELD_1 = 1;
	public static final int STRING_FIELD_2 = 2;
	public static final int STRING_FIELD_3 = 3;
	public static final int STRING_FIELD_4 = 4;
	public static final int STRING_FIELD_5 = 5;
	public static final int STRING_FIELD_6 = 6;
	public static final int STRING_FIELD_7 = 7;
	public static final int STRING_FIELD_TEXT = 8;
	public static final int STRING_FIELD_9 = 9;
	public static final int STRING_FIELD_10 = 10;
	public static final int STRING_FIELD_11 = 11;
	public static final int STRING_FIELD_PINNED_DATA = 12;
	public static final int STRING_FIELD_13 = 13;
	// Ids of the int fields
	public static final int INT_FIELD_0 = 0;
	public static final int INT_FIELD_1 = 1;
	public static final int INT_FIELD_2 = 2;
	/**
	 * Short keys that getIntFieldKey, getLongFieldKey and getStringFieldKey return in place of the
	 * generic prefixed form.
	 */
	public static final String KEY_STATE = "st";
	public static final String KEY_TRANSFER = "tr";
	public static final String KEY_RECEIPT = "rc";
	public static final String KEY_STS = "sts";
	public static final String KEY_TTS = "tts";
	public static final String KEY_SERVER = "srv";
	public static final String KEY_SESSION_ID = "sid";
	public static final String KEY_RSH = "rsh";
	public static final String KEY_EMERGENCY = "emg";
	public static final int PIN_ID = 10;

	/**
	 * Shared source of the random part of every id from generateId.
	 */
	private static final Random random = new Random();

	/**
	 * Built on first request by getTimeComparator and getNameComparator and reused afterwards.
	 */
	private static Compare timeComparator;
	private static Compare nameComparator;

	/**
	 * Joins the name as returned by ImageUtils.toLowerCaseChars, the contact type and the time
	 * with newlines and hashes the result. For example, type 2 at time 1000 hashes the name
	 * followed by a newline, 2, a newline and 1000, so the same contact at the same millisecond
	 * gives the same key.
	 */
	public static String buildContactKey(Contact contact, long ms) {
		String sb = ImageUtils.toLowerCaseChars(contact.getName())
				+ "\n"
				+ contact.getType()
				+ "\n"
				+ ms;
		return ServiceLocator.getCrypto().hashString(sb);
	}

	/**
	 * Case-insensitive key test used by isSameItem, matchesId and matchesCallId; both sides go
	 * through nullToEmpty first so that null keys can be compared.
	 */
	public static boolean sameKeyIgnoreCase(String key1, String key2) {
		return StringUtils.nullToEmpty(key1).equalsIgnoreCase(StringUtils.nullToEmpty(key2));
	}

	/**
	 * Adds a random long to value, formats the sum in hex and hashes it, so repeated calls with
	 * the same value give different ids; an overflowing sum wraps and only changes the hashed
	 * input.
	 */
	public static String generateId(long value) {
		return ServiceLocator.getCrypto().hashString(HexUtils.toHex(random.nextLong() + value));
	}

	/**
	 * Double ids have no short names: field 0 becomes d0.
	 */
	public static String getDoubleFieldKey(int field) {
		return "d" + field;
	}

	/**
	 * Only long ids 0 and 1 get short keys; any other id, for example 5, falls through to l5.
	 */
	public static String getLongFieldKey(int field) {
		switch (field) {
			case 0:
				return KEY_STS;
			case 1:
				return KEY_TTS;
		}
		return "l" + field;
	}

	/**
	 * String ids 0, 1, 6 and 7 get short keys; the rest, for example 8, become s8.
	 */
	public static String getStringFieldKey(int field) {
		switch (field) {
			case 0:
				return KEY_SERVER;
			case 1:
				return KEY_SESSION_ID;
			case 6:
				return KEY_RSH;
			case 7:
				return KEY_EMERGENCY;
		}
		return "s" + field;
	}

	/**
	 * Every int id from 0 to 2 has a short key; an id such as 3 falls back to i3.
	 */
	public static String getIntFieldKey(int field) {
		switch (field) {
			case 0:
				return KEY_STATE;
			case 1:
				return KEY_TRANSFER;
			case 2:
				return KEY_RECEIPT;
		}
		return "i" + field;
	}

	/**
	 * Lets an item be compared directly with a bare time: items give getLastModified, LongHolder
	 * values give their value, and null or any other object counts as time 0.
	 */
	public static Compare getTimeComparator() {
		if (timeComparator == null) {
			timeComparator = new Compare() {
				@Override
				public int compare(Object object1, Object object2) {
					long long1 = 0L;
					long long2 = 0L;
					if (object1 != null) {
						if (object1 instanceof BaseHistoryItem) {
							long1 = ((BaseHistoryItem)object1).getLastModified();
						} else if (object1 instanceof LongHolder) {
							long1 = ((LongHolder)object1).getValue();
						}
					}
					if (object2 != null) {
						if (object2 instanceof BaseHistoryItem) {
							long2 = ((BaseHistoryItem)object2).getLastModified();
						} else if (object2 instanceof LongHolder) {
							long2 = ((LongHolder)object2).getValue();
						}
					}
					// Long.compare avoids the overflow that subtracting two longs could cause.
					return Long.compare(long1, long2);
				}
			};
		}
		return timeComparator;
	}

	/**
	 * Lets an item be compared with a plain key string: items give keyHash, strings give
	 * themselves, and null or any other object counts as empty. Unlike sameKeyIgnoreCase, this
	 * ordering is case-sensitive.
	 */
	public static Compare getNameComparator() {
		if (nameComparator == null) {
			nameComparator = new Compare() {
				@Override
				public int compare(Object object1, Object object2) {
					String n1 = "";
					String n2 = "";
					if (object1 != null) {
						if (object1 instanceof BaseHistoryItem) {
							n1 = ((BaseHistoryItem)object1).keyHash;
						} else if (object1 instanceof String) {
							n1 = (String)object1;
						}
					}
					if (object2 != null) {
						if (object2 instanceof BaseHistoryItem) {
							n2 = ((BaseHistoryItem)object2).keyHash;
						} else if (object2 instanceof String) {
							n2 = (String)object2;
						}
					}
					// keyHash is still null on an item made with the no-argument constructor, so
					// both sides go through nullToEmpty before compareTo.
					return StringUtils.nullToEmpty(n1).compareTo(StringUtils.nullToEmpty(n2));
				}
			};
		}
		return nameComparator;
	}

	/**
	 * Keeps a supplied key only when it has exactly 32 characters; null or any other length, for
	 * example 10 characters, is replaced by a generateId value seeded with the send time.
	 */
	private static String resolveKey(String key, long ms) {
		if ((key != null) && (key.length() == 32)) {
			return key;
		}
		return BaseHistoryItem.generateId(ms);
	}

	/**
	 * Stays -1 until setArrivalTime or setLongField with LONG_FIELD_ARRIVAL_TIME stores a value;
	 * getArrivalTime returns it.
	 */
	protected long sequenceNumber = -1L;
	protected long createdTime;
	protected boolean encrypted;
	/**
	 * Set by the constructor and overwritten by setChannel; read by getId, getText, matchesId and
	 * the name comparator.
	 */
	protected String keyHash;
	protected boolean local;
	/**
	 * Read by getChannel, getContactName, isFromContact and resolveContact; written by
	 * setTranscription and by subclass constructors.
	 */
	protected String contactId;
	protected long timestamp;
	/**
	 * Holds the call id; isEncrypted is true only while it is non-empty, and that in turn gates
	 * isSending and isHidden.
	 */
	protected String recipient;
	/**
	 * Written by setLanguage and by string field 8, read back through getContentType.
	 */
	protected String text;
	/**
	 * Backs both isActive and isSaved; in this class only setSaved writes it.
	 */
	protected boolean active = false;
	/**
	 * Written by setType and read by getTransferred; getType and getStatus do not read it.
	 */
	protected int status = 0;
	/**
	 * Written by setDeleted and read by isSelected.
	 */
	protected boolean flagged;
	/**
	 * Written by setHidden and setIsHidden, read by isMarkedHidden; isHidden computes its answer
	 * from other state.
	 */
	protected boolean hidden;
	/**
	 * Cleared by setPinKey when the pin key changes, so hasLinks turns false until setLinks stores
	 * a new list.
	 */
	protected List<DetectedLink> links;
	private String pinKey;
	/**
	 * Non-null means pinned for isPinned, and it is one of the two conditions of isHidden.
	 */
	private PinnedStoredData pinnedData;
	// The item's row in the history list, as the list was built.
	private int listIndex;

	/**
	 * Leaves keyHash null and createdTime 0, unlike the three-argument constructor.
	 */
	public BaseHistoryItem() {
	}

	public void setListIndex(int index) {
		listIndex = index;
	}

	/**
	 * The key goes through resolveKey, so a key that is not 32 characters long is replaced by a
	 * generated id.
	 */
	public BaseHistoryItem(long timeSent, boolean encrypted, String key) {
		this.createdTime = timeSent;
		this.encrypted = encrypted;
		this.keyHash = resolveKey(key, timeSent);
	}

	@Override
	public double getAccuracy() {
		return 0;
	}

	@Override
	public long getArrivalTime() {
		return sequenceNumber;
	}

	@Override
	public ChannelUser getAuthor() {
		return null;
	}

	public String getCallId() {
		return recipient;
	}

	/**
	 * The item's id is its key, the same one matchesId compares.
	 */
	public String getId() {
		return keyHash;
	}

	/**
	 * The time the item was sent, as set by the constructor or setTimeSent.
	 */
	public long getTime() {
		return createdTime;
	}

	/**
	 * The contact name the item was created with: the peer of a message, the target of an event.
	 */
	@Override
	public String getContactName() {
		return contactId;
	}

	/**
	 * local marks a channel item: isFromContact and resolveContact treat its contact as a channel.
	 */
	@Override
	public boolean isChannelItem() {
		return local;
	}

	public void setChannelMessage(boolean value) {
		local = value;
	}

	/**
	 * getAuthor returns null here, so this method and getAuthorCustomName return null unless a
	 * subclass supplies an author.
	 */
	@Override
	public String getAuthorName() {
		ChannelUser author = getAuthor();
		return author != null ? author.getName() : null;
	}

	/**
	 * The name the author was given besides the user name, e.g. the caller's display name.
	 */
	@Override
	public String getAuthorCustomName() {
		ChannelUser author = getAuthor();
		return author != null ? author.getFullName() : null;
	}

	@Override
	public String getChannel() {
		return contactId;
	}

	@Override
	public long getDuration() {
		return 0;
	}

	public String getEmergencyId() {
		return null;
	}

	public String getHash() {
		return null;
	}

	@Override
	public double getLatitude() {
		return 0;
	}

	/**
	 * Same value as getTime; the time comparator sorts by it.
	 */
	@Override
	public long getLastModified() {
		return createdTime;
	}

	@Override
	public double getLongitude() {
		return 0;
	}

	public String getLanguage() {
		return null;
	}

	public int getPlayCount() {
		return 0;
	}

	public String getPinKey() {
		return pinKey;
	}

	/**
	 * Delegates to getPosition, which returns 0 here, so overriding getPosition changes both.
	 */
	@Override
	public int getRecipients() {
		return getPosition();
	}

	@Override
	public String getReviewer() {
		return null;
	}

	@Override
	public int getReviewed() {
		return 0;
	}

	@Override
	public int getSize() {
		return 0;
	}

	@Override
	public String getSubchannel() {
		return null;
	}

	/**
	 * Returns 0 in this class; the time stored by setTimeSent is read through getTime and
	 * getLastModified.
	 */
	@Override
	public long getTimeSent() {
		return 0;
	}

	@Override
	public String getText() {
		return keyHash;
	}

	/**
	 * Shares its field with getTimestamp, and both setLastPlayed and setTimestamp write it.
	 */
	@Override
	public long getLastPlayed() {
		return timestamp;
	}

	@Override
	public String getTranscription() {
		return null;
	}

	@Override
	public long getTimeTaken() {
		return 0;
	}

	@Override
	public long getStatusTime() {
		return 0;
	}

	@Override
	public boolean isActive() {
		return active;
	}

	@Override
	public boolean isAllowCache() {
		return false;
	}

	@Override
	public boolean isDeleted() {
		return true;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	/**
	 * True only when a call id is set and non-empty; isEncryptionEnabled reports the encrypted
	 * flag instead.
	 */
	@Override
	public boolean isEncrypted() {
		return (recipient != null) && !recipient.isEmpty();
	}

	/**
	 * True only for an item that is sending and pinned at once; the flag from setHidden is read by
	 * isMarkedHidden instead.
	 */
	@Override
	public boolean isHidden() {
		PinnedStoredData data = getPinnedData();
		return isSending() && (data != null);
	}

	@Override
	public boolean isInRange(int start, int count) {
		return false;
	}

	@Override
	public boolean isLive() {
		return false;
	}

	@Override
	public boolean isOlderThan(long time) {
		return false;
	}

	/**
	 * Every item class holds its direction in isIncoming, the flag the index stores and its constructors take.
	 */
	@Override
	public boolean isOutgoing() {
		return !isIncoming();
	}

	@Override
	public boolean isPlayed() {
		return false;
	}

	@Override
	public boolean isRead() {
		return false;
	}

	@Override
	public boolean isRemote() {
		return false;
	}

	public boolean isEncryptionEnabled() {
		return encrypted;
	}

	/**
	 * Identity matches at once; otherwise the getText values of both items are compared ignoring
	 * case. A null item never matches.
	 */
	@Override
	public boolean isSameItem(HistoryItem item) {
		return (item == this) || ((item != null) && sameKeyIgnoreCase(getText(), item.getText()));
	}

	@Override
	public boolean matchesId(String value) {
		return sameKeyIgnoreCase(value, keyHash);
	}

	public boolean matchesCallId(String value) {
		return sameKeyIgnoreCase(value, recipient);
	}

	public boolean isMarkedHidden() {
		return hidden;
	}

	public boolean isSelected() {
		return flagged;
	}

	@Override
	public boolean isSending() {
		// Requires a non-empty call id plus one of these types. isTranscribed checks the same
		// type set without the call id test.
		int v = getType();
		// For example, type 8 with a non-empty call id is sending, while the same type with an
		// empty call id is not; the base type 0 never is.
		return isEncrypted() && (
				(v == 4096) ||
				(v == 512) ||
				(v == 8) ||
				(v == 1) ||
				(v == 2));
	}

	public boolean isSent() {
		return false;
	}

	/**
	 * Needs no call id, unlike isSending: type 512 alone makes this true.
	 */
	@Override
	public boolean isTranscribed() {
		int v = getType();
		return (v == 1) ||
				(v == 8) ||
				(v == 4096) ||
				(v == 2) ||
				(v == 512);
	}

	@Override
	public boolean isTranslated() {
		return false;
	}

	/**
	 * Reads the same local flag as isChannelItem.
	 */
	public boolean isValid() {
		return local;
	}

	@Override
	public void clearCaches() {
	}

	public boolean acceptsCache(HistoryFileCache cache, HistoryImageCache imageCache) {
		return true;
	}

	@Override
	public void setArrivalTime(long value) {
		sequenceNumber = value;
	}

	public void setCallId(String value) {
		recipient = value;
	}

	/**
	 * Because this overwrites the item key, getId, matchesId and isSameItem all change with it.
	 */
	@Override
	public void setChannel(String channel) {
		keyHash = channel;
	}

	@Override
	public void setDeleted(boolean delete) {
		flagged = delete;
	}

	@Override
	public void setDownloaded(int size) {
	}

	@Override
	public int getDownloaded() {
		return 0;
	}

	@Override
	public void setDuration(long duration) {
	}

	@Override
	public void setEmergencyId(String sid) {
	}

	@Override
	public void setFilePath(String path) {
	}

	public void setHidden(boolean hide) {
		hidden = hide;
	}

	/**
	 * Stores into text, which getContentType and getSerializedField with STRING_FIELD_TEXT return.
	 */
	public void setLanguage(String value) {
		text = value;
	}

	/**
	 * Links are dropped only on a real change, with Objects.equals handling nulls, so setting the
	 * same key twice keeps them.
	 */
	public void setPinKey(String key) {
		if (!Objects.equals(pinKey, key)) {
			links = null;
		}
		pinKey = key;
	}

	@Override
	public void setTranscription(String text) {
		contactId = text;
	}

	@Override
	public void setPinnedData(PinnedStoredData pinnedData) {
		this.pinnedData = pinnedData;
	}

	@Override
	public void setRead(boolean read) {
	}

	@Override
	public void setRecording(Contact contact, long timeTaken) {
	}

	@Override
	public void setReviewed(int reviewedTime, String reviewer) {
	}

	public void setReviewer(String reviewer) {
	}

	public void setEncryptionEnabled(boolean value) {
		encrypted = value;
	}

	@Override
	public void setSid(String value) {
	}

	public void setTimestamp(long time) {
		timestamp = time;
	}

	public long getTimestamp() {
		return timestamp;
	}

	@Override
	public void setTranslated(boolean translated) {
	}

	/**
	 * Writes local, the flag that isChannelItem, isValid, isFromContact and resolveContact read,
	 * so it also switches lookup between channels and contacts.
	 */
	@Override
	public void setTranscribed(boolean value) {
		local = value;
	}

	/**
	 * Stores into status, which getTransferred reads back, while getType keeps returning 0.
	 */
	public void setType(int type) {
		status = type;
	}

	@Override
	public void setUumid(String value) {
	}

	public void setSubchannel(String value) {
	}

	public static class StatusCodes {
		public static final int CODE_0 = 0;
		public static final int CODE_1 = 1;
		public static final int CODE_2 = 2;
		public static final int CODE_3 = 3;
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public int getVersion() {
		return 0;
	}

	@Override
	public int getTransferred() {
		return status;
	}

	@Override
	public int getStatus() {
		return 0;
	}

	@Override
	public void setStatusTime(int time, long vaue) {

	}

	public void setSender(ChannelUser value) {

	}

	@Override
	public void setServerAddresses(String[] value) {

	}

	@Override
	public String[] getServerAddresses() {
		return null;
	}

	/**
	 * Writes createdTime, so getTime and getLastModified change and the item's place under the
	 * time comparator moves.
	 */
	@Override
	public void setTimeSent(long time) {
		createdTime = time;
	}

	@Override
	public void setTransferred(int value) {

	}

	@Override
	public void setServerId(String serverId) {
	}

	@Override
	public String getContentType() {
		return text;
	}

	@Override
	public int getPosition() {
		return 0;
	}

	public void setPosition(int position) {
	}

	@Override
	public String getSid() {
		return null;
	}

	public String getDisplayName() {
		return null;
	}

	@Override
	public int getPriority() {
		return 0;
	}

	public void setPriority(int priority) {
	}

	public void setPlayCount(int count) {
	}

	@Override
	public void setRetryCount(int retryCount) {

	}

	@Override
	public int getRetryCount() {
		return 0;
	}

	public void setSaved(boolean saved) {
		this.active = saved;
	}

	public void setCoordinate(int field, double value) {
	}

	@Override
	public void setLatitude(double value) {

	}

	@Override
	public void setLongitude(double value) {

	}

	@Override
	public void setAccuracy(double value) {

	}

	@Override
	public void setRecipients(int value) {

	}

	/**
	 * A null contact matches any item. Otherwise the contact's channel kind must equal the local
	 * flag before its identity is compared with contactId through Contact.namesEqual.
	 */
	@Override
	public boolean isFromContact(Contact contact) {
		if (contact == null) {
			return true;
		}
		if (contact.isChannel() == local) {
			return Contact.namesEqual(contact.getIdentity(), contactId);
		}
		return false;
	}

	@Override
	public void sendCommand(String text) {

	}

	/**
	 * A null list yields null; otherwise the stored name is looked up as a channel when local is
	 * set and as a contact when it is not.
	 */
	@Override
	public Contact resolveContact(ContactList list) {
		if (list == null) {
			return null;
		} else if (local) {
			return list.findChannel(contactId);
		} else {
			return list.findContact(contactId);
		}
	}

	public boolean isSimpleField(int field) {
		return false;
	}

	public void setIntField(int field, int value) {

	}

	/**
	 * Only the arrival-time id is stored and all other ids are ignored, which matches getLongField
	 * returning 0 for them.
	 */
	public void setLongField(int field, long value) {
		switch (field) {
			case LONG_FIELD_ARRIVAL_TIME:
				setArrivalTime(value);
				break;
		}
	}

	/**
	 * Handles only the text and pinned-data ids and drops the rest; pinned data arrives as JSON,
	 * and null clears it.
	 */
	public void setStringField(int field, String value) {
		switch (field) {
			case STRING_FIELD_TEXT:
				setLanguage(value);
				break;
			case STRING_FIELD_PINNED_DATA:
				setPinnedData(value != null ? JsonLibraryFacade.INSTANCE.fromJson(value, PinnedStoredData.class) : null);
				break;
		}
	}

	public int getIntField(int field) {
		return 0;
	}

	public long getLongField(int field) {
		switch (field) {
			case LONG_FIELD_ARRIVAL_TIME:
				return getArrivalTime();
		}
		return 0;
	}

	public double getDoubleField(int field) {
		return 0.0;
	}

	/**
	 * Counterpart of setStringField: id 8 gives the text and id 12 gives the pinned data as JSON,
	 * or null when unpinned; any other id gives the empty string, not null.
	 */
	public String getSerializedField(int field) {
		switch (field) {
			case STRING_FIELD_TEXT:
				return getContentType();
			case STRING_FIELD_PINNED_DATA:
				if (getPinnedData() == null) {
					return null;
				}
				return JsonLibraryFacade.INSTANCE.toJson(getPinnedData(), PinnedStoredData.class);
		}
		return "";
	}

	/**
	 * True only for the long id that setLongField and getLongField handle.
	 */
	public boolean isCallType(int fieldId) {
		return fieldId == LONG_FIELD_ARRIVAL_TIME;
	}

	/**
	 * True exactly for the two string ids that setStringField and getSerializedField handle.
	 */
	public boolean isPinnedField(int fieldId) {
		return (fieldId == STRING_FIELD_TEXT) || (fieldId == STRING_FIELD_PINNED_DATA);
	}

	public BaseHistoryItem getOriginal() {
		return this;
	}

	public boolean hasLinks() {
		return links != null;
	}

	public void setLinks(List<DetectedLink> links) {
		this.links = links;
	}

	public List<DetectedLink> getLinks() {
		return links;
	}

	public boolean acceptsField(int fieldId) {
		return false;
	}

	@Override
	public PinnedStoredData getPinnedData() {
		return pinnedData;
	}

	@Override
	public void setIsHidden(boolean hide) {
		setHidden(hide);
	}

	@Override
	public void setLastPlayed(long lastPlayed) {
		setTimestamp(lastPlayed);
	}

	@Override
	public boolean isSaved() {
		return active;
	}

	@Override
	public boolean isPinned() {
		return getPinnedData() != null;
	}

	public String getUumid() {
		return null;
	}

	/**
	 * getUumid returns null here, so this is false until a subclass returns an id.
	 */
	@Override
	public boolean hasUumid(String uumid) {
		String own = getUumid();
		return (own != null) && own.equals(uumid);
	}

	@Override
	public String getUserName() {
		return null;
	}

	@Override
	public void setUserName(String name) {
	}

	@Override
	public String getReverseGeocodedLocation() {
		return null;
	}

	@Override
	public int getStatusRecipients() {
		return 0;
	}

	@Override
	public boolean isBusy() {
		return false;
	}

	@Override
	public void setSending(boolean isSending) {
	}

	@Override
	public long getServerTime() {
		return 0;
	}

	@Override
	public boolean hasCaches() {
		return false;
	}

	@Override
	public String getJson() {
		return null;
	}

	@Override
	public void setStatus(int status) {
	}

	@Override
	public void setLive(boolean live) {
	}

	@Override
	public void setText(String text) {
	}

	@Override
	public void setTranscriptionLanguage(String language) {
	}

	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public boolean isDownloading() {
		return false;
	}

	public String getCodec() {
		return null;
	}

	public void setCodec(String codec) {
	}

	public int getOffset() {
		return 0;
	}

	public void setOffset(int offset) {
	}

	public void setSize(int size) {
	}

	public ChannelUser getChannelUser() {
		return null;
	}

	public void setChannelUser(ChannelUser channelUser) {
	}

	/**
	 * Builds a user from the name and passes it to the object overload, which does nothing in this
	 * class.
	 */
	public void setChannelUser(String channelUser) {
		setChannelUser((ChannelUser) com.seldezo.client.contacts.ChannelUserImpl.createFromName(channelUser));
	}
}
