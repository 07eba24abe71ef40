package com.seldezo.client.history;

import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.messages.PictureMessage;
import com.seldezo.platform.ImageUtils;

/**
 * History item corresponding to an image, for both incoming and outgoing messages.
 */
public class PictureHistoryItem extends BaseHistoryItem {

	/** Creates an item from the information in a picture message. */
	public PictureHistoryItem(PictureMessage photo) {
		this(
				photo.getMessageId(),
				null,
				photo.getSender().getIdentity(),
				photo.getAuthor(),
				photo.getUrl()
			);
		// These setters run after the delegated constructor and replace what it set. Sender is
		// stored there without the copy that setSender makes.
		setTimeSent(photo.getSize());
		setEmergencyId(photo.getDescription() == null ? null : photo.getDescription().toString());
		setServerAddresses(photo.getUrls());
		setText(photo.getHistoryId());
		setRecording(photo.getSender(), photo.getRecordingId());
		setHidden(false);
		setStatusTime(0, photo.getMessageId());
		setUumid(photo.getUid());
		setFilePath(photo.getLocalPath());
		setReviewed(photo.getImageIndex(), photo.getMimeType());
		setSubchannel(photo.getSubchannel());
		setTimestamp(photo.getTimestampValue());
		setServerId(photo.getServerId());
	}
	
	/** Creates an incoming item from ID, sender, and URL. */
	public PictureHistoryItem(long localTime, String id, String contactName, ChannelUser sender, String url) {
		this(localTime, id, true, contactName, sender, url, 0L);
	}

	/** Creates an outgoing item from ID and URL. */
	public PictureHistoryItem(long localTime, String id, String url, long timeSent) {
		// An outgoing item with no positive send time uses the local time instead: timeSent 0 with
		// localTime 1000 gives 1000.
		this(localTime, id, false, null, null, url, timeSent > 0L ? timeSent : localTime);
	}

	/** Creates an item from a direction flag, an ID, sender, and a URL. */
	public PictureHistoryItem(long localTime, String id, boolean incoming, String contactName, ChannelUser sender, String url, long timeSent) {
		super(localTime, true, id);
		this.incoming = incoming;
		if (incoming) {
			this.contactId = contactName;
			// The constructor keeps the given sender object itself, while setSender stores a copy.
			this.sender = sender;
			// An incoming item counts as local only when it has a sender. Outgoing items keep the
			// base class value.
			this.local = sender != null;
		}
		this.url = url;
		this.timeSent = timeSent;
	}

	/** Creates an empty item with the given direction flag. */
	public PictureHistoryItem(boolean incoming) {
		this.incoming = incoming;
	}

	/** Returns the direction flag given at construction. */
	@Override
	public boolean isIncoming() {
		return incoming;
	}
	
	/** Sets the status and its time. */
	@Override
	public void setStatusTime(int value, long time) {
		status = value;
		statusTime = time;
	}

	/** Returns true if the mode is 0. */
	@Override
	public boolean isSent() {
		return mode == 0;
	}
	
	/** Returns the priority value derived from the state. */
	@Override
	public int getPriority() {
		// State 1 gives 8 for incoming and 4 for outgoing items; every other state gives 0.
		if (isIncoming()) {
			if (state == 1) {
				return 8;
			}
		}
		else if (state == 1) {
			return 4;
		}
		return 0;
	}
	
	/** Returns the mode. */
	public int getMode() {
		return mode;
	}
	
	/** Sets the mode. */
	public void setMode(int value) {
		mode = value;
	}
	
	/** Returns the state. */
	public int getState() {
		return state;
	}
	
	/** Sets the state. */
	public void setState(int value) {
		state = value;
	}
	
	/** Returns the status. */
	@Override
	public int getStatus() {
		return status;
	}

	/** Returns the status time. */
	@Override
	public long getStatusTime() {
		return statusTime;
	}

	/** Sets the review value and subtitle. */
	@Override
	public void setReviewed(int value, String subtitle) {
		reviewed = value;
		this.subtitle = subtitle;
	}
	
	/** Returns the review value. */
	@Override
	public int getReviewed() {
		return reviewed;
	}
	
	/** Returns the subtitle. */
	public String getSubtitle() {
		return subtitle;
	}
	
	/** Returns the reason text. */
	public String getReason() {
		return reason;
	}

	/** Holds the image's id on the server, as the incoming message or the upload gave it. */
	@Override
	public void setServerId(String value) {
		imageId = value;
	}

	/** Returns the image's id on the server. */
	public String getImageId() {
		return imageId;
	}

	/** Holds the upload stage: 2 once the small image is on the server, 1 after the large one. */
	@Override
	public void setTransferred(int value) {
		// -1 keeps the stored stage, as the recents treat it.
		if (value != -1) {
			uploadStage = value;
		}
	}

	/** Returns the upload stage. */
	public int getUploadStage() {
		return uploadStage;
	}

