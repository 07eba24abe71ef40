/*
 * Holds one history entry: the Contact it belongs to, when it started, session and file identity,
 * and where its media lives as a URL, local path or inline bytes. It also carries an AesKey and
 * descriptive data such as title, duration, size, location, format, transcription and image URL.
 * Everything is fixed in the constructor except the chunk array, which a caller may attach later
 * with setChunks.
 */
package com.seldezo.history;

import com.seldezo.contacts.Contact;
import com.seldezo.crypto.AesKey;

public class HistoryRecord {
	
	private final String fileUrl;
	private final byte[] data;
	private final Contact contact;
	private final String title;
	private final long duration;
	private final int channel;
	private final String subtitle;
	private final long size;
	private final double latitude;
	private final int format;
	private final double longitude;
	private final String name;
	/**
	 * The only non-final field: null after construction until setChunks is called, and replaceable
	 * at any time.
	 */
	private byte [][] chunks;
	private final AesKey key;
	private final String path;
	private final int index;
	private final int quality;
	private final long recordingId;
	private final String mimeType;
	private final String sessionId;
	private final String fileName;
	private final String language;
	private final long startTime;
	private final String type;
	private final String transcription;
	private final String imageUrl;

	/**
	 * Arguments are positional and many share a type, such as channel, index, format and quality
	 * as int or latitude and longitude as double. Swapping two of them compiles and silently
	 * stores wrong values, and the parameter order also differs from the field declaration order.
	 */
	public HistoryRecord(Contact contact,
			long startTime,
			String sessionId,
			String fileName,
			String type,
			String fileUrl, byte[] data, int channel, int index, AesKey key, String name, String language, String title, String subtitle, long size, String path, long recordingId, int format, int quality, long duration, double latitude, double longitude, String mimeType, String transcription, String imageUrl) {
		this.contact = contact;
		this.startTime = startTime;
		this.sessionId = sessionId;
		this.fileName = fileName;
		this.type = type;
		this.fileUrl = fileUrl;
		this.data = data;
		this.channel = channel;
		this.index = index;
		this.key = key;
		this.name = name;
		this.language = language;
		this.title = title;
		this.subtitle = subtitle;
		this.size = size;
		this.path = path;
		this.recordingId = recordingId;
		this.format = format;
		this.quality = quality;
		this.duration = duration;
		this.latitude = latitude;
		this.longitude = longitude;
		this.mimeType = mimeType;
		this.transcription = transcription;
		this.imageUrl = imageUrl;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	/**
	 * Returns the array that was passed to the constructor, not a copy, so changes to its contents
	 * are visible to every holder of this record.
	 */
	public byte[] getData() {
		return data;
	}

	public Contact getContact() {
		return contact;
	}
	
	public String getTitle() {
		return title;
	}

	public long getDuration() {
		return duration;
	}

	public int getChannel() {
		return channel;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public long getSize() {
		return size;
	}

	public double getLatitude() {
		return latitude;
	}

	public int getFormat() {
		return format;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getName() {
		return name;
	}

	public AesKey getKey() {
		return key;
	}

	public String getPath() {
		return path;
	}

	public byte[][] getChunks() {
		return chunks;
	}

	public int getIndex() {
		return index;
	}
	
	public int getQuality() {
		return quality;
	}

	public long getRecordingId() {
		return recordingId;
	}
	
	public String getMimeType() {
		return mimeType;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getFileName() {
		return fileName;
	}

	public String getLanguage() {
		return language;
	}

	public long getStartTime() {
		return startTime;
	}

	public String getType() {
		return type;
	}

	public String getTranscription() {
		return transcription;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setChunks(byte[][] chunks){
		this.chunks=chunks;
	}

  @Override
  public String toString() {
    // Only type and recordingId appear, so the output leaves out contact, data, key and the other
    // fields.
    return "type = " + type + "; recordingId = " + recordingId;
  }
}
