package com.seldezo.client.history;

import com.seldezo.contacts.ChannelUser;
import com.seldezo.core.ServiceLocator;
import com.seldezo.util.ServerClock;

/**
 * History item corresponding to an audio transmission.
 */
public class AudioHistoryItem extends BaseHistoryItem {

	/** Creates an empty item with the given direction flag. */
	public AudioHistoryItem(boolean incoming) {
		this.incoming = incoming;
		// Only direction and the local flag are set here; sender, file path, played flag and play
		// count stay null, false and 0 until their setters run.
		this.local = true;
	}

	/** Creates an item stamped with the current local time and a newly generated ID. */
	public AudioHistoryItem(boolean incoming, String contactName, ChannelUser sender, String filePath, boolean isPlayed, int playCount) {
		// Each call takes a new local time and a newly generated ID, so two items built from
		// identical details still get their own time and ID.
		this(ServerClock.getLocalTime(), ServiceLocator.getCrypto().getKeyId(), incoming, contactName, sender, filePath, isPlayed, playCount);
	}

	/** Creates an item from a time, an ID, a direction flag and the other details. */
	public AudioHistoryItem(long arrivalTime, String id, boolean incoming, String contactName, ChannelUser sender, String filePath, boolean isPlayed, int playCount) {
		super(arrivalTime, true, id);
		this.incoming = incoming;
		this.contactId = contactName;
		this.local = true;
		this.sender = sender;
		this.filePath = filePath;
		this.played = isPlayed;
		this.playCount = playCount;
	}

	/** Returns the direction flag given at construction. */
	@Override
	public boolean isIncoming() {
		return incoming;
	}

	/** Returns true if this message has been listened to, false otherwise. */
	public boolean isPlayed() {
		return played;
	}
	
	/** Returns the sender. */
	@Override
	public ChannelUser getAuthor() {
		return sender;
	}
	
	/** Sets the play count. */
	@Override
	public void setPlayCount(int value) {
		playCount = value;
	}

	/** Sets the sender. */
	@Override
	public void setSender(ChannelUser value) {
		sender = value;
	}
	
	/** Sets the local path of the audio file. */
	@Override
	public void setFilePath(String path) {
		filePath = path;
	}
	
	/** Sets the played flag; other field types are ignored. */
	@Override
	public void setIntField(int type, int value) {
		// Type 3 is the only int field this item keeps; writes with any other type are dropped
		// without notice.
		if (type != 3) {
			return;
		}
		played = (value != 0);
	}

	/** Returns the played flag as 1 or 0; 0 for other field types. */
	@Override
	public int getIntField(int type) {
		// Unsupported types read back as 0, the same as an unplayed item, so check acceptsField to
		// tell the two apart.
		if (type != 3) {
			return 0;
		}
		return played ? 1 : 0;
	}
	
	/** Returns true if the specified field type is supported, false otherwise. */
	@Override
	public boolean acceptsField(int type) {
		return type == 3;
	}

	/** Returns the record version of audio items. */
	@Override
	public int getType() {
		// Audio items report 16, while picture items report 8.
		return 16;
	}

	/** Returns the local path of the audio file. */
	@Override
	public String getHash() {
		// The hash is the file path itself, so it is null until a path is set and changes whenever
		// setFilePath is called.
		return filePath;
	}

	/** Returns the play count. */
	@Override
	public int getPlayCount() {
		return playCount;
	}

	private int playCount;
	
	private final boolean incoming;
	private ChannelUser sender;
	// Audio file path
	private String filePath;
	// Played flag 
	private boolean played;
	
}