	/** Sets the reason text. */
	public void setReason(String value) {
		reason = value;
	}

	/** Returns the text. */
	@Override
	public String getText() {
		return text;
	}

	/** Sets the text. */
	@Override
	public void setText(String value) {
		text = value;
	}
	
	/** Returns the retry count. */
	@Override
	public int getRetryCount() {
		return retryCount;
	}

	/** Sets the retry count. */
	@Override
	public void setRetryCount(int count) {
		retryCount = count;
	}
	
	/** Returns true for an outgoing, non-remote, read item with a retry count below the maximum. */
	@Override
	public boolean isTranslated() {
		// Only a retry count of Integer.MAX_VALUE excludes the item; any other count, including a
		// negative one, passes.
		return !isIncoming() && !isRemote() && (getRetryCount() != Integer.MAX_VALUE) && isRead();
	}
	
	/** Stores a copy of the sender. */
	@Override
	public void setSender(ChannelUser sender) {
		// Copies the sender, so later changes to the caller's object do not reach this item.
		this.sender = sender != null ? sender.copy() : null;
	}
	
	/** Returns the sender. */
	@Override
	public ChannelUser getAuthor() {
		return sender;
	}
	
	/** Returns the send time. */
	@Override
	public long getTimeSent() {
		return timeSent;
	}
	
	/** Sets the send time. */
	public void setTimeSent(long value) {
		timeSent = value;
	}
	
	/** Returns the media type. */
	public String getMimeType() {
		// Always JPEG, whatever the stored file holds.
		return "image/jpeg";
	}
	
	/** Sets the timestamp. */
	@Override
	public void setTimestamp(long value) {
		timestamp = value;
	}
	
	/** Returns the timestamp. */
	@Override
	public long getTimestamp() {
		return timestamp;
	}
	
	/** Sets the list of server addresses. */
	@Override
	public void setServerAddresses(String[] value) {
		// The array is stored and returned as given, without copying.
		tags = value;
	}
	
	/** Returns the list of server addresses. */
	@Override
	public String[] getServerAddresses() {
		return tags;
	}
	
	/** Sets a local path for the image. */
	@Override
	public void setFilePath(String value) {
		thumbnail = value;
	}

	/** Returns the local path of the image. */
	@Override
	public String getHash() {
		return thumbnail;
	}

	/** Ignored for images. */
	@Override
	public void setLanguage(String value) {
	}

	/** Sets the flags. */
	public void setFlags(int value) {
		flags = value;
	}

	/** Returns the flags. */
	public int getFlags() {
		return flags;
	}

	/** Sets the emergency ID. */
	@Override
	public void setEmergencyId(String value) {
		emergencyId = value;
	}

	/** Returns the emergency ID. */
	@Override
	public String getEmergencyId() {
		return emergencyId;
	}
	
	/** Sets the uumid. */
	@Override
	public void setUumid(String value) {
		uumid = value;
	}

	/** Returns the uumid. */
	@Override
	public String getUumid() {
		return uumid;
	}

	/** Sets the image URL. */
	public void setUrl(String value) {
		url = value;
	}

	/** Returns the image URL. */
	public String getUrl() {
		return url;
	}

	/** Sets the recording time and its description for the given contact. */
	@Override
	public void setRecording(Contact contact, long time) {
		recordingTime = time;
		// The description is derived only here. setLongField type 2 changes the time without
		// updating it, and setStringField type 6 replaces the description alone.
		recordingDescription = BaseHistoryItem.buildContactKey(contact, time);
	}

	/** Returns the recording time. */
	public long getRecordingTime() {
		return recordingTime;
	}

	/** Returns the recording description. */
	public String getRecordingDescription() {
		return recordingDescription;
	}

	/** Sets a long value. */
	@Override
	public void setLongField(int type, long value) {
		// Type numbers must match getLongField: 0 status time, 1 send time, 2 recording time, 3
		// timestamp, 4 duration. Other types go to the base class.
		switch (type) {
			case 0:
				statusTime = value;
				break;
			case 1:
				timeSent = value;
				break;
			case 2:
				recordingTime = value;
				break;
			case 3:
				timestamp = value;
				break;
			case 4:
				setDuration(value);
				break;
			default:
				super.setLongField(type, value);
				break;
		}
	}
	
	/** Sets a string value. */
	@Override
	public void setStringField(int type, String value) {
		switch (type) {
			case 0:
				// Type 0 holds the address list as one comma-separated string, split here and
				// joined again in getSerializedField.
				tags = ImageUtils.splitToArray(value, ",");
				break;
			case 1:
				text = value;
				break;
			case 2:
				subtitle = value;
				break;
			case 3:
				reason = value;
				break;
			case 6:
				recordingDescription = value;
				break;
			default:
				super.setStringField(type, value);
				break;
		}
	}
	
	/** Sets an integer value. */
	@Override
	public void setIntField(int type, int value) {
		// Types not listed, including 4 to 6, are ignored here rather than passed to the base
		// class, unlike the long and string setters.
		switch (type) {
			case 0:
				status = value;
				break;
			case 1:
				state = value;
				break;
			case 2:
				retryCount = value;
				break;
			case 3:
				reviewed = value;
				break;
			case 7:
				flags = value;
				break;
			case 8:
				mode = value;
				break;
		}
	}
	
	/** Returns an integer value, or 0 for unsupported types. */
	@Override
	public int getIntField(int type) {
		switch (type) {
			case 0:
				return getStatus();
			case 1:
				return getState();
			case 2:
				return getRetryCount();
			case 3:
				return getReviewed();
			case 7:
				return flags;
			case 8:
				return mode;
			default:
				return 0;
		}
	}

	/** Returns a long value. */
	@Override
	public long getLongField(int type) {
		switch (type) {
			case 0:
				return getStatusTime();
			case 1:
				return getTimeSent();
			case 2:
				return recordingTime;
			case 3:
				return timestamp;
			case 4:
				return getDuration();
			default:
				return super.getLongField(type);
		}
	}
	
	/** Returns a string field, never null for the types handled here. */
	@Override
	public String getSerializedField(int type) {
		switch (type) {
			case 0:
				// Null values are written as empty strings, so a null field cannot be told apart
				// from an empty one after a round trip.
				return ImageUtils.nullToEmpty(ImageUtils.joinNonEmpty(tags, ","));
			case 1:
				return ImageUtils.nullToEmpty(text);
			case 2:
				return ImageUtils.nullToEmpty(subtitle);
			case 3:
				return ImageUtils.nullToEmpty(reason);
			case 6:
				return ImageUtils.nullToEmpty(recordingDescription);
			default:
				return super.getSerializedField(type);
		}
	}

	@Override
	public boolean isCallType(int type) {
		// Types 0 to 4 count here in addition to those the base class accepts. Type 6 does not
		// count here, although isPinnedField includes it.
		return (super.isCallType(type) ||
				(type == 0) ||
				(type == 1) ||
				(type == 2) ||
				(type == 3) ||
				(type == 4));
	}
	
	@Override
	public boolean isPinnedField(int type) {
		return (type == 0) || (type == 1) || (type == 2) || (type == 3) || (type == 4) || (type == 6) || super.isPinnedField(type);
	}
	
	/** Returns true if the specified field type is supported, false otherwise. */
	@Override
	public boolean acceptsField(int type) {
		switch (type) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				return true;
			default:
				return false;
		}		
	}

	/** Returns the record version of picture items. */
	@Override
	public int getType() {
		return 8;
	}
	
	/** Returns true if sent and the status is 0, or 2 to 4 while the state is not 1. */
	@Override
	public boolean isRead() {
		if (isSent()) {
			int status = this.status;
			// && binds tighter than ||, so status 0 counts as read in any state, while statuses 2
			// to 4 count only when state is not 1. Status 0 with state 1 gives true; status 3 with
			// state 1 gives false.
			if ((status == 0) || ((status == 2) || (status == 3) || (status == 4)) && (state != 1)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isSaved() {
		// True only for outgoing items whose status and state are both 0.
		return !isIncoming() && (getStatus() == 0) && (getState() == 0);
	}

	/** Marks an incoming local item whose last change is at least a week older than the given date; returns true if marked. */
	@Override
	public boolean isOlderThan(long date) {
		// Modifies the item despite its name. It applies only while reviewed is 0, so the mark
		// happens once. With last change at 0, a date of 604,800,000 marks the item.
		if ((reviewed == 0) && incoming && local && (getLastModified() + ONE_WEEK_MILLIS <= date)) {
			reviewed = 3;
			reason = null;
			return true;
		}
		return false;			
	}
	
	@Override
	public boolean isDeleted() {
		// Returns false only for incoming items whose status is not 1, whose state is not 1 or 2,
		// and whose mode is 0. Every outgoing item counts as deleted.
		if (isIncoming() && (status != 1)) {
			if ((state != 2) && (state != 1) && (mode == 0)) {
				return false;
			}
		}
		return true;
	}

	private final boolean incoming;
	private ChannelUser sender;
	private int status;
	private long statusTime;
	private int state;
	private int retryCount;
	private int reviewed;
	private int flags;
	private int mode;
	private String text;
	// Server addresses
	private String[] tags;
	protected String uumid;
	// Local image path
	protected String thumbnail;
	private String url;
	private String subtitle;
	private String reason;
	private String imageId;
	private int uploadStage;
	private String emergencyId;
	private String recordingDescription;
	private long recordingTime;
	private long timestamp;
	private long timeSent;
	
	/**
	 * 7 * 24 * 60 * 60000 = 604,800,000. This is computed in int, where it fits, and then widened.
	 */
	private final static long ONE_WEEK_MILLIS = 7 * 24 * 60 * 60000;
	
}
